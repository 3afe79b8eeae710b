/*
 * RxJava success handler that logs the CountBean's msg under GSYListAdapter.TAG; msg must be
 * non-null here because the !! assertion throws otherwise.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

object AddVideoSuccessConsumer : Consumer<CountBean> {
    override fun accept(countBean: CountBean) {
        Log.d(GSYListAdapter.TAG, "accept: "+countBean.msg!!)
    }
}
