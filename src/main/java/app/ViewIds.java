/*
 * Re-exports view ids from the generated R class as constants of one class; each field holds the
 * same int as its R.id counterpart, and the private constructor keeps it from being instantiated.
 */
package app;

import com.fairenoughsoftware.brusselsmetro.R;

/** Ids of the views the fragments look up. */
public final class ViewIds
{
    public static final int about_version = R.id.about_version;
    public static final int map_image = R.id.map_image;
    public static final int map_zoom_in = R.id.map_zoom_in;
    public static final int map_zoom_out = R.id.map_zoom_out;
    public static final int map_zoom_controls = R.id.map_zoom_controls;
    public static final int map_ad = R.id.map_ad;
    public static final int settings_zoom_buttons_switch = R.id.settings_zoom_buttons_switch;

    private ViewIds()
    {
    }
}
