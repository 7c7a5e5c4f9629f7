/*
 * Builds short or long toasts from the app's own text layouts, pinned to the bottom of the screen
 * at a dp offset. The constructors set the gravity, zero margins and a short duration. Each static
 * helper then inflates a layout, fills in its text and shows the toast at once.
 */
package com.cyvaza.sdk.vc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.syvelio.ui.utils.DisplayUtil;
import com.cyvaza.sdk.vc.R;

/**
 * 自定义 Toast
 */

public class CustomToast extends Toast {
    public CustomToast(Context context) {
        super(context);
        // Offsets scale from the pixel size of 1dp: if 1dp is 3px, 132 lifts the toast 396px from
        // the bottom.
        int onePxInt = DisplayUtil.dp2px(context, 1);
        setMargin(0, 0);
        setGravity(Gravity.BOTTOM, 0, 132 * onePxInt);
        setDuration(Toast.LENGTH_SHORT);
    }
    /**
     * offSet counts dp, because it is multiplied by the pixel size of 1dp, just like the fixed 132
     * above.
     */
    public CustomToast(Context context, int offSet) {
        super(context);
        int onePxInt = DisplayUtil.dp2px(context, 1);
        setMargin(0, 0);
        setGravity(Gravity.BOTTOM, 0, offSet * onePxInt);
        setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * 显示不带自定义底部距离的短Toast,显示时间为系统默认短Toast
     *
     * @param context 上下文
     * @param content 显示的内容
     */
    public static void show(@NonNull Context context, @NonNull CharSequence content) {
        // Null or empty content shows nothing; showLong and showWithButton make no such check.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CustomToast customToast = new CustomToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lib_fc_toast_text, null);
        TextView contentTV = (TextView) view.findViewById(R.id.tv_content);
        contentTV.setText(content);
        customToast.setView(view);
        customToast.show();
    }

    /**
     * 显示自定义底部距离的短Toast,显示时间为系统默认短Toast
     *
     * @param context    上下文
     * @param content    显示的内容
     * @param bottomInPx 底部间隔,单位为dp
     */
    public static void showWithOffset(@NonNull Context context, @NonNull CharSequence content, int bottomInPx) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // bottomInPx is handed on as a dp count to the offset constructor.
        CustomToast customToast = new CustomToast(context, bottomInPx);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lib_fc_toast_text, null);
        TextView contentTV = (TextView) view.findViewById(R.id.tv_content);
        contentTV.setText(content);
        customToast.setView(view);
        customToast.show();
    }

    /**
     * 显示不带自定义底部距离的长Toast
     *
     * @param context 上下文
     * @param content 显示的内容
     */
    public static void showLong(@NonNull Context context, @NonNull CharSequence content) {
        // Starts from the 132dp default and then overrides the duration and offset, so a long
        // toast sits 160dp up.
        CustomToast customToast = new CustomToast(context);
        customToast.setDuration(Toast.LENGTH_LONG);
        int onePxInt = DisplayUtil.dp2px(context, 1);
        customToast.setMargin(0, 0);
        customToast.setMargin(0, 0);
        customToast.setGravity(Gravity.BOTTOM, 0, 160 * onePxInt);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lib_fc_toast_text, null);
        TextView contentTV = (TextView) view.findViewById(R.id.tv_content);
        contentTV.setText(content);
        customToast.setView(view);
        customToast.show();
    }

    /**
     * 显示带按钮操作的Toast
     *
     * @param context    上下文
     * @param content    显示的内容
     * @param btnTxt     按钮文案
     * @param btnOperate 按钮逻辑
     */
    public static void showWithButton(@NonNull Context context, @NonNull CharSequence content, @NonNull CharSequence btnTxt, @NonNull View.OnClickListener btnOperate) {
        CustomToast customToast = new CustomToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lib_fc_toast_btn, null);
        TextView contentTV = (TextView) view.findViewById(R.id.tv_content);
        contentTV.setText(content);

        TextView operaBtn = (TextView) view.findViewById(R.id.btn_opera);
        operaBtn.setText(btnTxt);
        operaBtn.setOnClickListener(btnOperate);
        // The button's visibility is set explicitly here, so the layout's own default for it does
        // not matter.
        operaBtn.setVisibility(View.VISIBLE);
        customToast.setView(view);
        customToast.show();
    }
}
