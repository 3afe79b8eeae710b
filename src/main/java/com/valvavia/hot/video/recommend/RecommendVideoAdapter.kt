/*
 * Shows a list of ItemListBean videos as rows built from list_item_progress_manager. Each bind
 * sends a card-show analytics event built from the item's tags, channel, id and author, then hides
 * the action and close icons. It also routes taps on thumbImage to RecommendVideoListener and
 * loads the cover image through Glide. The adapter keeps a reference to the list it was given, so
 * getItemCount and binding follow that list's current contents.
 */
package com.valvavia.hot.video.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.vidi.video.downloader.plus.R

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class RecommendVideoAdapter(
    private var data: ArrayList<ItemListBean>,
    private val listener: RecommendVideoListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the bound item and the position that onBindViewHolder was given when it wired the
     * click.
     */
    fun interface RecommendVideoListener {
        fun clickVideo(videoModel: ItemListBean, position: Int)
    }

    /**
     * Looks up every child view once per inflated row; a missing id or a view of another type
     * makes the cast throw while the holder is built.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val cover: ImageView
        private val title: TextView
        private val videosize: TextView

        val close: ImageView
        private val current: TextView

        val action: ImageView

        val thumbImage: ImageView


        init {
            cover = rootView.findViewById<View>(R.id.cover) as ImageView
            title = rootView.findViewById<View>(R.id.title) as TextView
            videosize = rootView.findViewById<View>(R.id.video_size) as TextView
            close = rootView.findViewById<View>(R.id.close) as ImageView
            current = rootView.findViewById<View>(R.id.current) as TextView
            action = rootView.findViewById<View>(R.id.action) as ImageView
            thumbImage = rootView.findViewById<View>(R.id.thumbImage) as ImageView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_progress_manager, parent, false)
        return RecommendVideoAdapter.ViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row's data is read at the holder's adapter position, while the click handler below
        // reports the bind-time position argument instead.
        val adapterPosition: Int = holder.getAdapterPosition()
        val viewHolder: RecommendVideoAdapter.ViewHolder = holder as RecommendVideoAdapter.ViewHolder
        val videoModel: ItemListBean = data.get(adapterPosition)
        // Example payload: tags "cat" and "dog" give tag_name ["cat","dog"], and a null or empty
        // tagList gives an empty array; page_url is always "trending". Any exception is printed
        // and binding carries on.
        var json: JSONObject = JSONObject()
        try {
            var jsarr: JSONArray = JSONArray()
            if (videoModel.tagList != null && videoModel.tagList.size > 0) {
                val size = videoModel.tagList.size
                for (i in 0 until size) {
                    val tagBean: ItemListBean.TagBean = videoModel.tagList[i]
                    jsarr.put(tagBean.name)
                }
            }
            json.put("tag_name", jsarr)
            json.put("source_channel", videoModel.channel)
            json.put("page_url", "trending")
            json.put("video_id", videoModel.id)
            // A null author or username means put receives null, which in org.json removes the
            // author_name key instead of storing a value.
            json.put("author_name", videoModel.author?.username)
            SensorLogHandler.getInstance().handleCardShow(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both icons are reset on every bind so that a recycled row never shows them.
        viewHolder.action.visibility = View.GONE
        viewHolder.close.visibility = View.GONE
        // A new listener is set on each bind, capturing this row's item and position so that a
        // recycled view reports its latest binding.
        viewHolder.thumbImage.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                listener.clickVideo(videoModel, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        // The application context ties the load to the app rather than to a screen. black_video is
        // shown while the image loads and if it fails, then the image fades in over 300 ms.
        Glide.with(App.getInstance())
            .applyDefaultRequestOptions(
                RequestOptions()
                    .error(R.drawable.black_video)
                    .placeholder(R.drawable.black_video)
            )
            .load(videoModel.cover)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .into(viewHolder.cover)
    }

    override fun getItemCount(): Int {
        return data.size
    }


}
