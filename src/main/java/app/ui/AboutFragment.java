/*
 * Shows the about screen: it inflates fragment_about and then fills the version text view with a
 * formatted string. Views are reached through findCachedView, which keeps id-to-view lookups in
 * this class's own map until onDestroyView empties it. The root view gets a shared click listener
 * that does nothing, and the static factory instance creates new fragments.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewIds;

import com.fairenoughsoftware.brusselsmetro.R;

import java.util.HashMap;

/** Displays information about the application. */
public final class AboutFragment extends BaseFragment
{
    private final String title = "About";
    private final int titleRes = R.string.about;
    /**
     * Ads stay off for this screen; isAdsEnabled reports this value.
     */
    private boolean adsEnabled = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // The base class's onDestroyView already calls clearViewCache, which reaches this
        // override, so the cache is emptied twice here.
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

        TextView aboutVersion = (TextView) findCachedView(ViewIds.about_version);

        // The format resource receives the literal version string as its only argument.
        aboutVersion.setText(getString(R.string.about_version_s,"1.27.0"));
        // Setting a listener makes the root clickable, so taps on its background are consumed
        // here.
        view.setOnClickListener(NoOpClickListener.INSTANCE);
    }



    /**
     * The constructor is private, so the static factory field is the only instance, and each
     * create call returns a fresh fragment.
     */
    public static final class Factory
    {
        private Factory()
        {
        }

        public final AboutFragment create()
        {
            return new AboutFragment();
        }
    }

    /**
     * Holds no state, so one shared instance serves every fragment.
     */
    static final class NoOpClickListener implements View.OnClickListener
    {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override public final void onClick(View view)
        {
        }
    }

    /** Looks up a view of this fragment by id, caching the result. */
    public View findCachedView(int index) {
        if (viewCache == null)
            viewCache = new HashMap();
        View item = (View)this.viewCache.get(index);
        if (item == null) {
            // Before the view exists or after it is destroyed, getView() is null; the result is null
            // and nothing is cached.
            View v = getView();
            if (v == null) {
                item = null;
            } else {
                // A missing id stores null, and a later get cannot tell that from a miss, so such
                // ids are searched again on every call.
                item = v.findViewById(index);
                this.viewCache.put(index, item);
            }
        }
        return item;
    }
    /**
     * Created lazily on first lookup and separate from BaseFragment's private field of the same
     * name.
     */
    private HashMap viewCache;
    public static final Factory factory = new Factory();
    
}
