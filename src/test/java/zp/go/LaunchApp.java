/*
 * Runs the splash with native graphics on a 360 by 640 dp xxhdpi screen. It then follows the
 * Intent the splash starts into MainActivity and draws each window's decor view into a bitmap. The
 * dialog is drawn centred over the main screenshot, so one PNG shows both layers.
 */
package zp.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, on Robolectric in place of a device, and writes what shows
 * to target/ as PNGs. Not a test: run it with mvn -B test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of fake time lets the posted ad work run before the splash is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap splashShot = draw(splash.getWindow().getDecorView(), null);
        save(splashShot, "splash.png");

        // Five more seconds make six in all, which passes the 5-second countdown, so by now the
        // splash has started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from that Intent starts it the way the splash asked for it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Bitmap mainShot = draw(main.getWindow().getDecorView(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        draw(dialog.getWindow().getDecorView(), mainShot);
        save(mainShot, "main.png");
    }

    /** Draws the view into a new bitmap, or centred over the given one. */
    private static Bitmap draw(View view, Bitmap under) {
        // With no base bitmap, one is made at the view's own size, so the translate below shifts
        // by zero.
        if (under == null) {
            under = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(under);
        // Centres a smaller view such as a dialog. For example, a 900-pixel-wide dialog over the
        // 1080-pixel-wide screen (360 dp at 3x) is shifted right by (1080 - 900) / 2 = 90 pixels.
        canvas.translate((under.getWidth() - view.getWidth()) / 2f,
                (under.getHeight() - view.getHeight()) / 2f);
        view.draw(canvas);
        return under;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
