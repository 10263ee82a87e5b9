// Stand-in for the ads SDK's ad request and its builder (not served).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final List<String> testDevices;

    AdRequest(List<String> testDevices)
    {
        this.testDevices = testDevices;
    }

    public static class Builder
    {
        private final List<String> testDevices = new ArrayList<>();

        /**
         * Returns void here; the ads SDK's version returns the builder.
         */
        public void addTestDevice(String deviceId)
        {
            testDevices.add(deviceId);
        }

        public AdRequest build()
        {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
