/*
 * Handles taps on a feed item's share control. After logging the tap, it requests write access to
 * external storage if missing and stops there for that tap. Otherwise it bumps the shown share
 * count, shows the progress indicator and picks a path by item type. A video with a known play URL
 * goes straight to the adapter's save-and-share. A video without one first fetches the detail
 * record for the first entry of its play URL list. Every other type, and any failure of that
 * lookup, falls back to sharing a snapshot of the item's image view.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.FileUtil
import com.valvavia.hot.video.utils.NumberUtils
import com.valvavia.hot.video.utils.StickerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class ShareClickListener(val adapter: GSYListAdapter,
                                  val dataBean: ListDataBean.ItemListBean,
                                  private val param: JSONObject,
                                  val holder: GSYListAdapter.VideoViewHolder) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        adapter.log11(dataBean, param)
        // Without permission the share does not run on this tap; the request is made with code
        // 2020 and the context is cast to an Activity.
        if (ContextCompat.checkSelfPermission(adapter.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((adapter.mContext as Activity?)!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2020)
        } else {
            // Only the label moves: with shareCount 41 it shows NumberUtils' form of 42, while the
            // bean's count stays at 41.
            holder.share_num.text = NumberUtils.getShowNumber(dataBean.shareCount + 1)
            holder.shareProgress.visibility = View.VISIBLE
            when (dataBean.type) {
                "video" -> {
                    if (dataBean.playUrl != null) {
                        adapter.savePicAndShare(dataBean, 1, holder)
                    } else {
                        // Resolve the play URL first, then share the video
                        ApiManager.api.getDetail(dataBean.playUrlList[0] as String).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<DetailRequest> {
                                    override fun onNext(detailRequest: DetailRequest) {
                                        try {
                                            // A failed cast or missing graph data throws into the
                                            // catch, which falls back to the image share instead
                                            // of the video.
                                            val model = detailRequest.graphql.shortcode_media as VideoDetailModel
                                            dataBean.playUrl = model.video_url
                                            adapter.savePicAndShare(dataBean, 1, holder)
                                        } catch (e: Exception) {
                                            showShareImage()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        showShareImage()
                                    }

                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }
                                })
                    }
                }
                else -> showShareImage()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    private fun showShareImage() {
        // Building the drawing cache lets drawingCache return a bitmap of the image view as drawn;
        // it is saved to a new file and passed to the adapter's share. If no file can be created,
        // nothing is shared.
        holder.image.buildDrawingCache()
        FileUtil.getNewFile(holder.itemView.context, "chosen_download")?.let {
            StickerUtils.saveImageToGallery(it, holder.image.drawingCache)
            adapter.shareFile(it)
        }
    }

}
