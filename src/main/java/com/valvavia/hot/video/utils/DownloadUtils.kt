/*
 * Downloads videos through OkDownload and keeps their state in a greenDAO table of DownloadBean
 * rows. addTask works on a worker thread: it looks up the stored row for the bean's id, then
 * either re-enqueues a live task, builds a new one, or only reports a finished file, and it stores
 * DOWNLOADING before each enqueue. A listener made per addTask call turns byte counts into whole
 * percentages for the caller's DownloadCallback and marks the row FINISH through finishTask.
 * TASK_QUENE is the shared map of live tasks that pauseTask, saveTasks and deleteTask cancel.
 * Status changes are posted on RxBus as UPDATE_PROGRESS and UPDATE_STATUS, and the companion
 * helpers map files to MediaStore content uris.
 */
package com.valvavia.hot.video.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.bumptech.glide.Glide
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.DownloadModel
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.config.Config
import com.hwangjr.rxbus.RxBus
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DownloadUtils(val downloadBeanDao: DownloadBeanDao){
    /**
     * Live tasks keyed by bean id, each with the bean, OkDownload task and callback it was queued
     * with; entries are added by addTask and removed by deleteTask, reportTaskError and taskEnd,
     * so pauseTask and saveTasks leave the map only through the taskEnd that their cancel
     * triggers.
     */
    internal val TASK_QUENE =  ConcurrentHashMap<Long,DownloadModel>()

    companion object{
        var TAG = "DownloadUtils"
        // Built when the companion is first loaded, so the first use of any companion member,
        // including the content-uri helpers, opens the DAO session; Java callers reach it through
        // a getter named instance().
        @get:JvmName("instance")
        val instance = run {
            val greenDaoManager = GreenDaoManager.getInstance()
            val downloadBeanDao = greenDaoManager.getmDaoSession().getDownloadBeanDao()
            DownloadUtils(downloadBeanDao)}
        fun getInstance() = instance


        // Returns the MediaStore video uri of a file by matching its absolute path against the
        // DATA column, registering the file when no row matches; it returns null for a missing
        // file or a refused insert.
        fun getVideoContentUri(context: Context, videoFile: File): Uri? {
            val filePath = videoFile.absolutePath
            val cursor = context.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.Media._ID),
                    MediaStore.Video.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                val baseUri = Uri.parse("content://media/external/video/media")
                return Uri.withAppendedPath(baseUri, "" + id)
            } else {
                cursor?.close()
                // Only an existing file is inserted, and the inserted row's uri is returned
                // directly.
                if (videoFile.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATA, filePath)
                    // A host under scoped storage refuses the path (Mutation of _data): no uri, the caller falls back.
                    return try {
                        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    return null
                }
            }
        }

        // Same lookup-then-insert path as getVideoContentUri, run against the Images table and
        // base uri; the parameter may be any image file despite its name.
        fun getImageContentUri(context: Context, videoFile: File): Uri? {
            val filePath = videoFile.absolutePath
            val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                val baseUri = Uri.parse("content://media/external/images/media")
                return Uri.withAppendedPath(baseUri, "" + id)
            } else {
                cursor?.close()
                if (videoFile.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    // A host under scoped storage refuses the path (Mutation of _data): no uri, the caller falls back.
                    return try {
                        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    return null
                }
            }
        }
    }


    interface DownloadDeleteListener{
        fun deleteSuccess(bean:DownloadBean)
        fun deleteFailed(bean:DownloadBean)
    }


    /**
     * Stops the task, deletes the file "<id>.mp4" in the download folder and then the row, so a
     * task cancelled here cannot write its row back afterwards; an exception from the file or DAO
     * step goes to deleteFailed instead of deleteSuccess.
     */
    fun deleteTask(video:DownloadBean,listener:DownloadDeleteListener?){
        // A running task is cancelled first, so its end stores nothing again.
        TASK_QUENE.remove(video.id)?.task?.cancel()
        val file = File(Config.DOWNLOAD_PATH, "${video.id}" + ".mp4")

        try {
            if (file.exists()){
                file.delete()
            }

            downloadBeanDao.delete(video)

            listener?.deleteSuccess(video)
        }catch (e:Exception){
            listener?.deleteFailed(video)
        }
    }


    /**
     * progress is a whole percentage from 0 to 100, not a byte count.
     */
    interface DownloadCallback{
        fun updateProgress(progress:Int)
        fun downloadError(e:Exception)
        fun taskStart()
    }

    /**
     * Does nothing for an id that is not in TASK_QUENE; the cancel ends the task, and its taskEnd
     * then removes the entry.
     */
    fun pauseTask(video: DownloadBean) {
        TASK_QUENE[video.id]?.let {
            it.task.cancel()
            // The queued bean, not the caller's copy: a Saved row may hold a stripped copy with no url.
            it.bean.type = Config.PAUSE
            video.type = Config.PAUSE
            downloadBeanDao.insertOrReplace(it.bean)
        }
    }

    fun addTask(downloadBean: DownloadBean, callback: DownloadCallback?) {
        // Stamped on the caller's thread before the worker runs, and only on the caller's bean, so
        // a stored row reused below keeps its own createTime.
        downloadBean.createTime = System.currentTimeMillis()

        ThreadUtils.postOnWorker {
            // Beans with type 6 are skipped entirely; 6 is also the value addPhotoTask passes when
            // it builds its beans.
            if (downloadBean.type != 6) {
                // Made before any task runs: OkDownload checks for the folder and then creates it, which fails
                // ("Create parent folder failed!") for tasks that start together before it exists.
                File(Config.DOWNLOAD_PATH).mkdirs()
                val listener = object : DownloadListener {

                    // A percentage, seeded from the stored row's currentSize when a stored
                    // download is resumed, so progress reports continue above the earlier value.
                    var currentProgress = 0
                    // Bytes received so far; it starts at 0 unless OkDownload resumes from a
                    // breakpoint.
                    private var current: Long = 0

                    override fun taskStart(task: DownloadTask) {
                        Log.d(TAG, "taskStart: ")
                        callback?.taskStart()
                    }


                    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String,List<String>>) {
                        Log.d(TAG, "connectTrialStart: ")
                    }

                    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String,List<String>>) {
                        Log.d(TAG, "connectTrialEnd: $responseCode")
                    }

                    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
                        Log.d(TAG, "downloadFromBeginning: " + "${info.totalLength}")
                        downloadBean.size = info.totalLength
                    }

                    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
                        Log.d(TAG, "downloadFromBreakpoint: " + "${info.totalLength}")
                        downloadBean.size = info.totalLength
                        // Resuming sets the byte count to the offset already on disk, so the
                        // percentage in fetchProgress covers the whole file.
                        current = info.totalOffset
                    }

                    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String,List<String>>) {
                        Log.d(TAG, "connectStart: ")
                    }

                    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String,List<String>>) {
                        Log.d(TAG, "connectEnd: $responseCode")
                    }



                    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                        Log.d(TAG, "fetchStart: $contentLength")
                    }

                    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
                        Log.d(TAG, "fetchProgress: $increaseBytes")
                        current += increaseBytes
                        // For size 2000 and current 500 this gives 25; a report is sent only when
                        // the value has moved at least one point past the last one reported.
                        val progress = (current * 1f / downloadBean.size * 100).toInt()
                        if (progress - currentProgress >= 1) {
                            currentProgress = progress
                            callback?.updateProgress(currentProgress)
                            // currentSize keeps the percentage, which addTask reads back as the
                            // starting percentage when the download is resumed.
                            downloadBean.currentSize = currentProgress.toLong()
                            // Reaching 100 here and then a COMPLETED end both call finishTask;
                            // each writes FINISH, so the repeat stores the same state.
                            if (currentProgress == 100) finishTask(downloadBean)
                        }
                    }



                    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                        Log.d(TAG, "fetchEnd: ")
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                        Log.d(TAG, "taskEnd: ")

                        // An error end reports the exception and leaves the stored type unchanged.
                        if (e != null) {
                            Log.d("test_file_error", e.message)
                            callback?.downloadError(e)
                        } else if (cause == EndCause.COMPLETED) {
                            // A cancelled task keeps the PAUSE that saveTasks or pauseTask stored.
                            finishTask(downloadBean)
                            Log.d("test_file", "" + task.file?.absoluteFile)
                            callback?.updateProgress(100)
                        }

                        // Removed on every end, with or without an error, except the end of a
                        // repeat enqueue of a task that is still running. The next addTask for
                        // this id then builds a fresh task.
                        if (cause != EndCause.SAME_TASK_BUSY) TASK_QUENE.remove(downloadBean.id)
                    }
                }


                // The stored row decides the path: a row that is not FINISH is resumed, a FINISH
                // row is only reported, and no row means a new download of the caller's bean.
                val queryBuilder = downloadBeanDao.queryBuilder()
                queryBuilder.where(DownloadBeanDao.Properties.Id.eq(downloadBean.id))
                val query = queryBuilder.build()

                if (query.list().size > 0) {
                    val bean = query.list()[0]
                    // A stored FINISH takes the else branch. No task is started, and 100 is
                    // reported only if the file is on disk.
                    if (bean.type != Config.FINISH) {

                        // The listener still closes over the caller's downloadBean, so its size
                        // and progress writes go to that object while finishTask stores the queued
                        // bean.
                        listener.currentProgress = bean.currentSize.toInt()//set current progress

                        //如果此任务存在队列中
                        if (TASK_QUENE.containsKey(bean.id)) {
                            TASK_QUENE[bean.id]?.callback = callback
                            bean.type = Config.DOWNLOADING
                            downloadBeanDao.insertOrReplace(bean)
                            // The new listener and callback replace nothing on a task that is
                            // still running; that enqueue ends with SAME_TASK_BUSY, which taskEnd
                            // leaves in the map.
                            TASK_QUENE[bean.id]?.task?.enqueue(listener)

                        } else {
                            try {
                                // The file is always named "<id>.mp4" in Config.DOWNLOAD_PATH, the
                                // same name deleteTask removes and the FINISH branch checks; a
                                // null id throws here and is reported through reportTaskError.
                                bean.tempName = bean.id!!.toString() + ".mp4"
                                val builder = DownloadTask.Builder(bean.url,
                                        Config.DOWNLOAD_PATH,
                                        bean.tempName).also {
                                    // Progress callbacks come at most every 30 ms, and a file
                                    // OkDownload already holds as complete ends at once without
                                    // downloading again.
                                    it.setMinIntervalMillisCallbackProcess(30)
                                    it.setPassIfAlreadyCompleted(true)
                                }
                                val task = builder.build()


                                // Queued before enqueue so that taskEnd, pauseTask and finishTask
                                // can find the entry from the first callback on.
                                TASK_QUENE.put(bean.id!!, DownloadModel(bean, task,callback))

                                // Stored DOWNLOADING before the task runs, so the FINISH of a
                                // quick end is not overwritten.
                                bean.type = Config.DOWNLOADING
                                downloadBeanDao.insertOrReplace(bean)

                                task.enqueue(listener)
                                RxBus.get().post("UPDATE_PROGRESS", bean)


                            } catch (e: Throwable) {
                                reportTaskError(bean.id, e, callback)
                            }
                        }

                    }
                    else{
                        //the task "bean" is complete
                        if(File(Config.DOWNLOAD_PATH,"${bean.id}"+".mp4").exists()) {
                            callback?.updateProgress(100)
                        }
                    }
                } else {
                    // No stored row: the caller's bean itself is queued and stored, so it is also
                    // the bean that finishTask and pauseTask write.
                    try {


                        downloadBean.tempName = downloadBean.id!!.toString() + ".mp4"
                        val builder = DownloadTask.Builder(downloadBean.url,
                                Config.DOWNLOAD_PATH,
                                downloadBean.tempName).also {
                            it.setMinIntervalMillisCallbackProcess(30)
                            it.setPassIfAlreadyCompleted(true)
                        }
                        val task = builder.build()


                        TASK_QUENE.put(downloadBean.id!!, DownloadModel(downloadBean, task,callback))

                        downloadBean.type = Config.DOWNLOADING
                        downloadBeanDao.insertOrReplace(downloadBean)

                        task.enqueue(listener)
                        RxBus.get().post("UPDATE_PROGRESS", downloadBean)


                    } catch (e: Throwable) {
                        reportTaskError(downloadBean.id, e, callback)
                    }

                }
            }
        }
    }

    /**
     * Marks both the passed bean and, when present, the queued bean as FINISH, stores the queued
     * one, and posts the passed bean as UPDATE_STATUS.
     */
    private fun finishTask(bean: DownloadBean) {
        bean.type = Config.FINISH
        // The queued bean, not the caller's copy, as in pauseTask: a Saved row may hold a stripped copy.
        val queued = TASK_QUENE[bean.id]?.bean?.also { it.type = Config.FINISH } ?: bean
        downloadBeanDao.insertOrReplace(queued)
        RxBus.get().post("UPDATE_STATUS", bean)
    }

    /**
     * Used when building or enqueuing a task throws; it drops the queue entry so the next addTask
     * builds a fresh task, and wraps a non-Exception Throwable so the callback, posted to the UI
     * thread, always gets an Exception.
     */
    private fun reportTaskError(id: Long?, e: Throwable, callback: DownloadCallback?) {
        Log.d(TAG, "task not started: " + e.message)
        id?.let { TASK_QUENE.remove(it) }
        val error = e as? Exception ?: Exception(e)
        ThreadUtils.postOnUI(Runnable { callback?.downloadError(error) })
    }

    /**
     * Iterates over a copy, since each cancel ends a task whose taskEnd removes it from
     * TASK_QUENE; PAUSE is set before the cancel, and the COMPLETED check in taskEnd leaves a
     * cancelled row at PAUSE.
     */
    fun saveTasks(){
        ThreadUtils.postOnWorker {
            TASK_QUENE.toMap(LinkedHashMap()).forEach { task ->
                task.value.bean.type = Config.PAUSE
                task.value.task.cancel()
                downloadBeanDao.insertOrReplace(task.value.bean)
            }
        }
    }


    /**
     * Saves a cover image to a new gallery file and records it as a DownloadBean with the value 6,
     * posting it on RxBus; a null cover does nothing.
     */
    fun addPhotoTask(dataBean: ListDataBean.ItemListBean) {
        // The catch covers only posting the job; an exception thrown inside the worker block is
        // not caught here.
        try {
            ThreadUtils.postOnWorker {
                if(dataBean.cover == null){
                    return@postOnWorker
                }
                // Glide's submit().get() blocks until the image is in its cache, which is why the
                // work runs on a worker thread.
                val file = Glide.with(App.instance.applicationContext)
                        .download(dataBean.cover).submit().get()


                if (file != null && file.exists()) {
                    var newFile = FileUtil.getNewFile(App.instance, "chosen_download")

                    if (newFile != null) {
                        // Overwrites the target file if it already exists.
                        file.copyTo(newFile, true, DEFAULT_BUFFER_SIZE)


                        StickerUtils.notifySystemGallery(App.instance.applicationContext, newFile)

                        val imageUri = FileUtil.getImageContentUri(App.instance, newFile)
                        // The row keeps the content uri when one is found, otherwise the absolute
                        // path, in the same field.
                        val downloadBean = DownloadBean(dataBean.id.toLong(), 6, dataBean.description, imageUri?.toString() ?: newFile.absolutePath, newFile.absolutePath)
                        val greenDaoManager = GreenDaoManager.getInstance()
                        val downloadBeanDao = greenDaoManager.getmDaoSession().getDownloadBeanDao()


                        downloadBeanDao.insertOrReplace(downloadBean)

                        RxBus.get().post("UPDATE_PROGRESS", downloadBean)


                        ToastUtils.show("saved at " + newFile.absolutePath)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a download of an arbitrary video url with a new bean and a callback that only shows a
     * toast once progress reaches 100.
     */
    fun downloadOtherVideo(videoUrl: String) {
        Log.d("download video url ", videoUrl)
        val title = MatcherUtil.getName(videoUrl)
        val downloadBean = DownloadBean()
        downloadBean.title = title
        downloadBean.url = videoUrl

        ThreadUtils.postOnWorker {
            Log.d("thumbnail", "mainpage get thumbnail")
            // Runs as its own worker job, so whether cover is set before addTask stores the bean
            // depends on how ThreadUtils orders its worker jobs.
            downloadBean.cover = VideoDetail.getOnlineThumbnail(downloadBean, App.instance)
        }

        downloadBean.filePath = Config.DOWNLOAD_PATH
        downloadBean.type = Config.START
        // The clock value becomes the id, so the file is named "<id>.mp4".
        downloadBean.id = System.currentTimeMillis()

        addTask(downloadBean, object : DownloadCallback {
            override fun taskStart() {

            }

            override fun updateProgress(progress: Int) {
                if (progress >= 100) {
                    // tempName is set by addTask before the task is built, so the toast shows the
                    // download folder joined with "<id>.mp4".
                    ToastUtils.show("download video success," + downloadBean.filePath + File.separator + downloadBean.tempName)
                }
            }

            override fun downloadError(realCause: Exception) {

            }
        })

    }



}
