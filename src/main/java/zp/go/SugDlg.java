/*
 * Builds a feedback dialog entirely in code, with sizes in raw pixels. init assembles the view
 * tree and stores the root in bgView: a title, a six-line input, and a white bottom bar holding a
 * submit row above an exit row and a float-ball row. creatMainDlg calls init and wraps bgView in a
 * non-cancelable AlertDialog. The static fields let other code reach the newest widgets after
 * init; setSwichText, for example, relabels the float-ball button, so init must have run first.
 * setLinkText turns "《"-started titles in a string into red clickable spans that show toasts.
 */
package zp.go;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

//提示框建议界面
public class SugDlg {
    /**
     * Root of the tree built by the most recent init call; creatMainDlg hands it to the dialog
     * builder, and each init replaces it.
     */
    static public View bgView;
    /**
     * Set by creatMainDlg and read by the exit row's listener at tap time, so that listener closes
     * whichever dialog was created last.
     */
    static AlertDialog alertDlg;
    /**
     * btnOK3 is the float-ball label that setSwichText rewrites; msgTitle is the target of
     * setLinkText's spanned text.
     */
    static TextView msgTitle, btnOK, btnOK3;
    static RelativeLayout bottomView;
    static EditText msgEdit;


    /**
     * Prefixes the fixed "悬浮球" label, so passing "开" shows "悬浮球开"; init starts the label as
     * "悬浮球关".
     */
    public static void setSwichText(String str) {
        btnOK3.setText("悬浮球" + str);
    }

    /**
     * Every call creates new widgets and overwrites the static fields; the listeners capture cs to
     * build their toasts and to call FloatView.addAgain.
     */
    public static void init(final Context cs) {

        //创建顶层使用的线性布局
        final LinearLayout rootView = new LinearLayout(cs);
        LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(rootViewLayoutParams);


        //设定内容背景，内部使用

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout mainView = new RelativeLayout(cs);
        mainView.setLayoutParams(layoutParams);

        //创建用于显示的内容的控件组
        LinearLayout titleView = new LinearLayout(cs);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setOrientation(LinearLayout.VERTICAL);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleViewLayoutParams);
        // The params object was already handed to setLayoutParams, and changing it before the next
        // layout pass still takes effect.
        titleViewLayoutParams.bottomMargin = 15;


        //提示prompt
        TextView textTitle = new TextView(cs);
        textTitle.setText("意见与反馈");
        textTitle.setTextSize(16);
        textTitle.setTextColor(Color.parseColor("#282828"));
        textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleView.addView(textTitle);
        // addView gives the title default LinearLayout params, which makes this cast valid; the
        // margins push the title 180 px right and 40 px down.
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
        titleLp.gravity = Gravity.CENTER;
        titleLp.setMargins(180, 40, 0, 10);

        //ScrollView父类
        ScrollView msgView = new ScrollView(cs);
        FrameLayout.LayoutParams msgViewParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        msgViewParam.leftMargin = 30;
        msgViewParam.rightMargin = 20;
        msgView.setLayoutParams(msgViewParam);
        msgView.setFadingEdgeLength(50);
        msgView.setHorizontalFadingEdgeEnabled(true);


        //反馈输入框
        msgEdit = new EditText(cs);
        // The input's text is read only for its length in the submit listener below.
        msgEdit.setHint("输入你的意见与反馈");
        msgEdit.setSingleLine(false);
        msgEdit.setLines(6);
        msgEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        msgView.addView(msgEdit);
        titleView.addView(msgView);


        //分隔线
        TextView divider = new TextView(cs);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 7);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
        //创建底部控件组
        bottomView = new RelativeLayout(cs);
        RelativeLayout.LayoutParams bottomViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 250);
        bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomViewLayoutParams);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(divider);
        bottomView.setBackgroundColor(Color.WHITE);

        //确定提交
        btnOK = new TextView(cs);
        RelativeLayout btnOKContain = new RelativeLayout(cs);
        // The click listener is attached to this 800x125 px container rather than to btnOK, so the
        // whole row accepts taps.
        RelativeLayout.LayoutParams btnOKContainParam = new RelativeLayout.LayoutParams(800, 125);
        btnOKContain.setLayoutParams(btnOKContainParam);
        btnOK.setText("提交反馈");
        btnOK.setTextColor(Color.parseColor("#282828"));
        btnOK.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnOK.setTextSize(16);
        btnOK.setGravity(Gravity.CENTER);
        btnOKContain.addView(btnOK);
        bottomView.addView(btnOKContain);
        RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) btnOK.getLayoutParams();
        btnParam.leftMargin = 260;
        btnParam.topMargin = 20;
        btnParam.bottomMargin = 10;


        //分隔线
        TextView divider2 = new TextView(cs);
        RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10);
        dividerParams2.addRule(RelativeLayout.BELOW, divider.getId());
        // The 120 px top margin places this line about 120 px down the bar, between the submit row
        // and the exit/float-ball row.
        dividerParams2.topMargin = 120;
        divider2.setLayoutParams(dividerParams2);
        divider2.setBackgroundColor(Color.parseColor("#E7E7E7"));
        bottomView.addView(divider2);


        //退出、悬浮球
        RelativeLayout twoButtonLayout = new RelativeLayout(cs);
        RelativeLayout.LayoutParams twoButtonParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 120);
        twoButtonParam.addRule(RelativeLayout.BELOW, divider2.getId());
        // The row is 120 px tall and sits about 120 px down, so it occupies roughly 120 to 240 px
        // of the 250 px bar.
        twoButtonParam.topMargin = 120;
        twoButtonLayout.setLayoutParams(twoButtonParam);


        //left
        TextView btnOK2 = new TextView(cs);
        RelativeLayout btnOKContain2 = new RelativeLayout(cs);
        // The horizontal positions chain together: the exit row spans 0–300, divider3 spans
        // 300–310 and the float-ball container spans 310–710.
        RelativeLayout.LayoutParams btnOKContainParam2 = new RelativeLayout.LayoutParams(300, 130);
        btnOKContain2.setLayoutParams(btnOKContainParam2);
        btnOK2.setText("退出");
        btnOK2.setTextColor(Color.parseColor("#282828"));
        btnOK2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnOK2.setTextSize(16);
        btnOK2.setGravity(Gravity.CENTER);
        btnOKContain2.addView(btnOK2);
        twoButtonLayout.addView(btnOKContain2);
        RelativeLayout.LayoutParams btnParam2 = (RelativeLayout.LayoutParams) btnOK2.getLayoutParams();
        btnParam2.topMargin = 25;
        btnParam2.leftMargin = 100;


        //分隔线
        TextView divider3 = new TextView(cs);
        divider3.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams dividerParams3 = new RelativeLayout.LayoutParams(10, 120);
        // The left margin equals the width of the exit container, so this 10x120 px vertical line
        // starts exactly at its right edge.
        dividerParams3.leftMargin = 300;
        divider3.setBackgroundColor(Color.parseColor("#EEE7E7"));
        divider3.setLayoutParams(dividerParams3);
        twoButtonLayout.addView(divider3);

        //right
        btnOK3 = new TextView(cs);
        btnOK3.setText("悬浮球关");
        btnOK3.setTextColor(Color.parseColor("#282828"));
        btnOK3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnOK3.setTextSize(16);
        btnOK3.setGravity(Gravity.CENTER);
        RelativeLayout btnOKContain3 = new RelativeLayout(cs);
        RelativeLayout.LayoutParams btnOKContainParam3 = new RelativeLayout.LayoutParams(400, 130);
        btnOKContainParam3.leftMargin = 310;
        btnOKContain3.setLayoutParams(btnOKContainParam3);
        btnOKContain3.addView(btnOK3);
        twoButtonLayout.addView(btnOKContain3);
        RelativeLayout.LayoutParams btnParam3 = (RelativeLayout.LayoutParams) btnOK3.getLayoutParams();
        btnParam3.leftMargin = 60;
        btnParam3.topMargin = 25;


        bottomView.addView(twoButtonLayout);

        //view布局
        mainView.addView(titleView);
        mainView.addView(bottomView);

        rootView.addView(mainView);
        bgView = rootView;


        //提交反馈
        btnOKContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused. Whitespace-only input passes, and the typed text
                // is not otherwise used.
                if (msgEdit.getText().length() == 0) {
                    Toast.makeText(cs, "请输入后再提交.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(cs, "提交中.....", Toast.LENGTH_SHORT).show();
                    // The confirmation is posted to the main looper 3000 ms later; the pending
                    // post is not cancelled if the dialog is closed in the meantime.
                    new Handler(cs.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(cs, "发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }, 3 * 1000);
                }

            }
        });

        //退出
        btnOKContain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This relies on creatMainDlg having stored the dialog in alertDlg before the row
                // can be tapped.
                alertDlg.dismiss();
            }
        });

        //btnOK3为右侧悬浮球开关按钮
        btnOKContain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null FloatView.floatButton is taken to mean the float view is showing. Each
                // tap toggles it, and the button label is left for setSwichText to update.
                if (FloatView.floatButton != null) {
                    FloatView.close();
                } else {
                    FloatView.addAgain(cs);
                }
            }
        });
    }

    /**
     * Each call rebuilds the views through init, so the returned dialog and the static widget
     * fields always refer to the same new instance.
     */
    public static AlertDialog creatMainDlg(Context cs) {
        init(cs);//加载bgview
        AlertDialog.Builder builder = new AlertDialog.Builder(cs, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setView(bgView);
        // A non-cancelable dialog also ignores the back key, so within this class the exit row is
        // the way to close it.
        builder.setCancelable(false); // 点击框外的区域无效
        alertDlg = builder.create();
        alertDlg.show();
        // The window is sized after show(); the 800x1000 px size is in raw pixels and not scaled
        // by screen density.
        alertDlg.getWindow().setLayout(800, 1000);
        // An alpha of 0.8 makes the whole dialog window 80% opaque. setAttributes is needed to
        // push the changed attributes to the window, because editing the returned object alone
        // does not apply them.
        alertDlg.getWindow().getAttributes().alpha = 0.8f;
        alertDlg.getWindow().setAttributes(alertDlg.getWindow().getAttributes());
        return alertDlg;

    }

    /**
     * Each link covers six characters from a "《". The second is searched for after the first link,
     * and the third is found with lastIndexOf. Example: for "ab《隐私政策》和《用户协议》" the first span is
     * 2–8, the search in "和《用户协议》" gives two=1 so twoBegin=9 and the span is 9–15, and lastIndexOf
     * also returns 9, so the third span overlaps the second. Only the second span is guarded; str
     * needs at least one "《" with six characters from it.
     */
    public static void setLinkText(final Context cs, String str) {//设置链接字体
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        //第一个超链接
        int start = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(cs, "《隐私政策》", Toast.LENGTH_SHORT).show();
            }

            //去处下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first; the next two lines then override
                // it with red text and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, start, start + 6, 0);


        //第二个超链接
        int two = str.substring(start + 6).indexOf("《");
        int twoBegin = start + 6 + two;
        if (two >= 0) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Toast.makeText(cs, "《用户协议》", Toast.LENGTH_SHORT).show();
                }

                //去处下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);
                }
            }, twoBegin, twoBegin + 6, 0);
        }


        //第三个超链接
        int end = str.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(cs, "《用户反馈》", Toast.LENGTH_SHORT).show();
            }

            //去处下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, end, end + 6, 0);
        // ClickableSpan taps are delivered only when the TextView uses a LinkMovementMethod.
        msgTitle.setMovementMethod(LinkMovementMethod.getInstance());
        msgTitle.setText(ssb, TextView.BufferType.SPANNABLE);
    }


}
