package com.cyvaza.youplus.vod.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.vod.bean.VodBean;
import com.cyvaza.youplus.vod.colleague.DecorColleague;
import com.cyvaza.youplus.vod.colleague.PlayerColleague;

import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * 优加播放器中介的基类: the colleagues talk to each other only through handleEvent. It loads a
 * video's data (Api/Uplus/vodInfo, named by us) and hands it on as event 6005 ("data"), then shows
 * the info layer (6004).
 */
public abstract class AbstractVodMediator {

    public static final String VOD_INFO_URL = ApiPaths.BASE_URL + "Api/Uplus/vodInfo";

    private PlayerColleague player;

    private DecorColleague decor;

    public abstract Context getContext();

    public abstract void handleEvent(int event, Bundle bundle);

    /** Colleagues made with this mediator announce themselves; the first player and controller are the page's. */
    public void attach(Object colleague) {
        if (player == null && colleague instanceof PlayerColleague) {
            player = (PlayerColleague) colleague;
        } else if (decor == null && colleague instanceof DecorColleague) {
            decor = (DecorColleague) colleague;
        }
    }

    public View getPlayerView() {
        return player.getView();
    }

    public View getControllerView() {
        return decor.getView();
    }

    /**
     * 播放前的准备工作: the video's data is fetched and handed on as event 6005.
     */
    public void prepare(String vodId) {
        DownloadHelper.create().bind(getContext()).setUrl(VOD_INFO_URL).setRequestDesc("优加视频")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("id", vodId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        JSONObject answer;
                        try {
                            answer = new JSONObject(responseText);
                        } catch (Exception e) {
                            onFailure(-1, "");
                            return;
                        }
                        JSONObject data = answer.optJSONObject("data");
                        if (answer.optInt("retcode") != 1 || data == null) {
                            onFailure(answer.optInt("retcode"), answer.optString("msg"));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", parse(data));
                        handleEvent(6005, bundle);
                        handleEvent(6004, null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Toast.makeText(getContext(), message == null || message.isEmpty() ? "视频加载失败" : message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 进入全屏: landscape, without the status bar.
     */
    public void enterFullScreen() {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static VodBean parse(JSONObject data) {
        VodBean bean = new VodBean();
        bean.id = data.optString("id");
        bean.uid = data.optString("uid");
        bean.nickname = data.optString("nickname");
        bean.avatar = data.optString("avatar");
        JSONObject video = data.optJSONObject("info");
        bean.info = new VodBean.Info();
        if (video != null) {
            bean.info.url = video.optString("url");
            bean.info.cover = video.optString("cover");
            bean.info.title = video.optString("title");
        }
        return bean;
    }
}
