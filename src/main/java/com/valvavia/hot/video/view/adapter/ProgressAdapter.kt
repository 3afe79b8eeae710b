/*
 * Binds each DownloadBean to a download-manager row and uses the bean's type to pick which of the
 * row's cover, thumbnail, action button and progress text are visible and clickable. Taps go to a
 * DownloadItemListener. The row's own buttons move a bean between started and paused by writing
 * its type and a tag on the action view. Starting a download hands the listener a callback; its
 * progress updates are posted to the UI thread and written only to a holder still showing that
 * bean. Each bind also reports a card-show event to SensorLogHandler.
 */
package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.vidi.video.downloader.plus.R

import java.text.DecimalFormat
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * data is read at bind time and is shared with the progress callbacks, which look up a holder's
 * current bean in it; update and addTask change it in place.
 */
class ProgressAdapter(private var data: ArrayList<DownloadBean>, val listener: DownloadItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val decimalFormat = DecimalFormat("#.00")

    /**
     * Only swaps the list reference and notifies nothing, so rows change only when the caller
     * notifies the adapter.
     */
    fun setData(data: ArrayList<DownloadBean>) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_progress_manager, parent, false)
        return ProgressViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The bean is picked by the holder's adapter position, not by the parameter i.
        val mPosition : Int = holder.adapterPosition
        val hdh = holder as ProgressViewHolder
        val videoModel = data[mPosition]
        hdh.title.text = videoModel.title
        // Builds the card-show event. A null or empty data string skips the tag, author and
        // channel fields, and any parse or JSON error is printed and swallowed so binding goes on.
        var jsonObject : JSONObject = JSONObject()
        try {
            var model: ListDataBean.ItemListBean? =
                null
            if (videoModel.data != null && videoModel.data!!.isNotEmpty()) {
                model = CommonConfig.getInstance().gson!!.fromJson<ListDataBean.ItemListBean>(videoModel.data, ListDataBean.ItemListBean::class.java)
                if (model != null) {
                    // Collects the names of non-null tags, so a list of three tags with one null
                    // yields a two-name array.
                    var m : JSONArray = JSONArray()
                    if (model.tagList != null && model.tagList.size > 0) {
                        for (i in 0 until model.tagList.size) {
                            if (model.tagList[i] != null) {
                                m.put(model.tagList[i].name)
                            }
                        }
                    }
                    jsonObject.put("tag_name", m)
                    jsonObject.put("author_name", model.author?.username)
                    jsonObject.put("source_channel", model.channel)
                }
            }
            jsonObject.put("page_url", "download_saved")
            jsonObject.put("card_type", "video_card")
            jsonObject.put("video_id", videoModel.id)
            SensorLogHandler.getInstance().handleCardShow(jsonObject)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        // Holders are recycled, so the cover listener left by a previous row is cleared before
        // this bean decides whether it needs one.
        hdh.cover.setOnClickListener(null)
        // type 6 entries are images and open through clickImage
        if (videoModel.type == 6) {
            hdh.thumbImage.visibility = View.GONE
            hdh.action.visibility = View.GONE
            hdh.cover.setOnClickListener {
                listener.clickImage(videoModel)
            }
        } else if (videoModel.type == Config.FINISH) {
            hdh.thumbImage.visibility = View.VISIBLE
        } else {
            hdh.thumbImage.visibility = View.GONE
        }

        // The type is read when the tap happens, not at bind time, so a bean that reaches FINISH
        // through the progress callback opens as a video without a rebind.
        hdh.thumbImage.setOnClickListener {
            if (videoModel.type == 6) {
                listener.clickImage(videoModel)
            } else if (videoModel.type == Config.FINISH) {
                listener.clickVideo(videoModel)
            } else {
                ToastUtils.show("Please wait until the download is complete")
            }
        }
        val coverPath = videoModel.cover
        // Loads through the application context with black_video as both placeholder and error
        // image, fading in over 300 ms.
        Glide.with(App.getInstance())
            .applyDefaultRequestOptions(
                RequestOptions()
                    .error(R.drawable.black_video)
                    .placeholder(R.drawable.black_video))
            .load(videoModel.cover)
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    300
                )
            )
            .into(hdh.cover)


        // PAUSE and 0 show the download button; its tag of "download" is what the action listener
        // below checks to choose between start and pause.
        if (videoModel.type == Config.PAUSE || videoModel.type == 0) {
            hdh.action.visibility = View.VISIBLE
            hdh.current.visibility = View.GONE
            hdh.action.setImageResource(R.drawable.download__)
            hdh.action.setTag(R.id.action, "download")
        } else if (videoModel.type == Config.FINISH) {
            hdh.action.visibility = View.GONE
            hdh.current.visibility = View.GONE
            hdh.thumbImage.visibility = View.VISIBLE
        } else if (videoModel.type == Config.DOWNLOADING) {
            hdh.action.visibility = View.GONE
            hdh.current.visibility = View.GONE
            // Uses the same routing as the thumbnail tap, so a downloading row's cover answers
            // with the wait toast until its type changes.
            hdh.cover.setOnClickListener {
                if (videoModel.type == 6) {
                    listener.clickImage(videoModel)
                } else if (videoModel.type == Config.FINISH) {
                    listener.clickVideo(videoModel)
                } else {
                    ToastUtils.show("Please wait until the download is complete")
                }
            }
        } else if (videoModel.type == Config.START) {
            hdh.action.visibility = View.GONE
            hdh.current.visibility = View.VISIBLE
            hdh.thumbImage.visibility = View.VISIBLE
        }

        // Any tag other than "download" is treated as a pause request.
        hdh.action.setOnClickListener {
            var jsonObj: JSONObject = JSONObject()
            if (hdh.action.getTag(R.id.action) == "download") {
                try {
                    jsonObj.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                    jsonObj.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    jsonObj.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    jsonObj.put("page_url", "download")
                    SensorLogHandler.getInstance().handleClick(jsonObj)
                } catch (e : Exception) {
                    e.printStackTrace()
                }

                listener.clickDownload(videoModel, object : DownloadUtils.DownloadCallback {
                    override fun taskStart() {
                    }

                    // Runs on the UI thread through ThreadUtils. The type is set to FINISH at 100
                    // before the identity check, so the bean records completion even when its row
                    // has scrolled away.
                    override fun updateProgress(progress: Int) {
                        ThreadUtils.postOnUI(Runnable {
                            if (progress == 100) {
                                videoModel.type = Config.FINISH
                            }
                            // getOrNull covers a holder with no position. The identity check stops
                            // a recycled holder that now shows another bean from getting this
                            // bean's progress, for example "Download:42%".
                            if (data.getOrNull(hdh.adapterPosition) !== videoModel) return@Runnable
                            hdh.current.text = "Download:$progress%"

                            if (progress == 100) {
                                hdh.current.visibility = View.GONE
                                hdh.thumbImage.visibility = View.VISIBLE
                            }
                        })
                    }

                    override fun downloadError(realCause: Exception) {
                    }
                })
                // After the start is handed off, the row switches to progress text, the bean
                // becomes START and the tag becomes "pause", so the next tap pauses.
                hdh.current.visibility = View.VISIBLE
                hdh.action.visibility = View.GONE
                videoModel.type = Config.START
                hdh.action.setTag(R.id.action, "pause")
            } else {
                hdh.current.visibility = View.GONE
                hdh.action.visibility = View.VISIBLE
                hdh.action.setImageResource(R.drawable.download__)
                videoModel.type = Config.PAUSE
                hdh.action.setTag(R.id.action, "download")
                listener.clickPause(videoModel)

            }
        }
        // Tapping the progress text pauses the bean the same way as the action button's pause
        // branch.
        hdh.current.setOnClickListener {
            hdh.current.visibility = View.GONE
            hdh.action.visibility = View.VISIBLE
            hdh.action.setImageResource(R.drawable.download__)
            videoModel.type = Config.PAUSE
            hdh.action.setTag(R.id.action, "download")
            listener.clickPause(videoModel)
        }
        hdh.close.setOnClickListener {
            listener.clickDelete(videoModel)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Marks every bean with this id as FINISH and refreshes its row; indexOf returns the first
     * equal element in the list.
     */
    fun update(downloadId: Long) {
        for (item in data) {
            if (downloadId == item.id) {
                item.type = Config.FINISH
                notifyItemChanged(data.indexOf(item))
            }
        }
    }

    /**
     * New tasks go to the top, at position 0; a resumed task keeps its row.
     */
    fun addTask(downloadBean: DownloadBean) {
        // Matching is by id only, so an incoming bean with a known id is dropped along with any
        // newer fields it carries.
        if (data.any { it.id == downloadBean.id }) return
        data.add(0, downloadBean)
        notifyItemInserted(0)
    }

    /**
     * Implemented by the host screen; clickDownload receives the callback whose updateProgress
     * drives the row's progress text.
     */
    interface DownloadItemListener {
        fun clickDelete(videoModel: DownloadBean)
        fun clickDownload(videoModel: DownloadBean,
                          downloadCallback: DownloadUtils.DownloadCallback)

        fun clickPause(videoModel: DownloadBean)
        fun clickVideo(videoModel: DownloadBean)
        fun clickImage(videoModel: DownloadBean)
    }
}
