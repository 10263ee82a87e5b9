// Stand-in for the analytics SDK (not served): reports an uncaught exception, then hands it on.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler
{
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private final ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, ExceptionParser parser)
    {
        this.tracker = tracker;
        this.previous = previous;
        this.parser = parser;
    }

    @Override public void uncaughtException(Thread thread, Throwable throwable)
    {
        Map<String, String> hit = new LinkedHashMap<>();
        // Only type and description are sent; the analytics SDK also marks the hit fatal.
        hit.put("type", "exception");
        hit.put("description", parser.getDescription(thread.getName(), throwable));
        tracker.send(hit);
        if (null != previous) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
