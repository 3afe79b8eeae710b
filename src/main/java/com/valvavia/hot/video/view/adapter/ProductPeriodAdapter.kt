/*
 * Lists past award orders as RecyclerView rows inflated from item_history, one row per
 * AwardOrderListBean. Each bind copies the record's name, period id and index, image description,
 * award number and formatted creation time into the row. It shows prizeStatus on the number view
 * only when that status is non-blank. Tapping the number view navigates to the product detail
 * destination with the row's product and period ids. insertList appends further records to the
 * same list.
 */
package com.valvavia.hot.video.view.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.vidi.video.downloader.plus.R

import java.text.SimpleDateFormat
import java.util.Date

/**
 * type is returned as the view type of every row, but onCreateViewHolder ignores viewType, so all
 * rows share one layout.
 */
class ProductPeriodAdapter(val data: ArrayList<AwardOrderListBean>, private val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter and reused for every bound row.
     */
    @SuppressLint("SimpleDateFormat")
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_history, parent, false
            )
        )
    }


    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every field below is read from data at the holder's current adapterPosition, not from
        // the position argument.
        val viewHolder = holder as ViewHolder
        viewHolder.name?.run {
            text = data[viewHolder.adapterPosition].productName
        }
        viewHolder.status_lose?.run {
            text = data[viewHolder.adapterPosition].prizeStatus
        }
        viewHolder.period_id?.run {
            text = data[viewHolder.adapterPosition].periodId.toString()
        }
        viewHolder.period_index?.run {
            text = data[viewHolder.adapterPosition].periodIndex.toString()
        }
        // createTime is passed to Date as milliseconds since the epoch and rendered in the
        // device's default time zone.
        val format = sdf.format(Date(data[viewHolder.adapterPosition].createTime))
        viewHolder.date?.run {
            text = format
        }
        viewHolder.icon_name?.run {
            text = data[viewHolder.adapterPosition].imageDesc
        }
        viewHolder.number?.run {
            // The listener reads data again at click time, so it uses whatever record sits at the
            // holder's adapter position when tapped.
            setOnClickListener {
                val bundle = Bundle()
                bundle.putString(
                    ProductDetailFragment.ARG_PRODUCT_ID,
                    data[viewHolder.adapterPosition].productId.toString()
                )
                bundle.putString(
                    ProductDetailFragment.ARG_PERIOD_ID,
                    data[viewHolder.adapterPosition].periodId.toString()
                )
                viewHolder.itemView.findNavController().navigate(R.id.productDetailFragment, bundle)
            }
        }
        viewHolder.times?.run {
            text = data[viewHolder.adapterPosition].awardNumber.toString()
        }
        // status_lose received prizeStatus above but is hidden here together with status on every
        // bind, leaving number as the only view that shows prizeStatus.
        viewHolder.status_lose?.run {
            visibility = View.GONE
        }
        viewHolder.status?.run {
            visibility = View.GONE
        }
        // A null, empty or whitespace-only prizeStatus hides the number view; both branches set
        // visibility, so a recycled row never keeps the previous state.
        if (data[viewHolder.adapterPosition].prizeStatus.isNullOrBlank()) {
            viewHolder.number?.run {
                visibility = View.GONE
            }
        } else {
            viewHolder.number?.run {
                visibility = View.VISIBLE
            }
            viewHolder.number?.run {
                text = data[viewHolder.adapterPosition].prizeStatus
            }
        }
    }

    fun insertList(newData: ArrayList<AwardOrderListBean>) {
        // The old size is the first new position, e.g. 10 existing records plus 5 new ones notify
        // positions 10 to 14; data is a val, so the same list object always grows.
        val count = data.size
        data.addAll(newData)
        notifyItemRangeInserted(count, newData.size)
    }

    /**
     * Views are looked up once per holder; a missing id yields null, which the bind code skips.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val buyAgain: Button?
        private val viewDetail: Button?
        val times: TextView?
        val name: TextView?
        val status: TextView?
        val period_id: TextView?
        val date: TextView?
        val period_index: TextView?
        val status_lose: TextView?
        val number: TextView?
        val icon_name: TextView?

        init {
            name = itemView.findViewById(R.id.name)
            status = itemView.findViewById(R.id.status)
            period_id = itemView.findViewById(R.id.period_id)
            date = itemView.findViewById(R.id.date)
            period_index = itemView.findViewById(R.id.period_index)
            status_lose = itemView.findViewById(R.id.status_lose)
            number = itemView.findViewById(R.id.number)
            icon_name = itemView.findViewById(R.id.icon_name)
            times = itemView.findViewById(R.id.times)
            buyAgain = itemView.findViewById(R.id.buy_again)
            viewDetail = itemView.findViewById(R.id.detail)
        }
    }
}
