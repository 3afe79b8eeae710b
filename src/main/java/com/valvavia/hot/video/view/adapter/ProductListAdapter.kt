/*
 * Shows products as RecyclerView rows inflated from item_product, one row per ProductModel in the
 * adapter's list. Binding fills each row's texts and loads its image with Glide. It also computes
 * a completion percentage and chooses between the thumb and iphone views by showType. Tapping a
 * row navigates to the product detail destination with the product id and a period id of "0", then
 * sends a click event through SensorLogHandler.
 */
package com.valvavia.hot.video.view.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.vidi.video.downloader.plus.R

import org.json.JSONObject

/**
 * data is a var because addProducts may swap in the caller's list; the row count and every bind
 * read whichever list it currently holds.
 */
class ProductListAdapter(private var data: ArrayList<ProductModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product, parent, false)
        )
    }

    /**
     * The model is read at the holder's adapterPosition rather than the position argument, and the
     * click listener below captures it, so a tap uses the row's data as of its last bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = (holder as ViewHolder).let {
            data[it.adapterPosition]
        }
        holder.title?.apply {
            text = "win ${model.productName}"
        }
        holder.desc?.apply {
            text = model.productDesc
        }
        holder.number?.apply {
            text = model.imageDesc
        }
        holder.price?.apply {
            text = model.coinsPerTime.toString()
        }
        holder.price2?.apply {
            // price shows the bare number and price2 decorates it, e.g. 5 gives "× 5" with "Coins"
            // on the next line.
            text = "× ${model.coinsPerTime}\nCoins"
        }
        holder.layout?.apply {
            setOnClickListener {
                // Navigation happens first; any exception while filling or sending the analytics
                // event is printed and swallowed.
                val bundle = Bundle()
                bundle.putString(ProductDetailFragment.ARG_PRODUCT_ID, model.productId.toString())
                bundle.putString(ProductDetailFragment.ARG_PERIOD_ID, "0")
                holder.itemView.findNavController().navigate(R.id.productDetailFragment, bundle)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(
                        SensorsLogConst.EventKeys.CLICK_NAME,
                        model.productName
                    )
                    jsonObject.put(
                        SensorsLogConst.EventKeys.CLICK_ACTION,
                        "REDIRECT"
                    )
                    jsonObject.put(
                        SensorsLogConst.EventKeys.CLICK_ELEMENT,
                        "ICON"
                    )
                    jsonObject.put(
                        "page_url",
                        "bet_home"
                    )
                    SensorLogHandler.instance.handleClick(
                        jsonObject
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Unlike the other views, the thumb is required: if the layout lacks it, binding throws
        // NullPointerException.
        Glide.with(holder.itemView.context)
            .load(model.productUrl)
            .into(holder.thumb ?: throw NullPointerException())
        // Integer percentage of times already used, multiplied before dividing to keep precision,
        // e.g. totalTimes 50 and remainTimes 20 give 30*100/50 = 60, while 3 and 2 give 100/3 =
        // 33.
        val progress = (((model.totalTimes - model.remainTimes)) * 100 / model.totalTimes)
        holder.progress?.apply {
            this.progress = progress
        }
        holder.progressText?.apply {
            text = "Progress $progress%"
        }

        // Both branches set all three visibilities, so a recycled row never keeps the previous
        // choice; INVISIBLE keeps the thumb's and number's space, while GONE frees the iphone
        // view's space.
        when(model.showType){
            "iphone"->{
                holder.thumb?.visibility = View.INVISIBLE
                holder.number?.visibility = View.INVISIBLE
                holder.iphone?.visibility = View.VISIBLE
            }
            else ->{
                holder.thumb?.visibility = View.VISIBLE
                holder.number?.visibility = View.VISIBLE
                holder.iphone?.visibility = View.GONE
            }
        }
    }


    // Appends to an empty list, otherwise replaces the whole list
    @SuppressLint("NotifyDataSetChanged")
    fun addProducts(itemList: ArrayList<ProductModel>) {
        // Appending notifies only the new rows, starting at position 0; replacing stores the
        // passed list object itself, so caller and adapter share it from then on.
        val count = data.size
        if (count == 0) {
            data.addAll(itemList)
            notifyItemRangeInserted(count, itemList.size)
        } else {
            this.data = itemList
            notifyDataSetChanged()
        }
    }


    /**
     * Each view is looked up once per holder; a missing id yields null, which the bind code skips
     * through safe calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView?
        val iphone:ImageView?
        val title: TextView?
        val price2: TextView?
        val desc: TextView?
        val price: TextView?
        val progress: ProgressBar?
        val progressText: TextView?
        private val buy: TextView?
        val number: TextView?
        val layout: View?

        init {
            thumb = view.findViewById(R.id.thumb)
            iphone = view.findViewById(R.id.iphone)
            title = view.findViewById(R.id.title)
            price2 = view.findViewById(R.id.price2)
            desc = view.findViewById(R.id.desc)
            price = view.findViewById(R.id.price)
            progress = view.findViewById(R.id.progress)
            progressText = view.findViewById(R.id.progress_text)
            buy = view.findViewById(R.id.buy)
            number = view.findViewById(R.id.number)
            layout = view.findViewById(R.id.layout)
        }
    }

}
