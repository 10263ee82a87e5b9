/*
 * Reports whether the package named by PACKAGE is installed: the package manager either returns
 * its info, giving true, or throws NameNotFoundException, giving false.
 */
package app.maps;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether the Google Maps app is installed. */
public final class MapsAvailability
{
    public static final MapsAvailability INSTANCE = new MapsAvailability();

    /**
     * MainActivity also targets its map intent at this package.
     */
    public static final String PACKAGE = "com.google.android.apps.maps";

    private MapsAvailability()
    {
    }

    public boolean isAvailable(Context context)
    {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
