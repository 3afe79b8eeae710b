/*
 * Stores download tasks in a database through DownloadBeanDao and mirrors them in a map keyed by
 * id, which is locked by synchronizing on the map itself. getTasks answers from the map when it is
 * clean. Otherwise it queries on the disk IO executor, refills the map and clears the dirty flag,
 * and refreshTasks sets the flag again. One shared instance is created by the first getInstance
 * call, and later calls ignore their arguments.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.data.BaseDataSource
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtils

import java.util.ArrayList
import java.util.LinkedHashMap

class DownloadRepository(
    val dao: DownloadBeanDao,
    private val downloadUtil: DownloadUtils,
    private val executors: AppExecutors
) : BaseDataSource {

    val cachedTasks = LinkedHashMap<Long, DownloadBean>()
    /**
     * Starts dirty so the first getTasks reads the database. It is volatile because the disk IO
     * thread writes it and other threads read it.
     */
    @Volatile
    private var cachedIsDirty = true

    companion object {
        private var INSTANCE: DownloadRepository? = null

        fun getInstance(
            downloadBeanDao: DownloadBeanDao,
            utils: DownloadUtils,
            appExecutors: AppExecutors
        ): DownloadRepository {
            return INSTANCE ?: DownloadRepository(
                downloadBeanDao, utils, appExecutors
            ).apply { INSTANCE = this }
        }
    }

    fun getTasks(callback: BaseDataSource.LoadDownloadTasksCallback) {
        if (!cachedIsDirty) {
            // The values are copied under the lock, so later cache changes do not alter the list
            // the callback receives.
            val tasks = synchronized(cachedTasks) { ArrayList(cachedTasks.values) }
            if (tasks.isEmpty()) {
                callback.onDataNotAvailable()
            } else {
                callback.onTasksLoaded(tasks)
            }
            return
        }

        if (cachedIsDirty) {
            executors.diskIO.execute {
                val queryBuilder = dao.queryBuilder()
                    .orderDesc(DownloadBeanDao.Properties.CreateTime)
                // An empty table reports onDataNotAvailable and leaves the flag dirty, so the next
                // call queries again.
                if (queryBuilder.list().size > 0) {
                    val result = ArrayList(queryBuilder.list())
                    refreshCache(result)
                    callback.onTasksLoaded(result)
                } else {
                    callback.onDataNotAvailable()
                }
            }
        }
    }

    private fun refreshCache(tasks: ArrayList<DownloadBean>) {
        synchronized(cachedTasks) {
            cachedTasks.clear()
            tasks.map {
                // Cached beans are new objects built from only these five fields, so other fields
                // of the loaded beans are not kept in the cache.
                val copy = DownloadBean(it.id, it.type, it.title, it.cover, it.filePath)
                cachedTasks[copy.id] = copy
            }
            cachedIsDirty = false
        }
    }

    fun refreshTasks() {
        cachedIsDirty = true
    }

    fun startTask(downloadBean: DownloadBean) {
        synchronized(cachedTasks) { cachedTasks[downloadBean.id] = downloadBean }
    }

    fun pauseTask(downloadBean: DownloadBean) {
        downloadUtil.pauseTask(downloadBean)
    }

    fun deleteTask(bean: DownloadBean) {
        downloadUtil.deleteTask(bean, null)
        // DownloadUtils is told first, then the cache entry is removed, then the database row is
        // deleted.
        synchronized(cachedTasks) { cachedTasks.remove(bean.id) }
        dao.delete(bean)
    }

    fun downloadTask(bean: DownloadBean, callback: DownloadUtils.DownloadCallback?) {
        downloadUtil.addTask(bean, callback)
    }

    fun saveCurrentTasks() {
        downloadUtil.saveTasks()
    }
}
