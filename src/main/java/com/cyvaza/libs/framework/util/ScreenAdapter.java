package com.cyvaza.libs.framework.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度（dp）调整 density，每个新建的 Activity 都按同一比例显示
 */
public class ScreenAdapter {

    private static float designWidth;
    private static float systemDensity;
    private static float systemScaledDensity;

    /**
     * 记下系统原始 density，并为之后创建的 Activity 应用适配
     */
    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        systemDensity = metrics.density;
        systemScaledDensity = metrics.scaledDensity;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 设置设计稿尺寸（dp），宽度为 0 时不适配；高度与基准方向暂未使用
     */
    public static void setDesignSize(Context context, int width, int height, int orientation) {
        designWidth = width;
        apply(context);
    }

    private static void apply(Context context) {
        if (designWidth <= 0 || systemDensity <= 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * (systemScaledDensity / systemDensity);
        metrics.densityDpi = (int) (160 * density);
    }
}
