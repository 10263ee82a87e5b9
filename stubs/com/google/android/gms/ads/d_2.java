// Stand-in for the ads SDK's ad request and its builder (not served).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2
{
    final List<String> testDevices;

    d_2(List<String> testDevices)
    {
        this.testDevices = testDevices;
    }

    public static class a_2
    {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device id. */
        public void c(String deviceId)
        {
            testDevices.add(deviceId);
        }

        /** Builds the request. */
        public d_2 d()
        {
            return new d_2(new ArrayList<>(testDevices));
        }
    }
}
