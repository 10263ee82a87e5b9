/*
 * Hosts one fragment at a time in the content area: the map on first creation, then Settings or
 * About replacing it with a back-stack entry so Back returns to the screen before. After each
 * back-stack change and each start, the title comes from the shown BaseFragment, which is then
 * told it is shown. The menu also sends a geo view intent to the Google Maps package.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.maps.MapsAvailability;

import com.fairenoughsoftware.brusselsmetro.R;

/** Shows the map, and Settings and About over it on the back stack. */
public final class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Only on a fresh launch; after recreation the fragment manager restores the map, and
        // adding it again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MapFragment.factory.create()).commit();
        }
    }

    @Override protected void onStart()
    {
        super.onStart();
        // The first add is not on the back stack, so the listener does not fire for it; this call
        // titles the initial screen.
        onBackStackChanged();
    }

    /** Titles the activity after the fragment now shown, and tells that fragment. */
    @Override public void onBackStackChanged()
    {
        // Assumes the container holds a BaseFragment; any other fragment, or none, throws here.
        BaseFragment shown = (BaseFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        setTitle(shown.getTitleRes());
        shown.onFragmentShown();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (R.id.action_settings == id) {
            show(SettingsFragment.factory.create());
        } else if (R.id.action_about == id) {
            show(AboutFragment.factory.create());
        } else if (R.id.action_google_maps == id) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:50.8467,4.3525"))
                    .setPackage(MapsAvailability.PACKAGE));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void show(BaseFragment fragment)
    {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
