/*
 * Loads a user's interest tags for one tag type and groups them for a UserTagView. loadTagList
 * stores the type, posts the user id, type and token, and brackets the call with the listener's
 * loading show and dismiss. On result code 1, parseTagGroups builds up to two groups. The first
 * holds the user's own tags from "userTagInfo", all selected. The second is the list from "info",
 * where a tag is selected when its id also appears among the user's tags. Other outcomes only show
 * a toast or do nothing.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.network.download.DownloadResult;

import com.cyvaza.lib.profile.callback.UserTagView;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人页-兴趣相关---TagListRequest
 *
 */

public class TagListRequest {

    public static final int TYPE_EDITABLE = 1;
    public static final int TYPE_DISPLAY = 2;

    private UserTagView listener;

    /**
     * Written by loadTagList and read later by parseTagGroups as the id of the "info" group.
     * Overlapping calls on one instance therefore share the latest value.
     */
    private int tagType;

    public TagListRequest(UserTagView listener) {
        this.listener = listener;
    }

    /**
     * 获取标签列表
     *
     * @param activity ---上下文
     * @param quid     --- 他人的id
     * @param tid      标签类型
     */
    public void loadTagList(final Activity activity, final String quid, final int tid) {
        this.tagType = tid;

        JYRequest jyRequest = RequestFactory.postWithAgent().bind(activity);
        jyRequest.setDebugTag("个人资料页-兴趣");
        jyRequest.url(ApiUrls.NAPI_HOST + "Api/Userinfo/showTagList?");
        jyRequest.addParam("quid", quid);
        jyRequest.addParam("tid", String.valueOf(tid));
        jyRequest.addParam("token", LoginCache.getTokenValue());
        jyRequest.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onStart(DownloadResult result) {
                super.onStart(result);
                // The listener is called here and in onFinish without a null check, so it must be
                // non-null.
                listener.needShowLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.needDismissLoading();
            }

            @Override
            public void showToast(String message) {
                if (activity != null) ((MageActivity) activity).showToast(message, 0);
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject allData) {
                // Only code 1 is parsed. Other codes, errors and failures deliver no tag groups.
                if (resultCode == 1) {
                    parseTagGroups(data);
                }
            }

            @Override
            public void onResultCode(int resultCode, String message, JSONObject data, int originCode) {
            }

            @Override
            public void showError(String message) {
            }

            @Override
            public void showFailure(String message) {
            }
        });
    }

    /**
     * 解析标签
     */
    private void parseTagGroups(JSONObject data) {
        try {
            ArrayList<JYFUserTagGroup> tagGroups = new ArrayList<>();

            JYFUserTagGroup jyfUserTagGroupAuto = new JYFUserTagGroup();
            ArrayList<UserTag> autoUserTags = new ArrayList<>();
            JSONArray arrayAutoGroup = JsonUtil.getJSONArray(data, "userTagInfo");
            // This group is added only when "userTagInfo" is non-empty. When the user has no tags
            // it is absent rather than empty; when present, it sits first in the list.
            if (null != arrayAutoGroup && arrayAutoGroup.length() > 0) {
                for (int i = 0; i < arrayAutoGroup.length(); i++) {
                    JSONObject objItem = (JSONObject) arrayAutoGroup.get(i);

                    UserTag mUserTag = new UserTag();
                    mUserTag.tagName = JsonUtil.getString("id", objItem);
                    mUserTag.tagValue = JsonUtil.getString("name", objItem);
                    mUserTag.tagType = JsonUtil.getInt("pid", objItem);
                    mUserTag.selected = true;
                    autoUserTags.add(mUserTag);
                }
                jyfUserTagGroupAuto.selectedPosition = 0;
                jyfUserTagGroupAuto.getTags().addAll(autoUserTags);
                tagGroups.add(jyfUserTagGroupAuto);
            }

            JSONArray arrayUserTag = JsonUtil.getJSONArray(data, "info");
            JYFUserTagGroup jyfUserTagGroup = new JYFUserTagGroup();
            // The second group's id is the requested tid. Its selectedPosition is 1, while the
            // user group's is 0.
            jyfUserTagGroup.setId(tagType);
            jyfUserTagGroup.selectedPosition = 1;
            if (null != arrayUserTag && arrayUserTag.length() > 0) {
                ArrayList<UserTag> userTags = new ArrayList<>();
                for (int i = 0; i < arrayUserTag.length(); i++) {
                    JSONObject objItem = (JSONObject) arrayUserTag.get(i);

                    UserTag mUserTag = new UserTag();
                    mUserTag.tagName = JsonUtil.getString("id", objItem);
                    mUserTag.tagValue = JsonUtil.getString("name", objItem);
                    mUserTag.tagType = JsonUtil.getInt("pid", objItem);

                    // Matching is by id string; for example, an "info" item with id "7" is
                    // selected if any userTagInfo item also has id "7". Each item scans the whole
                    // user list, so the cost is the product of both sizes. Unmatched tags keep
                    // selected as created.
                    for (int j = 0; j < autoUserTags.size(); j++) {
                        if (mUserTag.tagName.equals(autoUserTags.get(j).tagName)) {
                            mUserTag.selected = true;
                            break;
                        }
                    }

                    userTags.add(mUserTag);
                }
                jyfUserTagGroup.getTags().addAll(userTags);
                // Added only when "info" is non-empty, so showTagGroups may receive zero, one or
                // two groups.
                tagGroups.add(jyfUserTagGroup);
            }

            listener.showTagGroups(tagGroups);
        } catch (JSONException e) {
            // On a JSONException, showTagGroups is not called at all.
            e.printStackTrace();
        }
    }
}
