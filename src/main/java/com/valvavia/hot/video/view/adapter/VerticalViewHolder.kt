/*
 * Holds the views of one vertical list row: a horizontal RecyclerView, a tag label inside its
 * layout, and a retry label, all found by id once when the holder is built.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.vidi.video.downloader.plus.R

class VerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var horizontal_list: RecyclerView = itemView.findViewById(R.id.horizontal_list)
        private set
    /**
     * The holder leaves these three null, so whoever binds the row must set adapter, model and
     * layoutManager before using them.
     */
    var adapter: GSYListAdapter? = null
    var tvTag: TextView = itemView.findViewById(R.id.tag)
        private set
    var retry: TextView = itemView.findViewById(R.id.retry)
        private set
    val tagLayout: ConstraintLayout = itemView.findViewById(R.id.tag_layout)
    var model: VerticalAdapterModel? = null
    var layoutManager: ViewPagerLayoutManager? = null
}
