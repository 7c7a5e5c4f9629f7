/*
 * Shows short messages as toasts in two styles. The first is a plain text toast, built fresh on
 * each call and centred on screen. The second is a result-style layout with an icon and text,
 * inflated on each call and shown through one shared Toast. The result-style methods set toastView
 * first and then call prepareToast, which creates the shared Toast once and applies that view, so
 * the newest layout replaces the previous one. They all use the application context from
 * AppContextHolder and size the layout to 40% of the screen width in both dimensions.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import syvelio.mage.AppContextHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.libs.framework.R;

/**
 * 重写toastUtil，区分样式
 *
 */
public class ToastUtil2 {
    /**
     * These fields are shared by every result-style toast, so successive calls reuse one Toast and
     * overwrite its view.
     */
    private static Toast toast;
    private static View toastView;

    private static void prepareToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
        }

        // Every caller shown sets toastView just before this, so the default text view is used
        // only if that order changes.
        if (toastView == null) {
            toastView = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        }

        // The view is reapplied on every call, so a newly inflated layout replaces the one from
        // the previous toast.
        toast.setView(toastView);
    }


    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, @StringRes final int message) {
        // getText keeps any styling in the resource rather than flattening it to a String.
        CharSequence res = context.getResources().getText(message);
        showToastWithDuration(context, res, Toast.LENGTH_SHORT);
    }

    /**
     * 生成仅文字的吐司
     *
     * @param context  上下文环境
     * @param message  提示文字内容
     * @param duration 显示时长：0为显示时间较短，1则较长
     */
    public static void showToastWithDuration(Context context, CharSequence message, int duration) {
        // Each call builds a new toast that is not the shared one. The duration passed here is
        // overwritten by setDuration below with the caller's value.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Looks up the platform's own "message" TextView id by name, because it is not a public
        // constant. Centring its text keeps multi-line messages centred.
        // From Android 11 (targetSdk 30) a text toast has no view of its own, and the platform
        // lays its text out itself.
        int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
        if (toast.getView() != null) {
            TextView textView = toast.getView().findViewById(messageId);
            textView.setGravity(Gravity.CENTER);
        }
        // Centred, with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }


    public static void showResultToastRes(int title) {
        View view = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.jyf_toast_result_layout, null);
        // The same value sets both minimum width and height, giving a square of at least 40% of
        // the screen width. A 1080-pixel-wide screen gives 432.
        int newminProgress = (int) (ScreenUtil.getScreenWidth(AppContextHolder.getInstance().getContext()) * 0.4F);
        view.setMinimumWidth(newminProgress);
        view.setMinimumHeight(newminProgress);
        TextView text = (TextView) view.findViewById(R.id.tv_toast);
        // title is a string resource id. The icon keeps whatever the layout declares, because
        // nothing sets it here.
        text.setText(AppContextHolder.getInstance().getContext().getString(title));
        // This must be set before prepareToast, which applies toastView to the shared Toast.
        toastView = view;
        prepareToast(AppContextHolder.getInstance().getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 自适应的弹出对勾/错误样式的吐司，往往提示操作结果
     *
     * @param title 提示文字内容
     * @param isOK  提示后面的icon图标是"对号"还是"错号"
     */
    public static void showResultToast(String title, boolean isOK) {

        // 获取吐司控件的布局
        View view = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.jyf_toast_result_layout, null);

        // 设置吐司控件的最小宽高
        int newminProgress = (int) (ScreenUtil.getScreenWidth(AppContextHolder.getInstance().getContext()) * 0.4F);
        view.setMinimumWidth(newminProgress);
        view.setMinimumHeight(newminProgress);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
        // isOK picks the check drawable, and false picks the error drawable.
        imageView.setImageResource(isOK ? R.drawable.jyf_action_ok : R.drawable.jyf_action_error);

        TextView text = (TextView) view.findViewById(R.id.tv_toast);
        text.setText(title);

        toastView = view;
        prepareToast(AppContextHolder.getInstance().getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showIconResToast(int imgRes, int text) {

        // 获取吐司控件的布局
        View view = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.jyf_toast_result_layout, null);

        // 设置吐司控件的最小宽高
        int newminProgress = (int) (ScreenUtil.getScreenWidth(AppContextHolder.getInstance().getContext()) * 0.4F);
        view.setMinimumWidth(newminProgress);
        view.setMinimumHeight(newminProgress);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
        imageView.setImageResource(imgRes);
        TextView textView = (TextView) view.findViewById(R.id.tv_toast);
        // text is a string resource id, resolved by the TextView.
        textView.setText(text);


        toastView = view;
        prepareToast(AppContextHolder.getInstance().getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Logs the runtime class of the shared Toast before showing it.
        Logger.log("Toast", toast.getClass().toString());
        toast.show();
    }

    public static void showIconTextToast(int imgRes, String text) {
        // 获取吐司控件的布局
        View view = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.jyf_toast_result_layout, null);

        // 设置吐司控件的最小宽高
        int newminProgress = (int) (ScreenUtil.getScreenWidth(AppContextHolder.getInstance().getContext()) * 0.4F);
        view.setMinimumWidth(newminProgress);
        view.setMinimumHeight(newminProgress);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
        imageView.setImageResource(imgRes);
        TextView textView = (TextView) view.findViewById(R.id.tv_toast);
        textView.setText(text);

        toastView = view;
        prepareToast(AppContextHolder.getInstance().getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void showResultToastByRes(int title, boolean isOK) {
        // The resource is resolved to a string, and the call then follows the same path as
        // showResultToast.
        ToastUtil2.showResultToast(AppContextHolder.getInstance().getContext().getString(title), isOK);
    }

    /** showToast under the name the search pages call. */
    public static void show(Context context, String message) {
        // Same short, centred text toast as showToast.
        showToast(context, message);
    }
}
