/*
 * Declares the callback a data source uses to return loaded download tasks or report none.
 */
package com.valvavia.hot.video.data

import com.valvavia.hot.video.model.DownloadBean

interface BaseDataSource {
    interface LoadDownloadTasksCallback {
        fun onTasksLoaded(tasks: ArrayList<DownloadBean>)

        fun onDataNotAvailable()
    }
}
