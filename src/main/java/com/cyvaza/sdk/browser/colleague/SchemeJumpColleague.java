/*
 * Hands non-web links from the page to other apps through ACTION_VIEW intents, and announces each
 * launch made by openUri with a local broadcast. openUrl tries openUri first, then a fixed list of
 * prefixes. With openExternal set, openUri launches only schemes registered with AppSchemeManager
 * or in the built-in list. With it cleared, any Uri an installed app can handle is launched.
 */
package com.cyvaza.sdk.browser.colleague;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.scheme.AppSchemeManager;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.host.BrowserHost;

import java.util.Arrays;

public class SchemeJumpColleague extends BaseBrowserColleague {

    /**
     * Compared exactly against uri.getScheme(), so "tel:123" passes as "tel". AppSchemeManager is
     * given the full Uri string instead.
     */
    private final String[] schemeWhiteList = new String[]{"tel", "mailto", "smsto"};
    /**
     * Page URL attached to the jump report as "urlSrc" when it is not empty.
     */
    private String sourceUrl;
    private boolean openExternal = true;

    public SchemeJumpColleague(BrowserHost host) {
        super(host);
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setOpenExternal(boolean openExternal) {
        this.openExternal = openExternal;
    }

    public boolean openUri(final Uri uri) {

        if (host.getContext() == null) {
            return false;
        }

        // 如果URL是HTTP或者HTTPS，不满足拦截要求
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Web links are never launched here; returning false leaves them to the caller.
            return false;
        }

        // 如果是打开外部应用
        if (openExternal) {

            // 是否要检查Scheme名单
            if (AppSchemeManager.getInstance().containsScheme(uri.toString()) ||
                    Arrays.asList(schemeWhiteList).contains(uri.getScheme())) {

                // 是否有应用可以处理该Uri
                if (AppVersionUtil.canHandleUri(host.getActivity(), uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // NEW_TASK is required because host.getContext() may not be an Activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.getContext().startActivity(intent);
                        reportSchemeJump(uri.toString());
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {

            // Without openExternal no scheme list is consulted.
            if (AppVersionUtil.canHandleUri(host.getContext(), uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.getContext().startActivity(intent);
                    reportSchemeJump(uri.toString());
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 预处理跳转
     *
     * @param url 链接字符串，可能是各种Scheme
     */
    public boolean openUrl(final String url) {

        // 1. 尝试按Scheme打开
        if (openUri(Uri.parse(url))) {
            return true;
        }

        // 2. 特殊链接，直接打开
        if (url.startsWith("weixin://") || url.startsWith("alipay") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Launches only if some activity resolves the intent; otherwise it falls through
                // to false.
                if (intent.resolveActivity(host.getActivity().getPackageManager()) != null) {
                    host.getActivity().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 同步跳转App上报
     */
    private void reportSchemeJump(String scheme) {
        if (host.getContext() != null) {
            // Sent through LocalBroadcastManager, so only receivers in this app registered for
            // "REPORT_SCHEME_JUMP" get it.
            Intent intent = new Intent("REPORT_SCHEME_JUMP");
            intent.putExtra("schemeString", scheme);
            if (!StringUtil2.isEmpty(sourceUrl)) {
                intent.putExtra("urlSrc", sourceUrl);
            }
            LocalBroadcastManager.getInstance(host.getContext()).sendBroadcast(intent);
        }
    }
}
