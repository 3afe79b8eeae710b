/*
 * Requests one page of videos for a category through ApiManager and reports the outcome through
 * FetchCategoryCallback. It also hands chosen videos or pictures to DownloadUtils for download.
 * One shared instance is created by the first getInstance call, and later calls return it and
 * ignore their arguments.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.data.BaseDataSource
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SettingRepository(
    private val dao: DownloadBeanDao,
    private val downloadUtil: DownloadUtils,
    private val executors: AppExecutors
) : BaseDataSource {
    companion object {

        private var INSTANCE: SettingRepository? = null

        fun getInstance(
            downloadBeanDao: DownloadBeanDao,
            utils: DownloadUtils,
            appExecutors: AppExecutors
        ): SettingRepository {
            return INSTANCE ?: SettingRepository(
                downloadBeanDao, utils, appExecutors
            ).apply { INSTANCE = this }
        }
    }


    /**
     * success only ever receives a result whose itemList has at least one item.
     */
    interface FetchCategoryCallback {
        fun error()

        fun success(result: ListDataBean)
    }

    fun fetCategoryVideos(
        page: Int,
        currentCategory: TabListIndexModel.Category,
        callback: FetchCategoryCallback?
    ) {
        // The request uses the category's url and the given page. With a null callback, every
        // outcome is discarded.
        ApiManager.loadCategoryVideos(currentCategory.url, 0, page,
            object : Observer<ListDataBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ListDataBean) {
                    // A null or empty itemList is reported as error(), the same as a request
                    // failure.
                    val items = t.itemList
                    if (items != null && items.size > 0) {
                        callback?.success(t)
                    } else {
                        callback?.error()
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.error()
                }

                override fun onComplete() {
                }

            })
    }

    fun downloadVideo(downloadBean: DownloadBean) {
        // Passes no callback, so this repository receives no download progress.
        downloadUtil.addTask(downloadBean, null)
    }

    fun downloadPiture(it: ListDataBean.ItemListBean) {
        // Pictures use a separate DownloadUtils entry that takes the list item itself rather than
        // a DownloadBean.
        downloadUtil.addPhotoTask(it)
    }
}
