/*
 * Shows a rules page that logs its own display and sends a click event for each of its three
 * buttons before acting on the click. One button opens product detail for a product id passed in
 * the arguments, one closes the host activity, and one opens a feedback popup. initData reads the
 * product id into a field before the listeners are set. The popup is built on first use and then
 * reused, and the activity window is dimmed while it shows and restored by its dismiss listener.
 */
package com.valvavia.hot.video.view.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import androidx.navigation.fragment.findNavController
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.vidi.video.downloader.plus.R
import org.json.JSONObject

class IntroductionFragment : BaseJavisFragment() {
    /**
     * Filled from the "param1" and "param2" arguments in onCreate; both stay null when the
     * fragment has no arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Product id for the history button, set by initData from the ARG_DATA argument. When that
     * argument is absent it stays null, and the button then navigates up instead.
     */
    private var firstProductId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_introduction, container, false)
    }

    override fun onViewCreated(view1: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view1, savedInstanceState)
        // The page view is reported under the same "bet_rule" name that every click event on this
        // page sends as page_url.
        SensorLogHandler.getInstance().handlePageShow("bet_rule")
        // Runs before any click listener is attached, so firstProductId already reflects the
        // arguments when a button is tapped.
        initData()
        requireView().findViewById<Button>(R.id.history)
                .setOnClickListener { view ->
                    try {
                        // Analytics payload. Any exception while building or sending it is printed
                        // and swallowed, so the navigation below still runs.
                        val `object` = JSONObject()
                        `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "win_cash_now")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION,
                                "REDIRECT")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,
                                "BUTTON")
                        `object`.put("page_url", "bet_rule")
                        SensorLogHandler.getInstance().handleClick(`object`)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // With an id, opens product detail with period "0"; with no id, the elvis
                    // branch pops back to the previous destination.
                    firstProductId?.let {
                        val bundle = Bundle()
                        bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID, firstProductId)
                        bundle.putString(ProductDetailFragment.ARG_PERIOD_ID, "0")
                        val controller = findNavController()
                        controller.navigate(R.id.productDetailFragment, bundle)
                    } ?: findNavController().navigateUp()
                }
        requireView().findViewById<Button>(R.id.withdraw_btn)
                .setOnClickListener { view ->
                    try {
                        val `object` = JSONObject()
                        `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "earn_more_coins")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION,
                                "REDIRECT")
                        `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,
                                "BUTTON")
                        `object`.put("page_url", "bet_rule")
                        SensorLogHandler.getInstance().handleClick(`object`)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Closes the whole host activity, not just this fragment; the call is skipped
                    // if the fragment is no longer attached.
                    activity?.finish()
                }
        requireView().findViewById<Button>(R.id.contact).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val `object` = JSONObject()
                    `object`.put(SensorsLogConst.EventKeys.CLICK_NAME, "contact_us")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ACTION,
                            "OPEN")
                    `object`.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,
                            "BUTTON")
                    `object`.put("page_url", "bet_rule")
                    SensorLogHandler.getInstance().handleClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The click event is sent first, then the popup is built on the first tap and
                // reused on later taps.
                initFeedBackPopu()
            }

        })
    }

    /**
     * Created lazily by initFeedBackPopu and kept for the fragment's lifetime, so its view and
     * listeners are set up only once.
     */
    private var feedbackPopu: PopupWindow? = null

    private fun initFeedBackPopu() {
        if (feedbackPopu == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.popu_feedback, null)
            // The last argument makes the popup focusable, which lets the EditText take keyboard
            // input.
            feedbackPopu = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val feedbackEt = view.findViewById<EditText>(R.id.buy_number_et)
            // Empty input shows a toast and returns early, leaving the popup open. Otherwise the
            // text is logged, the field cleared and the popup dismissed, which triggers
            // resetWindow.
            view.findViewById<View>(R.id.ok).setOnClickListener { view1 ->
                if (feedbackEt.text != null && feedbackEt.text.isNotEmpty())
                    LogUtils.logFeedback(feedbackEt.text.toString())
                else {
                    ToastUtils.show(R.string.empty_feedback)
                    return@setOnClickListener
                }
                ToastUtils.show("thanks for your feedback ~")
                feedbackEt.setText("")
                feedbackPopu!!.dismiss()
            }
            feedbackPopu!!.isOutsideTouchable = false
            // Restores the window however the popup closes, not only through the ok button.
            feedbackPopu!!.setOnDismissListener { resetWindow() }
            feedbackPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Runs on every tap, because the same popup instance is shown again each time.
        darkWindow()
        // The withdraw button only supplies a window token; Gravity.CENTER with zero offsets
        // centres the popup in that window.
        feedbackPopu!!.showAtLocation(
                requireView().findViewById<Button>(R.id.withdraw_btn), Gravity.CENTER, 0, 0
        )
    }

    private fun initData() {
        arguments?.let {
            // The argument string is stored as the product id as it is; nothing parses it.
            val firstProductJson = it.getString(ARG_DATA)
            firstProductJson?.let {
                firstProductId = firstProductJson
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun darkWindow() {
        // params is null when the fragment is detached, and every later step is then skipped
        // through the safe calls.
        val params = activity?.window?.attributes
        // Alpha 0.3 fades the activity window behind the popup; resetWindow sets it back to 1.0
        // and clears the same dim flag.
        params?.alpha = 0.3f
        activity?.window?.attributes = params
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

    }

    private fun resetWindow() {
        val params = activity?.window?.attributes
        params?.alpha = 1.0f
        activity?.window?.attributes = params
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        /**
         * Argument key read by initData; the caller opening this fragment must put the product id
         * under it.
         */
        private var ARG_DATA: String = "prarms_data"
    }
}
