/*
 * Hosts the app's main screen: a navigation drawer beside one content frame whose fragment is
 * swapped between home, wallet, liked-videos, follow and video-list pages. onCreate reads
 * deep-link extras, wires up the drawer, puts a HomeFragment in the frame, builds a HomePresenter
 * and asks it for wallet data. The presenter answers through updateWalletData, hideCheckButton,
 * showCheckSuccess and initFeedbackPopu. RxBus subscriber methods let other components switch
 * pages, open the drawer, or show the rate and update popups. Each popup calls darkWindow before
 * it is shown and resetWindow from its dismiss listener. fragmentArray caches one fragment per
 * page key, so repeated navigation reuses the same instances.
 */
package com.valvavia.hot.video.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.valvavia.hot.video.App
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.data.Injection
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.replaceFragmentInActivity
import com.valvavia.hot.video.utils.replaceFragmentInActivityAllowStateLoss
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.fragment.FollowTabFragment
import com.valvavia.hot.video.view.fragment.LikedVideoFragment
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.google.android.material.navigation.NavigationView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R

import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * Acts both as the drawer's item-click listener and as the View half of HomeContract, so the
 * presenter drives parts of this screen through the overridden view methods.
 */
class HomeActivity : BaseActivity()
                    , NavigationView.OnNavigationItemSelectedListener
                    , HomeContract.View {

    private val TAG = HomeActivity::class.java.simpleName
    // Keyed by the FRAGMENT_* constants below and holding at most one fragment per key; the
    // go*Page methods fill it lazily, and onCreate fills the home entry only when it creates a
    // HomeFragment itself.
    private val fragmentArray = SparseArray<Fragment>()

    private val FRAGMENT_HOME = 1
    private val FRAGMENT_WALLET = 2
    private val FRAGMENT_LIKE = 3
    private val FRAGMENT_FOLLOW = 4

    // Passed to HomeFragment.newInstance in onCreate; stays an empty string when the intent
    // carries no tabIndex extra.
    private var tabIndex = ""
    // These three ids use -1 to mean that nothing is pending; onResume opens the matching screen
    // and then sets the ids back to -1, so a deep link is acted on only once.
    var authorId = -1
    var periodId = -1
    var productId = -1

    // Set to true by the first back press on the home page and cleared 2 seconds later; a second
    // press inside that window exits.
    private var doubleBackToExitPressedOnce: Boolean = false

    var updatePopu: PopupWindow? = null
        private set

    var feedbackPopu: PopupWindow? = null
        private set

    // Replaced by a freshly built popup on every onResume, in initRatePopu.
    var ratePopu: PopupWindow? = null

    override lateinit var presenter: HomeContract.Presenter
    private var hasOnPause: Boolean = false
    var drawerLayout: DrawerLayout? = null
        private set
    var navView: NavigationView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_home)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The null check keeps tabIndex at its empty-string default rather than storing null.
        if (intent.getStringExtra("tabIndex")!=null){
            tabIndex = intent.getStringExtra("tabIndex")
        }
        intent.getIntExtra("authorId",-1)
        authorId = intent.getIntExtra("authorId" , -1)
        periodId = intent.getIntExtra("periodId" , -1)
        productId = intent.getIntExtra("productId" , -1)

        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        // No toolbar is passed, so the toggle only tracks drawer state; syncState runs after the
        // listeners are added.
        val toggle = ActionBarDrawerToggle(
                this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout?.run {
            addDrawerListener(toggle)
        }
        // On every drawer open this logs a sidebar page view and refreshes the coin label from the
        // coin count cached in CommonConfig, which updateWalletData keeps current.
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerOpened(drawerView: View) {
                SensorLogHandler.getInstance().handlePageShow("sidebar")
                val coin = CommonConfig.getInstance().coin
                navView?.run {
                    val coinTxt = findViewById<TextView>(R.id.coin_num)
                    coinTxt?.run {
                        text = coin.toString()
                    }
                }
            }

        })
        toggle.syncState()

        navView?.setNavigationItemSelectedListener(this)

        navView?.itemIconTintList = null

        // Deferred with post so the lookups run on a later pass of the main loop, once the
        // navigation view's content exists, and not during onCreate itself.
        navView?.post(object : Runnable{
            override fun run() {
                navView?.run {
                    val checkInBtn = findViewById<TextView>(R.id.check_in)
                    checkInBtn?.run {
                        setOnClickListener {
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put(SensorsLogConst.EventKeys.CLICK_NAME,"check_in")
                                jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,"BUTTON")
                                jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION,"CHECK_IN")
                                jsonObject.put("page_url","sidebar")
                                SensorLogHandler.getInstance().handleClick(jsonObject)
                            } catch (e : Exception){
                                e.printStackTrace()
                            }
                            // presenter is assigned later in onCreate, but a click can only happen
                            // after onCreate returns, so the lateinit field is set by then.
                            presenter.dailyCheck()
                        }
                    }
                }


                navView?.let {
                    val information = it.findViewById<View>(R.id.information)
                    information?.setOnClickListener {
                        goWalletPage()
                        closeDrawlayout()
                    }
                }
            }
        })



        // After a recreation the frame may already hold a restored HomeFragment; it is then kept
        // as is and not added to fragmentArray, so goHomePage builds a new instance the first time
        // it is needed.
        val homeFragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (homeFragment == null || homeFragment !is HomeFragment){
            val fragment = HomeFragment.newInstance(tabIndex)
            fragmentArray.put(FRAGMENT_HOME , fragment)
            replaceFragmentInActivity(this , fragment , R.id.contentFrame)
        }

        val homeRepository = Injection.provideHomeRepository(applicationContext)
        presenter = HomePresenter(homeRepository , this)

        // The shortcut is attempted at most once per install: the preference is written as true
        // even when addShortcut throws, so a failure is not retried.
        val hadShortCut = SPUtils.getInstance().getBoolean("hasShortCut",false)
        if (!hadShortCut){
            try {
                SystemUtil.addShortcut(this)
            } catch (e: Throwable) {
            }
            SPUtils.getInstance().put("hasShortCut",true)
        }

        log()

        // The result comes back asynchronously through updateWalletData.
        presenter.loadWalletData()
    }

    // Shows the coin count from the settings model in the drawer and caches it. When coins is
    // missing, the label gets null text and the cache stores 0, which the drawer-open listener
    // then shows as "0".
    override fun updateWalletData(model: SettingModel) {
        navView?.run {
            findViewById<TextView>(R.id.coin_num)
                    ?.apply {
                        text = model.data?.user?.coins?.toString()
                    }
        }

        CommonConfig.getInstance().coin = model.data?.user?.coins ?: 0
        ToastUtils.debugShow("coins:" + CommonConfig.getInstance().coin)
    }

    // Hides the sidebar check-in button, for example once the presenter reports that today's
    // check-in has been used.
    override fun hideCheckButton() {
        navView?.run {
            val button = navView?.findViewById<TextView>(R.id.check_in)
            button?.run {
                visibility = View.GONE
            }
        }
    }

    override fun showCheckSuccess() {
        ToastUtils.showCenter("Sign in success")
    }

    private fun log() {
        LogUtils.logEvent("Language"
                , Locale.getDefault().language , "Country" ,
                Locale.getDefault().country , this , "language_country")

        LogUtils.logAppLaunch0()
    }

    private var playNum = 0
    private var shouldShowRate = false
    // Counts calls only while shouldShowRate is true. The second counted call schedules the rate
    // popup 2000 ms later and clears the flag, so one run of counting produces at most one
    // scheduled popup.
    fun recordPlay(index : Int?){
        if (shouldShowRate){
            playNum += 1
            if (playNum == 2){
                ThreadUtils.postDelayOnUI(object : Runnable{
                    override fun run() {
                        showRate("")
                    }
                },2000)
                shouldShowRate = false
            }
        }
    }

    private var updateDispose : Disposable? = null
    // Receives SHOW_RATE bus events on the main thread. It does nothing until onResume has built
    // ratePopu, and any Throwable thrown while showing the popup is swallowed.
    @Subscribe(tags = [Tag("SHOW_RATE")], thread = EventThread.MAIN_THREAD)
    fun showRate(index : String) {
        if (ratePopu != null){
            darkWindow()

            LogUtils.logShowRate()
            try {
                ratePopu!!.showAtLocation(window.decorView, Gravity.CENTER,0,0)
            } catch (e : Throwable){
            }
        }
    }

    // Builds a full-screen, focusable popup with two stages, tracked by isRate. The rating stage
    // opens the Play Store page; the feedback stage takes free text. The Atomic holders act as
    // mutable values captured by the click lambdas.
    private fun initRatePopu() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popu_rate, null)
        ratePopu = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        val rateCount = AtomicInteger()
        val isRate = AtomicBoolean(true)
        val rateTitle = contentView.findViewById<TextView>(R.id.rate_title)
        val rateDesc = contentView.findViewById<TextView>(R.id.rate_desc)
        val feedText = contentView.findViewById<EditText>(R.id.feed_et)
        feedText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val rateImg = contentView.findViewById<ImageView>(R.id.rate_img)
        val startLayout = contentView.findViewById<LinearLayout>(R.id.rate_star)
        val star1 = contentView.findViewById<ImageView>(R.id.star1)
        val star2 = contentView.findViewById<ImageView>(R.id.star2)
        val star3 = contentView.findViewById<ImageView>(R.id.star3)
        val star4 = contentView.findViewById<ImageView>(R.id.star4)
        val star5 = contentView.findViewById<ImageView>(R.id.star5)
        val rateButton = contentView.findViewById<Button>(R.id.rate_btn)
        val next = contentView.findViewById<TextView>(R.id.next)
        star1.setImageResource(R.drawable.yellow_star)
        star2.setImageResource(R.drawable.yellow_star)
        star3.setImageResource(R.drawable.yellow_star)
        star4.setImageResource(R.drawable.yellow_star)
        star5.setImageResource(R.drawable.yellow_star)
        rateButton.isEnabled = true
        // All five stars start filled, and the count starts at 5 to match them.
        rateCount.set(5)

        rateButton.setOnClickListener({

            // In the feedback stage, blank or whitespace-only text is ignored and the popup stays
            // open. Non-blank text is logged, marked as done and dismissed.
            if (!isRate.get()) {
                // The predicate trims every character at or below a space, so control characters
                // count as blank as well.
                if (feedText.getText().toString().trim({ it <= ' ' }).length > 0) {
                    LogUtils.logFeedback(feedText.getText().toString())
                    next_ = true
                    ratePopu!!.dismiss()
                    Toast.makeText(App.getInstance()!!.applicationContext, getString(R.string.thanks), Toast.LENGTH_SHORT).show()
                }
            } else if (rateCount.get() > 3) {
                try {
                    val uri = Uri.parse("market://details?id=" + CommonConfig.getInstance().rateUsBundleId)
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK is set on the store intent. If no activity can handle the market
                    // URI, the exception is printed and the popup is still dismissed below.
                    goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(goToMarket)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                next_ = true
                ratePopu!!.dismiss()
            } else {
                isRate.set(false)
                rateButton.text = getString(R.string.submit)
                next.text = getString(R.string.no)
                rateTitle.text = getString(R.string.feedback)
                rateDesc.text = getString(R.string.please)

                rateImg.visibility = View.INVISIBLE
                startLayout.visibility = View.INVISIBLE
                feedText.visibility = View.VISIBLE
            }

        })
        // Dismissing through the "next" button leaves next_ unchanged, so unless an earlier action
        // set it, the dismiss listener stores RATE as false.
        next.setOnClickListener({
            ratePopu!!.dismiss()
        })
        // An empty listener makes the card clickable, so taps on it are consumed and go no
        // further.
        contentView.findViewById<View>(R.id.container).setOnClickListener({

        })
        ratePopu!!.isOutsideTouchable = false
        // Every dismissal, however triggered, restores the window, persists whether the user
        // completed rating or feedback, and stops recordPlay from scheduling another popup.
        ratePopu!!.setOnDismissListener(PopupWindow.OnDismissListener {
            resetWindow()
            if (next_) {
                Config.set(Config.SharedConfig.RATE, true)
            } else {
                Config.set(Config.SharedConfig.RATE, false)
            }
            shouldShowRate = false
        })
        ratePopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }



    // Set to true by a completed store visit or feedback submission. The shown code never sets it
    // back to false, so every later dismissal in this activity also stores RATE as true.
    private var next_ = false

    // Deep-link screens open 500 ms after resume. For example, authorId 42 starts
    // AuthorDetailActivity with flag 20 and id 42, then sets authorId to -1 so returning here does
    // not open it again.
    override fun onResume() {
        super.onResume()
        hasOnPause = false
        if (authorId!= -1){
            ThreadUtils.postDelayOnUI(object : Runnable{
                override fun run() {
                    val intent = Intent(this@HomeActivity , AuthorDetailActivity::class.java)
                    intent.putExtra(AuthorDetailActivity.EXTRA_FLAG , 20)
                    intent.putExtra(AuthorDetailActivity.EXTRA_ID , authorId)
                    startActivity(intent)
                    authorId = -1
                }
            },500)
        }

        // A product screen needs both ids; if only one of them was supplied, nothing opens and the
        // id stays pending.
        if (productId != -1 && periodId != -1){
            ThreadUtils.postDelayOnUI(object : Runnable{
                override fun run() {
                    val intent = Intent(this@HomeActivity , ProductActivity::class.java)
                    intent.putExtra("productId" , productId)
                    intent.putExtra("periodId" , periodId)
                    startActivity(intent)
                    productId = -1
                    periodId = -1
                }
            },500)
        }
        // Rebuilding the popup on every resume resets it to the rating stage with five stars.
        initRatePopu()
    }

    // Receives SHOW_DRAW_LAYOUT bus events and slides the drawer open from the start edge; the
    // string payload is not read.
    @Subscribe(tags = [Tag("SHOW_DRAW_LAYOUT")], thread = EventThread.MAIN_THREAD)
    fun showDrawLayout(index: String) {
        drawerLayout?.openDrawer(GravityCompat.START)
    }

    // Receives bus events tagged "sgws" and switches the frame to the wallet page.
    @Subscribe(tags = [Tag("sgws")], thread = EventThread.MAIN_THREAD)
    fun toWallet(index: String){
        goWalletPage()
    }

    // Receives bus events tagged "wsdfser23"; the payload is the package id that the update popup
    // opens in the store.
    @Subscribe(tags = [Tag("wsdfser23")], thread = EventThread.MAIN_THREAD)
    fun showUpdateDialog(pkg: String) {
        initUpdatePopu(pkg)
    }

    // Once true, onBackPressed ignores every back press. It is set each time the update popup is
    // shown.
    private var hasShowUpdatePopu: Boolean = false

    fun setHasShowUpdatePopu(hasShowUpdatePopu: Boolean) {
        this.hasShowUpdatePopu = hasShowUpdatePopu
    }

    // Creates the update popup on the first call only, then shows it. The popup is not focusable
    // and ignores outside touches, and its ok button opens the store page for pkg without
    // dismissing the popup.
    fun initUpdatePopu(pkg: String) {
        if (updatePopu==null){
            val view = LayoutInflater.from(this).inflate(R.layout.popu_update, null)
            updatePopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false)

            view.findViewById<View>(R.id.ok).setOnClickListener {
                try {
                    val uri = Uri.parse("market://details?id=" + pkg)
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(goToMarket)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val msg = view.findViewById<TextView>(R.id.msg)
            msg.text = CommonConfig.getInstance().msg
            updatePopu!!.isOutsideTouchable = false
            updatePopu!!.setOnDismissListener { resetWindow() }
            updatePopu!!.setBackgroundDrawable(ColorDrawable(Color.RED))
        }


        // The show is posted through runOnUiThread, so this method can be called off the main
        // thread. Errors while showing, including a null drawerLayout, are swallowed.
        runOnUiThread(object : Runnable{
            override fun run() {
                darkWindow()
                setHasShowUpdatePopu(true)
                try {
                    updatePopu!!.showAtLocation(drawerLayout!!, Gravity.CENTER,0,0)
                } catch (e :Throwable){
                }
            }
        })
    }

    // Disposes any pending subscription when the activity stops and clears the reference, so a
    // second stop does nothing.
    override fun onStop() {
        super.onStop()
        updateDispose?.run {
            dispose()
            updateDispose = null
        }
    }

    // Receives bus events tagged "wfdcs" and returns the frame to the home page.
    @Subscribe(tags = [Tag("wfdcs")], thread = EventThread.MAIN_THREAD)
    fun switchHome(action: String) {
        goHomePage()
    }

    // If home is already showing, the action is forwarded to it after 500 ms. Otherwise a new
    // HomeFragment built from the action replaces the frame; that instance is not stored in
    // fragmentArray.
    @Subscribe(tags = [Tag("SHOW_ACTION")], thread = EventThread.MAIN_THREAD)
    fun handleAction(action: String) {
        val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (fragment is HomeFragment) {
            ThreadUtils.postDelayOnUI(object : Runnable {
                override fun run() {
                    fragment.handleAction(action)
                }
            }, 500)
        } else {
            replaceFragmentInActivityAllowStateLoss(this, HomeFragment.newInstance(action), R.id.contentFrame)
        }
    }

    // Replaces the frame with a new VideoListFragment built from the bundle, unless one is already
    // showing. These instances are never cached.
    @Subscribe(tags = [Tag("SHOW_VIDEO_LIST")], thread = EventThread.MAIN_THREAD)
    fun showVideoList(bundle: Bundle) {
        if (!(supportFragmentManager.findFragmentById(R.id.contentFrame) is VideoListFragment)) {
            replaceFragmentInActivityAllowStateLoss(this, VideoListFragment.newInstance(bundle), R.id.contentFrame)
        }
    }

    // Marks that state has been saved; onResume clears the mark again.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        hasOnPause = true
    }

    @Subscribe(tags = [Tag("svww")], thread = EventThread.MAIN_THREAD)
    fun showFollowPage(action: String) {
        goFollowTabPage()
    }

    // Used by the delayed callback in onBackPressed to end the two-second exit window.
    internal fun setDoubleBackToExitPressedOnce(doubleBackToExitPressedOnce : Boolean){
        this.doubleBackToExitPressedOnce = doubleBackToExitPressedOnce
    }

    // Checks in order: an update popup that has been shown blocks back entirely, an open drawer is
    // closed, home needs a double press, and any other page returns to home. For example, a press
    // at 0 s shows the toast and a press at 1 s exits, but a press at 2.5 s only shows the toast
    // again.
    override fun onBackPressed() {
        if (hasShowUpdatePopu){
        } else {
            val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else if (supportFragmentManager.findFragmentById(R.id.contentFrame) is HomeFragment) {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed()
                } else {
                    doubleBackToExitPressedOnce = true
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

                    // Handler() binds to the main thread's looper, because onBackPressed runs on
                    // the main thread.
                    Handler().postDelayed({ setDoubleBackToExitPressedOnce(false) },2000 )
                }
            } else {
                goHomePage()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        // The settings item is reported as handled without doing anything; other items go to the
        // superclass.
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    // Called by the presenter after showFeedback. The popup is built once and then reused. It is
    // focusable so its text field can take keyboard input.
    override fun initFeedbackPopu() {
        if (feedbackPopu==null){
            val contentView = LayoutInflater.from(this).inflate(R.layout.popu_feedback, null)
            feedbackPopu = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            val feedbackEt = contentView.findViewById<EditText>(R.id.buy_number_et)
            contentView.findViewById<View>(R.id.ok).setOnClickListener {

                // Empty input shows a toast and keeps the popup open. Otherwise the text is
                // logged, the field is cleared for next time and the popup is dismissed.
                if (feedbackEt.getText()==null){
                    ToastUtils.show(R.string.empty_feedback)
                }
                else if (feedbackEt.getText().length <= 0){
                    ToastUtils.show(R.string.empty_feedback)
                } else {
                    LogUtils.logFeedback("" + feedbackEt?.getText()?.toString())
                    ToastUtils.show("thanks for your feedback ~")
                    feedbackEt.setText("")
                    feedbackPopu!!.dismiss()
                }

            }

            feedbackPopu!!.isOutsideTouchable = false
            feedbackPopu!!.setOnDismissListener { resetWindow() }
            feedbackPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        darkWindow()
        try {
            feedbackPopu!!.showAtLocation(drawerLayout!!, Gravity.CENTER,0,0)
        } catch (e : Throwable){
        }
    }




    // Routes the drawer item to its page, or asks the presenter to show feedback, then logs the
    // click with the item's title. Returning true marks the item as selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_slideshow -> {
                goHomePage()
            }
            R.id.nav_tools -> {
                goLikedVideoPage()
            }
            R.id.nav_share -> {
                goFollowTabPage()
            }
            R.id.nav_feedback -> {

                presenter.showFeedback()

            }
            R.id.nav_wallet -> {
                goWalletPage()
            }
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put(SensorsLogConst.EventKeys.CLICK_NAME,item.title)
            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,"BUTTON")
            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION,"REDIRECT")
            jsonObject.put("page_url","sidebar")
            SensorLogHandler.getInstance().handleClick(jsonObject)
        } catch (e : Exception){
            e.printStackTrace()
        }

        // The drawer is closed after every item, including feedback, whose popup is anchored to
        // drawerLayout.
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    // Closes the drawer if it is open; used by the sidebar's information click.
    fun closeDrawlayout(){
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    // Each go*Page method does nothing if the frame already holds that page type. Otherwise it
    // reuses the cached fragment, creating and caching one on first use, and replaces the frame
    // with it, allowing state loss so it can run after state has been saved.
    private fun goFollowTabPage() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) !is FollowTabFragment) {
            var fragment = fragmentArray.get(FRAGMENT_FOLLOW)
            if (fragment == null) {
                fragment = FollowTabFragment()
                fragmentArray.put(FRAGMENT_FOLLOW, fragment)
            }
            replaceFragmentInActivityAllowStateLoss(this, fragment, R.id.contentFrame)
        }
    }

    private fun goLikedVideoPage() {
        if (!(supportFragmentManager.findFragmentById(R.id.contentFrame) is LikedVideoFragment)) {
            var fragment = fragmentArray.get(FRAGMENT_LIKE)
            if (fragment == null) {
                fragment = LikedVideoFragment.newInstance()
                fragmentArray.put(FRAGMENT_LIKE, fragment)
            }
            replaceFragmentInActivityAllowStateLoss(this, fragment, R.id.contentFrame)
        }
    }

    // Internal so other code in the module can switch to the wallet; the bus handler and the
    // sidebar information click also route here.
    internal fun goWalletPage() {
        if (!(supportFragmentManager.findFragmentById(R.id.contentFrame) is WalletFragment)) {
            var fragment = fragmentArray.get(FRAGMENT_WALLET)
            if (fragment == null) {
                fragment = WalletFragment.newInstance("s","s")
                fragmentArray.put(FRAGMENT_WALLET, fragment)
            }
            replaceFragmentInActivityAllowStateLoss(this, fragment, R.id.contentFrame)
        }
    }

    private fun goHomePage() {
        if (!(supportFragmentManager.findFragmentById(R.id.contentFrame) is com.valvavia.hot.video.home.HomeFragment)) {
            var fragment = fragmentArray.get(FRAGMENT_HOME)
            if (fragment == null) {
                fragment = com.valvavia.hot.video.home.HomeFragment.newInstance()
                fragmentArray.put(FRAGMENT_HOME, fragment)
            }
            replaceFragmentInActivityAllowStateLoss(this, fragment, R.id.contentFrame)

        }
    }
}
