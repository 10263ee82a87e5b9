// Stand-in for the analytics SDK's tracker (not served): the device log, tag "Analytics", stands in
// for the analytics server, one line a hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker
{
    private String screenName;

    /** Sets the screen name sent with the following hits. */
    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit)
    {
        Map<String, String> sent = new LinkedHashMap<>(hit);
        if (null != screenName) {
            sent.put("screen", screenName);
        }
        Log.i("Analytics", sent.toString());
    }
}
