/*
 * Shows short text bubbles anchored under a view, at most once per calendar day for each page kind
 * and user. Each show method compares a stamp stored under the user's uid with today. It then
 * reads the text from the "bubblecontent" object of the cached avatarLayerInfo JSON under its own
 * key ("me", "mymaterial" or "other") and hands it to showBubbleWithText. That method builds a new
 * PopupWindow, keeps it in the popupWindow field for dismissBubble, and closes it by itself after
 * three seconds. The manager is a lazily created process-wide singleton.
 */
package com.cyvaza.libs.framework.manager;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.manager.layerinfo.LayerInfo;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义气泡弹窗
 *
 */
public class BubblePopupManager {
    private static BubblePopupManager instance;

    /**
     * Holds only the most recently shown bubble. Each show replaces it, so dismissBubble cannot
     * reach an earlier bubble that is still on screen.
     */
    PopupWindow popupWindow;

    public static BubblePopupManager getInstance() {
        if (instance == null) {
            synchronized (BubblePopupManager.class) {
                if (instance == null) {
                    instance = new BubblePopupManager();
                }
            }
        }

        return instance;
    }

    public void showMineBubble(Context context, View v, int offsetX, int offsetY, PopupWindow.OnDismissListener listener) {
        CacheStore cacheStore = CacheStore.getInstance();
        String key = LoginCache.getUid();
        long updateTime = cacheStore.getLong(key, "PopupWindowBubbleInMine");
        // On the same day the text is skipped, but the stamp below is still rewritten to now.
        if (!DateUtil.isSameDay(updateTime, System.currentTimeMillis())) {
            String info = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
            try {
                JSONObject jsonObject = new JSONObject(info);
                JSONObject jsonBubble = JsonUtil.getJSONObject(jsonObject, "bubblecontent");
                // Returning here skips the stamp write, so a config without bubblecontent is
                // checked again on the next call. A JSONException instead falls through and stamps
                // the day.
                if (jsonBubble == null) {
                    return;
                }
                String data = JsonUtil.getString("me", jsonBubble);
                showBubbleWithText(context, v, data, offsetX, offsetY, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cacheStore.putLong(LoginCache.getUid(), "PopupWindowBubbleInMine", System.currentTimeMillis());
    }

    public void showMyInfoBubble(Context context, View v, int offsetX, int offsetY, PopupWindow.OnDismissListener listener) {
        CacheStore cacheStore = CacheStore.getInstance();
        String key = LoginCache.getUid();
        long updateTime = cacheStore.getLong(key, "PopupWindowBubbleInMyInfo");
        if (!DateUtil.isSameDay(updateTime, System.currentTimeMillis())) {
            String info = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");

            try {
                JSONObject jsonObject = new JSONObject(info);
                JSONObject jsonBubble = JsonUtil.getJSONObject(jsonObject, "bubblecontent");
                if (jsonBubble == null) {
                    return;
                }
                String data = JsonUtil.getString("mymaterial", jsonBubble);
                showBubbleWithText(context, v, data, offsetX, offsetY, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cacheStore.putLong(LoginCache.getUid(), "PopupWindowBubbleInMyInfo", System.currentTimeMillis());
    }

    public void showProfileBubble(Context context, View v, int offsetX, int offsetY, PopupWindow.OnDismissListener listener) {
        CacheStore cacheStore = CacheStore.getInstance();
        String key = LoginCache.getUid();
        long updateTime = cacheStore.getLong(key, "PopupWindowBubbleInProfile");
        // Same day gate and stamp rules as showMineBubble, reading the "other" text.
        if (!DateUtil.isSameDay(updateTime, System.currentTimeMillis())){
            LayerInfo layerInfo = new LayerInfo();
            String info = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
            try {
                JSONObject jsonObject = new JSONObject(info);
                JSONObject jsonBubble = JsonUtil.getJSONObject(jsonObject, "bubblecontent");
                if (jsonBubble == null) {
                    return;
                }
                String data = JsonUtil.getString("other", jsonBubble);
                showBubbleWithText(context, v, data, offsetX, offsetY, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cacheStore.putLong(LoginCache.getUid(), "PopupWindowBubbleInProfile", System.currentTimeMillis());
    }

    private void showBubbleWithText(Context context, View v, String string, int offsetX, int offsetY, PopupWindow.OnDismissListener listener) {
        // Inflated with no parent, so the root's layout params are not applied; the popup sets its
        // own wrap-content size below.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jy_framework_popup_bubble_1, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(string);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        // Outside-touchable, together with the background drawable set below, lets a tap outside
        // the bubble close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_window_transparent));
        // Shown below the anchor v, shifted by offsetX and offsetY pixels.
        popupWindow.showAsDropDown(v, offsetX, offsetY);
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

        // When given, the listener runs on any dismiss: the three-second timer, an outside tap or
        // dismissBubble.
        if (listener != null){
            popupWindow.setOnDismissListener(listener);
        }

        // 3秒后自动关闭气泡
        final PopupWindow shownPopup = popupWindow;
        // Emits once on an io thread, waits three seconds, then switches to the main thread, where
        // the PopupWindow is dismissed.
        Observable.just("delay").subscribeOn(Schedulers.io()).delay(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs on the main thread 3 s after showing. It dismisses the bubble shown by
                // this call, not a newer one.
                shownPopup.dismiss();
            }
        });
    }

    /**
     * Does nothing before the first bubble; after that it dismisses the latest bubble, whether or
     * not it is still showing.
     */
    public void dismissBubble(){
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
