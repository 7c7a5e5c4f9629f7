/*
 * Runs splash-screen start-up: it sends a token refresh request, stores the returned short and
 * long tokens, then reads live parameters from the same response. Complete parameters are cached
 * in CacheStore and the activity gets result 23. When the refresh fails, is rejected or yields
 * incomplete parameters, routeAfterInit falls back to previously cached parameters and reports 24
 * if all four are present, else 21. A refresh answered with code 20 clears the token store and
 * reports 26.
 */
package com.cyvaza.libs.splash.init2;

import syvelio.mage.http.ResponseCallback;
import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.token.MageTokenResultAfterSend;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.libs.framework.token.RefreshTokenTask;
import com.cyvaza.libs.splash.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页初始化：刷新 token，解析并缓存返回的直播参数
 */

public class SplashLoader
{

    /**
     * Receives the outcome through onInitResult and is also the object the refresh request is
     * bound to.
     */
    SplashActivity activity;

    public SplashLoader(SplashActivity activity)
    {
        this.activity = activity;
    }

    public void start()
    {
        final RefreshTokenTask liveInitTask = new RefreshTokenTask();
        DownloadResult tokenResult = liveInitTask.createRequest();

        // A null request from createRequest skips the network and goes straight to the
        // cached-parameter check.
        if (tokenResult != null)
        {
            // 刷新 token
            tokenResult
                    .addParam("first_refresh", "1")
                    .bind(activity)
                    .send(new ResponseCallback()
                    {
                        @Override
                        public void onSuccess(DownloadResult result, String content)
                        {
                            MageTokenResultAfterSend tokenResult = liveInitTask.parseResult(content);
                            if (tokenResult.isSuccess())
                            {
                                // 把新的 token 存起来
                                TokenStore store = TokenManager.getInstance().getStore("mage_token_store");
                                // The short token must be saved before parseLiveInfo runs, because
                                // parseLiveInfo reads it back from this same store as the user
                                // sign.
                                store.setToken(tokenResult.getToken(), tokenResult.getTokenExpire());

                                // 更新长 token
                                String newTokenL = tokenResult.getLongToken();
                                long expireL = tokenResult.getLongTokenExpire();
                                // The long token is replaced only when a non-empty value with a
                                // positive expiry came back, so a response without one keeps the
                                // old long token.
                                if (!StringUtil2.isEmpty(newTokenL) && expireL > 0)
                                {
                                    store.setLongToken(newTokenL, expireL);
                                }

                                // 解析直播参数
                                parseLiveInfo(content);
                            }
                            else if (tokenResult.getCode() == 20)
                            {
                                // Code 20 is handled apart: the stored tokens are cleared and the
                                // cached live parameters are not consulted.
                                TokenManager.getInstance().getStore("mage_token_store").clear();
                                activity.onInitResult(26);
                            }
                            else
                            {
                                // Any other failure code falls back to the cached live parameters.
                                routeAfterInit();
                            }
                        }

                        @Override
                        public void onError(int code, String errorMsg)
                        {
                            super.onError(code, errorMsg);
                            // Server errors and network errors both fall back to the cached
                            // parameters after the superclass's own handling.
                            routeAfterInit();
                        }

                        @Override
                        public boolean shouldProcess(DownloadResult result, String content)
                        {
                            return true;
                        }

                        @Override
                        public void onNetworkError()
                        {
                            super.onNetworkError();
                            routeAfterInit();
                        }
                    });
        }
        else
        {
            // 进入正常流程
            routeAfterInit();
        }
    }

    /**
     * 解析直播信息
     */
    public void parseLiveInfo(String content)
    {
        // Empty defaults mean any field the response does not supply fails the completeness check
        // in finally.
        String liveUid = "";
        String allUserGroupID = "";
        String liveImSign = "";
        String hyLiveDomainName = "";
        // The user sign is the short token stored by start, not a field of the response.
        String liveUserSign = TokenManager.getInstance().getStore("mage_token_store").getToken().getValue();
        try
        {
            // Expects a body shaped like {"data":{"liveinfo":{...}}}; a malformed body makes new
            // JSONObject throw JSONException into the fallback below.
            JSONObject data = JsonUtil.getJSONObject(new JSONObject(content), "data");
            JSONObject live = JsonUtil.getJSONObject(data, "liveinfo");

            hyLiveDomainName = JsonUtil.getString("hyliveDomainName", live);
            allUserGroupID = JsonUtil.getString("allUserGroupID", live);
            liveUid = JsonUtil.getString("uid", live);
            liveImSign = JsonUtil.getString("imSign", live);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // 解析失败时改用直播 SDK 中已有的参数
            liveImSign = LiveRoomConfig.getInstance().getUserConfig().getImSign();
            liveUid = LiveRoomConfig.getInstance().getUserInfo().getUid();
            allUserGroupID = LiveRoomConfig.getInstance().getUserConfig().getAllUserGroupId();
        }
        finally
        {
            // 参数齐全则缓存并打开主页，否则按缓存的参数路由
            if (StringUtil2.isEmpty(liveUid) || StringUtil2.isEmpty(liveUserSign) || StringUtil2.isEmpty(liveImSign) || StringUtil2.isEmpty(hyLiveDomainName) || StringUtil2.isEmpty(allUserGroupID))
            {
                // One empty value is enough to drop the fresh parameters, and the cache is then
                // left as it was.
                Logger.log("uu", "直播初始化失败，参数不全");
                routeAfterInit();
            }
            else
            {
                // These are the keys routeAfterInit reads, so a later start-up without a usable
                // response can still report 24 from them; the user sign is not cached.
                CacheStore.getInstance()
                        .put("jyf_liveuid", liveUid)
                        .put("jyf_livehyliveDomainName", hyLiveDomainName)
                        .put("jyf_liveallusergroupid", allUserGroupID)
                        .put("jyf_liveimSign", liveImSign);

                openMainPage();
            }
        }
    }

    public void openMainPage()
    {
        // Result 23 is sent only after fresh parameters were cached.
        activity.onInitResult(23);
    }

    /**
     * 根据缓存的直播参数是否齐全决定下一步
     */
    public void routeAfterInit()
    {
        String hyLiveDomainName = CacheStore.getInstance().getString("jyf_livehyliveDomainName");
        String liveImSign = CacheStore.getInstance().getString("jyf_liveimSign");
        String liveUid = CacheStore.getInstance().getString("jyf_liveuid");
        String allUserGroupID = CacheStore.getInstance().getString("jyf_liveallusergroupid");

        // All four cached values must be non-empty for result 24; for example, if only jyf_liveuid
        // is empty, the result is 21.
        if (StringUtil2.isEmpty(hyLiveDomainName) || StringUtil2.isEmpty(liveImSign) || StringUtil2.isEmpty(liveUid) || StringUtil2.isEmpty(allUserGroupID))
        {
            activity.onInitResult(21);
        }
        else
        {
            activity.onInitResult(24);
        }
    }
}
