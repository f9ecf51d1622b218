package zp.go;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity that the "next" meta-data names: starts the agreement and the floating button as an
 * embedding app does.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolDlg.creatMainDlgSafe(this);
        // The tests find this button in this activity's decor view, at scale 0.8.
        FloatView.create(this, "help.png", 0.8f, 0.8f);
    }
}
