/*
 * Reports one share of a post to app.php, under action fateshipwrite and fun shareship, with the
 * channel code as flag. The uid and token come from the login cache. Every response hook is empty,
 * so the report is fire-and-forget and its outcome is ignored by this code.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague.request;

import android.app.Activity;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 点评 - 分享接口统计
 */
public class ShareStatRequest
{
    /**
     * 上报服务器分享结果
     */
    public void reportShare(Activity context, String did, String channel)
    {
        // An empty id skips the report, and nothing signals this to the caller.
        if (StringUtil2.isEmpty(did))
            return;

        RequestFactory.create()
                .bindActivity(context)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .setRequestDesc("分享动态统计")
                .addParam("uid", "" + LoginCache.getUser().uid)
                .addParam("token", LoginCache.getToken())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "shareship")
                .addParam("did", "" + did)
                .addParam("flag", channel)
                .build()
                .send(new ResponseCallback()
                {
                    @Override
                    public void onResultData(int errorCode, String error, JSONObject data, JSONObject cmm)
                    {

                    }

                    @Override
                    public void onResultCode(int version, String tips, JSONObject data, int code)
                    {

                    }

                    @Override
                    public void showToast(String msg)
                    {

                    }

                    @Override
                    public void showError(String msg)
                    {

                    }

                    @Override
                    public void showFailure(String msg)
                    {

                    }

                });
    }

}
