/*
 * Shows categories as a single-selection list of chips: the chip at currentPosition is drawn
 * highlighted and the others plain. Tapping a different chip highlights it immediately, moves the
 * selection, notifies the listener, and rebinds only the previously selected row so it redraws
 * plain.
 */
package com.valvavia.hot.video.download.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.TabListIndexModel
import com.vidi.video.downloader.plus.R

import java.util.ArrayList

class SettingCategoryAdapter(
    private val data: ArrayList<TabListIndexModel.Category>,
    val listener: SettingsCategoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both start at -1, meaning nothing is selected. lastPosition keeps the earlier selection only
     * so that its row can be rebound.
     */
    var lastPosition = -1
    var currentPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_setting_category, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        val itemHolder = holder as ViewHolder
        if (adapterPosition == currentPosition) {
            itemHolder.textView.setBackgroundResource(R.drawable.yellow_corner_2)
            itemHolder.textView.setTextColor(0xFF000000.toInt())
        } else {
            itemHolder.textView.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            itemHolder.textView.setTextColor(0xFFFFFFFF.toInt())
        }
        itemHolder.textView.text = data[holder.getAdapterPosition()].name
        itemHolder.textView.setOnClickListener {
            // Tapping the chip that is already selected does nothing, and the listener is not
            // called.
            if (currentPosition == adapterPosition) return@setOnClickListener
            itemHolder.textView.setBackgroundResource(R.drawable.yellow_corner_2)
            itemHolder.textView.setTextColor(0xFF000000.toInt())

            lastPosition = currentPosition
            currentPosition = adapterPosition

            listener?.onClickCategory(data[adapterPosition])

            // On the first selection there is no earlier row to rebind. The tapped row is not
            // rebound because its look was already set above.
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.category_name)
    }
}
