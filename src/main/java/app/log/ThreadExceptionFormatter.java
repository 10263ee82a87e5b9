/*
 * Builds the analytics description for an uncaught thread exception: the thread name followed by
 * the throwable's full printed stack trace.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Message formatter for thread exception handler. */
public final class ThreadExceptionFormatter implements com.google.android.gms.analytics.ExceptionParser
{
    private String stackTraceToString(Throwable throwable)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        // printStackTrace writes into the StringWriter's buffer, which is then returned as one
        // string.
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    @Override public String getDescription(String threadName, Throwable throwable)
    {
        return "Thread: " + threadName + ", exception: " + stackTraceToString(throwable);
    }
}
