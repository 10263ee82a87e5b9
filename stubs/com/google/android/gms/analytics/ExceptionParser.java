// Stand-in for the analytics SDK (not served): turns an uncaught exception into its description.
package com.google.android.gms.analytics;

public interface ExceptionParser
{
    String getDescription(String threadName, Throwable throwable);
}
