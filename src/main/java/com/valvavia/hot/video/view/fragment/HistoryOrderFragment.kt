/*
 * Shows a paged list of AwardOrderListBean records in one of three modes, picked by the ARG_TYPE
 * argument: the user's own orders, the orders of one period, or the award history of one product.
 * onViewCreated resets paging and lets initData pick the mode and send the first request. It then
 * installs the adapter that matches awardType and a scroll listener that asks for more pages. Each
 * result reaches updateUI on the main thread, which appends it to the adapter, and the callback
 * then advances the start offset and clears the hasLoadHistory guard. An empty result in either
 * order mode swaps the list for a button.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.view.adapter.HistoryOrderAdapter
import com.valvavia.hot.video.view.adapter.ProductPeriodAdapter
import com.vidi.video.downloader.plus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_history_order.*

class HistoryOrderFragment : BaseJavisFragment() {
    // Set by initData from ARG_TYPE and read again by the scroll listener, so initData must run
    // before any scroll event arrives.
    private lateinit var type: String
    // Handed to whichever adapter onViewCreated builds; updateUI checks its size to decide whether
    // to show the empty state.
    private var data = arrayListOf<AwardOrderListBean>()
    private var param1: String? = null
    private var param2: String? = null
    private var periodId: String? = null
    private var firstProductId : String? = null
    // Paging offset, grown by each page's item count: after a first page of 50 items the next
    // request starts at 50.
    var start = 0
    private var productId : String = ""
    val SIZE = 50
    // 1 selects ProductPeriodAdapter and product-history paging; 2 selects HistoryOrderAdapter and
    // order paging.
    private var awardType = 1
    // Set once the scroll listener starts a page request and cleared in both the success and error
    // callbacks, so repeated scroll events don't start overlapping requests.
    var hasLoadHistory = false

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
        return inflater.inflate(R.layout.fragment_history_order, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // initData runs on every view creation. It sets awardType and loads the first page.
        data.clear()
        // The fragment's fields outlive its view, so without this reset a recreated view would ask
        // for a later page first.
        start = 0
        initData()
        // The first request is already running, but its result is delivered through the main
        // thread after this method returns, so the adapter is in place by then.
        list.layoutManager = LinearLayoutManager(context)
        if (awardType == 1) {
            list.adapter = ProductPeriodAdapter(data,awardType)
        } else {
            list.adapter = HistoryOrderAdapter(data,awardType)
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                list.layoutManager?.let {
                    val lastVisibleItemPosition: Int = (it as LinearLayoutManager).findLastVisibleItemPosition()
                    // With 50 items the last index is 49, and 49 + 1 >= 50 triggers the next page.
                    if (lastVisibleItemPosition + 1 >= data.size && !hasLoadHistory) {
                        //滑到底部了
                        if (awardType == 2) {
                            // Bet mode loads one period's orders in a single request and never
                            // pages.
                            if (type != ARG_TYPE_BET) {
                                loadHistoryData()
                            }
                        } else {
                            loadProductHistoryData(productId)
                        }
                        hasLoadHistory = true
                    }
                }
            }
        })
    }

    private fun initData() {
        // A missing ARG_TYPE throws. An unknown value starts no load and keeps the previous
        // awardType, which is 1 on first use.
        type = arguments?.getString(ARG_TYPE) ?: throw  NullPointerException()
        when (type) {
            ARG_TYPE_HISTORY -> {
                awardType = 2
                title.text = "My orders"
                loadHistoryData()
                // firstProductId is only read in the empty-state click handler, so setting it
                // after the request starts still takes effect.
                arguments?.getString(ARG_DATA)?.let {
                    firstProductId = it
                }
            }
            ARG_TYPE_BET -> {
                awardType = 2
                title.text = "My orders"
                arguments?.getString(ARG_DATA)?.let{
                    periodId = it
                    loadHistoryPeriod()
                }
            }
            ARG_TYPE_PRODUCT_HISTORY -> {
                awardType = 1
                title.text = "History Award"
                arguments?.getString(ARG_DATA)?.let{
                    productId = it
                    loadProductHistoryData(it)
                }
            }
        }
    }

    // This call takes the size before the offset, the reverse of getMyOrderList. The request is
    // wrapped in ThreadUtils.postDelayOnUI with a delay argument of 1000.
    private fun loadProductHistoryData(it: String) {
        ThreadUtils.postDelayOnUI(Runnable {
            ApiManager
                .getApi()
                .getProductHistoryList(it, SIZE, start)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        updateUI(ArrayList(it.itemList))
                        start += it.itemList.size
                        hasLoadHistory = false
                    },
                    Consumer {
                        it.printStackTrace()
                        hasLoadHistory = false
                    }
                )
        },1000)
    }

    // Only reached from bet mode after periodId has been assigned, which is why the non-null
    // assertion holds. No offset is sent.
    private fun loadHistoryPeriod() {
        ApiManager
            .getApi()
            .getPeriodOrderList(periodId!!)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            Consumer {
                updateUI(ArrayList(it.itemList))
                start += it.itemList.size
                hasLoadHistory = false
            },
            Consumer {
                it.printStackTrace()
                hasLoadHistory = false
            }
        )
    }

    private fun loadHistoryData() {
        ApiManager
            .getApi()
            .getMyOrderList(start, SIZE)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            Consumer {
                updateUI(ArrayList(it.itemList))
                start += it.itemList.size
                hasLoadHistory = false
            },
            Consumer {
                it.printStackTrace()
                hasLoadHistory = false
            }
        )
    }

    // The cast matches the installed adapter because both are chosen from the same awardType.
    internal fun updateUI(data: ArrayList<AwardOrderListBean>) {
        list.adapter?.let {
            if (awardType == 1) {
                (it as ProductPeriodAdapter).insertList(data)
            } else {
                (it as HistoryOrderAdapter).insertList(data)
            }
        }
        // Only the order modes swap the list for bet_button when nothing has been loaded; product
        // history just stays empty.
        if (this.data.size == 0 && awardType == 2) {
            list.visibility = View.GONE
            bet_button.visibility = View.VISIBLE
            bet_button.setOnClickListener{
                // If a product id came with the arguments, this opens its ProductDetailFragment
                // with period "0"; otherwise it navigates back.
                firstProductId?.let{
                    val bundle = Bundle()
                    bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID,firstProductId)
                    bundle.putString(ProductDetailFragment.ARG_PERIOD_ID,"0")
                    findNavController().navigate(R.id.productDetailFragment,bundle)
                } ?: findNavController().navigateUp()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ARG_TYPE picks the mode, and ARG_DATA carries the id that mode needs: a period id for bet
    // mode, a product id otherwise. ARG_TYPE_BET is private, so it can only be named inside this
    // class.
    companion object {
        val ARG_TYPE_HISTORY = "params_type_history"
        val ARG_TYPE_PRODUCT_HISTORY = "arg_type_product_history"
        val ARG_TYPE = "params_type"
        val ARG_DATA = "prarms_data"
        private val ARG_TYPE_BET = "arg_type_bet"
    }
}
