/*
 * Fetches the frame page for the current user and splits it into a header object and two lists:
 * colorful frames from the content array and charm frames from the charm array. Constructing a
 * loader resets both list managers, and loadFrameData posts the request. parseFrameData then fills
 * a PhotoFrameTop, stores each list in its manager and hands the header to the view. While
 * parsing, the header's own pic is compared with every frame's pic to flag whether a colorful or a
 * charm frame is currently in use.
 */
package com.cyvaza.lib.mine.photoframe.presenter;

import android.app.Activity;

import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;
import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameTop;
import com.cyvaza.lib.mine.photoframe.cache.CharmPhotoFrameManager;
import com.cyvaza.lib.mine.photoframe.cache.ColorfulPhotoFrameManager;
import com.cyvaza.lib.mine.photoframe.view.PhotoFrameView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简述：相框数据请求
 */
public class PhotoFrameLoader {

    private PhotoFrameView view;

    /**
     * Both managers are singletons that outlive any one page, so they are reset here to drop lists
     * left by an earlier loader.
     */
    public PhotoFrameLoader(PhotoFrameView view) {
        this.view = view;
        ColorfulPhotoFrameManager.getInstance().reset();
        CharmPhotoFrameManager.getInstance().reset();
    }

    /**
     * 加载相框数据
     */
    public void loadFrameData(Activity activity) {
        // With no logged-in user, the uid parameter is still sent, just without a user id.
        JYFUser user = LoginCache.getCurrentUser();
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("获取炫彩相框数据")
                .setUrl(ApiUrls.NAPI_HOST + "/Api/Userinfo/frameList?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("eventId", "39.162.725")
                .addParam("uid", user != null ? user.uid : "")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        if (null != view)
                            view.needShowLoading();
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        if (null != view)
                            view.needDismissLoading();
                    }

                    // Only a result with data reaches parsing. Every other outcome goes to
                    // onFrameTopError and leaves the managers unchanged.
                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject extraData) {
                        parseFrameData(data);
                    }

                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject data, int recode) {
                        view.onFrameTopError(message);
                    }

                    // No connection (showToast), error and failure messages are reported to the
                    // view, as onResultCode does.
                    @Override
                    public void showToast(String msg) {
                        if (null != view)
                            view.onFrameTopError(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        if (null != view)
                            view.onFrameTopError(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (null != view)
                            view.onFrameTopError(msg);
                    }
                });
    }

    /**
     * 解析相框数据
     */
    private void parseFrameData(JSONObject data) {
        PhotoFrameTop bean = new PhotoFrameTop();
        ArrayList<PhotoFrameBean> list = new ArrayList<>();
        if (data != null) {
            bean.name = JsonUtil.getString("name", data);
            bean.avatar = JsonUtil.getString("avatar", data);
            bean.pic = JsonUtil.getString("pic", data);
            bean.linkContent = JsonUtil.getString("linkcontent", data);
            bean.go = JsonUtil.getString("go", data);
            bean.link = JsonUtil.getString("link", data);
            // Colorful frames come from the content array. Each element maps id to id, fpic to pic
            // and content to content, and takes the header avatar. optInt gives 0 when id is
            // missing.
            JSONArray alChe = JsonUtil.getJSONArray(data, "content");
            if (alChe != null) {
                for (int i = 0; i < alChe.length(); i++) {
                    JSONObject object = alChe.optJSONObject(i);
                    PhotoFrameBean taskInfo = new PhotoFrameBean();
                    taskInfo.id = object.optInt("id");
                    taskInfo.pic = object.optString("fpic");
                    taskInfo.content = object.optString("content");
                    taskInfo.avatar = bean.avatar;
                    // For example, if the header pic equals the fpic of the second content item,
                    // colorfulFrameUsed becomes true. It is never set back to false, so one match
                    // is enough.
                    if (bean.pic.equals(taskInfo.pic)) {
                        //本人头像已设置相框
                        bean.colorfulFrameUsed = true;
                    }
                    list.add(taskInfo);
                }
            }
        }

        //解析魅力相框数据
        JSONArray charmArray = JsonUtil.getJSONArray(data, "charm");
        ArrayList<PhotoFrameBean> charmList = new ArrayList<>();
        // Charm frames follow the same mapping from the charm array but read their fields through
        // JsonUtil. Unlike the colorful list, the charm manager is not cleared before adding; only
        // the constructor's reset empties it.
        if (charmArray != null) {
            for (int i = 0; i < charmArray.length(); i++) {
                JSONObject charmItem = charmArray.optJSONObject(i);
                PhotoFrameBean charmInfo = new PhotoFrameBean();
                charmInfo.id = JsonUtil.getInt("id", charmItem);
                charmInfo.pic = JsonUtil.getString("fpic", charmItem);
                charmInfo.content = JsonUtil.getString("content", charmItem);
                charmInfo.avatar = bean.avatar;
                // The same header pic is checked against the charm frames, so the two in-use flags
                // together say which kind of frame the header pic belongs to.
                if (bean.pic.equals(charmInfo.pic)) {
                    //本人头像已设置相框
                    bean.charmFrameUsed = true;
                }
                charmList.add(charmInfo);
            }
        }
        // Clearing before addData replaces the colorful list instead of appending to it.
        ColorfulPhotoFrameManager.getInstance().clearData();
        ColorfulPhotoFrameManager.getInstance().addData(list);
        CharmPhotoFrameManager.getInstance().addData(charmList);
        // The lists are put into the managers before the view is notified, so adapters refreshed
        // in onFrameTopLoaded see the new data.
        // the parsed top under the names the page reads
        bean.nickname = bean.name;
        bean.avatarUrl = bean.avatar;
        bean.frameUrl = bean.pic;
        bean.openDiamondText = bean.linkContent;
        bean.goUrl = bean.go;
        bean.diamondUrl = bean.link;
        // The enabled flags copy the in-use flags from the two loops, so each is true only when
        // some frame's pic matched the header pic.
        bean.colorfulEnabled = bean.colorfulFrameUsed;
        bean.charmEnabled = bean.charmFrameUsed;
        view.onFrameTopLoaded(bean);
    }
}
