/*
 * Keeps the zoom-buttons flag in the default shared preferences under one key. A read with nothing
 * saved gives true; a write goes through apply(), which updates memory at once and writes to disk
 * in the background.
 */
package app.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** The saved zoom-buttons setting; on until it is turned off. */
public final class ZoomControlPrefs
{
    public static final ZoomControlPrefs INSTANCE = new ZoomControlPrefs();

    private static final String KEY = "zoom_buttons_enabled";

    private ZoomControlPrefs()
    {
    }

    public boolean isEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, true);
    }

    public void setEnabled(Context context, boolean enabled)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, enabled).apply();
    }
}
