/*
 * Runs the app in Robolectric as a launcher and saves a picture of its window; drawUntil is the
 * wait loop it shares with AppTest. start() sets up MainActivity, waits for the map image to be
 * ready, writes the window as a PNG and prints the title, map scale and the Analytics and Ads log
 * lines.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fairenoughsoftware.brusselsmetro.R;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Starts the app in Robolectric, its host, as Android launches it; not a test (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test public void start() throws Exception
    {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubsamplingScaleImageView map = activity.findViewById(R.id.map_image);
        Bitmap window = drawUntil(activity, map::isReady);
        // A relative path against the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/window.png")) {
            window.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle() + "; map scale " + map.getScale());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Analytics".equals(item.tag) || "Ads".equals(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("Window saved to target/window.png");
    }

    /** Draws the window, letting the main looper and background work run, until done (10 s at most). */
    static Bitmap drawUntil(Activity activity, BooleanSupplier done) throws InterruptedException
    {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window: createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 200 rounds with 50 ms sleeps cap the wait near 10 s; on timeout it returns without
        // failing, leaving the check to the caller.
        for (int i = 0; i < 200; i++) {
            // Drawing advances the image view; its zoom animation steps forward in onDraw.
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                break;
            }
            Thread.sleep(50);
        }
        // A last draw so the picture shows the state in which done held.
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
