/*
 * Downloads a URL into a download folder in the app's external cache and reports progress, success
 * or failure through the given callbacks. A file already completed for the same URL and path is
 * reported at once on the calling thread. Otherwise the task runs in a GlobalScope coroutine and
 * the listener drives the callbacks. The task is returned so the caller can keep hold of it.
 */
package com.pelvatix.upgrade

import android.content.Context

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadUtil {

    fun download(
        context: Context,
        appUrl: String,
        onSuccess: (file: File?) -> Unit,
        onFail: (e: String) -> Unit,
        onProcess: (total: Int, current: Int) -> Unit
    ): DownloadTask {
        val name = appUrl.substring(appUrl.lastIndexOf("/"))
        // The !! throws NullPointerException when no external cache directory is available.
        val path = "${context.externalCacheDir!!.absolutePath}${File.separator}download"
        // Progress callbacks come at least 30 ms apart, and a task already complete on disk ends
        // as COMPLETED without downloading again.
        val task = DownloadTask.Builder(appUrl, path, name)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(true)
            .build()
        if (StatusUtil.isCompleted(task)) {
            onSuccess(task.file)
        } else {
            GlobalScope.launch {
                // execute blocks until the task ends, which is why it runs inside the coroutine.
                task.execute(object : DownloadListener1() {
                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        realCause: Exception?,
                        model: Listener1Assist.Listener1Model
                    ) {
                        // Every other end cause goes to onFail with the exception message, or an
                        // empty string if there is none.
                        if (cause == EndCause.COMPLETED) {
                            onSuccess(task.file)
                        } else {
                            onFail(realCause?.message ?: "")
                        }
                    }

                    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                    }

                    override fun connected(
                        task: DownloadTask,
                        blockCount: Int,
                        currentOffset: Long, total: Long
                    ) {
                        // On connect, currentOffset is the resume point, so a resumed download
                        // starts reporting from the bytes it already has.
                        onProcess(total.toInt(), currentOffset.toInt())
                    }

                    override fun progress(task: DownloadTask, currentOffset: Long, total: Long) {
                        onProcess(total.toInt(), currentOffset.toInt())
                    }

                    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                    }
                })
            }
        }
        return task
    }
}
