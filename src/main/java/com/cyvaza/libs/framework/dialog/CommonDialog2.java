/*
 * Shows a confirm dialog from the jy_framework_common_dialog layout, applying the title, message
 * and button texts given to the constructor once onCreate inflates the views. A null left listener
 * turns it into a single-button form in which the whole button row acts as the right button. Each
 * click handler disables its button, dismisses the dialog while the activity is alive and then
 * calls the caller's listener; show re-enables the buttons so one instance can be shown again.
 */
package com.cyvaza.libs.framework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvaza.libs.framework.R;

public class CommonDialog2 extends Dialog {
    private static int dialogStyle = R.style.jyf_dialog_style;

    private Button leftButton;

    private Button rightButton;

    private TextView titleView;

    private TextView messageView;

    private String title;

    private String message;

    private String extraText;

    private String rightText;

    private String leftText;

    /**
     * Also picks the layout: when null, onCreate hides the left button and divider and makes the
     * row one wide right button.
     */
    private View.OnClickListener leftListener;

    private View.OnClickListener rightListener;

    private Activity activity;

    private ScrollView scrollView;

    private int mode = 0;

    /**
     * Text from showOtherText that arrived before the layout existed; onCreate applies it.
     */
    private String otherText;

    public CommonDialog2(Activity activity, String extraText, View.OnClickListener l, View.OnClickListener r, String title, String message

            , String lb, String rb) {
        super(activity, dialogStyle);
        this.activity = activity;
        this.extraText = extraText;
        this.message = message;
        this.title = title;
        this.leftListener = l;
        this.rightListener = r;
        leftText = lb;
        rightText = rb;
    }

    public CommonDialog2(Activity activity, String extraText, View.OnClickListener l, View.OnClickListener r, String title, String message

            , String lb, String rb,int mode) {
        super(activity, dialogStyle);
        this.activity = activity;
        this.extraText = extraText;
        this.message = message;
        this.title = title;
        this.leftListener = l;
        this.rightListener = r;
        leftText = lb;
        rightText = rb;
        this.mode = mode;
    }

    public void setAutoDismiss(boolean isAuto) {
    }

    /**
     * Runs on the first show; the button and text view fields are assigned only here, so the text
     * colour setters do nothing before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.jy_framework_common_dialog);
        setCanceledOnTouchOutside(true);
        leftButton = (Button) findViewById(R.id.common_dialog_left);
        rightButton = (Button) findViewById(R.id.common_dialog_right);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_msg);
        // Lets a long message scroll inside its view rather than stretch the dialog.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (otherText != null) {
            showOtherText(otherText);
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);

        // A null or empty title or message hides its view instead of leaving blank space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (leftListener == null) {
            leftButton.setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
            // The right button drops its own background so the row background, swapped by the
            // touch listener below, is what shows.
            rightButton.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

            LinearLayout llBtn = (LinearLayout) findViewById(R.id.llBtn);

            // A tap on the row outside the right button acts like a right-button click, passing
            // the row as the view.
            llBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightButton.setEnabled(false);

                    if (null == activity) {
                        return;
                    }

                    if (!activity.isFinishing() && isShowing()) {
                        CommonDialog2.this.dismiss();

                    }
                    if (null != rightListener) {
                        rightListener.onClick(v);
                    }
                }
            });

            rightButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Shows the pressed drawable while held and the normal one on release or
                    // cancel; returning false leaves the event to the button so its click still
                    // fires.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            llBtn.setBackground(activity.getResources().getDrawable(R.drawable.lib_framework_ll_common_dlg_press));
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            llBtn.setBackground(activity.getResources().getDrawable(R.drawable.lib_framework_ll_common_dlg_bg));
                            break;
                    }
                    return false;
                }
            });

        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disabling first keeps a quick second tap from calling the listener twice
                    // until show re-enables it; if activity is null the handler stops here with
                    // the button left disabled.
                    leftButton.setEnabled(false);

                    if (null == activity) {
                        return;
                    }

                    // Dismisses only while the activity is alive and the dialog is up, yet the
                    // listener below runs either way.
                    if (!activity.isFinishing() && isShowing()) {
                        CommonDialog2.this.dismiss();
                    }

                    if (null != leftListener) {
                        leftListener.onClick(v);
                    }


                }
            });
        }

        // Set in both forms, so taps on the right button itself always come through here.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rightButton.setEnabled(false);

                if (null == activity) {
                    return;
                }

                if (!activity.isFinishing() && isShowing()) {
                    CommonDialog2.this.dismiss();
                }

                if (null != rightListener) {
                    rightListener.onClick(v);
                }


            }
        });
    }

    @Override
    public void show() {
        // super.show runs onCreate on first use; re-enabling then undoes the disable from the last
        // click when the dialog is shown again.
        super.show();

        if (null != leftButton) {
            leftButton.setEnabled(true);
        }

        if (null != rightButton) {
            rightButton.setEnabled(true);
        }
    }

    public void setLeftTextColor(int color) {
        if (leftButton != null)
            leftButton.setTextColor(color);
    }


    public void setRightTextColor(int color) {
        if (rightButton != null)
            rightButton.setTextColor(color);

    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 显示额外的提示文字
     */
    public void showOtherText(String other){
        // Before onCreate sets the content view this lookup finds nothing, so the text is queued
        // in otherText.
        TextView otherTV = (TextView) findViewById(R.id.common_dialog_other);
        if (otherTV == null) {
            otherText = other;
            return;
        }
        otherTV.setVisibility(View.VISIBLE);
        otherTV.setText(other);
    }

}
