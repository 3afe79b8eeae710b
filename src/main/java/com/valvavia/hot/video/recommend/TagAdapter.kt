/*
 * Shows each TagBean's showName in an item_hot row and passes a tap on the row's click view to
 * ClickListener with that tag. The list is held by reference, so the row count and the shown text
 * follow whatever it contains at bind time.
 */
package com.valvavia.hot.video.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.TagListBean.TagBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.vidi.video.downloader.plus.R

import java.util.ArrayList

class TagAdapter(private val list: ArrayList<TagBean>, val listener: ClickListener) :
    RecyclerView.Adapter<TagAdapter.HotViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): HotViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_hot, viewGroup, false)
        return HotViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The click handler captures the bind position and reads list[position] only when tapped, so
     * it gets the tag found at that index at tap time.
     */
    override fun onBindViewHolder(hotViewHolder: HotViewHolder, position: Int) {
        val textView = hotViewHolder.textView
        textView.text = list[position].showName
        hotViewHolder.itemView.findViewById<View>(R.id.click).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                listener.click(list[position])
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Finds the text view once per holder so that rebinding only sets text.
     */
    inner class HotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.text)
    }

    /**
     * Called with the tag whose row was tapped.
     */
    interface ClickListener {
        fun click(data: TagBean)
    }
}
