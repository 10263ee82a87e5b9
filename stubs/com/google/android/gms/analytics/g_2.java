// Stand-in for the analytics SDK's screen-view hit builder (not served).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class g_2
{
    public Map<String, String> a()
    {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
