/*
 * Shared task runners. Work is posted to the main thread through one Handler on the main Looper. A
 * pool of five threads takes io work, and a single thread runs its tasks one at a time in
 * submission order. All three are created when the object is first used and are not shut down
 * here.
 */
package com.obdatix.common.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LogPrinter
import android.util.Printer

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * description : 线程工具
 */
object ThreadUtils {
    /**
     * 主线程handler
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Tasks run one after another in the order they were submitted, so they never overlap each
     * other.
     */
    private val singleExecutor = Executors.newSingleThreadExecutor()
    private const val threadPoolSize = 5
    /**
     * At most five io tasks run at once; further ones wait in the pool's queue.
     */
    private val ioExecutor = Executors.newFixedThreadPool(threadPoolSize)


    fun ui(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun uiDelay(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun io(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    fun single(runnable: Runnable) {
        singleExecutor.execute(runnable)
    }

    fun isMainThread(): Boolean {
        val mainLooper = Looper.getMainLooper()
        // Compares thread identity, so it is true only on the main Looper's own thread.
        return mainLooper.thread == Thread.currentThread()
    }

    /**
     * Cancels pending posts of this exact runnable made through ui or uiDelay; it has no effect on
     * io or single tasks.
     */
    fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    //======================================= 辅助工具 ==============================================
    /**
     * 打印当前消息队列
     */
    fun printMessageQueue(prefix: String) {
        val printer: Printer = LogPrinter(Log.INFO, "mainLooper")
        // Writes the pending main-thread messages to the log at INFO level under the tag
        // mainLooper, each line starting with prefix.
        Looper.getMainLooper().dump(printer, prefix)
    }
}
