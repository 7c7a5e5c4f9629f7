/*
 * Shows short centered toasts. The plain show methods hand off to ToastUtil2. The icon toasts
 * inflate a black 140dp square layout holding text and an optional icon, and they share
 * displayToast. showTimedToast uses another layout and cancels the toast itself after a given
 * number of milliseconds.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.R;

public class ToastUtil {

    /** A short toast of the text (ToastUtil2's), under the name the reader's cut page calls. */
    public static void show(Context context, String text) {
        // Both show overloads only forward, one with text and one with a string resource.
        ToastUtil2.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtil2.showToastRes(context, resId);
    }

    /**
     * 显示非常短的toast
     *
     * @param context：上下文
     * @param string：toast显示的文字
     * @param iconId：图标id
     */
    public static void showToast(Context context, String string, int iconId) {
        // A null context or empty text shows nothing. The resource overload below checks only the
        // context.
        if (context == null || TextUtils.isEmpty(string)) {
            return;
        }
        showIconToast(context, string, iconId);
    }

    /**
     * 显示非常短的toast
     *
     * @param context：上下文
     * @param resId：toast显示的文字
     * @param iconId：图标id
     */
    public static void showToast(Context context, int resId, int iconId) {
        if (context == null) {
            return;
        }
        showIconToast(context, resId, iconId);
    }

    public static void showIconToast(Context context, String string, int iconId) {
        if (context == null) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.lib_framework_custom_toast_black, null);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.rl_toast_container);
        // The container is set to 140dp by 140dp in pixels for this screen's density, so text and
        // icon share a fixed square.
        int dp140 = DensityUtil.dp2px(context, 140f);
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(dp140, dp140);
        relativeLayout.setLayoutParams(params);

        TextView textView = inflate.findViewById(R.id.tv_toast_content);
        textView.setText(string);

        ImageView imageView = inflate.findViewById(R.id.iv_toast_icon);
        // An iconId of 0 skips the load, leaving the layout's own image view state.
        if (iconId != 0)
            Glide.with(context).load(context.getResources().getDrawable(iconId)).into(imageView);
        displayToast(context, inflate);
    }

    public static void showIconToast(Context context, int resId, int iconId) {
        if (context == null) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.lib_framework_custom_toast_black, null);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.rl_toast_container);
        int dp140 = DensityUtil.dp2px(context, 140f);
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(dp140, dp140);
        relativeLayout.setLayoutParams(params);
        TextView textView = inflate.findViewById(R.id.tv_toast_content);
        ImageView imageView = inflate.findViewById(R.id.iv_toast_icon);
        if (iconId != 0)
            Glide.with(context).load(context.getResources().getDrawable(iconId)).into(imageView);
        textView.setText(context.getResources().getString(resId));
        displayToast(context, inflate);
    }

    /**
     * Every icon toast appears centered with no offset and for the short duration.
     */
    private static void displayToast(Context context, View inflate) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }

    public static void showTimedToast(Context mContext, String msg, int duration) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jy_framework_tost_black, null);
        TextView toast_tv = view.findViewById(R.id.tv_text);
        toast_tv.setText(msg);
        final Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        // The Handler binds to the calling thread's Looper, so this needs a thread that has one,
        // such as the main thread.
        Handler handler = new Handler();
        // After duration milliseconds cancel hides the toast if it is still showing. It cannot
        // keep it past its short duration.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
