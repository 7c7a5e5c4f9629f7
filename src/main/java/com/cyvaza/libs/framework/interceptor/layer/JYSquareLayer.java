/*
 * Shows a generic dialog built from a DialogInfo: an optional title, a message, a second line
 * holding either fixed cancel text or a live HH:mm:ss countdown, and a row of equal-width buttons.
 * A button click goes to the data's listener when one is set; otherwise type-1 buttons jump
 * through InterceptHelper using their JSON. The dialog can also close itself when the countdown
 * ends, after a fixed duration via a background Timer, or on back when cancelable. onStop cancels
 * both timers.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.app.base.activities.ABActivity;
import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.DialogInfo;
import com.cyvaza.libs.framework.util.InterceptHelper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标题、倒计时和按钮列表的通用弹层
 */
public class JYSquareLayer extends LibBaseLayer implements View.OnClickListener {

    /**
     * Used to inflate the root view and the button views.
     */
    private Context context;

    private DialogInfo data;

    private TextView titleView;

    private TextView contentView;

    private TextView contentView2;

    /**
     * True when there is exactly one button. It must be set before addButton runs, because it
     * decides the button color.
     */
    private boolean isSingleButton = false;

    private LinearLayout buttonContainer;

    private InterceptHelper helper;

    /**
     * Drives the countdown text. Set only when no cancel text is given and timerMillis is
     * positive.
     */
    private CountDownTimer countDownTimer;

    /**
     * Background timer that dismisses after durationMillis; null when no duration is set.
     */
    private Timer dismissTimer;

    /**
     * Creates the helper lazily on the first jump.
     */
    public InterceptHelper getHelper() {
        if (helper == null){
            helper = new InterceptHelper();
        }
        return helper;
    }



    public JYSquareLayer(Context context, DialogInfo data) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(context, R.layout.jy_framework_interceptor_square_layer, null);
        setContentView(rootView);

        // Outside touches close the dialog only when the data is marked full screen; cancelable
        // separately controls the back key.
        setCanceledOnTouchOutside(data.isFullScreen());
        setCancelable(data.isCancelable());

        titleView = rootView.findViewById(R.id.tv_title);
        View titleLine = rootView.findViewById(R.id.title_line);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView2 = rootView.findViewById(R.id.tv_content2);
        buttonContainer = rootView.findViewById(R.id.ll_container);

        contentView.setText(data.getMsg());

        // The divider line follows the title's visibility, so no line appears under an absent
        // title.
        if(!StringUtil2.isEmpty(data.getTitle())){
            titleView.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
        }else{
            titleView.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }

        //倒计时
        if(!StringUtil2.isEmpty(data.getCancelText())){
            contentView2.setVisibility(View.VISIBLE);
            contentView2.setText(data.getCancelText());
        }else{
            if(data.getTimerMillis() > 0){
                contentView2.setVisibility(View.VISIBLE);
                SimpleDateFormat formatter;
                formatter = new SimpleDateFormat("HH:mm:ss");
                // Formatting the remaining milliseconds as a GMT time turns them into a duration,
                // so 90500 ms shows 00:01:30. HH wraps at 24 hours, so 25 hours shows 01:00:00.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                // Ticks every second and dismisses when the time runs out; the first tick arrives
                // right after start.
                countDownTimer = new CountDownTimer(data.getTimerMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        contentView2.setText(formatter.format(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                }.start();
            }else{
                contentView2.setVisibility(View.INVISIBLE);
            }
        }

        //底部按钮列表
        if(data.getButtons() != null && data.getButtons().size() > 0) {
            // Each button gets weight 1 of a sum equal to the button count, so three buttons take
            // a third of the row each.
            isSingleButton = data.getButtons().size() == 1;
            buttonContainer.setWeightSum(data.getButtons().size());
            // Clears any views the layout placed in the container before the real buttons are
            // added.
            buttonContainer.removeAllViews();
            for (int i = 0; i < data.getButtons().size(); i++) {
                addButton(data.getButtons().get(i), i);
            }
        }

        // 设置一个计时的功能，可以将Dialog设置一个消失的时间，在指定显示多少毫秒后消失
        if(data.getDurationMillis() > 0){
            // java.util.Timer runs the task on its own thread. Dialog.dismiss hands the work to
            // the dialog's thread when called from another thread.
            dismissTimer = new Timer();
            dismissTimer.schedule(new DismissTimerTask(), data.getDurationMillis());
        }

        //设置返回键关闭
        if (data.isCancelable()) {
            // Dismisses on the first back press only, ignoring auto-repeat, and returns false so
            // the default back handling still runs.
            super.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getRepeatCount() == 0){
                                dismiss();
                            }
                            break;
                    }
                    return false;
                }

            });
        }
    }

    /**
     * 添加按钮功能
     */
    private void addButton(JYButtonInfo btn, int index){
        // Builds one button view, colors it, and stores its info as the tag that onClick reads
        // back.
        View btnView = View.inflate(context, R.layout.jy_framework_interceptor_item_button_layout, null);
        TextView tvBtn1 = btnView.findViewById(R.id.btn_1);

        tvBtn1.setText(btn.text);
        // A button is highlighted if its type is positive, if it comes after the first, or if it
        // is the only one. Only the first of several buttons with type 0 or less is black, so
        // types 0 and 0 give black then highlight.
        if(btn.type > 0){
            tvBtn1.setTextColor(Color.parseColor("#50c9e4"));
        }else if(index > 0 || isSingleButton){
            tvBtn1.setTextColor(Color.parseColor("#50c9e4"));
        }else{
            tvBtn1.setTextColor(context.getResources().getColor(R.color.blackColor));
        }
        tvBtn1.setTag(btn);
        tvBtn1.setOnClickListener(this);
        // Zero width with weight 1 lets the container split the row equally.
        LinearLayout.LayoutParams tvBtnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tvBtnParams.weight = 1;
        tvBtnParams.gravity = Gravity.CENTER;
        btnView.setLayoutParams(tvBtnParams);
        buttonContainer.addView(btnView);

    }

    @Override
    public void onClick(View v) {
        // The tag set in addButton carries the clicked button's info.
        JYButtonInfo btnInfo = (JYButtonInfo)v.getTag();
        // With a listener, only positive-type buttons are forwarded. Without one, only type 1
        // triggers a jump.
        if(data.getListener() != null){
            if(btnInfo.type > 0){
                data.getListener().onButtonClick(btnInfo, this);
            }
        }else{
            if(btnInfo.type == 1){
                try {
                    JSONObject jsonObject = new JSONObject(btnInfo.json);
                    // A supplied activity is cast to ABActivity, so it must be one; otherwise the
                    // dialog context is used.
                    if(data.getActivity() != null){
                        getHelper().jump((ABActivity) data.getActivity(), jsonObject);
                    }else{
                        getHelper().jump(getContext(), jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // After any click, the dialog closes only when isDismissOnBack is set, whatever the button
        // type.
        if(data.isDismissOnBack()){
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop keeps the countdown and the delayed dismiss from firing after the
        // dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
    }

    // 设置一个计时的功能，可以将Dialog设置一个消失的时间，在指定显示多少毫秒后消失
    class DismissTimerTask extends TimerTask{
        @Override
        public void run() {
            // Calls the enclosing dialog's dismiss from the Timer thread.
            dismiss();
        }
    }

}
