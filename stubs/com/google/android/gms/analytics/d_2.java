// Stand-in for the analytics SDK's event hit builder (not served).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2
{
    private final Map<String, String> hit = new LinkedHashMap<>();

    public d_2()
    {
        hit.put("type", "event");
    }

    public void d(String category)
    {
        hit.put("category", category);
    }

    public void c(String action)
    {
        hit.put("action", action);
    }

    public void e(String label)
    {
        hit.put("label", label);
    }

    public Map<String, String> a()
    {
        return new LinkedHashMap<>(hit);
    }
}
