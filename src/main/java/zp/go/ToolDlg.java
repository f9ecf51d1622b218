/*
 * Shows a first-run agreement dialog. creatMainDlg reads the "LoginFirst" flag from the "apps"
 * preferences, rebuilds the views through init, and shows the dialog only while the flag is still
 * true; tapping the bottom bar stores false and dismisses it. init creates msgTitle before calling
 * setLinkText, which turns the three "《" titles in the body text into red links that open PrivDlg
 * or InfDlg or show a toast. creatMainDlgSafe posts creatMainDlg to the main looper 100 ms later.
 */
package zp.go;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

//提示框介绍文字界面
public class ToolDlg {
    /**
     * The static fields always hold the widgets and dialog from the latest init and creatMainDlg
     * calls.
     */
    static public View bgView;
    static AlertDialog alertDlg;
    /**
     * setLinkText writes its spanned text into this field, so init must create it first.
     */
    static TextView msgTitle;
    static TextView btnOK;
    static RelativeLayout bottomView;


    /**
     * Order matters here: msgTitle is created before setLinkText runs, because setLinkText calls
     * methods on it and sets its only text.
     */
    public static void init(final Context cs) { //初始化函数，布局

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
        // The 30 px side margins inset all content, including the bottom bar.
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        mainView.setLayoutParams(layoutParams);

        //创建用于显示的内容的线性布局控件组
        LinearLayout titleView = new LinearLayout(cs);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setOrientation(LinearLayout.VERTICAL);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleViewLayoutParams.bottomMargin = 15;


        //提示prompt
        TextView textTitle = new TextView(cs);
        textTitle.setText("用户协议与隐私条例");
        textTitle.setTextSize(16);
        textTitle.setTextColor(Color.parseColor("#282828"));
        textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.addView(textTitle);
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
        titleLp.gravity = Gravity.CENTER;
        titleLp.setMargins(100, 25, 0, 0);


        //ScrollView父类
        ScrollView msgView = new ScrollView(cs);
        FrameLayout.LayoutParams msgViewParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        msgViewParam.leftMargin = 5;
        msgViewParam.rightMargin = 5;
        msgView.setLayoutParams(msgViewParam);
        msgView.setFadingEdgeLength(50);
        msgView.setHorizontalFadingEdgeEnabled(true);

        //要显示的内容文字
        msgTitle = new TextView(cs);
        // "\r" and leading spaces are used as blank lines and indents. setLinkText locates its three
        // links by the "《" marks in this text, so changing the titles means their length must stay
        // at 6 characters.
        String toolWord = "\r" +
                "\r" +
                "     感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。" +
                "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》" +
                "内的所有条款\n" +
                "\r" +
                "\r" +
                "\r" +
                "   客服邮箱：kefu@mail.example " +
                "\n" +
                "\r" +
                "\r" +
                "\r" +
                "\r" +
                "  如有建议可点悬浮球《用户反馈》";

        msgTitle.setSingleLine(false);
        msgTitle.setTextSize(12);
        msgTitle.setTextColor(Color.parseColor("#282828"));
        // Each line gets 6 px of extra spacing on top of a 1.1 line-height multiplier.
        msgTitle.setLineSpacing(6f, 1.1f);
        msgView.addView(msgTitle);
        // With this text the three "《" marks are distinct, so setLinkText links the privacy,
        // agreement and feedback titles in that order.
        setLinkText(cs, toolWord);
        titleView.addView(msgView);
        // The cast works because a ScrollView is a FrameLayout and gives its child FrameLayout
        // params; the 20 px margin is applied at the next layout pass.
        FrameLayout.LayoutParams msgTitleParams = (FrameLayout.LayoutParams) msgTitle.getLayoutParams();
        msgTitleParams.topMargin = 20;


        //分隔线
        TextView divider = new TextView(cs);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 6);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E7E7E7"));

        //创建底部控件组
        bottomView = new RelativeLayout(cs);
        RelativeLayout.LayoutParams bottomViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 120);
        bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomViewLayoutParams);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(divider);

        //同意按钮
        btnOK = new TextView(cs);
        btnOK.setText("同意");
        btnOK.setTextColor(Color.parseColor("#282828"));
        btnOK.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnOK.setTextSize(16);
        btnOK.setGravity(Gravity.CENTER);
        bottomView.addView(btnOK);
        RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) btnOK.getLayoutParams();
        btnParam.leftMargin = 280;
        btnParam.topMargin = 20;
        btnParam.bottomMargin = 20;

        //view布局
        mainView.addView(titleView);
        mainView.addView(bottomView);
        rootView.addView(mainView);

        bgView = rootView;
        //点击同意按钮的时候关掉，并记下已同意
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = cs.getSharedPreferences("apps", Context.MODE_PRIVATE).edit();
                editor.putBoolean("LoginFirst", false);
                editor.commit();
                alertDlg.dismiss();
            }
        });
    }

    //创建主窗口对话框，软件加载最初
    public static AlertDialog creatMainDlg(final Context cs) {//创建主函数
        // checkLogin only reads the first-run flag; the agree bar clears it. The dialog is therefore
        // shown again on every call until the user agrees.
        boolean isFirst = checkLogin(cs);//校验登陆
        init(cs);//加载bgview
        AlertDialog.Builder builder = new AlertDialog.Builder(cs, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setView(bgView);
        builder.setCancelable(false); // 点击框外的区域无效
        alertDlg = builder.create();
        // When the flag is false the dialog is still created and sized but not shown, and the
        // caller gets it back unshown.
        if (isFirst) {
            alertDlg.show();  //显示出来
        }
        alertDlg.getWindow().setLayout(800, 800);
        // The window is made 40% opaque; setAttributes applies the edited attributes to the
        // window.
        alertDlg.getWindow().getAttributes().alpha = 0.4f;
        alertDlg.getWindow().setAttributes(alertDlg.getWindow().getAttributes());
        return alertDlg;
    }


    /**
     * Returns true until the user taps the agree bar, which writes false synchronously with
     * commit(). Every later call returns the stored false.
     */
    public static boolean checkLogin(Context cs) { //如果是第一次则返回true
        SharedPreferences preferences = cs.getSharedPreferences("apps", Context.MODE_PRIVATE);
        return preferences.getBoolean("LoginFirst", true);
    }

    //延迟100毫秒后在主线程创建对话框
    static public void creatMainDlgSafe(final Context cs) {
        // The Runnable runs on the main thread after 100 ms. Each call schedules its own
        // creatMainDlg, and a later call replaces the static fields set by an earlier one.
        new Handler(cs.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolDlg.creatMainDlg(cs);
            }
        }, 100);
    }


    //创建超链接
    public static void setLinkText(final Context cs, String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        //第一个超链接
        int start = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the PrivDlg dialog with the same context, on top of this one.
                PrivDlg.creatMainDlg(cs);
            }

            //去处下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, start, start + 6, 0);


        //第二个超链接
        int two = str.substring(start + 6).indexOf("《");
        int twoBegin = start + 6 + two;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the InfDlg dialog with the same context.
                InfDlg.creatMainDlg(cs);
            }

            //去处下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, twoBegin, twoBegin + 6, 0);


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

        // Without LinkMovementMethod the spans would be drawn but taps on them would not reach
        // onClick.
        msgTitle.setMovementMethod(LinkMovementMethod.getInstance());
        msgTitle.setText(ssb, TextView.BufferType.SPANNABLE);
    }


}
