/*
 * Handles avatar-related "go" commands. "interceptor_1008" forwards the nested "link" object to an
 * optional LinkHandler and stops the chain. "cmd_uploadAvatar" shows the bottom upload dialog. The
 * avatar and album commands, like unknown ones, still pass down the chain afterwards. The handler
 * is supplied through setHandler before links arrive.
 */
package com.cyvaza.libs.framework.golink;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;
import com.cyvaza.libs.framework.dialog.api.LinkHandler;
import com.cyvaza.libs.framework.manager.avatar.JYUploadAvatarDialogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像命令拦截器
 */
public class UploadAvatarInterceptor implements Interceptor {

    // 交给外部处理者的命令
    public static final String INTERCEPTOR_1008 = "interceptor_1008";
    // 打开底部上传头像对话框
    public static final String CMD_UPLOAD_AVATAR = "cmd_uploadAvatar";
    // 上传相册命令
    public static final String CMD_UPLOAD_ALBUM = "cmd_uploadAlbum";

    // interceptor_1008 的处理者
    private LinkHandler handler;

    @Override
    public boolean intercept(Chain chain) {

        GoLinkChain goLinkChain = ((GoLinkChain) chain);

        Context context = goLinkChain.getContext();
        JSONObject link = goLinkChain.getLink();

        try {
            String go = link.getString("go");
            if (INTERCEPTOR_1008.equals(go)) {
                JSONObject linkObject = link.getJSONObject("link");
                // With no handler set, a 1008 link is still consumed, with no action taken.
                if (handler != null) {
                    handler.handle((Activity) context, linkObject);
                }

                return true;
            }
            // 底部弹出上传头像对话框
            else if (CMD_UPLOAD_AVATAR.equals(go)) {
                // Shown on the Activity's support fragment manager with an empty tag.
                new JYUploadAvatarDialogProxy("上传头像").show(((FragmentActivity) context).getSupportFragmentManager(), "");
            }
            // 相册上传不在此处理
            else if (CMD_UPLOAD_ALBUM.equals(go)) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return chain.proceed(context, link);

    }


    /**
     * Returns this so the call can be chained at construction; a later call replaces the earlier
     * handler.
     */
    public UploadAvatarInterceptor setHandler(LinkHandler handler) {
        this.handler = handler;
        return this;
    }
}
