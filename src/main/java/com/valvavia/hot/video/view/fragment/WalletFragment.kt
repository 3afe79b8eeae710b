/*
 * Runs the wallet screen: it shows the coin balance, a seven-day check-in row, two task lists, an
 * optional native ad, and popups for questions, feedback, withdrawal and too few coins.
 * onViewCreated calls refresh, which fetches check-in progress once and the wallet data on each
 * call, and rebuilds the task adapters; the server replies then update coins, currency and the
 * check-in cells. Check-in rewards are also saved to a private file on a worker thread, and
 * restoreConfig reads them back, so the row can be drawn before the network answers. Completing a
 * task runs requestWatchReward or requetDailyCheck, then TimeUtils.put, then updateTask, which
 * marks the matching rows done. Every popup calls darkWindow when shown, and its dismiss listener
 * calls resetWindow.
 */
package com.valvavia.hot.video.view.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AdTaskResquestModel
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.ProgressBean
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingModel.DataBean
import com.valvavia.hot.video.model.WalletTaskModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.FileUtil
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.activity.ProductActivity
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.adapter.TaskAdapter
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Timer
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Views are bound once in initView. Each popup is built on its first show and reused after that.
 * The server state (data, currency, coins, check_in_day) is kept in fields so later clicks and
 * popups can read it.
 */
class WalletFragment : BaseJavisFragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null
    private var title: TextView? = null
    /**
     * Hidden until startRemain finds a stored FUTURE_TASK deadline; then both labels are made
     * visible for the countdown.
     */
    internal var dailyRemain: TextView? = null
    internal var surpriseRemain: TextView? = null
    /**
     * Holds the Facebook native ad chosen in loadAd. Outside code can read it, but only this class
     * assigns it.
     */
    var nativeAdLayout: NativeAdLayout? = null
        private set
    private var coinsNum: TextView? = null
    private var dailyMission: RecyclerView? = null
    private var rules: LinearLayout? = null
    private var surpriseMission: RecyclerView? = null
    private var surpriseAdapter: TaskAdapter? = null
    private var dailyAdapter: TaskAdapter? = null
    private var nomoneyPopu2: PopupWindow? = null
    private var checkIn: LinearLayout? = null


    private var convert: RelativeLayout? = null
    private var convertText: TextView? = null

    private var wallet: RelativeLayout? = null
    private var walletText: TextView? = null
    private var question: TextView? = null
    private var feedbackPopu: PopupWindow? = null
    private var tasks: ArrayList<WalletTaskModel>? = null
    private var surpriseTasks: ArrayList<WalletTaskModel>? = null
    private var mListener: OnFragmentInteractionListener? = null
    private var data: DataBean? = null
    /**
     * Built on the first tap of the question button and reused for later shows.
     */
    var questionPopu: PopupWindow? = null
        private set
    private var loading: Dialog? = null
    /**
     * Set from the wallet response. Its coins value is the withdraw threshold checked in the
     * question popup. Its miniMount and symbol fill the withdraw tip.
     */
    internal var currency: DataBean.UserBean.CurrencyBean? = null
    private var check_in_reward: ArrayList<DataBean.CheckinRewardsBean>? = null
    /**
     * Number of check-in days already done. It is first read from SPUtils, then replaced by the
     * server progress. It serves as the index of today's cell in checkIn and as the index into the
     * reward list.
     */
    private var check_in_day = 0
    internal var paypal: EditText? = null

    private var soundPool: SoundPool? = null

    /**
     * Sound id returned by SoundPool.load in initWav; playWav needs it to play the bonus sound.
     */
    private var bounsBg = 0
    internal var withDrawPopu: PopupWindow? = null
    /**
     * Starts from the cached CommonConfig coin value and is replaced when the wallet response
     * arrives. WithdrawClickListener reaches it through the fragment reference.
     */
    internal var coins = 0
    /**
     * Makes refresh fetch check-in progress only on its first call. Later progress loads come from
     * a successful daily check.
     */
    private var hasloadProgress = false
    /**
     * Allows only one delayed retry of loadAd when no ad is cached yet.
     */
    private var hasLoadAd = false
    /**
     * Countdown timer. startRemain replaces it each time, and onDestroyView cancels it.
     */
    internal var timer: Timer? = null
    private var vibrator: Vibrator? = null
    private var withdraw_tip: TextView? = null
    private var originStr: String? = null
    /**
     * Reward list read back from the cache file in restoreConfig. It is only used when the server
     * has not yet supplied check_in_reward.
     */
    private var originCheckInReward: ArrayList<DataBean.CheckinRewardsBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_wallet, container, false)
        // Seeds the balance from the cached CommonConfig value, so a figure is on screen before
        // loadData replies.
        coins = CommonConfig.getInstance().coin
        // Binds the view fields here, before onViewCreated calls refresh, which depends on them
        // being set.
        initView(inflate)
        return inflate
    }

    private fun initView(inflate: View) {
        // title and coinsNum both point at coins_num. title is also the anchor view passed to
        // showAtLocation by the popups.
        nativeAdLayout = inflate.findViewById<View>(R.id.native_ad_container) as NativeAdLayout
        title = inflate.findViewById<View>(R.id.coins_num) as TextView
        dailyRemain = inflate.findViewById<View>(R.id.daily_remain) as TextView
        surpriseRemain = inflate.findViewById<View>(R.id.surprise_remain) as TextView
        coinsNum = inflate.findViewById<View>(R.id.coins_num) as TextView
        rules = inflate.findViewById<View>(R.id.rules) as LinearLayout
        checkIn = inflate.findViewById<View>(R.id.check_in) as LinearLayout
        convert = inflate.findViewById<View>(R.id.convert) as RelativeLayout
        convertText = inflate.findViewById<View>(R.id.convert_text) as TextView
        wallet = inflate.findViewById<View>(R.id.wallet_) as RelativeLayout
        question = inflate.findViewById<View>(R.id.question) as TextView
        walletText = inflate.findViewById<View>(R.id.wallet_text) as TextView
        dailyMission = inflate.findViewById<View>(R.id.daily_mission) as RecyclerView
        surpriseMission = inflate.findViewById<View>(R.id.surprise_mission) as RecyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh starts the network loads and builds the task adapters. initWav sets the vibrator
        // and soundPool that the reward callbacks use later.
        refresh()
        initWav()
        initViewAfterCreated()
        coinsNum?.text = "" + coins
        // restoreConfig does file I/O, so it is posted to a worker thread instead of running on
        // the UI thread.
        ThreadUtils.postOnWorker(object : Runnable {
            override fun run() {
                restoreConfig()
            }
        })
    }

    private fun initViewAfterCreated() {
        val drawer_layout_tip = requireView().findViewById<ImageView>(R.id.drawer_layout_tip)
        drawer_layout_tip?.setOnClickListener(DrawLayoutTipClickListener)
        // dbSwitch controls both the fresh_coin entry here and layout2 inside the question popup.
        if (CommonConfig.getInstance().dbSwitch) {
            requireView().findViewById<RelativeLayout>(R.id.fresh_coin).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fresh_coin).visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.fresh_coin)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Sends a click event to SensorLogHandler before leaving for ProductActivity.
                    // A failure while building the JSON is printed, and the navigation still goes
                    // ahead.
                    var json = JSONObject()
                    try {
                        json.put(SensorsLogConst.EventKeys.CLICK_NAME, "free_cash_to_win")
                        json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                        json.put("page_url", "wallet")
                        SensorLogHandler.getInstance().handleClick(json)
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                    startActivity(Intent(activity, ProductActivity::class.java))
                }

            })
        // Logs the click, then shows the question popup, which decides between the withdraw and
        // no-money popups.
        question?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var json = JSONObject()
                try {
                    json.put(SensorsLogConst.EventKeys.CLICK_NAME, "question")
                    json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    json.put("page_url", "wallet")
                    SensorLogHandler.getInstance().handleClick(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                initQuestionPopu()
            }

        })

        loadAd()
    }

    private fun loadAd() {
        // CommonConfig.getAd("follow") returns one cached ad of one of three runtime types, and
        // the branch picks how to render it. If nothing is cached, loadAd retries once after 5000
        // ms. Example: first call gets null, sets hasLoadAd and schedules a retry; if the retry
        // also gets null, no further retry is scheduled.
        var any = CommonConfig.getInstance().getAd("follow")
        if (any != null) {
            if (any is NativeAd) {
                loadWithNativeAd(any)
            } else if (any is UnifiedNativeAd) {
                val adView: UnifiedNativeAdView = LayoutInflater.from(context)
                    .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                ViewUtils.populateUnifiedNativeAdView(any, adView)
                // Clears the container first, so a repeated load replaces the Google ad view
                // instead of stacking a second one.
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility =
                    View.VISIBLE
            } else if (any is NativeAdSource) {
                // The MoPub source needs a renderer registered before dequeueAd can render. With
                // no "searchResult" renderer, or an empty queue, no ad is shown.
                val renderer = CommonConfig.getInstance().getMopubRenderer("searchResult")
                if (renderer != null) {
                    any.registerAdRenderer(renderer);
                    var nativeAd = any.dequeueAd()
                    if (nativeAd != null) {
                        showMopubAdView(nativeAd)
                    }
                }
            }
        } else {
            if (!hasLoadAd) {
                hasLoadAd = true
                // The retry is posted to the UI thread because loadAd touches views.
                ThreadUtils.postDelayOnUI(object : Runnable {
                    override fun run() {
                        loadAd()
                    }
                }, 5000)
            }
        }
    }

    /**
     * mopub 主动拉取 渲染后的广告
     */
    private fun showMopubAdView(nativeAd: com.mopub.nativeads.NativeAd) {
        var context = this.getContext()
        if (context != null) {
            // Renders the dequeued MoPub ad into a view through AdapterHelper. It goes into the
            // same google_ad_container used for Google ads, and the close icon hides that
            // container.
            val adView: View = AdapterHelper(context, 0, 2).getAdView(
                null, null, nativeAd, ViewBinder.Builder(0).build()
            )
            requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
            requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility =
                View.VISIBLE
            view?.findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.close)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility =
                            View.GONE
                        view?.findViewById<ImageView>(R.id.close)?.visibility = View.GONE
                    }

                })
        }
    }

    /**
     * 加载FB active ad
     */
    fun loadWithNativeAd(nativeAd: NativeAd) {
        // An invalidated ad, or a layout that was never bound, leaves the ad area untouched.
        if (nativeAd.isAdInvalidated) {
            return
        }
        if (nativeAdLayout == null) {
            return
        }
        // Clears any earlier view registration of this ad, because registerViewForInteraction at
        // the end binds it again.
        nativeAd.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.close)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    nativeAdLayout!!.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.close)?.visibility = View.GONE
                }

            })
        val inflater = LayoutInflater.from(context)
        val adView = inflater.inflate(R.layout.list_item_ad_search, nativeAdLayout, false)
        nativeAdLayout!!.addView(adView)
        val adChoicesContainer = adView.findViewById<View>(R.id.ad_choices_container) as LinearLayout
        if (adChoicesContainer != null) {
            // AdOptionsView is given nativeAdLayout and goes at index 0 of the cleared choices
            // container.
            val adOptionsView = AdOptionsView(context!!, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = adView.findViewById<View>(R.id.native_ad_media) as MediaView
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdBodyText()
        val clickableViews = ArrayList<View>()
        // When adIconEnable is true, the icon, title, social text, body and media are all
        // clickable. Otherwise only the call-to-action button is.
        if (CommonConfig.getInstance().adIconEnable()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * load wallet data from server.
     */
    internal fun loadData() {
        // A reply with code 0 and non-null data is stored in data and applied by initBaseData.
        // Other codes are only logged. Both onNext and onError hide the loading dialog.
        ApiManager.loadWalletData(object : io.reactivex.Observer<SettingModel> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(settingBaseBean: SettingModel) {
                if (settingBaseBean.getCode() == 0) {
                    if (settingBaseBean.getData() != null) {
                        data = settingBaseBean.getData()
                        initBaseData()
                    }
                } else {
                    Log.w(TAG, "onNext: fetch setting failed")
                }
                hideLoading()
            }


            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    private fun darkWindow() {
        // Lowers the activity window alpha to 0.3 and adds FLAG_DIM_BEHIND while a popup is up.
        // resetWindow reverses both.
        val lp = activity!!.getWindow().getAttributes()
        lp.alpha = 0.3f
        activity!!.getWindow().setAttributes(lp)
        activity!!.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun resetWindow() {
        val lp = activity!!.getWindow().getAttributes()
        lp.alpha = 1.0f
        activity!!.getWindow().setAttributes(lp)
        activity!!.getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }


    /**
     * Builds the feedback popup once. The focusable flag (last constructor argument) lets its
     * EditText take keyboard input.
     */
    private fun initFeedBackPopu() {
        // 初始化
        if (feedbackPopu == null) {
            val view = LayoutInflater.from(getContext()).inflate(
                R.layout.popu_feedback, null
            )
            // 设置输入框布局的高度和宽度
            feedbackPopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val feedbackEt = view.findViewById<EditText>(R.id.buy_number_et)
            view.findViewById<View>(R.id.ok).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    /**
                     * 1.向服务器发送数据
                     * 2、提示成功
                     */
                    if (feedbackEt.getText() != null) {
                        // Empty text shows the empty_feedback toast and keeps the popup open for
                        // another try.
                        if (feedbackEt.getText().length > 0) {
                            // The text goes to LogUtils. The field is cleared and the popup
                            // dismissed, which also resets the window dim. The "f22d" reward is
                            // requested only when TimeUtils.checkTime("f22d") returns true.
                            LogUtils.logFeedback(feedbackEt.getText().toString())
                            ToastUtils.show("thanks for your feedback ~")
                            feedbackEt.setText("")
                            feedbackPopu!!.dismiss()
                            if (TimeUtils.checkTime("f22d")) {
                                requestWatchReward("f22d")
                            }
                        } else {
                            ToastUtils.show(R.string.empty_feedback)
                        }
                    } else {
                        ToastUtils.show(R.string.empty_feedback)
                    }
                }
            })
            feedbackPopu?.setOutsideTouchable(false)
            feedbackPopu?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            })
            // A transparent background drawable lets the layout's own background show. Outside
            // touches were disabled above, so only the buttons close the popup.
            feedbackPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        darkWindow()
        feedbackPopu!!.showAtLocation(title, Gravity.CENTER, 0, 0)
    }

    private fun initQuestionPopu() {
        // 初始化
        if (questionPopu == null) {
            val view = LayoutInflater.from(getContext()).inflate(
                R.layout.popu_question, null
            )
            // 设置输入框布局的高度和宽度
            questionPopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            view.findViewById<View>(R.id.withdraw_btn).setOnClickListener(View.OnClickListener {
                // If currency has not loaded yet, the threshold falls back to 0, so any
                // non-negative balance opens the withdraw popup. Example: coins 1200 against
                // currency.coins 50000 opens initNoMoney instead.
                if (coins >= currency?.coins ?: 0) {
                    initWithDrawPopu()
                } else {
                    initNoMoney()
                }
                questionPopu!!.dismiss()
            })
            if (CommonConfig.getInstance().dbSwitch) {
                view.findViewById<View>(R.id.layout2)?.visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.layout2)?.visibility = View.GONE
            }

            // Shown only when dbSwitch makes layout2 visible. It opens ProductActivity and closes
            // the question popup.
            view.findViewById<View>(R.id.withdraw_btn2).setOnClickListener(View.OnClickListener {
                startActivity(Intent(activity, ProductActivity::class.java))
                questionPopu!!.dismiss()
            })
            questionPopu!!.setOutsideTouchable(false)
            questionPopu!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            })
            questionPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        darkWindow()
        this.questionPopu!!.showAtLocation(title, Gravity.CENTER, 0, 0)
    }


    /**
     * use wav to coins.
     */
    fun requestWatchReward(type: String) {
        // Each request uses a fresh random nonce. The signature is the MD5 of the udid, the
        // hel_name string, the nonce and "42", concatenated in that order. If hashing throws
        // IOException, the signature becomes an empty string.
        val nonce: UUID = UUID.randomUUID()
        var originUk: String? = ""
        try {
            originUk = MD5Utils.md5Digest(UdidUtils.getUdid() + getString(R.string.hel_name) + nonce + "42")
        } catch (e: IOException) {
            e.printStackTrace()
            originUk = ""
        }
        val resquestModel = AdTaskResquestModel(nonce.toString(), originUk!!)
        // Sends the nonce and signature to the ad task endpoint. Network work runs on the io
        // scheduler, and the reply comes back on the main thread.
        ApiManager.getApi()
            .adTask(Api.API_ + Api.AD_TASK, nonce.toString(), originUk)
            .compose(bindToLifecycle<AdTaskModel>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<AdTaskModel> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(adTaskModel: AdTaskModel) {
                    // On code 0 the device vibrates for 300 ms and the server message is shown as
                    // a toast. TimeUtils.put records the task type, and updateTask marks its rows
                    // done.
                    if (adTaskModel.getCode() == 0) {
                        vibrator!!.vibrate(300)
                        val message = adTaskModel.getData()
                        ToastUtils.show(message)

                        // update ui and timer progress.
                        TimeUtils.put(type)

                        updateTask(type)
                    }
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        try {
                            // A LIMIT_CODE response carries the remaining wait, in milliseconds,
                            // as its "message" field. Example: now = 1000000 and message "60000"
                            // stores a FUTURE_TASK of 1060000. The next initTaskData turns that
                            // into a 60-second countdown.
                            if (e.code() == Config.LIMIT_CODE) {
                                val body = e.response().errorBody()
                                val str = body.string()
                                val `object` = JSONObject(str)
                                val remain = `object`.getString("message")
                                if (remain != null && remain.length != 0) {
                                    val curTime: Long = System.currentTimeMillis()
                                    val finalRemain = remain.toLong()
                                    // Posts the limit state to the "fwvs" tag and the raw
                                    // remaining value to "cwffsfs" for other RxBus subscribers.
                                    RxBus.get().post("fwvs", "2")
                                    RxBus.get().post("cwffsfs", remain)
                                    SPUtils.getInstance()
                                        .put(Config.FUTURE_TASK, curTime + finalRemain, true)
                                }
                            }
                        } catch (io: IOException) {
                            io.printStackTrace()
                        } catch (je: JSONException) {
                            je.printStackTrace()
                        }
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Annotated as an RxBus subscriber on tag DAIYLY_CHECK, delivered on the main thread; it is
     * also called directly after a reward.
     */
    @Subscribe(tags = [Tag("DAIYLY_CHECK")], thread = EventThread.MAIN_THREAD)
    fun updateTask(action: String) {
        // Marks the first daily task whose actionType matches, and every matching surprise task,
        // as finished, then refreshes each changed row. Any exception is swallowed, so a call made
        // before initTask has built the lists changes nothing. Example: "f25rs" matches no daily
        // task and updates only the first surprise row.
        try {
            for (i in tasks!!.indices) {
                val taskModel = tasks!![i]
                if (taskModel.actionType == action) {
                    tasks!![i].isNotFinished = false
                    dailyAdapter!!.notifyItemChanged(i)
                    break
                }
            }
            for (i in surpriseTasks!!.indices) {
                val taskModel = surpriseTasks!![i]
                if (taskModel.actionType == action) {
                    surpriseTasks!![i].isNotFinished = false
                    surpriseAdapter!!.notifyItemChanged(i)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Built once. Its single OK button dismisses it, and that dismissal resets the window dim.
     */
    private fun initNoMoney() {
        if (nomoneyPopu2 == null) {
            val view = LayoutInflater.from(activity).inflate(
                R.layout.popu_nomoney, null
            )
            // 设置输入框布局的高度和宽度
            nomoneyPopu2 = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            view.findViewById<View>(R.id.ok).setOnClickListener(View.OnClickListener { nomoneyPopu2?.dismiss() })
            nomoneyPopu2?.setOutsideTouchable(false)
            nomoneyPopu2?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            })
            nomoneyPopu2?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        darkWindow()
        nomoneyPopu2!!.showAtLocation(title, Gravity.CENTER, 0, 0)
    }

    /**
     * Built once. The OK button goes to WithdrawClickListener, which gets this fragment and can
     * read the paypal field, coins and currency.
     */
    private fun initWithDrawPopu() {

        // 初始化
        if (withDrawPopu == null) {
            val view = LayoutInflater.from(activity).inflate(
                R.layout.popu_add_paypal, null
            )
            // 设置输入框布局的高度和宽度
            withDrawPopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            paypal = view.findViewById(R.id.enough_money)
            withdraw_tip = view.findViewById(R.id.withdraw_tip)
            view.findViewById<View>(R.id.ok).setOnClickListener(WithdrawClickListener(this))
            withDrawPopu?.setOutsideTouchable(false)
            withDrawPopu?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            })
            withDrawPopu?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        darkWindow()
        // The saved PAY_EMAIL is written into the field on every show, so a stored address is
        // pre-filled.
        val str = SPUtils.getInstance().getString(Config.SharedConfig.PAY_EMAIL)
        if (!TextUtils.isEmpty(str)) {
            paypal!!.setText(str)
        }
        if (withdraw_tip != null) {
            withdraw_tip!!.setText("50000 coins = " + currency?.miniMount + currency?.symbol)
        }
        // Anchored on coins_num looked up from the current view; the other popups use the title
        // field instead.
        withDrawPopu!!.showAtLocation(requireView().findViewById<View>(R.id.coins_num), Gravity.CENTER, 0, 0)
    }

    /**
     * Needs both RecyclerViews bound, otherwise it returns. Each refresh rebuilds both task lists
     * and creates new adapters, and both adapters send clicks to action.
     */
    private fun initTask() {
        if (surpriseMission == null || dailyMission == null) {
            return
        }
        initTaskData()
        dailyAdapter = TaskAdapter(tasks!!, activity!!)
        dailyAdapter!!.setListener(object : TaskAdapter.TaskListener {
            override fun click(type: String) {
                action(type)
            }
        })
        dailyMission!!.setAdapter(dailyAdapter)
        dailyMission!!.setLayoutManager(LinearLayoutManager(context))
        dailyMission!!.setHasFixedSize(true)
        surpriseAdapter = TaskAdapter(surpriseTasks!!, activity!!)
        surpriseAdapter!!.setListener(object : TaskAdapter.TaskListener {
            override fun click(type: String) {
                action(type)
            }
        })
        surpriseMission!!.setAdapter(surpriseAdapter)
        surpriseMission!!.setLayoutManager(LinearLayoutManager(context))
        surpriseMission!!.setHasFixedSize(true)
    }

    /**
     * Reuses the existing lists by clearing them, so the adapters keep pointing at the same
     * ArrayList objects. Daily rows take their state from TimeUtils.checkTime and surprise rows
     * from TimeUtils.checkLimit. The third constructor argument is 0 for daily rows and 1 for
     * surprise rows.
     */
    private fun initTaskData() {
        if (tasks == null) {
            tasks = ArrayList()
        } else {
            tasks!!.clear()
        }
        // A stored FUTURE_TASK deadline starts a countdown of the milliseconds left. Example:
        // deadline 1060000 at now = 1000000 gives 60000 ms.
        val time: Long = SPUtils.getInstance().getLong(Config.FUTURE_TASK, 0)
        if (time != 0L) {
            startRemain(time - System.currentTimeMillis())
        }
        tasks!!.add(WalletTaskModel("Explore your favorite content", 30, 0, "Go", "23fsf", TimeUtils.checkTime("23fsf")))
        tasks!!.add(WalletTaskModel("Follow the author you like", 30, 0, "Go", "sfgw2", TimeUtils.checkTime("sfgw2")))
        tasks!!.add(WalletTaskModel("Download your favorite content", 30, 0, "Go", "f23sd", TimeUtils.checkTime("f23sd")))
        if (surpriseTasks == null) {
            surpriseTasks = ArrayList()
        } else {
            surpriseTasks!!.clear()
        }
        surpriseTasks!!.add(WalletTaskModel("On the 「For you」 page, watch videos every 30s.", 30, 1, "Go", "f25rs", TimeUtils.checkLimit("f25rs")))
        surpriseTasks!!.add(WalletTaskModel("Click on the 「Follow」 page to watch 10 subscriptions.", 30, 1, "Go", "f2rs", TimeUtils.checkLimit("f2rs")))
    }

    /**
     * Converts milliseconds to whole seconds by integer division (61500 becomes 61). The value
     * goes into a one-element array, a mutable holder that RemainTimerTask shares with this
     * fragment.
     */
    private fun startRemain(time: Long) {
        dailyRemain!!.visibility = View.VISIBLE
        surpriseRemain!!.visibility = View.VISIBLE
        val timeArray = longArrayOf(time / 1000)
        // Cancels any running timer, so only one countdown ticks at a time.
        if (timer != null) {
            timer!!.cancel()
        }
        timer = Timer()
        // A delay of 0 and a period of 1000 make the task run at once and then every second, on
        // the Timer's own background thread.
        timer!!.schedule(RemainTimerTask(this, timeArray), 0, 1000)
    }

    /**
     * Maps a task key to its action. Keys not listed here do nothing.
     */
    private fun action(key: String) {
        when (key) {
            "23fsf" // Explore your favorite content
            -> startActivity(Intent(context, SearchActivity::class.java))
            "sfgw2" -> //Follow the author you like;
                RxBus.get().post("SHOW_ACTION", "2")
            "f23sd" -> //Download your favorite content
                RxBus.get().post("SHOW_ACTION", "3")
            "f22d" //Give us some feedback
            -> initFeedBackPopu()
            "wfgwe" //Daily check in
            -> requetDailyCheck(11)
            "f222d" //Rate the app in the market
            -> try {
                // Opens the app's store page as a new task. A failure, such as no app able to
                // handle the market URI, is caught and printed.
                val uri = Uri.parse("market://details?id=" + App.getInstance()!!.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "f2rs" -> RxBus.get().post("SHOW_ACTION", "follow")
            "f25rs" -> RxBus.get().post("SHOW_ACTION", "forYou")
        }
    }

    /**
     * Applies the wallet data: coins, currency and check-in rewards.
     */
    @SuppressLint("DefaultLocale")
    private fun initBaseData() {
        try {
            if (data == null) {
                return
            }
            if (data?.user == null) {
                return
            }
            if (data?.user!!.currency == null) {
                return
            }
            // The balance is written both to this fragment and to CommonConfig, so other screens
            // see the server value.
            coins = data?.user!!.coins
            CommonConfig.getInstance().coin = coins

            coinsNum?.text = coins.toString()
            currency = data?.user!!.currency
            CommonConfig.getInstance().currency = data?.user!!.currency
            CommonConfig.getInstance().coin = data?.user!!.coins
            originStr = SPUtils.getInstance().getString(Config.NUM_NUM)

            // The row is cleared before the reward check. With no rewards, or fewer than seven, it
            // stays empty.
            checkIn!!.removeAllViews()
            if (data?.checkin_rewards == null) {
                return
            }

            // Needs at least seven rewards. Only then is the list kept, saved to the cache file on
            // a worker thread, and drawn.
            if (data?.checkin_rewards!!.size >= 7) {
                check_in_reward = data?.checkin_rewards
                ThreadUtils.postOnWorker(object : Runnable {
                    override fun run() {
                        saveCheckInData(check_in_reward)
                    }

                })
                refreshCheckIn()
            }

            // Stores the reward for the current day under SIGN_REWARD. Example: check_in_day = 3
            // picks the fourth entry. An index past the list end throws, the catch returns, and
            // SIGN_REWARD is left as it was.
            val bean = data?.checkin_rewards!!.get(check_in_day)
            val reward = bean.reward
            SPUtils.getInstance().put(Config.SIGN_REWARD, reward, true)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Writes the list with Java serialization into the private file "dd.abc" in "temp", creating
     * the file if needed. A non-serializable element or a write error raises an IOException, which
     * is printed.
     */
    private fun saveCheckInData(check_in_reward: ArrayList<DataBean.CheckinRewardsBean>?) {
        try {
            var file = FileUtil.getPrivateFile(App.getInstance(), "temp", "dd.abc")
            if (file == null || !file.exists()) {
                file?.createNewFile()
            }
            val objectOutputStream = ObjectOutputStream(FileOutputStream(file))
            objectOutputStream.writeObject(check_in_reward)
            objectOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on a worker thread. The saved check-in count is read first. The cache file is only read
     * when no server rewards have arrived yet.
     */
    private fun restoreConfig() {
        check_in_day = SPUtils.getInstance().getInt(Config.CHECK_PROGRESS, 0)
        if (check_in_reward == null) {
            try {
                var file = FileUtil.getPrivateFile(App.getInstance(), "temp", "dd.abc") ?: return
                val objectInputStream = ObjectInputStream(FileInputStream(file))
                // use closes the stream after reading. The result is cast straight to the reward
                // list type.
                originCheckInReward = objectInputStream.use { it.readObject() } as ArrayList<DataBean.CheckinRewardsBean>
                // Checked again after the file read, so rewards that arrived from the server
                // meanwhile are not replaced by the cached copy.
                if (check_in_reward == null) {
                    check_in_reward = originCheckInReward
                    // The cells are views, so the redraw is posted back to the UI thread.
                    ThreadUtils.postOnUI(object : Runnable {
                        override fun run() {
                            refreshCheckIn()
                        }

                    })
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the seven cells from the first seven rewards. Only the cell at index check_in_day
     * gets a click handler. Example: check_in_day = 2 makes cells 0 and 1 look checked in and cell
     * 2 clickable. At 7 or more, getChildAt returns null and no cell responds.
     */
    private fun refreshCheckIn() {
        try {
            checkIn?.removeAllViews()
            if (check_in_reward != null) {
                if (check_in_reward!!.size >= 7) {
                    for (i in 0..6) {
                        initCheckin(i, check_in_reward!!.get(i))
                    }
                }
            }
            if (checkIn != null) {
                val todayCheck = checkIn!!.getChildAt(check_in_day)
                if (todayCheck != null) {
                    todayCheck.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Passes 1, so requetDailyCheck skips its own analytics event; this
                            // tap is logged just below.
                            requetDailyCheck(1)
                            // 点击埋点
                            var json = JSONObject()
                            try {
                                json.put(SensorsLogConst.EventKeys.CLICK_NAME, "check_in")
                                json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                                json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "CHECK_IN")
                                json.put("click_label", check_in_day)
                                json.put(SensorsLogConst.EventKeys.PAGE_URL, "wallet")
                                SensorLogHandler.getInstance().handleClick(json)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Cells with an index below check_in_day use the checked-in look, and the rest use the not-yet
     * look. Example: check_in_day = 0 draws all seven as not yet checked. The 1.0f weight shares
     * the row's spare width equally among the cells.
     */
    private fun initCheckin(index: Int, bean: DataBean.CheckinRewardsBean) {
        if (getContext() == null) {
            return
        }
        val view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_check_in_new, null)
        view.layoutParams =
            (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
        if (check_in_day > 0) {
            if (index <= check_in_day - 1) {
                checkInView(view, bean)
            } else {
                checkOutView(view, bean)
            }
        } else {
            checkOutView(view, bean)
        }
        val textView = view.findViewById<TextView>(R.id.day)
        textView.text = String.format("%s %s", (index + 1).toString(), getString(R.string.day))
        checkIn!!.addView(view)
    }

    /**
     * Shows the coin image, a yellow "+reward" label and the check_out background.
     */
    private fun checkOutView(view: View, bean: DataBean.CheckinRewardsBean) {
        view.findViewById<ImageView>(R.id.conins_img).setImageResource(R.drawable.coins)
        val num = view.findViewById<AppCompatTextView>(R.id.coins_num)
        num.setTextColor(Color.parseColor("#FFE000"))
        num.text = "+" + bean.reward.toString()
        view.findViewById<View>(R.id.item_layout).setBackgroundResource(R.drawable.check_out_item_bg)
    }

    /**
     * Shows the sign_ok image, a black reward label without a plus sign and the check_in
     * background.
     */
    private fun checkInView(view: View, bean: DataBean.CheckinRewardsBean) {
        view.findViewById<ImageView>(R.id.conins_img).setImageResource(R.drawable.sign_ok)
        val num = view.findViewById<AppCompatTextView>(R.id.coins_num)
        num.text = bean.reward.toString()
        num.setTextColor(Color.parseColor("#000000"))
        view.findViewById<View>(R.id.item_layout).setBackgroundResource(R.drawable.check_in_item_bg)
    }

    /**
     * Public entry point for reloading. Progress is fetched only on the first call, while wallet
     * data and task lists reload every time.
     */
    fun refresh() {
        if (!hasloadProgress) {
            loadProgress()
            hasloadProgress = true
        }
        loadData()
        initTask()
    }

    /**
     * action 11 comes from the task list, and 1 comes from tapping a check-in cell. Only 11 sends
     * the analytics event here.
     */
    fun requetDailyCheck(action: Int) {
        showLoading()
        ApiManager.dailyCheck(object : io.reactivex.Observer<DailyCheckBean> {
            override fun onNext(freeBonus: DailyCheckBean) {
                if (freeBonus.code == 0) {
                    // Success needs both code 0 and data equal to "ok". It then plays the bonus
                    // sound, reloads wallet data and progress, records "wfgwe", marks its rows
                    // done and posts to "wfsgds".
                    if ("ok" == freeBonus.getData()) {
                        playWav()
                        loadData()
                        loadProgress()
                        TimeUtils.put("wfgwe")
                        updateTask("wfgwe")
                        RxBus.get().post("wfsgds", "sdf")

                        if (action == 11) {
                            var json = JSONObject()
                            try {
                                json.put(SensorsLogConst.EventKeys.CLICK_NAME, "check_in")
                                json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                                json.put(SensorsLogConst.EventKeys.CLICK_ACTION, "CHECK_IN")
                                json.put("element_index", 1)
                                // check_in_day still holds the count from before this check-in,
                                // because loadProgress replies asynchronously.
                                json.put("click_label", check_in_day)
                                json.put(SensorsLogConst.EventKeys.PAGE_URL, "wallet")
                                SensorLogHandler.getInstance().handleClick(json)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Runs for every onNext, whether or not the check-in succeeded.
                hideLoading()

                TimeUtils.getCoinShowPopu(Config.SHOW_FRESH_COINS_POPU_TIME, Config.SHOW_FRESH_COINS_POPU, true)

            }

            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                hideLoading()
                Log.e(TAG, "onError: ", e)
                // For an HTTP error, the "message" field from the error body is shown as a toast,
                // and "2" is posted on "wfsgds". Read and parse errors are printed.
                if (e is HttpException) {
                    try {
                        val body = e.response().errorBody()
                        val str = body.string()
                        val `object` = JSONObject(str)
                        val msg = `object`.getString("message")
                        if (msg != null && msg.length != 0) {
                            ToastUtils.show(msg)
                            RxBus.get().post("wfsgds", "2")
                        }
                        Log.d(TAG, "onError: str$str")
                    } catch (io: IOException) {
                        io.printStackTrace()
                    } catch (je: JSONException) {
                        je.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * The SoundPool holds at most one stream, on STREAM_MUSIC. load returns the sound id that
     * playWav needs.
     */
    private fun initWav() {
        vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        bounsBg = soundPool!!.load(context, R.raw.bonus, 1)
    }

    /**
     * Does nothing once onDestroyView has released and cleared the pool.
     */
    private fun playWav() {
        if (soundPool != null) {
            soundPool!!.play(bounsBg, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Stores the server's day count in check_in_day and CHECK_PROGRESS, then redraws the cells.
     * Errors are ignored, so the last known progress stays.
     */
    fun loadProgress() {
        ApiManager.getApi()
            .fetchProgress(Api.API_ + Api.DAILY_CHECK_PROGRESS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ProgressBean>())
            .subscribe(object : io.reactivex.Observer<ProgressBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(progressBean: ProgressBean) {
                    if (progressBean.data != null) {
                        check_in_day = progressBean.data!!.days
                        ToastUtils.debugShow("check in day:$check_in_day")
                        SPUtils.getInstance().put(Config.CHECK_PROGRESS, check_in_day, true)
                        refreshCheckIn()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Calls hide rather than dismiss, so showLoading can show the same dialog again. It is
     * dismissed only in onDestroyView.
     */
    internal fun hideLoading() {
        if (loading != null) {
            if (loading!!.isShowing()) {
                loading!!.hide()
            }
        }
    }

    /**
     * Creates the dialog through ViewUtils on first use. Without a context, nothing is shown.
     */
    internal fun showLoading() {
        if (loading == null) {
            loading = context?.let { ViewUtils.showLoadingDialog(it, "", false) }
        }
        if (loading != null) {
            loading!!.show()
        }
    }


    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Stops the countdown, releases the sound pool and clears it so playWav does nothing
     * afterwards, and dismisses the loading dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        soundPool?.release()
        soundPool = null
        loading?.dismiss()
        loading = null
    }

    interface OnFragmentInteractionListener {
    }

    companion object {
        private val TAG = "WalletFragment"
        // the fragment initialization parameters
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment WalletFragment.
         */
        fun newInstance(param1: String, param2: String): WalletFragment {
            // Puts the two strings into the arguments bundle, which onCreate reads back into
            // mParam1 and mParam2.
            val fragment = WalletFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
