/*
 * Dispatches gift and live-room links by their "go" value. "999010" goes to ParserHolder, and
 * "interceptor_1002" shows a GiftLayer built from the nested "link" object. Values supported by
 * LiveInterceptorChecker go to a jumper: InterceptorJumper is used when InterceptorChecker also
 * supports the value, otherwise LiveInterceptorJumper. Only the 999010 branch (with an Activity)
 * and the live branch return true. The gift branch and every other case fall through to
 * chain.proceed, so later interceptors still see them.
 */
package com.cyvaza.libs.framework.golink;

import android.app.Activity;
import android.content.Context;

import syvelio.interceptor.InterceptorChecker;
import syvelio.interceptor.jump.InterceptorJumper;
import syvelio.mage.utils.JsonUtil;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.cyvaza.common.live.sdk.base.ui.common.intercepter.LiveInterceptorChecker;
import com.cyvaza.common.live.sdk.base.ui.common.intercepter.jump.LiveInterceptorJumper;
import com.cyvaza.lib.giftmall.layer.GiftLayer;
import com.cyvaza.libs.framework.interceptor.action.ParserHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物相关拦截器
 */
public class GiftCommandInterceptor implements Interceptor {

    private static final String TAG = "e";

    /**
     * A plain equality test; a null go gives false.
     */
    public boolean isInterceptor1002(String go) {

        if ("interceptor_1002".equals(go)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean intercept(Chain chain) {

        GoLinkChain goLinkChain = ((GoLinkChain) chain);

        Context context = goLinkChain.getContext();
        JSONObject link = goLinkChain.getLink();

        try {
            //得到go的值
            String go = link.getString("go");

            // 999010 只在Activity上下文中处理
            if ("999010".equals(go)) {

                // With a non-Activity context this branch does nothing, and the link is passed on
                // down the chain instead.
                if (context instanceof Activity) {
                    new ParserHolder<>(go).parse(link).execute((Activity) context);
                    return true;
                }
            }
            // 赠送礼物拦截器，处理后仍交给后续拦截器
            else if (isInterceptor1002(go)) {
                JSONObject linkObject = null;
                // The has check keeps a link without "link" from reaching the layer: linkObject
                // stays null and no layer is shown.
                if (link.has("link")) {
                    linkObject = JsonUtil.getJSONObject(link, "link");
                }

                if (linkObject != null) {
                    // The layer receives the nested object as a JSON string.
                    GiftLayer giftLayer = new GiftLayer((Activity) context, linkObject.toString());
                    giftLayer.show();
                }
            }
            // 直播拦截器
            else if (LiveInterceptorChecker.isSupported(go)) {

                // The generic checker is asked first, so it wins when both checkers support the
                // same value.
                if (InterceptorChecker.isSupported(go)) {
                    new InterceptorJumper<>(go)
                            .parse(link)
                            .execute((Activity) context);

                } else {
                    new LiveInterceptorJumper<>(go).parse(link)
                            .execute((Activity) context);

                }

                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //先要看看有没有其他拦截器要消费这个跳转链接
        return chain.proceed(context, link);
    }
}
