/*
 * Hosts the product screens in a navigation graph (list, detail and history orders), shows the
 * user's coin balance and handles withdrawing coins. Each resume calls loadData, which fetches
 * settings from the server and stores the currency and balance in the coins and currency fields,
 * in CommonConfig and in the coin_num label. The withdraw button then compares coins with the
 * per-unit cost in currency and opens either the withdraw popup or the insufficient-balance popup.
 * The withdraw popup sends the account and a whole-unit count, then reloads settings on success.
 * Intent extras productId and periodId are read once by initData and lead to a delayed navigation
 * to the detail fragment.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.WithdrawBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.fragment.HistoryOrderFragment
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ProductActivity : BaseActivity() {
    /**
     * -1 means the extra was absent. toProduct is scheduled only when both productId and periodId
     * differ from -1.
     */
    private var productId = -1
    private var periodId = -1
    /**
     * Balance from the last successful loadData. Withdraw decisions compare it against
     * currency.coins, and a successful withdrawal lowers it locally until the next reload.
     */
    var coins = 0
    /**
     * Stays null until loadData first succeeds. The withdraw handler checks for null and reloads
     * instead of sending a request.
     */
    var currency: SettingModel.DataBean.UserBean.CurrencyBean? = null
    /**
     * Created lazily by showLoading and then reused; hideLoading only hides it.
     */
    private var loading: Dialog? = null

    /**
     * 提现弹框
     */
    var withDrawPopu: PopupWindow? = null
    /**
     * Account input inside the withdraw popup. It is non-null only after initWithDrawPopu has
     * built the popup.
     */
    var paypal: EditText? = null
    private var withdraw_tip:TextView? = null


    /**
     * 余额不足弹框
     */
    private var nomoneyPopu: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The label first shows the cached coin value from CommonConfig, and loadData later
        // overwrites it with the server value.
        val coin = CommonConfig.getInstance().coin
        setContentView(R.layout.activity_product_list)
        val coinNum = findViewById<TextView>(R.id.coin_num)
        coinNum.text = "" + coin
        findViewById<Button>(R.id.coins_layout)
            .setOnClickListener(View.OnClickListener {
                val json = JSONObject()
                try {
                    json.put(SensorsLogConst.EventKeys.CLICK_NAME, "get_coins")
                    json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    // The current navigation destination's label is logged as page_url, so the
                    // event records which product screen the click came from.
                    val controller = findNavController(R.id.product_nav_fragment)
                    val destination = controller.currentDestination
                    json.put("page_url", destination?.label)
                    SensorLogHandler.getInstance().handleClick(json)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Posts a string payload on RxBus tag sgws and then finishes this activity. The
                // post happens even if logging threw.
                RxBus.get().post("sgws", "sdf")
                finish()
            })
        findViewById<ImageView>(R.id.go_back)
            .setOnClickListener(View.OnClickListener { v: View? ->
                val controller = findNavController(R.id.product_nav_fragment)
                // The !! throws if the controller has no current destination. On the list
                // fragment, back closes the activity; on any other screen it pops one level.
                val destination = controller.currentDestination!!
                if (destination.id == R.id.productListFragment) {
                    finish()
                } else {
                    val controller1 = findNavController(R.id.product_nav_fragment)
                    controller1.navigateUp()
                }
            })
        val myOrders = findViewById<Button>(R.id.my_orders)
        // The null check lets the layout omit my_orders; the history fragment receives
        // ARG_TYPE_HISTORY as its type argument.
        if (myOrders != null) {
            myOrders.setOnClickListener(View.OnClickListener { v: View? ->
                val p = Bundle()
                p.putString(HistoryOrderFragment.ARG_TYPE, HistoryOrderFragment.ARG_TYPE_HISTORY)
                val controller1 = findNavController(R.id.product_nav_fragment)
                controller1.navigate(R.id.historyOrderFragment, p)
            })
        }
        SensorLogHandler.getInstance().handlePageShow("bet_home")
    }


    private fun initData() {
        // Missing intent or missing extras both fall back to -1.
        productId = intent?.getIntExtra("productId", -1) ?: -1
        periodId = intent?.getIntExtra("periodId", -1) ?: -1
        intent?.removeExtra("productId")
        intent?.removeExtra("periodId")
        if (productId != -1 && periodId != -1) {
            // Navigation runs 400 ms later on the UI thread rather than directly during onResume.
            ThreadUtils.postDelayOnUI(Runnable { toProduct() }, 400)
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
        // The listener is attached in a posted runnable, after the current message, and is
        // replaced on every resume.
        window?.decorView?.post {
            findViewById<Button>(R.id.withdraw_btn)
                .setOnClickListener(View.OnClickListener {
                    // With currency null the threshold is 0, so any non-negative balance opens the
                    // withdraw popup. With 30000 coins and a unit cost of 50000, the
                    // insufficient-balance popup opens instead.
                    if (coins >= (currency?.coins ?: 0)) {
                        initWithDrawPopu()
                    } else {
                        initNoMoneyPopu()
                    }
                    val json = JSONObject()
                    try {
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "withdraw")
                        json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "OPEN")
                        json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        json.put("page_url", "bet_home")
                        SensorLogHandler.getInstance().handleClick(json)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                })
        }
        // This runs on every resume. The ids are removed from the intent once read, so only the
        // first resume opens the detail page.
        initData()

    }

    /**
     * The dialog is built once with an empty message and non-cancelable, then shown on each call.
     */
    fun showLoading() {
        if (loading == null) {
            loading = ViewUtils.showLoadingDialog(this, "", false)
        }
        if (null != loading) {
            loading!!.show()
        }
    }

    fun hideLoading() {
        // hide() keeps the dialog instance so showLoading can show it again.
        if (null != loading && loading!!.isShowing) loading!!.hide()
    }

    fun initWithDrawPopu() {
        // The popup, its views and its ok handler are built only on the first call; later calls
        // only refill and show it.
        if (withDrawPopu == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_add_paypal, null)
            withDrawPopu = PopupWindow(
                view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            paypal = view.findViewById(R.id.enough_money)
            withdraw_tip = view.findViewById(R.id.withdraw_tip)
            view.findViewById<View>(R.id.ok)
                .setOnClickListener(View.OnClickListener {
                    val json = JSONObject()
                    try {
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "withdraw")
                        json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "WITHDRAW")
                        json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        json.put("task_name", "withdraw_pop")
                        SensorLogHandler.getInstance().handleClick(json)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    // Only a non-empty account proceeds; otherwise the user is asked to input one.
                    if (paypal!!.text != null && paypal!!.text.length > 0) {
                        // The account is saved before the request, so the next opening prefills it
                        // even if the withdrawal fails.
                        SPUtils.getInstance().put(Config.SharedConfig.PAY_EMAIL, paypal!!.text.toString())
                        showLoading()
                        if (currency == null) {
                            ToastUtils.show("Failed,please retry")
                            loadData()
                            hideLoading()
                            return@OnClickListener
                        }
                        // Integer division gives the number of whole units to withdraw, for
                        // example 120000 coins with a per-unit cost of 50000 gives 2. A per-unit
                        // cost of zero throws ArithmeticException inside this click handler.
                        val coinCount = coins / currency!!.coins
                        // For 2 units at 50000, 100000 is not above 120000, so the request goes
                        // ahead.
                        if (currency!!.coins * coinCount > coins) {
                            ToastUtils.show("Wrong Data")
                            hideLoading()
                            return@OnClickListener
                        }

                        // The account text and the unit count, as a string, are sent. The
                        // subscription is tied to the activity lifecycle through bindToLifecycle.
                        ApiManager
                            .getApi()
                            .withdraw(
                                Api.API_ + Api.WITHDRAW,
                                paypal!!.text.toString(),
                                "" + coinCount
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle<WithdrawBean>())
                            .subscribe(object : Observer<WithdrawBean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(withdrawBean: WithdrawBean) {
                                    hideLoading()
                                    // In both branches the server's data text is shown as the
                                    // toast. Only code 0 closes the popup and refreshes the
                                    // balance.
                                    if (withdrawBean.code == 0) {
                                        ToastUtils.show(withdrawBean.data)
                                        withDrawPopu!!.dismiss()
                                        // With 120000 coins and 2 units of 50000, the local
                                        // balance becomes 20000. loadData then replaces it with
                                        // the server value.
                                        coins -= coinCount * currency!!.coins
                                        loadData()
                                    } else {
                                        ToastUtils.show(withdrawBean.data)
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    // Only HTTP errors are inspected, and only for a message field
                                    // in a JSON error body. Unreadable or non-JSON bodies are
                                    // printed and no toast is shown. All errors hide the loading
                                    // dialog.
                                    if (e is HttpException) {
                                        try {
                                            val errmsg = e.response()?.errorBody()?.string()
                                            val msg = JSONObject(errmsg).getString("message")
                                            if (msg != null && msg.isNotEmpty()) {
                                                ToastUtils.show(msg)
                                            }
                                        } catch (e1: IOException) {
                                            e1.printStackTrace()
                                        } catch (e1: JSONException) {
                                            e1.printStackTrace()
                                        }
                                    }
                                    hideLoading()
                                }

                                override fun onComplete() {}
                            })
                    } else {
                        ToastUtils.show("Please input your account")
                    }
                })
            // Outside touches do not close the popup. Dismissal calls resetWindow, which pairs
            // with the darkWindow call made before each show.
            withDrawPopu!!.isOutsideTouchable = false
            withDrawPopu!!.setOnDismissListener { resetWindow() }
            withDrawPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // Any exception while filling or showing the popup is swallowed, so the click then has no
        // visible effect.
        try {
            darkWindow()
            val cache = SPUtils.getInstance().getString(Config.SharedConfig.PAY_EMAIL)
            if (!TextUtils.isEmpty(cache)) {
                paypal!!.setText(cache)
            }
            if (withdraw_tip != null) {
                // Kotlin string concatenation writes null as the text null, so a missing currency
                // shows up literally in the tip.
                withdraw_tip!!.setText("50000 coins = "+currency?.miniMount+currency?.symbol)
            }
            if (withDrawPopu != null) {
                withDrawPopu!!.showAtLocation(
                    findViewById<TextView>(R.id.coin_num),
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches settings and, on code 0, refreshes every copy of the balance and currency.
     */
    fun loadData() {
        ApiManager
            .getApi()
            .fetchSetting(Api.API_ + Api.SETTING)
            .compose(bindToLifecycle<SettingModel>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SettingModel> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(settingModel: SettingModel) {
                    // A non-zero code is ignored, and onError is empty, so a failed load leaves
                    // the old coins and currency in place.
                    if (settingModel.code == 0) {
                        currency = settingModel.data?.user?.currency
                        // The balance is posted on tag wer23, the same tag refreshCoins subscribes
                        // to.
                        RxBus.get().post("wer23", settingModel.data?.user?.coins)
                        coins = settingModel.data?.user?.coins ?: 0
                        CommonConfig.getInstance().setCoin(coins)
                        val coinNum = findViewById<TextView>(R.id.coin_num)
                        coinNum.text = "" + coins
                        // The balance and currency are written to CommonConfig here so that
                        // onCreate can show the cached coin before the next load finishes.
                        CommonConfig.getInstance()
                            .currency = settingModel.data.user.currency
                        CommonConfig.getInstance().setCoin(settingModel.data.user.coins)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Follows the same build-once, show-each-time pattern as initWithDrawPopu; the ok button only
     * dismisses the popup.
     */
    fun initNoMoneyPopu() {
        if (nomoneyPopu == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_nomoney, null)
            nomoneyPopu = PopupWindow(
                view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            view.findViewById<View>(R.id.ok)
                .setOnClickListener(View.OnClickListener{
                    nomoneyPopu!!.dismiss()
                })
            nomoneyPopu!!.isOutsideTouchable = false
            nomoneyPopu!!.setOnDismissListener { resetWindow() }
            nomoneyPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        try {
            darkWindow()
            if (nomoneyPopu != null) {
                // The popup is anchored to the list RecyclerView; any failure to show it is
                // swallowed by the catch below.
                nomoneyPopu!!.showAtLocation(
                    findViewById<RecyclerView>(R.id.list),
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
        }
    }

    fun toProduct() {
        val p = Bundle()
        // The detail fragment receives both ids as strings, not ints.
        p.putString(ProductDetailFragment.ARG_PRODUCT_ID, productId.toString())
        p.putString(ProductDetailFragment.ARG_PERIOD_ID, periodId.toString())
        val controller1 = findNavController(R.id.product_nav_fragment)
        controller1.navigate(R.id.productDetailFragment, p)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on the main thread for events on tag wer23 and writes the received string into the coin
     * label as is.
     */
    @Subscribe(tags = [Tag("wer23")], thread = EventThread.MAIN_THREAD)
    fun refreshCoins(ignore: String) {
        val coinNum = findViewById<TextView>(R.id.coin_num)
        coinNum.text = ignore
    }

    companion object {
        private val TAG = ProductActivity::class.java.simpleName
    }
}
