/*
 * Logs any uncaught throwable with its stack trace under a fixed tag, then passes it on to the
 * handler that was the default when this object was built.
 */
package com.zalvinix.android;

import android.util.Log;

class CrashReportHandler implements Thread.UncaughtExceptionHandler
{
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        Log.e("UncaughtException", throwable.getMessage(), throwable);
        this.defaultHandler.uncaughtException(thread, throwable);
    }
}
