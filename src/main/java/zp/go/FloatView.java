/*
 * Shows a floating edit-icon button at the bottom right of an activity's content and lets other
 * code hide and restore it. State lives in two static fields: a linear layout made on the first
 * create call and then reused, and the current button. close removes and nulls the button, and
 * addAgain recreates it only while it is null; each of them also updates SugDlg's switch text.
 * Tapping the button calls SugDlg.creatMainDlg and shrinks the button to half size.
 */
package zp.go;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.InputStream;

public class FloatView {
    static LinearLayout floatLayout=null;

    static FloatingActionButton floatButton = null;

    public static void create(final Context context, String imgSrc,
                              float scaleX, float scaleY) {
        // Opening or decoding the image asset can fail; the exception is swallowed, so the button
        // is still built.
        try {
            InputStream ais = context.getAssets().open(
                    imgSrc);
            Bitmap bitmap = BitmapFactory.decodeStream(ais);
            ais.close();
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setAlpha(30);
        } catch (Exception e) {
        }

        FrameLayout.LayoutParams frameLayoutParams;
        frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frameLayoutParams.setMargins(0, 0, 0, 50);

        FrameLayout frameLayout = new FrameLayout(context);

        ((Activity) context).addContentView(frameLayout, frameLayoutParams);


        floatButton = new FloatingActionButton(context);

        // Only the first call attaches floatLayout to a frame. Later calls add a new empty frame
        // but put their button into the layout from the first call.
        if(floatLayout==null) {
            floatLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
             floatLayout.setLayoutParams(lp);
            frameLayout.addView(floatLayout);
        }
        floatLayout.addView(floatButton);



        floatButton.setScaleX(scaleX);
        floatButton.setScaleY(scaleY);

        floatButton.setClickable(true);

        floatButton.setIcon(android.R.drawable.ic_menu_edit);
        floatButton.setStrokeVisible(false);

        floatButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SugDlg.creatMainDlg(context);
                        // The tap shrinks the button to 0.5 on both axes, replacing the scale
                        // passed to create.
                        floatButton.setScaleX(0.5f);
                        floatButton.setScaleY(0.5f);
                    }
                });
    }

    public static void close(){
        if(floatButton!=null){
            floatLayout.removeView(floatButton);
            floatButton=null;
            SugDlg.setSwichText("开");
        }
    }
    public static void addAgain(Context context){
        // The null check stops a second button being stacked while one is still showing.
        if(floatButton==null){
            create(context, "help.png",0.8f,0.8f);
            SugDlg.setSwichText("关");
        }
    }
}
