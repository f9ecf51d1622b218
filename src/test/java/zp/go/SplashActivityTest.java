/*
 * Checks the splash against the stub ad. It tests the countdown text, and that each way out (the
 * countdown's end, the skip view, or a tap on the ad) opens MainActivity once and finishes the
 * splash. setUp finds the ad frame and the skip view by their position in the content view's first
 * child, so the tests depend on that layout order.
 */
package zp.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;
    private ViewGroup adFrame;
    private TextView skip;

    @Before
    public void launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        adFrame = (ViewGroup) container.getChildAt(0);
        skip = (TextView) container.getChildAt(1);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Past the countdown's end, the splash has opened the "next" activity once, and finished. */
    private void assertOpenedNextOnce() {
        // Six seconds pass the 5-second countdown. The second lookup must be null, which shows
        // that only one activity was started even after the countdown would have run out.
        idle(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adCountsDownThenOpensNext() {
        // The ad view is already in the frame after setup, before any time is idled.
        assertEquals(1, adFrame.getChildCount());
        idle(1000);
        // The stub's first tick fires after one second with 4000 ms left, which the splash shows
        // as 4. Three more ticks leave 1000 ms, shown as 1.
        assertEquals("点击跳过 4", skip.getText().toString());
        idle(3000);
        assertEquals("点击跳过 1", skip.getText().toString());
        assertFalse(splash.isFinishing());
        assertOpenedNextOnce();
    }

    @Test
    public void skipTapOpensNext() {
        skip.performClick();
        assertOpenedNextOnce();
    }

    @Test
    public void adTapOpensNext() {
        adFrame.getChildAt(0).performClick();
        assertOpenedNextOnce();
    }
}
