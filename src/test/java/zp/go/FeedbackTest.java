/*
 * Drives the floating button and the feedback dialog it opens, through the static fields of
 * FloatView and SugDlg, on a plain Robolectric Activity. The submit and switch controls are
 * reached as the parents of SugDlg.btnOK and btnOK3, so these tests depend on each label sitting
 * directly inside its clickable view. Toasts are read with ShadowToast, and fake time on the main
 * looper measures the delay before the success toast.
 */
package zp.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Activity activity;

    /**
     * Clears FloatView's static fields so each test builds its own button.
     */
    @Before
    public void setUp() {
        FloatView.floatLayout = null;
        FloatView.floatButton = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void floatingButtonOpensFeedbackAndShrinks() {
        FloatView.create(activity, "help.png", 0.8f, 0.8f);
        FloatingActionButton button = FloatView.floatButton;
        assertEquals(activity.getWindow().getDecorView(), button.getRootView());
        // The layout's parent is the frame added to the window, and the test expects that frame
        // pinned to the bottom-right corner.
        View frame = (View) FloatView.floatLayout.getParent();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);

        button.performClick();
        assertTrue(SugDlg.alertDlg.isShowing());
        // After a click, the test expects the button scaled down to half size on both axes.
        assertEquals(0.5f, button.getScaleX(), 0f);
        assertEquals(0.5f, button.getScaleY(), 0f);
    }

    @Test
    public void feedbackRefusesEmptyFieldSendsTextAndExits() {
        SugDlg.creatMainDlg(activity);
        assertEquals(6, SugDlg.msgEdit.getMinLines());
        View submit = (View) SugDlg.btnOK.getParent();

        // With the field empty, submitting only shows a prompt toast.
        submit.performClick();
        assertEquals("请输入后再提交.", ShadowToast.getTextOfLatestToast());

        SugDlg.msgEdit.setText("希望加入夜间模式");
        submit.performClick();
        assertEquals("提交中.....", ShadowToast.getTextOfLatestToast());
        // The success toast must come exactly 3000 ms after submitting. At 2999 ms the progress
        // toast is still the latest, and one more millisecond brings the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals("提交中.....", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The exit control is the first child of the row that holds the switch's clickable parent.
        ViewGroup buttonRow = (ViewGroup) SugDlg.btnOK3.getParent().getParent();
        buttonRow.getChildAt(0).performClick();
        assertFalse(SugDlg.alertDlg.isShowing());
    }

    @Test
    public void switchRemovesAndRestoresFloatingButton() {
        FloatView.create(activity, "help.png", 0.8f, 0.8f);
        FloatingActionButton first = FloatView.floatButton;
        first.performClick();
        View swich = (View) SugDlg.btnOK3.getParent();
        assertEquals("悬浮球关", SugDlg.btnOK3.getText().toString());

        // Switching off detaches the button from its layout, sets FloatView.floatButton to null,
        // and changes the label to the switch-on text.
        swich.performClick();
        assertNull(FloatView.floatButton);
        assertNull(first.getParent());
        assertEquals("悬浮球开", SugDlg.btnOK3.getText().toString());

        // Switching back on puts a button back into the same layout at the 0.8 scale given to
        // create, not at the 0.5 the earlier click had set.
        swich.performClick();
        assertSame(FloatView.floatLayout, FloatView.floatButton.getParent());
        assertEquals(0.8f, FloatView.floatButton.getScaleX(), 0f);
        assertEquals("悬浮球关", SugDlg.btnOK3.getText().toString());
    }
}
