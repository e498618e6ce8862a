/*
 * Abstract Timber tree that forwards every log call, without filtering, to the subclass's public
 * onLog.
 */
package com.obrevia.binmanager.utilities.LogSystem.TimberTree;

import timber.log.Timber;

/**
 * Timber tree that hands each log line to onLog.
 */
public abstract class BaseTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // Timber has already built the message by the time log is called.
        onLog(priority, tag, message, throwable);
    }

    public abstract void onLog(int priority, String tag, String message, Throwable throwable);
}
