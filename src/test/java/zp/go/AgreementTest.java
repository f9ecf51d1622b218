/*
 * Checks with Robolectric the first-run agreement dialog and the dialogs and toasts its links
 * open, driving the static fields of ToolDlg, PrivDlg and InfDlg directly and reading assets and
 * toasts through Robolectric shadows. Each test starts from a plain Activity built in setUp. The
 * links helper puts a TextView's clickable spans in reading order, so indexes 0, 1 and 2 follow
 * the order of the bracketed titles in the text.
 */
package zp.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private Activity activity;

    /**
     * FloatView keeps its layout and button in static fields, so a value set by an earlier test
     * would otherwise still be there when this one starts.
     */
    @Before
    public void setUp() {
        FloatView.floatLayout = null;
        FloatView.floatButton = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the asset as raw UTF-8 bytes without going through Adconfig, so a dialog's text can be
     * compared with the file's exact content.
     */
    private String asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Sorting by start offset puts the spans in reading order, whatever order getSpans returns
     * them in: index 0 is always the first link in the text.
     */
    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    @Test
    public void startShowsAgreementAndFloatingButton() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs any work that the start posts, so a dialog posted rather
        // than shown at once is already up for the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ToolDlg.alertDlg, dialog);
        assertTrue(ToolDlg.msgTitle.getText().toString().contains("《隐私政策》和《用户协议》"));
        // The floating button must sit in MainActivity's own window, not in the dialog's window.
        assertEquals(main.getWindow().getDecorView(), FloatView.floatButton.getRootView());
    }

    @Test
    public void agreementShowsUntilAgreed() {
        // The app is closed before the user agrees: the next start asks again.
        ToolDlg.creatMainDlg(activity).dismiss();
        // Dismissing the dialog above stored nothing, so this second call still shows it. Clicking
        // its bottom view is the agree action, and it sets LoginFirst to false in the "apps"
        // preferences.
        AlertDialog first = ToolDlg.creatMainDlg(activity);
        assertTrue(first.isShowing());
        ToolDlg.bottomView.performClick();
        assertFalse(first.isShowing());
        assertFalse(activity.getSharedPreferences("apps", Context.MODE_PRIVATE).getBoolean("LoginFirst", true));

        // With LoginFirst false, creatMainDlg still returns a dialog but leaves it hidden, and
        // checkLogin reports false.
        AlertDialog later = ToolDlg.creatMainDlg(activity);
        assertFalse(later.isShowing());
        assertFalse(ToolDlg.checkLogin(activity));
    }

    @Test
    public void agreementLinksOpenPolicyUserAgreementAndFeedback() throws Exception {
        ToolDlg.creatMainDlg(activity);
        ClickableSpan[] links = links(ToolDlg.msgTitle);

        // The first link is expected to open the privacy dialog showing 1.txt verbatim, and the
        // second link the user agreement dialog showing 2.txt.
        links[0].onClick(ToolDlg.msgTitle);
        assertTrue(PrivDlg.alertDlg.isShowing());
        assertEquals(asset("1.txt"), PrivDlg.msgTitle.getText().toString());
        PrivDlg.bottomView.performClick();
        assertFalse(PrivDlg.alertDlg.isShowing());

        links[1].onClick(ToolDlg.msgTitle);
        assertTrue(InfDlg.alertDlg.isShowing());
        assertEquals(asset("2.txt"), InfDlg.msgTitle.getText().toString());
        InfDlg.bottomView.performClick();
        assertFalse(InfDlg.alertDlg.isShowing());

        // The third link opens no dialog: the test expects only a toast carrying the link's own
        // title.
        Spanned text = (Spanned) ToolDlg.msgTitle.getText();
        assertEquals("《用户反馈》", text.subSequence(text.getSpanStart(links[2]), text.getSpanEnd(links[2])).toString());
        links[2].onClick(ToolDlg.msgTitle);
        assertEquals("《用户反馈》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setLinkTextMakesThreeRedLinksWithTheirToasts() {
        // The three titles appear in the same order as the titles array in assertLinks, so span i
        // lines up with titles[i].
        String text = "请阅读《隐私政策》与《用户协议》，意见可写《用户反馈》。";
        InfDlg.creatMainDlg(activity);
        InfDlg.setLinkText(activity, text);
        assertLinks(InfDlg.msgTitle);
        PrivDlg.creatMainDlg(activity);
        PrivDlg.setLinkText(activity, text);
        assertLinks(PrivDlg.msgTitle);

        // A single link marker is allowed: it gets no second link past the text's end.
        String one = "请阅读《隐私政策》";
        // Only the text is compared: with one marker, setLinkText must not throw and must leave
        // the text unchanged.
        InfDlg.setLinkText(activity, one);
        assertEquals(one, InfDlg.msgTitle.getText().toString());
        PrivDlg.setLinkText(activity, one);
        assertEquals(one, PrivDlg.msgTitle.getText().toString());
    }

    /**
     * For each link, updateDrawState is applied to a paint that starts underlined. The span must
     * set the colour to red and turn the underline off, and a click must toast that link's title.
     */
    private static void assertLinks(TextView view) {
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = links(view);
        String[] titles = {"《隐私政策》", "《用户协议》", "《用户反馈》"};
        assertEquals(titles.length, links.length);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            TextPaint paint = new TextPaint();
            paint.setUnderlineText(true);
            links[i].updateDrawState(paint);
            assertEquals(Color.RED, paint.getColor());
            assertFalse(paint.isUnderlineText());
            links[i].onClick(view);
            assertEquals(titles[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
