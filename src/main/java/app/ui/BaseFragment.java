/*
 * Common base for the app's screens. Each subclass supplies a title, a title resource and an ads
 * flag. On every resume, the subclass's getTitle() is sent as a screen-view hit to an analytics
 * tracker. loadAds builds an ad request that marks a fixed set of devices as test devices, loads
 * it into the given AdView and attaches an AdEventListener. That listener reports each ad
 * lifecycle callback as a UI/Ad analytics event. onDestroyView empties the view cache through the
 * overridable clearViewCache.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import app.log.Bootstrap;

import com.fairenoughsoftware.metro.application.CustomApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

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
        // clearViewCache dispatches to the subclass override, so subclasses that keep their own
        // cache field have it cleared here as well.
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
        // A tracker is fetched from the application companion on each resume rather than kept in a
        // field.
        Tracker t = CustomApplication.Companion.newTracker();
        // The screen name is the subclass's fixed title, e.g. "Map" for MapFragment.
        t.setScreenName(getTitle());
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Called with no action by default; MapFragment overrides it to reapply the zoom-control
     * preference.
     */
    public void onFragmentShown()
    {
        // Optional override
    }

    /**
     * Every callback sends an event with category "UI" and action "Ad", and its label names the ad
     * event.
     */
    public static final class AdEventListener extends AdListener
    {
        @Override public void onAdClosed()
        {
            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Ad");
            event.setLabel("Closed");
            t.send(event.build());
        }

        @Override public void onAdFailedToLoad(int errorCode)
        {
            String errorDescription;
            // The four known AdRequest error constants map to short text, and any other code
            // becomes "unknown error"; ERROR_CODE_NO_FILL, for example, yields the label "Failed
            // to load: no fill".
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR: errorDescription = "internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST: errorDescription = "invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR: errorDescription = "network error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL: errorDescription = "no fill";
                    break;
                default: errorDescription = "unknown error";
            }

            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Ad");
            event.setLabel("Failed to load: " + errorDescription);
            t.send(event.build());
        }

        @Override public void onAdLeftApplication()
        {
            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Ad");
            event.setLabel("Left application");
            t.send(event.build());
        }

        @Override public void onAdLoaded()
        {
            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Ad");
            event.setLabel("Loaded");
            t.send(event.build());
        }

        @Override public void onAdOpened()
        {
            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Ad");
            event.setLabel("Opened");
            t.send(event.build());
        }

        /**
         * Package-private, so only code in app.ui, such as loadAds, creates listeners.
         */
        AdEventListener()
        {
            super();
        }
    }

    public final void loadAds(AdView adView)
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The request registers each listed device as a test device before it is built.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("C227BB140FB354B72D8A7D30AA01EEAB");
        builder.addTestDevice("470E2E4562CF19EF71A417D17A7B2D51");
        builder.addTestDevice("4DE75D26E5FE37B61D2DA8983FD4E67D");
        builder.addTestDevice("FFECEA5A9C5E1D2FA2ED0EC202450D96");
        adView.loadAd(builder.build());
        // Each call attaches a new listener to the given view.
        adView.setAdListener(new AdEventListener());
    }

    /**
     * Cleared by clearViewCache; subclasses declare their own cache field and override
     * clearViewCache to clear it.
     */
    private HashMap viewCache;
}
