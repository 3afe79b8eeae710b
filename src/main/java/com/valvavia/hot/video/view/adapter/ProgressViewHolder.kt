/*
 * Holds the views of one download-manager row, looked up once by id when the holder is created, so
 * ProgressAdapter can set their text, images, visibility and listeners on each bind.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vidi.video.downloader.plus.R

open class ProgressViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val title: TextView = rootView.findViewById<View>(R.id.title) as TextView
    val cover: ImageView = rootView.findViewById<View>(R.id.cover) as ImageView
    val current: TextView = rootView.findViewById<View>(R.id.current) as TextView
    val close: ImageView = rootView.findViewById<View>(R.id.close) as ImageView
    val action: ImageView = rootView.findViewById<View>(R.id.action) as ImageView
    val thumbImage: ImageView = rootView.findViewById<View>(R.id.thumbImage) as ImageView
    private val videosize: TextView = rootView.findViewById<View>(R.id.video_size) as TextView

}
