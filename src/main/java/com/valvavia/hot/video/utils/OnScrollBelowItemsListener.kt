package com.valvavia.hot.video.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onScrolledDown when the list is scrolled down to its last item.
 */
abstract class OnScrollBelowItemsListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            val layoutManager = recyclerView.layoutManager ?: return
            var pastVisibleItems = 0
            if (layoutManager is LinearLayoutManager) {
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val positions = layoutManager.findFirstVisibleItemPositions(null)
                if (positions != null && positions.isNotEmpty()) {
                    pastVisibleItems = positions[0]
                }
            }
            if (layoutManager.childCount + pastVisibleItems >= layoutManager.itemCount) {
                onScrolledDown(recyclerView)
            }
        }
    }

    abstract fun onScrolledDown(recyclerView: RecyclerView?)
}
