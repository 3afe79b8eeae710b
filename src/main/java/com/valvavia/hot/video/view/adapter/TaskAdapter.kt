/*
 * Shows wallet tasks as rows of title, coin count and button. A button tap on an unfinished task
 * is reported first as a SensorLogHandler click event and then to an optional TaskListener with
 * the task's actionType. Finished tasks get fixed text and no click handler. The listener is set
 * after construction through setListener, and taps before that are only logged.
 */
package com.valvavia.hot.video.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.WalletTaskModel
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.vidi.video.downloader.plus.R

import java.util.ArrayList

import org.json.JSONObject

class TaskAdapter(private val task: ArrayList<WalletTaskModel>, private val activity: Activity) : RecyclerView.Adapter<TaskAdapter.ViewHolder>() {

    private var listener: TaskListener? = null

    interface TaskListener {
        fun click(moduleType: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_task, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.name.text = task[position].title
        // Concatenating with an empty string turns the number into its text form.
        holder.coinNum.text = "" + task[position].number
        if (task[position].isNotFinished) {
            holder.button.text = task[position].button
            holder.button.setOnClickListener {
                var jsonObject: JSONObject = JSONObject()
                try {
                    jsonObject.put(SensorsLogConst.EventKeys.CLICK_NAME, "go")
                    jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    // The logged task name joins a type prefix to the one-based row number, so the
                    // third row logs "s_3" for type 1 and "d_3" for any other type.
                    if (task[position].type == 1) {
                        jsonObject.put("task_name", "s_${position + 1}")
                    } else {
                        jsonObject.put("task_name", "d_${position + 1}")
                    }
                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (listener != null) {
                    listener!!.click(task[position].actionType)
                }
            }
        } else {
            // The listener is cleared because a recycled holder could still carry the click
            // handler of an unfinished task.
            holder.button.text = "Finished"
            holder.button.setOnClickListener(null)
        }
        // Both branches set visibility, so a recycled row that hid the coin count shows it again
        // for other action types.
        if (task[position].actionType == "f222d") {
            holder.coinNum.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }else{
            holder.coinNum.visibility = View.VISIBLE
            holder.icon.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return task.size
    }

    fun setListener(listener: TaskListener) {
        this.listener = listener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<View>(R.id.name) as TextView
        val coinNum = view.findViewById<View>(R.id.coin_num) as TextView
        val icon = view.findViewById<View>(R.id.icon) as ImageView
        val button = view.findViewById<View>(R.id.button) as Button
    }

}
