package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vidi.video.downloader.plus.R

/**
 * The bet numbers of one order, one cell each; the host lays them out in a 3-column grid.
 */
class BetAdapter(private val numbers: List<String>?) : RecyclerView.Adapter<BetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bet_number, parent, false))
    }

    override fun getItemCount(): Int {
        return numbers?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.number.text = numbers!![position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val number: TextView = itemView.findViewById(R.id.bet_number)
    }
}
