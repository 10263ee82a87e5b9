/*
 * Shows the subway map from the asset "map.png" in a zoomable image view, with optional zoom
 * buttons and a banner ad. The ad follows the fragment's lifecycle: it is loaded in onViewCreated,
 * paused in onPause, resumed in onResume and destroyed in onDestroyView. When the image reports it
 * is ready, the zoom-in and zoom-out buttons are wired and the zoom card's visibility is set from
 * the stored preference. onFragmentShown reapplies that preference. All views go through
 * findCachedView and its id-to-view map, which is emptied when the view is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.ViewIds;
import app.prefs.ZoomControlPrefs;
import app.maps.MapsAvailability;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fairenoughsoftware.brusselsmetro.R;
import com.fairenoughsoftware.metro.application.CustomApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/** Display the subway map. */
public final class MapFragment extends BaseFragment
{
    /**
     * Ads are always on for the map; the title "Map" becomes the analytics screen name through
     * getTitle.
     */
    private final boolean adsEnabled = true;
    private final int titleRes = R.string.app_name_long;
    private final String title = "Map";

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.map, menu);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // The menu is inflated in every case; when detached, the maps item keeps the visibility
        // set in the menu resource.
        if (null != activity) {
            MenuItem item = menu.findItem(R.id.action_google_maps);
            // The item is shown only when MapsAvailability reports maps available for this
            // activity.
            item.setVisible(MapsAvailability.INSTANCE.isAvailable(activity));
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    /**
     * The ad is looked up and destroyed before super.onDestroyView, because the base call clears
     * the view cache.
     */
    @Override public void onDestroyView()
    {
        ((AdView) findCachedView(ViewIds.map_ad)).destroy();
        super.onDestroyView();
        // The base class's onDestroyView already reaches this override, so this clears the cache a
        // second time.
        clearViewCache();
    }

    /**
     * The ad is paused before the fragment's own pause handling runs.
     */
    @Override public void onPause()
    {
        ((AdView) findCachedView(ViewIds.map_ad)).pause();
        super.onPause();
    }

    @Override public void clearViewCache()
    {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    public final int getTitleRes()
    {
        return titleRes;
    }

    public final String getTitle()
    {
        return title;
    }

    public final boolean isAdsEnabled()
    {
        return adsEnabled;
    }

    @Override public void onResume()
    {
        // The base resume sends the screen-view hit before the ad view is resumed.
        super.onResume();
        ((AdView) findCachedView(ViewIds.map_ad)).resume();
    }

    /**
     * Rereads the preference each time the map is shown, so a change made in SettingsFragment
     * takes effect when the user returns.
     */
    @Override public void onFragmentShown()
    {
        updateZoomControls();
    }

    private void updateZoomControls()
    {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // With no activity, the preference cannot be read, so the controls are left as they are.
        if (null == activity) {
            return;
        }

        boolean zoomControlsEnabled = ZoomControlPrefs.INSTANCE.isEnabled(activity);
        CardView zoomControlsCard = (CardView) findCachedView(ViewIds.map_zoom_controls);
        if (null != zoomControlsCard) {
            // GONE removes the card from layout rather than only hiding it.
            zoomControlsCard.setVisibility(zoomControlsEnabled ? View.VISIBLE : View.GONE);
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
                item = v.findViewById(input);
                this.viewCache.put(input, item);
            }
        }
        return item;
    }

    /**
     * The image view is set to a center-crop minimum scale and then given the map asset, and a
     * ready listener is attached after that.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ((SubsamplingScaleImageView) findCachedView(ViewIds.map_image)).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        ((SubsamplingScaleImageView) findCachedView(ViewIds.map_image)).setImage(ImageSource.asset("map.png"));

        ((SubsamplingScaleImageView) findCachedView(ViewIds.map_image))
                .setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    // Buttons are wired only here, so zooming always works from the scale of a
                    // prepared image.
                    @Override public void onReady()
                    {
                        ImageView zoomInButton = (ImageView) findCachedView(ViewIds.map_zoom_in);
                        if (null != zoomInButton) {
                            zoomInButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    Tracker t = CustomApplication.Companion.newTracker();
                                    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
                                    event.setCategory("UI");
                                    event.setAction("Zoom");
                                    event.setLabel("In");
                                    t.send(event.build());
                                    // Zoom in doubles the current scale, e.g. 0.75 becomes 1.5;
                                    // the null check covers the case where no animation builder is
                                    // returned.
                                    SubsamplingScaleImageView.AnimationBuilder builder = ((SubsamplingScaleImageView) findCachedView(ViewIds.map_image))
                                            .animateScale(((SubsamplingScaleImageView) findCachedView(ViewIds.map_image)).getScale() * 2);
                                    if (null != builder) {
                                        builder.start();
                                    }
                                }
                            });
                        }

                        ImageView zoomOutButton = (ImageView) findCachedView(ViewIds.map_zoom_out);
                        if (null != zoomOutButton) {
                            zoomOutButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    Tracker t = CustomApplication.Companion.newTracker();
                                    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
                                    event.setCategory("UI");
                                    event.setAction("Zoom");
                                    event.setLabel("Out");
                                    t.send(event.build());
                                    // Zoom out halves the current scale, e.g. 2.0 becomes 1.0.
                                    SubsamplingScaleImageView.AnimationBuilder builder = ((SubsamplingScaleImageView) findCachedView(ViewIds.map_image))
                                            .animateScale(((SubsamplingScaleImageView) findCachedView(ViewIds.map_image)).getScale() / 2);
                                    if (null != builder) {
                                        builder.start();
                                    }
                                }
                            });
                        }
                        // After wiring, the zoom card is shown or hidden according to the stored
                        // preference.
                        MapFragment.refreshZoomControls(MapFragment.this);
                    }
                });

        AdView adView = (AdView) findCachedView(ViewIds.map_ad);
        // loadAds also attaches BaseFragment's analytics listener to this ad view.
        loadAds(adView);
    }

    /**
     * A static entry point that runs the private updateZoomControls on the given fragment.
     */
    public static final void refreshZoomControls(MapFragment fragment)
    {
        fragment.updateZoomControls();
    }

    /**
     * Private constructor; the static factory field is the only instance, and create returns a new
     * fragment each time.
     */
    public static final class Factory
    {
        private Factory()
        {
        }

        public final MapFragment create()
        {
            return new MapFragment();
        }
    }

    /**
     * Created lazily by findCachedView and emptied by this class's clearViewCache override.
     */
    private HashMap viewCache;
    public static final Factory factory = new Factory();


}
