/*
 * A fragment that shows a vertical video feed built from its arguments bundle. initData fills
 * data21 when flag is 21 and data22 otherwise, and can add one "ad" entry. initView then picks a
 * layout manager from tagFlag and an adapter from flag. The paging listener plays, pauses and
 * pre-caches videos as pages change. More items are fetched with page and num: loadData replaces
 * the adapter content for a refresh, and preloadNextPage appends to it. The isLoading flag stops
 * overlapping load-more requests. onViewCreated must run initData before initView, because
 * initView reads flag, tagFlag and isHideTile.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.OnScrollBelowItemsListener
import com.valvavia.hot.video.view.OnViewPagerListener
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.valvavia.hot.video.view.adapter.PlayItemRecyclerViewAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.vidi.video.downloader.plus.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A fragment representing a list of Items.
 *
 */
class VideoListFragment : Fragment() {

    /**
     * Adapter index from the arguments. onViewCreated scrolls to it, and onInitComplete starts the
     * player at it.
     */
    var position: Int = 0
    /**
     * Next page number sent to the server. It is reset to 0 on refresh and goes up only after a
     * response that has at least one item.
     */
    var page: Int = 0
    /**
     * When 1, the header is hidden, the refresh tip and up button are used, and both the screen ad
     * and the auto-play on init are skipped.
     */
    var isHideTile = 0
        private set

    var adapter: GSYListAdapter? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    private var rootView: View? = null
    /**
     * A value of 2 selects a LinearLayoutManager with load-more on scroll, puts the ad entry at
     * index 0 and sets the follow item type. Any other value uses the paging layout manager.
     */
    private var tagFlag: Int = 0
    private val mColumnCount = 1
    /**
     * Backing list given to GSYListAdapter. Items that arrive later are added through the adapter,
     * so page-caching in onPageSelected reads only what is in this list.
     */
    var data21:ArrayList<ListDataBean.ItemListBean> = ArrayList()
    /**
     * Backing list given to PlayItemRecyclerViewAdapter when flag is 22. It may hold an "ad"
     * entry, which is skipped when caching.
     */
    var data22:ArrayList<EdgesBeanXXX> = ArrayList()
    var flag = 0
    private var num = 10
    private var loadUrl = ""
    private var tagName = ""
    /**
     * Set by the scroll listeners before preloadNextPage and cleared in onNext or onError. While
     * it is true, further scroll-to-bottom events are ignored.
     */
    private var isLoading = false
    /**
     * Makes onPageRelease ignore only the first release, and only when that release is for index
     * 0.
     */
    var isFirst = true

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Pauses the shared GSYVideoManager playback before the fragment is torn down.
        GSYVideoManager.onPause()
        super.onDestroy()
    }

    private fun initData() {
        arguments?.let {
            // Both lists are cleared first, so running initData again on a recreated view does not
            // add the items twice.
            data21.clear()
            data22.clear()
            position = it.getInt("position")
            page = it.getInt("page",0)
            tagFlag = it.getInt("tagflag",1)
            loadUrl = it.getString("loadurl","")
            tagName = it.getString("tagname","Videos")
            isHideTile = it.getInt("isHideTitle",0)
            flag = it.getInt("flag")
            if(flag==21){
                // An unchecked cast: the "data" argument must be a serialized ArrayList of
                // ItemListBean. The ad entry is added only when this list is not empty.
                val list:ArrayList<ListDataBean.ItemListBean> =  it.getSerializable("data") as ArrayList<ListDataBean.ItemListBean>
                if(list.size>0){
                    for(index in list.indices){
                        data21.add(list[index])
                    }

                    //添加广告数据
                    if(CommonConfig.instance.getCommonAdEnable("follow")){
                        // Example: for items [A,B,C] with tagFlag 1 the result is [A,ad,B,C]; with
                        // tagFlag 2 it is [ad,A,B,C]. Index 1 is valid even for a single item,
                        // since it equals the list size.
                        var index = 1
                        if(tagFlag==2){
                            index = 0
                        }
                        data21.add(index,ListDataBean.ItemListBean("ad","follow"))
                    }
                }
            }else{
                val list:ArrayList<EdgesBeanXXX> =  it.getSerializable("data") as ArrayList<EdgesBeanXXX>
                for(index in list.indices){
                    data22.add(list[index])
                }
                //添加广告数据
                if(CommonConfig.instance.getCommonAdEnable("follow")){
                    var index = 1
                    if(tagFlag==2){
                        index = 0
                    }
                    // minOf keeps the index within range for an empty list. For example, with no
                    // edges and tagFlag 1 the index is min(1,0)=0, so the list becomes [ad].
                    data22.add(minOf(index, data22.size),EdgesBeanXXX("ad","follow"))
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must come first, because initView chooses the layout and adapter from the
        // values it sets.
        initData()
        initView()
        // 数据列表为空时预加载下一页
        if(flag == 21 && data21.size == 0) {
            preloadNextPage()
        }

        // The header is filled in only for feeds that have a loadUrl. If isHideTile is 1, the
        // check below hides it again.
        if(!TextUtils.isEmpty(loadUrl)){
            //显示顶部标题栏
            if(tagName=="Videos") tagName="Hot Videos"

            requireView().findViewById<View>(R.id.header_layout)?.apply { visibility = View.VISIBLE }
            requireView().findViewById<ImageView>(R.id.drawer_layout_tip)?.apply { setOnClickListener(DrawLayoutTipClickListener) }
            requireView().findViewById<TextView>(R.id.drawer_layout_title)?.apply {  text = tagName }
            if(isHideTile!=1){
                CommonConfig.instance.showScreenAd(tagName)
            }
        }
        if(isHideTile==1){
            requireView().findViewById<View>(R.id.header_layout)?.apply { visibility = View.GONE }
        }
        Log.d("video","scroll:"+position)
        recyclerView?.scrollToPosition(position)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_item_list, container, false)
        return rootView
    }

    private fun initView(){
        val context = rootView!!.context
        recyclerView = rootView!!.findViewById<RecyclerView>(R.id.list)
        rootView!!.apply {
            // Always created, but only attached when tagFlag is not 2, so its callbacks fire only
            // in paging mode.
            val viewPagerLayoutManager = ViewPagerLayoutManager(context,RecyclerView.VERTICAL,false)
            viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener{
                override fun onInitComplete() {
                    if(isHideTile == 1){
                        return
                    }
                    // 初始化完成后，延迟播放当前位置的视频
                    recyclerView?.postDelayed(object :Runnable{
                        override fun run() {
                            //启动播放
                            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                            // PlayItem holders start playing, while GSYList video holders only
                            // preload. Any other holder type, such as an ad row, is left alone.
                            if(viewHolder!=null && viewHolder is PlayItemRecyclerViewAdapter.ViewHolder){
                                viewHolder.gsyVideoPlayer.play()
                            }else if(viewHolder!=null && viewHolder is GSYListAdapter.VideoViewHolder){
                                viewHolder.gsyVideoPlayer.preload()
                            }
                        }

                    },150)
                }

                override fun onPageRelease(isNext: Boolean, index: Int) {
                    // 第一次释放时，索引0不触发
                    if(isFirst){
                        isFirst = false
                        if(index == 0){
                            return
                        }
                    }
                    // 当一个 item 被释放时，暂停它的播放
                    val viewHolder = recyclerView?.findViewHolderForLayoutPosition(index)
                    if(viewHolder!=null && viewHolder is PlayItemRecyclerViewAdapter.ViewHolder){
                        viewHolder.gsyVideoPlayer.onVideoPause()
                    }else if(viewHolder!=null && viewHolder is GSYListAdapter.VideoViewHolder){
                        viewHolder.gsyVideoPlayer.onVideoPause()
                    }
                }

                override fun onPageSelected(index: Int, isSelected: Boolean) {
                    // 当一个新的 item 被选中时，启动它的播放
                    val viewHolder = recyclerView?.findViewHolderForAdapterPosition(index)
                    if(viewHolder!=null && viewHolder is PlayItemRecyclerViewAdapter.ViewHolder){
                        viewHolder.gsyVideoPlayer.play()
                    }else if(viewHolder!=null && viewHolder is GSYListAdapter.VideoViewHolder){
                        viewHolder.gsyVideoPlayer.preload()
                    }
                    //flag为21时缓存下一个视频
                    if(flag == 21 && data21.size>index+1){
                        CustomCacheManager.instance().cacheUrl(App.instance,data21[index+1].originPlayUrl,null)
                    }
                    //flag为22时缓存下一个非广告视频
                    if(flag == 22 && data22.size>index+1){
                        val node= data22[index+1]
                        if("ad" != node.getType()){
                            CustomCacheManager.instance().cacheUrl(App.instance,node.getNode().video_url,null)
                        }

                    }
                }
            })
            //隐藏标题时显示刷新条
            if(isHideTile == 1){
                // Scrolls to the top, shows the spinner and reloads from page 0. loadData replaces
                // the adapter content instead of appending to it.
                val refListener = object: View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        recyclerView?.scrollToPosition(0)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply { isRefreshing = true }
                        page = 0
                        loadData()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }

                }
                findViewById<View>(R.id.refresh_tip)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(refListener)
                }
                requireView().findViewById<RelativeLayout>(R.id.up)?.apply {
                    setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            recyclerView?.scrollToPosition(0)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }

                    })
                }
            }else{
                requireView().findViewById<RelativeLayout>(R.id.refresh_tip)?.apply { visibility = View.GONE }
            }
            //如果是用关注加载更多
            if(tagFlag==2){
                val manager = LinearLayoutManager(context)
                recyclerView?.apply { layoutManager = manager }
                recyclerView?.addOnScrollListener(object: OnScrollBelowItemsListener(){
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if(isHideTile == 1){
                            // 向上滑动且列表有数据时，显示按钮
                            if (dy < 0 && (recyclerView.adapter?.itemCount?:0) > 0) {
                                if (requireView().findViewById<RelativeLayout>(R.id.up)?.visibility == View.INVISIBLE) {
                                    requireView().findViewById<RelativeLayout>(R.id.up)
                                        ?.apply { visibility = View.VISIBLE }
                                }
                                return
                            }
                            // 否则隐藏按钮
                            if (requireView().findViewById<RelativeLayout>(R.id.up)?.visibility == View.VISIBLE) {
                                requireView().findViewById<RelativeLayout>(R.id.up)
                                    ?.apply { visibility = View.INVISIBLE }
                            }
                        }

                    }
                    override fun onScrolledDown(recyclerView: RecyclerView?) {
                        if (isLoading) return // 检查是否正在加载
                        isLoading = true // 设置为正在加载
                        preloadNextPage()
                    }


                })
            }else{
                recyclerView?.apply {
                    layoutManager = viewPagerLayoutManager
                }

                // 监听 RecyclerView 的滚动以加载更多数据
                if(flag==21){
                    recyclerView?.addOnScrollListener(object: OnScrollBelowItemsListener(){
                        override fun onScrolledDown(recyclerView: RecyclerView?) {
                            if (isLoading) return // 检查是否正在加载
                            isLoading = true // 设置为正在加载
                            preloadNextPage()
                        }

                    })
                }

            }
        }
        //设置数据适配器，根据flag进行不同适配器
        if(flag == 22){
            // 初始化 RecyclerView 的适配器
            recyclerView?.adapter = PlayItemRecyclerViewAdapter(data22,activity!!,22)
        }else{
            // The only place the adapter field is assigned, so the result handlers in loadData and
            // preloadNextPage update the list only when flag is not 22.
            adapter = GSYListAdapter(data21,activity!!,"play_storage","no")
            if(tagFlag==2){
                adapter?.normalType = GSYListAdapter.TYPE_NORMAL_FOLLOW
            }else{
                adapter?.normalType = GSYListAdapter.TYPE_NORMAL
            }
            adapter?.tagLog = tagName
            recyclerView?.adapter = adapter
        }
        // Pull-to-refresh restarts at page 0. The spinner is stopped in the onNext or onError of
        // loadData.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 0
                loadData()
            }
        })
    }

    /**
     * The URL is built as BASE_URL + loadUrl + "&page=" + page + "&num=" + num, so loadUrl must
     * already contain a query. Example: page 0 gives "...&page=0&num=10". The result is delivered
     * on the main thread, and the Disposable is not kept.
     */
    private fun loadData(){
        ApiManager.api.loadVideos(ApiManager.BASE_URL+loadUrl+"&page="+page+"&num="+num).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object :
            Observer<ListDataBean> {
            override fun onComplete() {
            }

            // Stops the spinner and releases isLoading, so a later scroll can try again. Page
            // stays unchanged.
            override fun onError(e: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply { isRefreshing = false }
                isLoading = false
            }

            override fun onNext(t: ListDataBean) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply { isRefreshing = false }
                // An empty response leaves both the adapter content and page unchanged, so the
                // next refresh asks for the same page again.
                if((t.itemList?.size?:0) > 0){
                    adapter?.replace(t.itemList)
                    page++
                }
                isLoading = false
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }



    private fun preloadNextPage(){
        // Does nothing when loadUrl is blank, so feeds without a URL never page.
        if(loadUrl.isNotBlank()){
            ApiManager.api.loadVideos(ApiManager.BASE_URL+loadUrl+"&page="+page+"&num="+num).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object :
                Observer<ListDataBean> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    isLoading = false
                }

                override fun onNext(t: ListDataBean) {
                    if((t.itemList?.size?:0) > 0){
                        // Appends the new items to the adapter. Page advances only when the
                        // response had at least one item, so an empty page is requested again on
                        // the next scroll.
                        adapter?.insert(t.itemList)
                        page++
                    }
                    isLoading = false
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
        }


    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Returns a fragment that holds the given bundle as its arguments. The keys initData reads
         * are position, page, tagflag, loadurl, tagname, isHideTitle, flag and data.
         */
        fun newInstance(extras: Bundle): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
