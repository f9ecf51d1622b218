/*
 * Full-screen splash screen that shows one ad and then moves on to a configured activity. onCreate
 * builds a black frame for the ad and a rounded countdown label in the top right corner. It reads
 * appid, splashid and next from the application's manifest meta-data, resolves next to a class,
 * and asks the ad SDK to fetch and show into the frame. The activity is its own ad listener: a
 * click, a dismissal or a no-ad result each start nextActivity and finish this one, while ticks
 * update the countdown text.
 */
package zp.go;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends Activity implements SplashADListener{
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    public Class nextActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature has to run before any content is set, which is why setContentView is left
        // for the end of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container= new RelativeLayout(this);
        container.setLayoutParams(layoutParams);
        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        skipView = new TextView(this);

        // This count is a placeholder until the first onADTick replaces it.
        skipView.setText("点击跳过  " + 4);



        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(250, 75);
        btnParam.setMargins(32, 48, 48, 32);
        skipView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        skipView.setTextColor(Color.WHITE);
        btnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);// 设置字体大小
        int strokeWidth = 5;
        int roundRadius = 45;
        int strokeColor = Color.parseColor("#2E3135");// 边框颜色
        // The 80 alpha byte makes the fill half-transparent black over the ad.
        int fillColor = Color.parseColor("#80000000");// 内部填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);// 设置圆角
        gd.setStroke(strokeWidth, strokeColor);// 设置边框宽度和颜色
        gd.setShape(GradientDrawable.RECTANGLE);
        skipView.setBackground(gd);

        container.addView(fl,layoutParam);
        // The label is added after the frame, so it draws above the ad.
        container.addView(skipView, btnParam);




        fl.setBackgroundColor(Color.BLACK);


        PackageInfo info = null;
        PackageManager manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appId = info.applicationInfo.metaData.get("appid").toString();
        String splashId = info.applicationInfo.metaData.get("splashid").toString();
        // Drops the first character of the meta-data value, for example "x1234" becomes "1234". An
        // empty value would throw here.
        splashId=splashId.substring(1);
        String next = info.applicationInfo.metaData.get("next").toString();
        try {
            // next must be a fully qualified class name; nextActivity is what every exit callback
            // below launches.
            nextActivity = Class.forName(next);
        } catch (ClassNotFoundException e) {
            // finish() does not stop onCreate, so it returns here and no ad is requested with
            // nextActivity left null.
            finish();
            e.printStackTrace();
            return;
        }

        // This activity is passed as the listener, so the callbacks below decide when to leave;
        // skipView is handed to the SDK along with it.
        splashAD = new SplashAD(this, skipView, appId, splashId, this, 0);
        splashAD.fetchAndShowIn(fl);

        setContentView(container);



    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADPresent");
        // A click leaves the splash just like a dismissal, but without hiding skipView first.
        Intent intent =new Intent (SplashActivity.this, nextActivity);
        startActivity(intent);
        finish();
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADPresent");
        // The label is hidden before the next activity starts and this one finishes.
        skipView.setVisibility(View.GONE);
        Intent intent =new Intent (SplashActivity.this, nextActivity);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", "SplashADPresent");
        skipView.setVisibility(View.GONE);
        Intent intent =new Intent (SplashActivity.this, nextActivity);
        startActivity(intent);
        finish();
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds the remaining time to whole seconds: 3400 ms gives 3.4 and shows 3, and 3600 ms
        // shows 4.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {

    }

    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "SplashADPresent");
        skipView.setVisibility(View.GONE);

        Intent intent =new Intent (SplashActivity.this, nextActivity);
        startActivity(intent);
        finish();
    }
}
