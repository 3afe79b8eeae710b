/*
 * A JobService that schedules the same job again under a fixed id every time the job starts. Once
 * it has been scheduled for the first time, it keeps recurring. Its other lifecycle callbacks only
 * log.
 */
package com.valvavia.hot.video.hack

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import com.valvavia.hot.video.utils.ToastUtils

class AlarmJobSchedule : JobService() {

    companion object {
        private var TAG = "AlarmJobSchedule"
    }


    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "===onCreate===")
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "===onDestroy===")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.d(TAG, "===onStartCommand===")
        // START_STICKY asks the system to recreate the service after it is killed, when it was
        // started with startService.
        return Service.START_STICKY
    }


    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(TAG, "===onStartJob===")
        val mJobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        val mServiceComponent = ComponentName(this, AlarmJobSchedule::class.java)
        // Scheduling under id 123 replaces any pending job with the same id, so only one copy
        // stays queued. Each new run is due between 5 and 10 seconds after the previous one
        // started.
        val builder = JobInfo.Builder(123, mServiceComponent)
        builder.setMinimumLatency((5 * 1000).toLong()) // 延迟5s后执行
        builder.setOverrideDeadline((10 * 1000).toLong())// 最迟多长时间后执行任务
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        builder.setRequiresCharging(false)
        builder.setRequiresDeviceIdle(false)
        builder.setPersisted(false)
        builder.setBackoffCriteria(3 * 1000, JobInfo.BACKOFF_POLICY_LINEAR)//设置失败时，以更改增长的间隔时间执行

        mJobScheduler.schedule(builder.build())
        ToastUtils.show("Alarm JobSchedule start")
        // Returning true tells the scheduler that work continues after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(TAG, "===onStopJob===")
        // Returning false asks the system not to reschedule a job that it stopped.
        return false
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        Log.d(TAG, "onTaskRemoved: ")
    }


}
