package com.valvavia.hot.video.model

import com.liulishuo.okdownload.DownloadTask
import com.valvavia.hot.video.utils.DownloadUtils

/**
 * A running download: its row, the okdownload task and the callback that hears its progress.
 */
class DownloadModel(val bean: DownloadBean, val task: DownloadTask, var callback: DownloadUtils.DownloadCallback?)
