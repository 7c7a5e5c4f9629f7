/*
 * Sends conversion events to an ad-attribution endpoint at startup. initialize2 calls reportActive
 * and then reportRetention, and reportRegister is public and static for use after sign-up. Each of
 * the three builds a payload with buildSignedQuery and, if the payload is non-empty, passes it
 * with its conversion type to sendConversion. buildSignedQuery assembles a device-id query string
 * and appends an MD5 signature, then xorEncode XORs the result with a key and Base64-encodes it.
 */
package com.cyvaza.libs.splash.init;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import syvelio.mage.log.Logger;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.init.BaseInitializer;
import com.cyvaza.libs.framework.request.RequestFactory;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class XiaomiInit extends BaseInitializer {

    private final String emptyExtra = "";

    @Override
    public boolean requiresNetwork() {
        return isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NonNull
    @NotNull
    @Override
    public Object create(@NonNull @NotNull Context context) {
        return this.initialize2(context);
    }

    @NonNull
    @NotNull
    @Override
    public String initialize2(@NonNull @NotNull Context context) {
        Logger.debug("Init", "小米渠道初始化");
        super.initialize2(context);
        reportActive(context);
        reportRetention(context);
        return "";
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }


    /**
     * Returns false without sending a request when buildSignedQuery gives null or empty, which
     * happens when no device id is available or the XOR key is empty.
     */
    private boolean reportActive(Context context) {
        String base_data = buildSignedQuery(context, emptyExtra, emptyExtra);
        Logger.debug("", base_data + "");
        if (StringUtil2.isEmpty(base_data)) {
            Logger.debug("", "");
            return false;
        }

        sendConversion(context, base_data, "APP_ACTIVE");
        return true;
    }

    private boolean reportRetention(Context context) {
        String base_data = buildSignedQuery(context, emptyExtra, emptyExtra);
        Logger.debug("", base_data + "");
        if (StringUtil2.isEmpty(base_data)) {
            Logger.debug("", "");
            return false;
        }

        sendConversion(context, base_data, "APP_RETENTION");
        return true;
    }

    public static boolean reportRegister(Context context) {
        String base_data = buildSignedQuery(context, "", "");
        if (StringUtil2.isEmpty(base_data)) {
            return false;
        }

        sendConversion(context, base_data, "APP_REGISTER");
        return true;
    }

    /**
     * Prefers an MD5 of the lowercased IMEI and falls back to the raw OAID; with neither it
     * returns null. Before signing the string looks like oaid=X&conv_time=<millis>&client_ip=<ip>,
     * where client_ip is left out when no IP is found.
     */
    public static String buildSignedQuery(Context context, String u, String sign_key) {
        try {
            String imei = DeviceUtil.getImei(context);
            StringBuilder query_string = new StringBuilder();

            if (StringUtil2.isEmpty(imei)) {
                String oaid = DeviceUtil.getOaid();
                if (StringUtil2.isEmpty(oaid)) {
                    return null;
                }
                query_string.append("oaid").append("=").append(oaid).append("&");
            } else {
                query_string.append("imei").append("=").append(Md5Util.md5(imei.toLowerCase())).append("&");
            }

            query_string.append("conv_time").append("=").append(System.currentTimeMillis());

            String client_ip = DeviceUtil.getIpAddress(context);
            if (!StringUtil2.isEmpty(client_ip)) {
                query_string.append("&").append("client_ip").append("=").append(client_ip);
            }

            String queryStringStr = query_string.toString();

            Logger.debug("", "query_string = " + queryStringStr);
            // The signature is the MD5 of sign_key, "&" and the URL-encoded query, and that digest
            // is then URL-encoded itself. It is computed before sign is appended, so the signature
            // never covers itself.
            String sign = URLEncoder.encode(Md5Util.md5(sign_key + "&" + URLEncoder.encode(queryStringStr, "UTF-8")), "UTF-8");
            query_string.append("&").append("sign").append("=").append(sign);

            String base_data = query_string.toString();
            Logger.debug("", "base_data = " + base_data);
            // u is the XOR key; xorEncode returns null when it is empty, and each caller treats
            // null as nothing to send.
            return xorEncode(base_data, u);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * XORs each char with the key char at i % keyLength, keeps the low byte, and Base64-encodes
     * with flag 2 (NO_WRAP), so the output has no line breaks. For example, with a key of length
     * 3, index 4 uses key char 1. Returns null on an empty value, an empty key or any exception.
     */
    public static String xorEncode(String value, String key) {
        if (StringUtils.isEmpty(value) || StringUtils.isEmpty(key)) {
            return null;
        }
        try {
            char[] content = value.toCharArray();
            byte[] encoded = new byte[content.length];
            int keyLength = key.length();
            for (int i = 0, n = content.length; i < n; i++) {
                encoded[i] = (byte) (key.charAt(i % keyLength) ^ content[i]);
            }
            return Base64.encodeToString(encoded, 2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fires a GET with the encoded payload in info and the event name in conv_type. The response
     * is only logged, and onError returns false.
     */
    private static void sendConversion(Context context, String base_data, String conv_type) {
        RequestFactory.get()
                .bind(context)
                .setRequestDesc("小米智能归因")
                .setUrl("http://trail.e.mi.com/global/log?")
                .addParam("customer_id", "")
                .addParam("appId", "YOUR_APP_ID")
                .addParam("info", base_data)
                .addParam("conv_type", conv_type)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onSuccess(DownloadResult result, String content) {
                        Logger.debug("", content + "");
                    }

                    @Override
                    public boolean onError(DownloadResult result, String content) {
                        return false;
                    }
                });
    }
}
