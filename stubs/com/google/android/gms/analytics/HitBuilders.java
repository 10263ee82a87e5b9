// Stand-in for the analytics SDK's hit builders (not served).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders
{
    public static class ScreenViewBuilder
    {
        public Map<String, String> build()
        {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class EventBuilder
    {
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder()
        {
            hit.put("type", "event");
        }

        /**
         * Setters return void here; the analytics SDK's return the builder for chaining.
         */
        public void setCategory(String category)
        {
            hit.put("category", category);
        }

        public void setAction(String action)
        {
            hit.put("action", action);
        }

        public void setLabel(String label)
        {
            hit.put("label", label);
        }

        public Map<String, String> build()
        {
            return new LinkedHashMap<>(hit);
        }
    }
}
