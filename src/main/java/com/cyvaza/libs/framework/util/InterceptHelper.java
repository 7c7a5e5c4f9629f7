/*
 * Routes a JSON jump descriptor by its "go" value, checked in a fixed order: registry page
 * interceptors open an interceptor layer, one fixed id opens a gift layer, ids known to
 * InterceptorManager run a parsed custom action, and anything else launches an activity jump. The
 * jump carries the whole descriptor plus parameters taken from "link". The three jump overloads
 * run the same steps for an activity, a fragment or a plain Context host. The Context overload
 * throws for the three interceptor kinds. Each overload edits the caller's JSONObject in place
 * when go13 is present.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.webkit.URLUtil;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.interceptor.InterceptorRegistry;
import syvelio.interceptor.layer.InterceptorLauncher;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.jump.core.ActivityJumper2;
import syvelio.mage.jump.core.JumpRequest;
import syvelio.mage.jump.params.JumpParams;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.giftmall.layer.GiftLayer;
import com.cyvaza.libs.framework.interceptor.InterceptorManager;
import com.cyvaza.libs.framework.interceptor.action.ParserHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截器Helper, 主要负责拦截跳转
 */
public class InterceptHelper {
    /**
     * 进行跳转, go13/link13 存在时覆盖 go/link
     */
    public void jump(ABActivity activity, JSONObject json) {
        // go13 replaces go, and link13 replaces link, in the caller's own object. optInt turns a
        // non-numeric go13 into 0.
        if (json.has("go13")) {
            try {
                json.put("go", json.optInt("go13"));
                if (json.has("link13")) {
                    json.put("link", json.optString("link13"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing or empty go ends the call without any jump.
        String go = JsonUtil.getString("go", json);
        if (StringUtil2.isEmpty(go)) {
            return;
        } else {
            // Page interceptors are tested before gift and custom ones, so an id matching more
            // than one kind always takes the earlier branch.
            if (isPageInterceptor(go)) {
                openInterceptor(activity, go, json);
            } else if (isGiftInterceptor(go)) {
                // 送礼物
                JSONObject linkJson = null;
                if (json.has("link")) {
                    linkJson = JsonUtil.getJSONObject(json, "link");
                }
                // The gift layer gets the link object as text, or "{}" when link is absent or not
                // an object.
                new GiftLayer(activity, linkJson != null ? linkJson.toString() : "{}").show();
            } else if (isCustomInterceptor(go)) {
                // The parser reads its arguments from the whole descriptor, then runs against this
                // activity.
                new ParserHolder<>(go).parse(json).execute(activity);
            } else {
                JSONObject linkJson = null;
                if (json.has("link")) {
                    String linkString = JsonUtil.getString("link", json);
                    try {
                        // A URL string becomes {"url": link}. A JSON string is parsed into an
                        // object. Any other text adds no link parameters. A failed parse only logs
                        // the error and keeps linkJson null.
                        if (URLUtil.isValidUrl(linkString)) {
                            linkJson = new JSONObject();
                            linkJson.put("url", linkString);
                        } else if (JsonUtil.isJsonString(linkString)) {
                            linkJson = new JSONObject(linkString);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Descriptor keys are added first and link keys second, so both sets reach the
                // target page.
                JumpRequest request = ActivityJumper2.create(go).addParams(new JumpParams(json));
                if (linkJson != null) {
                    request.addParams(new JumpParams(linkJson));
                }
                request.launch(activity);
            }
        }
    }

    /**
     * 用在Fragment上
     */
    public void jump(ABFragment fragment, JSONObject json) {
        // Same steps as the activity overload. Here interceptor layers and jumps use the fragment
        // as host.
        if (json.has("go13")) {
            try {
                json.put("go", json.optInt("go13"));
                if (json.has("link13")) {
                    json.put("link", json.optString("link13"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String go = JsonUtil.getString("go", json);
        if (StringUtil2.isEmpty(go)) return;
        if (isPageInterceptor(go)) {
            openInterceptor(fragment, go, json);
        } else if (isGiftInterceptor(go)) {
            //送礼物
            JSONObject linkJson = null;
            if (json.has("link")) {
                linkJson = JsonUtil.getJSONObject(json, "link");
            }
            new GiftLayer(fragment, linkJson != null ? linkJson.toString() : "{}").show();
        } else if (isCustomInterceptor(go)) {
            // Custom actions run against the fragment's activity, not the fragment.
            new ParserHolder<>(go).parse(json).execute(fragment.getActivity());
        } else {
            JSONObject linkJson = null;
            if (json.has("link")) {
                String linkString = JsonUtil.getString("link", json);
                try {
                    if (URLUtil.isValidUrl(linkString)) {
                        linkJson = new JSONObject();
                        linkJson.put("url", linkString);
                    } else if (JsonUtil.isJsonString(linkString)) {
                        linkJson = new JSONObject(linkString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JumpRequest request = ActivityJumper2.create(go).addParams(new JumpParams(json));
            if (linkJson != null) {
                request.addParams(new JumpParams(linkJson));
            }
            request.launch(fragment);
        }
    }

    /**
     * 用在Activity和Fragment以外的Context上, 不支持拦截层
     */
    public void jump(Context context, JSONObject json) {
        if (json.has("go13")) {
            try {
                json.put("go", json.optInt("go13"));
                if (json.has("link13")) {
                    json.put("link", json.optString("link13"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String go = JsonUtil.getString("go", json);
        if (StringUtil2.isEmpty(go)) return;
        if (isPageInterceptor(go)) {
            // Page, gift and custom interceptors all need an activity or fragment, so each throws
            // the same runtime exception here.
            throw new MageRuntimeException("拦截层只允许显示在Activity或者Fragment上");
        } else if (isGiftInterceptor(go)) {
            throw new MageRuntimeException("拦截层只允许显示在Activity或者Fragment上");
        } else if (isCustomInterceptor(go)) {
            throw new MageRuntimeException("拦截层只允许显示在Activity或者Fragment上");
        } else {
            JSONObject linkJson = null;
            if (json.has("link")) {
                String linkString = JsonUtil.getString("link", json);
                try {
                    if (URLUtil.isValidUrl(linkString)) {
                        linkJson = new JSONObject();
                        linkJson.put("url", linkString);
                    } else if (JsonUtil.isJsonString(linkString)) {
                        linkJson = new JSONObject(linkString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JumpRequest request = ActivityJumper2.create(go).addParams(new JumpParams(json));
            if (linkJson != null) request.addParams(new JumpParams(linkJson));
            request.launch(context);
        }
    }

    /**
     * Activity的拦截器处理过程
     */
    public void openInterceptor(ABActivity activity, String go, JSONObject json) {
        // Only the host and the full descriptor reach InterceptorLauncher.
        InterceptorLauncher.open(activity, json);
    }

    /**
     * Fragment的拦截器处理过程
     */
    public void openInterceptor(ABFragment fragment, String go, JSONObject json) {
        InterceptorLauncher.open(fragment, json);
    }

    /**
     * 用来判断是否是页面拦截器
     */
    public boolean isPageInterceptor(String go) {
        // True when InterceptorRegistry holds this id.
        if (InterceptorRegistry.contains(go)) {
            return true;
        }
        return false;
    }

    /**
     * 用来判断是否是送礼物拦截器
     */
    public boolean isGiftInterceptor(String go) {
        // Only this one literal id counts as the gift interceptor.
        if ("interceptor_1002".equals(go)) {
            return true;
        }
        return false;
    }

    public boolean isCustomInterceptor(String go) {
        // True for ids registered with InterceptorManager, which ParserHolder then handles.
        if (InterceptorManager.isRegistered(go)) {
            return true;
        }
        return false;
    }
}
