/*
 * Renders the recommend screen as a vertical list of sections, where each RecommendModel's type
 * picks what its inner RecyclerView shows: 1 is a two-row horizontal grid of tags, 2 is a
 * two-column grid of videos with a more link, and 3 is a linear list of authors. Every section
 * uses the same item layout and ViewHolder, and only the title, inner adapter and layout manager
 * are set per bind. Tag and video taps go to the RecommendListener first and are then reported as
 * click events through SensorLogHandler. insertData swaps the whole list, while addAuthorAd edits
 * the first author section in place, and both redraw with notifyDataSetChanged.
 */
package com.valvavia.hot.video.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.fragment.ProductListFragment
import com.vidi.video.downloader.plus.R
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONArray
import org.json.JSONObject

class RecommendMultiAdapter(
    private val context: Context,
    data: ArrayList<RecommendModel>,
    val listener: RecommendListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only insertData can reassign this list, so outside code can read it but not replace it.
     */
    var data: ArrayList<RecommendModel> = data
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Every branch inflates item_recommend, so the view type only decides what
        // onBindViewHolder puts into the shared layout.
        when (viewType) {
            1->{
                holder = RecommendMultiAdapter.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recommend, parent, false))
            }
            2->{
                holder = RecommendMultiAdapter.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recommend, parent, false))
            }
            3->{
                holder = RecommendMultiAdapter.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recommend, parent, false))
            }
            else ->{
                holder = RecommendMultiAdapter.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recommend, parent, false))
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The section type doubles as the view type, so RecyclerView pools holders per section
        // type and a reused holder keeps its earlier settings.
        return data[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position argument is shadowed here, and all data lookups below use the holder's
        // adapter position.
        val position = holder.adapterPosition
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder class.
        val viewHolder = holder as ViewHolder
        when (data[position].type) {
            1->{
                viewHolder.tvTitle.text = "Hot Tags"
                // Each bind builds a new TagAdapter over a copy of the section's tags.
                viewHolder.rvList.adapter = TagAdapter(ArrayList(data[position].tagList), object : TagAdapter.ClickListener {
                    override fun click(tag: TagListBean.TagBean) {
                        if (listener != null) {
                            listener.clickTag(tag)
                        }
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put(SensorsLogConst.EventKeys.CLICK_NAME, tag.name)
                            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "TAG")
                            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                            jsonObject.put("page_url", "trending")
                            // The listener runs before the event is built, so navigation still
                            // happens if building or sending the log throws. A tap on tag x sends
                            // CLICK_NAME x, element TAG, action REDIRECT and page_url trending.
                            SensorLogHandler.getInstance().handleClick(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                // With a horizontal orientation the two spans are rows, so tags fill column by
                // column: tags 0 to 3 land as columns [0,1] and [2,3].
                viewHolder.rvList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            }


            2->{
                viewHolder.rvList.layoutManager =  GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
                viewHolder.tvTitle.text ="Hot Videos"
                // Reused holders keep their decorations, so the 15dp spacing is added only once
                // per inner list instead of stacking on every bind.
                if (viewHolder.rvList.itemDecorationCount == 0) {
                    viewHolder.rvList.addItemDecoration(ProductListFragment.EvenItemDecoration(AutoSizeUtils.dp2px(App.getInstance(), 15f), 2))
                }
                viewHolder.rvList.adapter = RecommendVideoAdapter(ArrayList(data[position].videoList),object: RecommendVideoAdapter.RecommendVideoListener{
                    override fun clickVideo(bean: ListDataBean.ItemListBean, position: Int) {
                        if(listener != null){
                            listener.clickVideo(bean, position)
                        }
                        val jsonObject = JSONObject()
                        try {
                            val labelArray = JSONArray()
                            // A video with a null or empty tagList sends an empty tag_name array.
                            if (bean.tagList != null && bean.tagList.size > 0) {
                                for (tag in bean.tagList) {
                                    labelArray.put(tag.name)
                                }
                            }
                            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "CARD")
                            jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                            jsonObject.put("tag_name", labelArray)

                            jsonObject.put("source_channel", bean.channel)
                            jsonObject.put("page_url", "trending")
                            jsonObject.put("video_id", bean.id)
                            // With no author this puts null, which org.json treats as removing the
                            // key, so author_name is left out of the event.
                            jsonObject.put("author_name", bean.author?.username)
                            SensorLogHandler.getInstance().handleClick(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                })
                // Only the video section shows the more link and sets its click handler, and that
                // handler leads to the listener's viewMoreVideo.
                viewHolder.tvMore.visibility = View.VISIBLE
                viewHolder.tvMore.setOnClickListener {
                    if (listener != null) {
                        listener?.viewMoreVideo()
                    }
                }
            }

            3->{

                viewHolder.tvTitle.text ="Hot Authors"
                // The account list is passed as is, while tags and videos are wrapped in new
                // ArrayLists.
                viewHolder.rvList.adapter = RecommendAuthorAdapter(context,data[position].accountList)
                viewHolder.rvList.layoutManager = LinearLayoutManager(context)

            }
            else ->{
                // Unknown types only get a title, and this bind sets no inner adapter or layout
                // manager.
                viewHolder.tvTitle.text ="Hot Videos"
            }
        }
    }
    fun insertData(t: ArrayList<RecommendModel>) {
        // The reference to t is kept rather than copied, so later changes to t show up after the
        // next notify.
        data = t;
        notifyDataSetChanged()
    }

    // Inserts the ad account as the second entry of the first author section.
    fun addAuthorAd(channelAccountBean: ChannelAccountBean): Boolean {
        // Sections are scanned in order and the method stops at the first type 3. It returns false
        // when there is none, which is the case when the response had no accounts. Inserting at
        // index 1 needs at least one account already present, which the repository ensures by only
        // building a type 3 section from a non-empty list.
        data.forEach {
            if(it.type == 3){
                it.accountList?.add(1,channelAccountBean)
                notifyDataSetChanged()
                ToastUtils.debugShow("插你")
                return true
            }
        }
        return false
    }

    /**
     * The ids title, more and list must exist in item_recommend, since every section binds through
     * these three views.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView
        val tvMore: TextView
        val rvList: RecyclerView

        init{
            tvTitle = view.findViewById(R.id.title)
            tvMore = view.findViewById(R.id.more)
            rvList = view.findViewById(R.id.list)
        }
    }
    /**
     * The three methods have the same signatures as the presenter's clickTag, clickVideo and
     * viewMoreVideo.
     */
    interface RecommendListener {
        fun viewMoreVideo()
        fun clickVideo(bean: ListDataBean.ItemListBean, position: Int)
        fun clickTag(tag: TagListBean.TagBean)
    }
}
