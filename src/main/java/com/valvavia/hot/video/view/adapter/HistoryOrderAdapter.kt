/*
 * Shows a list of AwardOrderListBean records in one of two row layouts, chosen once by the
 * constructor's type: 1 uses item_history, and any other value uses item_history_reward. Both
 * layouts share a single ViewHolder whose view lookups are nullable, so ids missing from a layout
 * stay null and the ?. calls skip them. Binding first fills the fields common to both layouts,
 * then branches on type to set visibility and to wire clicks that navigate to
 * productDetailFragment with the product and period ids passed as strings. insertList appends to
 * the same backing list, so later pages are added without rebuilding the adapter.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.vidi.video.downloader.plus.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * data is the live backing list that insertList grows in place; type is fixed for the adapter's
 * lifetime and drives the layout, the view type and the binding branch.
 */
class HistoryOrderAdapter(val data: ArrayList<AwardOrderListBean>,private val type:Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One formatter per adapter turns each row's createTime, read as epoch milliseconds via Date,
     * into a "yyyy-MM-dd HH:mm:ss" string.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only type 1 gets item_history; type 2 and every other value inflate item_history_reward.
        return when(type){
            1->{
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history,parent,false))
            }
            2->{
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_reward,parent,false))
            }else->{
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_reward,parent,false))
            }
        }

    }

    /**
     * The same value is returned for every position, so all rows share one view type and one
     * recycled pool.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder; rows are
        // read through adapterPosition rather than the position argument.
        with(holder as ViewHolder){
            name?.text = data[holder.adapterPosition].productName
            status_lose?.text = data[holder.adapterPosition].prizeStatus
            period_id?.text = data[holder.adapterPosition].periodId.toString()
            period_index?.text = data[holder.adapterPosition].periodIndex.toString()
           val date =  sdf.format(Date(data[holder.adapterPosition].createTime))
            this.date?.text = date
            icon_name?.text = data[holder.adapterPosition].imageDesc
            // The listener reads the record through adapterPosition when it is clicked, not when
            // it is bound.
            number?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID,data[holder.adapterPosition].productId.toString())
                bundle.putString(ProductDetailFragment.ARG_PERIOD_ID,data[holder.adapterPosition].periodId.toString())
                holder.itemView.findNavController().navigate(
                    R.id.productDetailFragment,bundle
                )
            }
            when(type){
                2->{
                    number?.visibility = View.GONE
                    times?.text = data[holder.adapterPosition].participateTimes.toString()
                    // Only WIN or AWARDED shows the status image; status_lose text stays visible
                    // in both cases.
                    if(data[holder.adapterPosition].prizeStatus=="WIN" || data[holder.adapterPosition].prizeStatus=="AWARDED"){
                        status_lose?.visibility = View.VISIBLE
                        status?.visibility = View.VISIBLE
                    }else{
                        status_lose?.visibility = View.VISIBLE
                        status?.visibility = View.GONE
                    }

                    // "iphone" selects the iphone drawable; any other showType, including null,
                    // falls to coins.
                    when(data[holder.adapterPosition].showType){
                        "iphone"->{
                            icon_?.setImageResource(R.drawable.iphone)
                        }else->{
                            icon_?.setImageResource(R.drawable.coins)
                        }
                    }
                    viewDetail?.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID,data[holder.adapterPosition].productId.toString())
                        bundle.putString(ProductDetailFragment.ARG_PERIOD_ID,data[holder.adapterPosition].periodId.toString())
                        holder.itemView.findNavController().navigate(
                            R.id.productDetailFragment,bundle
                        )
                    }
                    buyAgain?.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID,data[holder.adapterPosition].productId.toString())
                        // Buy-again passes period "0" in place of the record's periodId, which the
                        // detail button passes.
                        bundle.putString(ProductDetailFragment.ARG_PERIOD_ID,"0")
                        holder.itemView.findNavController().navigate(
                            R.id.productDetailFragment,bundle
                        )
                    }
                }
                1->{
                    // Type 1 puts awardNumber in times and hides both status views; number shows
                    // prizeStatus only when it has non-blank text, so null or "  " hides it.
                    times?.text = data[holder.adapterPosition].awardNumber.toString()
                    status_lose?.visibility = View.GONE
                    status?.visibility = View.GONE
                    if (data[holder.adapterPosition].prizeStatus.isNullOrBlank()) {
                        number?.visibility = View.GONE
                    } else {
                        number?.visibility = View.VISIBLE
                        number?.text = data[holder.adapterPosition].prizeStatus
                    }
                }
                else->{}
            }

        }
    }
    /**
     * Every lookup is nullable because the two layouts need not contain all of these ids.
     */
    class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val name:TextView? = itemView.findViewById(R.id.name)
        val status:ImageView? = itemView.findViewById(R.id.status)
        val icon_:ImageView? = itemView.findViewById(R.id.icon_)
        val period_id:TextView? = itemView.findViewById(R.id.period_id)
        val date:TextView? = itemView.findViewById(R.id.date)
        val period_index:TextView? = itemView.findViewById(R.id.period_index)
        val status_lose:TextView? = itemView.findViewById(R.id.status_lose)
        val number:TextView? = itemView.findViewById(R.id.number)
        val icon_name:TextView? = itemView.findViewById(R.id.icon_name)
        val times:TextView? = itemView.findViewById(R.id.times)
        val buyAgain:Button? = itemView.findViewById(R.id.buy_again)
        val viewDetail:Button? = itemView.findViewById(R.id.detail)
    }
    /**
     * Only the new range is announced, e.g. 10 existing rows plus 5 new ones notifies 5 inserts
     * starting at index 10.
     */
    fun insertList(newData:ArrayList<AwardOrderListBean>){
        val oldSize = data.size
        data.addAll(newData)
        notifyItemRangeInserted(oldSize,newData.size)
    }
}
