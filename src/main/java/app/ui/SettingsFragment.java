/*
 * Lets the user turn the map's zoom buttons on or off with a single switch. When the view is
 * created, the switch is set from the stored ZoomControlPrefs value if the fragment is attached. A
 * ZoomSwitchListener holding the activity is then attached. Each toggle sends a UI analytics event
 * and, when an activity was captured, writes the new state back to ZoomControlPrefs, which
 * MapFragment reads when it is shown.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.ViewIds;
import app.prefs.ZoomControlPrefs;

import com.fairenoughsoftware.brusselsmetro.R;
import com.fairenoughsoftware.metro.application.CustomApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/** Configure application settings. */
public final class SettingsFragment extends BaseFragment
{
    private final String title = "Settings";
    private final int titleRes = R.string.settings;
    /**
     * Ads stay off for this screen; isAdsEnabled reports this value.
     */
    private boolean adsEnabled = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // The base class's onDestroyView already reaches this override, so the cache is emptied
        // twice.
        clearViewCache();
    }

    @Override public void clearViewCache()
    {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    @Override public int getTitleRes() {
        return titleRes;
    }

    @Override public String getTitle() {
        return title;
    }

    @Override public boolean isAdsEnabled() {
        return adsEnabled;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // When detached, the switch keeps the checked state from its layout.
        if (null != activity) {
            boolean enabled = ZoomControlPrefs.INSTANCE.isEnabled(activity);
            SwitchCompat zoomButtonSwitch = (SwitchCompat) findCachedView(ViewIds.settings_zoom_buttons_switch);
            // This runs before the listener is attached, so setting the initial state neither
            // sends an event nor rewrites the preference.
            zoomButtonSwitch.setChecked(enabled);
        }

        ((SwitchCompat) findCachedView(ViewIds.settings_zoom_buttons_switch))
                .setOnCheckedChangeListener(new ZoomSwitchListener(activity));
    }

    /**
     * Stateless apart from the captured activity; a new listener is created on every view
     * creation.
     */
    static final class ZoomSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            Tracker t = CustomApplication.Companion.newTracker();
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory("UI");
            event.setAction("Toggle zoom buttons switch");
            // The label records the new state, "Checked" or "Unchecked".
            event.setLabel(isChecked ? "Checked" : "Unchecked");
            t.send(event.build());
            // With a null activity the event is still sent, but the preference is not saved.
            if (null != activity) {
                ZoomControlPrefs.INSTANCE.setEnabled(activity, isChecked);
            }
        }

        /**
         * Captured at view creation and possibly null when the fragment was detached then.
         */
        final androidx.fragment.app.FragmentActivity activity;

        ZoomSwitchListener(androidx.fragment.app.FragmentActivity activity)
        {
            super();
            this.activity = activity;
        }
    }

    /** Looks up a view of this fragment by id, caching the result. */
    public View findCachedView(int input) {
        if (viewCache == null)
            viewCache = new HashMap();
        View item = (View)this.viewCache.get(input);
        if (item == null) {
            View v = getView();
            if (v == null) {
                item = null;
            } else {
                // Cached by id until clearViewCache runs in onDestroyView().
                item = v.findViewById(input);
                this.viewCache.put(input, item);
            }
        }
        return item;
    }
    /**
     * Single factory whose create returns a new SettingsFragment on each call.
     */
    public static final Factory factory = new Factory();
    /**
     * Created lazily by findCachedView and emptied by this class's clearViewCache override.
     */
    private HashMap viewCache;

    public static final class Factory
    {
        private Factory()
        {
        }

        public final SettingsFragment create()
        {
            return new SettingsFragment();
        }
    }
}
