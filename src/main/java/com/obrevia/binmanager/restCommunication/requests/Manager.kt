package com.obrevia.binmanager.restCommunication.requests

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class Manager private constructor() {

    /**
     * With an unbounded queue, extra tasks wait instead of adding threads, so the pool stays at
     * CORE_POOL_SIZE. Example: 4 processors give 4 threads, never 8.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    private val threadPoolExecutor: ThreadPoolExecutor

    companion object {

        fun getManagerInstance(): Manager = managerInstance

        //  Sets the amount of time an idle thread waits before terminating
        private const val KEEP_ALIVE_TIME: Long = 50
        //  Sets the initial threadPoolExecutor size
        private var CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors()
        //  Sets the maximum threadPoolExecutor size
        private var MAX_POOL_SIZE = CORE_POOL_SIZE * 2

        // Created after the pool sizes so the constructor sees their values
        private val managerInstance = Manager()
    }

    init {
        threadPoolExecutor = ThreadPoolExecutor(CORE_POOL_SIZE
                , MAX_POOL_SIZE
                , KEEP_ALIVE_TIME
                , TimeUnit.MILLISECONDS
                , workQueue)
    }

    /**
     * Queued without a result; an exception thrown by the task is not returned to the caller.
     */
    fun runTask(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }
}
