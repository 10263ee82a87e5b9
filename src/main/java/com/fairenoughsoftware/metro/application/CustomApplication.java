/*
 * Installs a default uncaught-exception handler when the application is created. The handler
 * reports each crash through a fresh analytics Tracker, described by ThreadExceptionFormatter,
 * then hands it to the default handler that was set before. Companion.newTracker() builds a new
 * Tracker on every call.
 */
package com.fairenoughsoftware.metro.application;

import android.app.Application;

import app.log.ThreadExceptionFormatter;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.Tracker;

/** The application: reports uncaught exceptions and hands out analytics trackers. */
public final class CustomApplication extends Application
{
    public static final Companion Companion = new Companion();

    @Override public void onCreate()
    {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(Companion.newTracker(),
                Thread.getDefaultUncaughtExceptionHandler(), new ThreadExceptionFormatter()));
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        public Tracker newTracker()
        {
            return new Tracker();
        }
    }
}
