/*
 * Click handler for one list item's download button. It shows that item's progress view, may
 * request a watch reward, and logs the item. It then starts the download right away if
 * write-storage permission is already held, or asks for the permission first.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.TimeUtils

class DownloadClickListener(val adapter: GSYListAdapter,val holder: GSYListAdapter.VideoViewHolder, val dataBean: ListDataBean.ItemListBean, val viewHolder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.downloadProgress.visibility = View.VISIBLE

        // The reward request runs only when TimeUtils.checkTime returns true for this key.
        if (TimeUtils.checkTime("f23sd")) {
            adapter.requestWatchReward("f23sd")
        }
        adapter.log6(dataBean)
        if (ContextCompat.checkSelfPermission(adapter.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            // WritePermissionConsumer reads adapter, viewHolder, dataBean and holder back from
            // this listener, so the download starts only once the permission result arrives and is
            // granted.
            adapter.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(WritePermissionConsumer(this))
        } else {
            adapter.downloadAction(viewHolder, dataBean, holder)

        }
    }
}
