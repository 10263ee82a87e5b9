/*
 * Launches MainActivity through a fresh Robolectric ActivityController in each test and drives it
 * as a user would, with menu clicks, back presses and view clicks. Each step that posts work is
 * followed by idling the main looper, so fragment transactions and posted callbacks have run
 * before anything is asserted. Results are read from views, saved preferences, started intents and
 * the ShadowLog lines the stub Tracker and AdView write under the tags Analytics and Ads. Map
 * tests wait through StartApp.drawUntil, since the image view loads and animates across many
 * draws.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;

import app.prefs.ZoomControlPrefs;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fairenoughsoftware.brusselsmetro.R;
import com.fairenoughsoftware.metro.application.CustomApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The app's jobs, run through MainActivity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest
{
    /**
     * JUnit makes a new instance per test, so each test gets its own controller; it exists before
     * launch, so a test can use the uncreated activity as a Context.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    private MainActivity launch()
    {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // map fragment is in place afterwards.
        return activity = controller.setup().get();
    }

    private void choose(int menuItemId)
    {
        shadowOf(activity).clickMenuItem(menuItemId);
        // Fragment commits are asynchronous; idling runs the transaction and the back-stack
        // listener before the caller checks the title.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back()
    {
        activity.onBackPressed();
        // Popping the back stack is also posted, so the looper is idled here too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String event(String action, String label)
    {
        // Must equal the text the stub Tracker logs, a LinkedHashMap's toString in insertion
        // order: event("Zoom", "In") gives {type=event, category=UI, action=Zoom, label=In}.
        return "{type=event, category=UI, action=" + action + ", label=" + label + "}";
    }

    // Jobs 1 and 2: start on the map, reach Settings and About, come back.

    @Test public void startsOnTheMapTitledWithTheLongName()
    {
        launch();
        // This first title comes from the call in MainActivity.onStart, since the initial add
        // fires no back-stack change.
        assertEquals(activity.getString(R.string.app_name_long), activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MapFragment);
    }

    @Test public void settingsAndAboutOpenFromTheMenuAndBackReturnsToTheMap()
    {
        launch();
        choose(R.id.action_settings);
        assertEquals("Settings", activity.getTitle().toString());
        back();
        assertEquals("Metro map", activity.getTitle().toString());
        choose(R.id.action_about);
        assertEquals("About", activity.getTitle().toString());
        back();
        assertEquals("Metro map", activity.getTitle().toString());
    }

    // Jobs 3 and 4: the map image, zoomed by the buttons once ready.

    @Test public void mapShowsTheAssetAtCenterCropScale() throws Exception
    {
        SubsamplingScaleImageView map = launch().findViewById(R.id.map_image);
        StartApp.drawUntil(activity, map::isReady);
        assertEquals(2000, map.getSWidth());
        // The expected scale is the larger view side over the 2000-pixel source width; an 800×480
        // view, for example, gives 800 / 2000 = 0.4.
        assertEquals(Math.max(map.getWidth(), map.getHeight()) / 2000f, map.getScale(), 1e-4f);
    }

    @Test public void zoomButtonsDoubleAndHalveTheScaleOnceReady() throws Exception
    {
        SubsamplingScaleImageView map = launch().findViewById(R.id.map_image);
        activity.findViewById(R.id.map_zoom_in).performClick();
        // A click before the image is ready must send no Zoom event.
        assertFalse(logs("Analytics").contains(event("Zoom", "In")));

        StartApp.drawUntil(activity, map::isReady);
        float scale = map.getScale();
        activity.findViewById(R.id.map_zoom_in).performClick();
        // The zoom is animated, so drawing continues until the scale is within 1e-4 of double the
        // start.
        StartApp.drawUntil(activity, () -> Math.abs(map.getScale() - scale * 2) < 1e-4f);
        assertEquals(scale * 2, map.getScale(), 1e-4f);
        activity.findViewById(R.id.map_zoom_out).performClick();
        StartApp.drawUntil(activity, () -> Math.abs(map.getScale() - scale) < 1e-4f);
        assertEquals(scale, map.getScale(), 1e-4f);
        assertTrue(logs("Analytics").contains(event("Zoom", "In")));
        assertTrue(logs("Analytics").contains(event("Zoom", "Out")));
    }

    // Jobs 5 and 6: the zoom buttons setting, on the map and in Settings.

    @Test public void zoomCardIsGoneWhenTheSettingIsOffOnceTheMapIsReady() throws Exception
    {
        // Written through the uncreated activity as a Context before launch, so the map reads
        // false from its first start.
        ZoomControlPrefs.INSTANCE.setEnabled(controller.get(), false);
        SubsamplingScaleImageView map = launch().findViewById(R.id.map_image);
        StartApp.drawUntil(activity, map::isReady);
        assertEquals(View.GONE, activity.findViewById(R.id.map_zoom_controls).getVisibility());
    }

    @Test public void settingsSwitchShowsSavesAndLogsTheSettingAndTheMapFollows()
    {
        launch();
        // With nothing saved the setting is true, so the card starts visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_zoom_controls).getVisibility());
        choose(R.id.action_settings);
        SwitchCompat zoomSwitch = activity.findViewById(R.id.settings_zoom_buttons_switch);
        assertTrue(zoomSwitch.isChecked());
        // performClick toggles the switch, whose listener saves the new value and logs the
        // Unchecked event.
        zoomSwitch.performClick();
        assertFalse(ZoomControlPrefs.INSTANCE.isEnabled(activity));
        assertTrue(logs("Analytics").contains(event("Toggle zoom buttons switch", "Unchecked")));
        back();
        // The map, shown again by Back, follows the saved value without a relaunch.
        assertEquals(View.GONE, activity.findViewById(R.id.map_zoom_controls).getVisibility());

        choose(R.id.action_settings);
        zoomSwitch = activity.findViewById(R.id.settings_zoom_buttons_switch);
        assertFalse(zoomSwitch.isChecked());
        zoomSwitch.performClick();
        assertTrue(ZoomControlPrefs.INSTANCE.isEnabled(activity));
        assertTrue(logs("Analytics").contains(event("Toggle zoom buttons switch", "Checked")));
    }

    // Job 7: About.

    @Test public void aboutShowsTheVersionAndConsumesTaps()
    {
        launch();
        choose(R.id.action_about);
        TextView version = activity.findViewById(R.id.about_version);
        assertEquals("Version 1.27.0", version.getText().toString());
        // performClick returns true only when a click listener is set, so this proves the text
        // view takes the tap.
        assertTrue(version.performClick());
    }

    // Job 8: the Google Maps action.

    private boolean googleMapsActionVisible()
    {
        Menu menu = new MenuBuilder(activity);
        // A new menu each call, filled as the options menu is first built, so visibility reflects
        // the packages installed at that moment.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(R.id.action_google_maps).isVisible();
    }

    @Test public void googleMapsActionShowsOnlyWhenInstalledAndOpensIt()
    {
        launch();
        assertFalse(googleMapsActionVisible());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // A PackageInfo with only a package name is enough for getPackageInfo to find it.
        shadowOf(activity.getPackageManager()).installPackage(maps);
        assertTrue(googleMapsActionVisible());
        choose(R.id.action_google_maps);
        // Robolectric records started intents instead of launching them; this takes the next
        // recorded one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo", intent.getData().getScheme());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    // Jobs 9 to 11: analytics, ads and crash reports.

    @Test public void everyScreenReportsItsTitleEachTimeItResumes()
    {
        launch();
        choose(R.id.action_settings);
        back();
        choose(R.id.action_about);
        List<String> screens = new ArrayList<>();
        for (String hit : logs("Analytics")) {
            if (hit.startsWith("{type=screenview")) {
                screens.add(hit);
            }
        }
        // One screen view per resume, in order: launch, Settings, the map again after Back, then
        // About.
        assertEquals(List.of("{type=screenview, screen=Map}", "{type=screenview, screen=Settings}",
                "{type=screenview, screen=Map}", "{type=screenview, screen=About}"), screens);
    }

    @Test public void eachMapViewLoadsABannerThatFollowsTheViewsLife()
    {
        launch();
        // Pausing and resuming the activity passes pause and resume on to the map's banner.
        controller.pause().resume();
        choose(R.id.action_settings);
        back();
        // The stub logs this prefix followed by the request's test-device list in List.toString
        // form.
        String load = "load for test devices [B3EEABB8EE11C2BE770B684D95219ECB, C2F5F9FC7CE95B8D1A5BF1B765EA92FD, "
                + "475A5AADFDF146CEFF4CD11E002B6ADE, 4D1F5D10A764282115265211C89D9062, FFFED23A115BC98C81C14B8A67B801E2]";
        // Trace: load and resume at launch; pause and resume from the controller; pause and
        // destroy when Settings replaces the map; then a new banner loads and resumes after Back.
        assertEquals(List.of(load, "resume", "pause", "resume", "pause", "destroy", load, "resume"), logs("Ads"));
        // One Loaded event per banner; the stub posts onAdLoaded to the main looper, which the
        // idles run.
        assertEquals(2, logs("Analytics").stream().filter(event("Ad", "Loaded")::equals).count());
    }

    @Test public void adEventsAreLoggedWithTheFailureDescribed()
    {
        BaseFragment.AdEventListener listener = new BaseFragment.AdEventListener();
        // Codes 0 to 3 match the stub AdRequest error constants; 4 has none and is described as
        // unknown error.
        for (int code = 0; code <= 4; code++) {
            listener.onAdFailedToLoad(code);
        }
        listener.onAdOpened();
        listener.onAdClosed();
        listener.onAdLeftApplication();
        // No activity runs in this test, so these eight hits are the whole Analytics log, in call
        // order.
        assertEquals(List.of(event("Ad", "Failed to load: internal error"), event("Ad", "Failed to load: invalid request"),
                event("Ad", "Failed to load: network error"), event("Ad", "Failed to load: no fill"),
                event("Ad", "Failed to load: unknown error"), event("Ad", "Opened"), event("Ad", "Closed"),
                event("Ad", "Left application")), logs("Analytics"));
    }

    @Test public void uncaughtExceptionsAreReportedThenHandedOn() throws Exception
    {
        // The default handler is JVM-wide, so it is saved now and restored below to keep the
        // reporter out of other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This recording handler becomes the previous handler the reporter hands on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        // Called on a bare instance, outside any application lifecycle, only to install the
        // reporter over the recording handler.
        new CustomApplication().onCreate();
        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("cause"));
        Thread worker = new Thread(() -> {
            throw crash;
        }, "worker");
        // Thrown on its own thread so it reaches the default handler; join returns only after that
        // handler has run on the dying thread.
        worker.start();
        worker.join();
        // Restored before asserting, so a failed assertion cannot leave the reporter installed.
        Thread.setDefaultUncaughtExceptionHandler(before);

        assertEquals(List.of(crash), handedOn);
        // ShadowLog holds only this test's lines, so the first Analytics line is the exception
        // report.
        String hit = logs("Analytics").get(0);
        assertTrue(hit.startsWith("{type=exception, description=Thread: worker, exception: java.lang.RuntimeException: boom"));
        assertTrue(hit.contains("Caused by: java.lang.IllegalStateException: cause"));
    }
}
