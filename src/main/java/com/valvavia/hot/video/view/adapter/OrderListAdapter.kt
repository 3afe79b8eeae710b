/*
 * Shows order entries in item_order_list rows, each with its creation time and participation
 * count. Clicks on a row's detail view are handed to a single ClickDetail callback registered
 * through setListener. Until a callback is registered, those clicks do nothing.
 */
package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.vidi.video.downloader.plus.R
import java.text.SimpleDateFormat
import java.util.Date

class OrderListAdapter(private val myOrderList: ArrayList<AwardOrderListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The callback receives the whole bean for the clicked row.
     */
    interface ClickDetail {
        fun click(bean: AwardOrderListBean)
    }

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private var listener: ClickDetail? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return myOrderList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The bean is captured at bind time, so the click passes the record that was bound to this
        // holder.
        val bean = myOrderList[holder.adapterPosition]
        val date = sdf.format(Date(bean.createTime))
        with(holder as ViewHolder) {
            time?.text = date
            // ids shows participateTimes as a plain number.
            ids?.text = bean.participateTimes.toString()
            bet_num_detail?.setOnClickListener {
                listener?.click(bean)
            }
        }
    }

    /**
     * Each call replaces the previous callback; only one listener is held at a time.
     */
    fun setListener(listener: ClickDetail) {
        this.listener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView? = itemView.findViewById(R.id.buy_time)
        val ids: TextView? = itemView.findViewById(R.id.ids)
        val bet_num_detail: TextView? = itemView.findViewById(R.id.bet_num_detail)

    }
}
