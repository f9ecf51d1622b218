/*
 * Builds and shows a modal dialog with a bold title, a scrolling body filled from
 * Adconfig.getContent for "2.txt", and a white bottom strip holding a confirm label. init builds a
 * new view tree on each call and keeps its root in bgView and the body TextView in msgTitle.
 * creatMainDlg runs init, wraps bgView in an AlertDialog stored in alertDlg, and shows it at a
 * fixed size. setLinkText rewrites msgTitle with clickable red spans, so init must have run first.
 */
package zp.go;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class InfDlg {
    static AlertDialog alertDlg = null;
    public static View bgView = null;
    static TextView msgTitle = null;
    static RelativeLayout bottomView;
    static TextView   btnOK;
    public static void init(Context context){



        LinearLayout rootView = new LinearLayout(context);

        LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(rootViewLayoutParams);

        //主体view
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //RelativeLayour use， 主容器
        RelativeLayout mainView = new RelativeLayout(context);
        mainView.setLayoutParams(layoutParams);

        LinearLayout titleView = new LinearLayout(context);//头部
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleView.setOrientation(LinearLayout.VERTICAL);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleViewLayoutParams.bottomMargin = 15;

        TextView textTitle = new TextView(context);
        textTitle.setText("用户协议");
        textTitle.setTextSize(16);
        textTitle.setTextColor(Color.parseColor("#282828"));
        textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleView.addView(textTitle);
        // getLayoutParams is non-null only after addView, and then it holds the params the
        // LinearLayout parent generated, which is why this cast works.
        LinearLayout.LayoutParams textTitleParams = (LinearLayout.LayoutParams)textTitle.getLayoutParams();
        textTitleParams.gravity = Gravity.CENTER;
        textTitleParams.setMargins(180,40,0,10);


        ScrollView  msgView=new ScrollView(context);

        FrameLayout.LayoutParams msgViewParam;
        msgViewParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        msgViewParam.leftMargin=30;
        msgViewParam.rightMargin=20;

        msgView.setLayoutParams(msgViewParam);
        msgView.setFadingEdgeLength(50);
        msgView.setHorizontalFadingEdgeEnabled(true);

        msgTitle = new TextView(context);
        StringBuilder sb= Adconfig.getContent(context,"2.txt");
        msgTitle.setText(sb);
        msgTitle.setSingleLine(false);
        msgTitle.setTextSize(12);
        msgTitle.setTextColor(Color.parseColor("#282828"));
        msgTitle.setLineSpacing(6, 1.1f);

        msgView.addView(msgTitle);
        titleView.addView(msgView);

        // The cast works because ScrollView is a FrameLayout, so addView gave msgTitle FrameLayout
        // params. The 30-pixel top margin spaces the body from the top of the scroll area.
        FrameLayout.LayoutParams msgTitleParams = (FrameLayout.LayoutParams)msgTitle.getLayoutParams();
        msgTitleParams.topMargin = 30;

        TextView divider =new TextView(context);
        RelativeLayout.LayoutParams  dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,6);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E7E7E7"));

        bottomView = new RelativeLayout(context);//底部
        RelativeLayout.LayoutParams  bottomViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 120);
        // The 120-pixel strip is pinned to the bottom of mainView and added after titleView, so it
        // draws on top of the lower part of the scrolling body.
        bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomViewLayoutParams);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(divider);
        bottomView.setBackgroundColor(Color.WHITE);

        btnOK = new TextView(context);
        btnOK.setText("确定");
        btnOK.setTextColor(Color.parseColor("#282828"));
        btnOK.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnOK.setTextSize(16);
        btnOK.setGravity(Gravity.CENTER);
        bottomView.addView(btnOK);

        // The cast is valid because btnOK was just added to a RelativeLayout; the 300-pixel left
        // margin is what moves the label sideways in the strip.
        RelativeLayout.LayoutParams btnParam  = (RelativeLayout.LayoutParams)btnOK.getLayoutParams();
        btnParam.leftMargin = 300;
        btnParam.topMargin =20;
        btnParam.bottomMargin=20;

        mainView.addView(titleView);
        mainView.addView(bottomView);

        rootView.addView(mainView);

        bgView = rootView;


        // The listener sits on the whole strip, not on btnOK, and btnOK is not made clickable, so
        // a tap on the label reaches the strip as well. alertDlg is read at click time, so this
        // dismisses whichever dialog creatMainDlg stored last.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDlg.dismiss();
            }
        });
    }
    public static AlertDialog creatMainDlg(Context context){
        init(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setView(bgView);
        // Because the dialog is not cancelable, back presses and outside taps leave it open; the
        // bottom strip is the only way to close it.
        builder.setCancelable(false);
        alertDlg = builder.create();
        alertDlg.show();
        // The 800 by 1000 pixel size is set after show, on the window that show created.
        alertDlg.getWindow().setLayout(800,1000);
        alertDlg.getWindow().getAttributes().alpha=0.8f;
        // Changing alpha on the returned attributes object does nothing visible until the object
        // is passed back through setAttributes.
        alertDlg.getWindow().setAttributes(alertDlg.getWindow().getAttributes());
        return alertDlg;
    }

    /**
     * Each link spans 6 chars, a 《 plus four chars plus 》. infoStr must hold at least one 《 with
     * five more chars after it, or setSpan gets an out-of-range index. The links are the first 《,
     * the next one after it if there is one, and the last one. With exactly three, each maps to its
     * own toast.
     */
    public static void setLinkText(final Context context,String infoStr){
        SpannableStringBuilder spanable = new SpannableStringBuilder();
        spanable.append(infoStr);

        int start = infoStr.indexOf("《");
        spanable.setSpan(new ClickableSpan(){

            @Override
            public void onClick(View widget) {
                Toast.makeText(context, "《隐私政策》", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline first, and the next lines
                // override both.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);//将下划线去掉
            }
        },start,start+6, 0);

        // two is an offset into the text after the first link, so start+6 is added back. Example:
        // for "请阅读《隐私政策》和《用户协议》及《用户反馈》", start is 3, the substring begins at 9, two is 1 and
        // twoBegin is 10; lastIndexOf below gives 17.
        int two = infoStr.substring(start+6).indexOf("《");
        int twoBegin=start+6+two;
        if (two >= 0) {
            spanable.setSpan(new ClickableSpan(){

                @Override
                public void onClick(View widget) {
                    Toast.makeText(context, "《用户协议》", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);//将下划线去掉
                }
            },twoBegin,twoBegin+6, 0);
        }

        // With only one or two 《 characters, lastIndexOf lands on a 《 that already has a span, so
        // two spans cover the same range.
        int end = infoStr.lastIndexOf("《");
        spanable.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Toast.makeText(context, "《用户反馈》", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        },end,end+6, 0);


        // Without LinkMovementMethod the spans would draw red but taps would never reach onClick.
        // The new text replaces what init loaded from the file.
        msgTitle.setMovementMethod(LinkMovementMethod.getInstance());
        msgTitle.setText(spanable, TextView.BufferType.SPANNABLE);
    }
}
