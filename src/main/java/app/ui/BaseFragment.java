package app.ui;

import androidx.fragment.app.Fragment;

import app.log.Bootstrap;

import com.fairenoughsoftware.metro.application.CustomApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.g_2;
import com.google.android.gms.analytics.j;

import java.util.HashMap;

/** Base class of the app's fragments. */
public abstract class BaseFragment extends Fragment implements Bootstrap
{
    protected BaseFragment()
    {
        super();
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache()
    {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    public abstract int getTitleRes();

    public abstract String getTitle();

    public abstract boolean isAdsEnabled();

    @Override public void onResume()
    {
        super.onResume();
        // Every resume reports a screen view named after getTitle().
        j t = CustomApplication.Companion.newTracker();
        t.c0(getTitle());
        t.Z(new g_2().a());
    }

    /**
     * Called by the host when this fragment becomes visible; the default does nothing.
     */
    public void onFragmentShown()
    {
        // Optional override
    }

    public static final class AdEventListener extends com.google.android.gms.ads.b_2
    {
        @Override public void f()
        {
            j t = CustomApplication.Companion.newTracker();
            com.google.android.gms.analytics.d_2 event = new com.google.android.gms.analytics.d_2();
            event.d("UI");
            event.c("Ad");
            event.e("Closed");
            t.Z(event.a());
        }

        @Override public void g(int errorCode)
        {
            String errorDescription;
            // Codes 0 to 3 get readable names; any other code is reported as "unknown error".
            switch (errorCode) {
                case 0: errorDescription = "internal error";
                    break;
                case 1: errorDescription = "invalid request";
                    break;
                case 2: errorDescription = "network error";
                    break;
                case 3: errorDescription = "no fill";
                    break;
                default: errorDescription = "unknown error";
            }

            j t = CustomApplication.Companion.newTracker();
            com.google.android.gms.analytics.d_2 event = new com.google.android.gms.analytics.d_2();
            event.d("UI");
            event.c("Ad");
            event.e("Failed to load: " + errorDescription);
            t.Z(event.a());
        }

        @Override public void i()
        {
            j t = CustomApplication.Companion.newTracker();
            com.google.android.gms.analytics.d_2 event = new com.google.android.gms.analytics.d_2();
            event.d("UI");
            event.c("Ad");
            event.e("Left application");
            t.Z(event.a());
        }

        @Override public void j()
        {
            j t = CustomApplication.Companion.newTracker();
            com.google.android.gms.analytics.d_2 event = new com.google.android.gms.analytics.d_2();
            event.d("UI");
            event.c("Ad");
            event.e("Loaded");
            t.Z(event.a());
        }

        @Override public void k()
        {
            j t = CustomApplication.Companion.newTracker();
            com.google.android.gms.analytics.d_2 event = new com.google.android.gms.analytics.d_2();
            event.d("UI");
            event.c("Ad");
            event.e("Opened");
            t.Z(event.a());
        }

        AdEventListener()
        {
            super();
        }
    }

    public final void loadAds(AdView adView)
    {
        com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
        // Each id is registered with the request builder before it is built; the request and
        // listener apply to this AdView only.
        builder.c("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.c("C2F5F9FC7CE95B8D1A5BF1B765EA92FD");
        builder.c("475A5AADFDF146CEFF4CD11E002B6ADE");
        builder.c("4D1F5D10A764282115265211C89D9062");
        builder.c("FFFED23A115BC98C81C14B8A67B801E2");
        adView.b(builder.d());
        // The listener is set after the load request is issued, so it sends the analytics events
        // for this load.
        adView.setAdListener(new AdEventListener());
    }

    private HashMap viewCache;
}
