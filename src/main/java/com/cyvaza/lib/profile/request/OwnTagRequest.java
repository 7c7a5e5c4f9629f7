/*
 * Loads the user's own tags together with the full tag catalog and turns them into grouped
 * sections for a UserTagView. requestOwnTags posts the query and drives the view's loading
 * indicator from the download start and download over callbacks. On result code 1 it hands the
 * body to parseTags. parseTags puts the owned tags first as one group, adds one group per catalog
 * entry, and marks catalog tags whose id matches an owned tag. It then delivers the whole list
 * through showTagGroups. A JSONException is only printed, so on a parse error the view gets no
 * groups.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.profile.callback.UserTagView;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Description</b> 个人资料页 我的标签 <br/>
 */
public class OwnTagRequest {
    /**
     * Set once in the constructor; it receives loading changes and the parsed groups.
     */
    private UserTagView view;

    public OwnTagRequest(UserTagView listener) {
        this.view = listener;
    }


    /**
     * 拉取自己的标签
     *
     * @param quid 用户id
     */
    public void requestOwnTags(Activity activity, String quid) {
        // A POST bound to the activity. quid selects whose tags are loaded, and the token comes
        // from LoginCache.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("个人资料页-我的标签")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/showOwnTag?")
                .addParam("quid", quid)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onDownloadStart(DownloadResult result) {
                        super.onDownloadStart(result);
                        // Paired with needDismissLoading in onDownloadOver, so the view sees one
                        // show and one dismiss per request.
                        view.needShowLoading();
                    }

                    @Override
                    public void onDownloadOver() {
                        super.onDownloadOver();
                        view.needDismissLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        // Only result code 1 is parsed. Any other code that arrives with data is
                        // dropped, and the view gets no groups.
                        if (resultCode == 1) {
                            parseTags(body);
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {

                    }

                    @Override
                    public void showToast(String message) {
                        // A non-null activity must be a MageActivity for the toast cast to
                        // succeed.
                        if (activity != null) {
                            ((MageActivity) activity).showToast(message, Toast.LENGTH_SHORT);
                        }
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
     * Two passes over the JSON: owned tags first, because the catalog pass compares against them.
     */
    private void parseTags(JSONObject jsonObject) {
        try {
            //lists 即为展示的标签列表内容 ，每一个List<UserTag>为一个section （标签组）
            ArrayList<JYFUserTagGroup> groups = new ArrayList<>();

            //我的标签
            JYFUserTagGroup selectedTagGroup = new JYFUserTagGroup();
            //我的标签 为 标签组的第一个
            List<UserTag> ownTags = new ArrayList<>();
            //1.解析userTagInfo 即为自己的标签
            JSONArray array = JsonUtil.getJsonArray(jsonObject, "userTagInfo");
            // If userTagInfo is missing or empty, no leading group is added, so the first group is
            // the first catalog entry and no catalog tag gets marked.
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);

                    UserTag userTag = new UserTag();
                    // tagName holds the server's id and tagValue its name. The matching loop below
                    // compares tagName, so the two fields have to keep this mapping.
                    userTag.tagName = JsonUtil.getString("id", object);
                    userTag.tagValue = JsonUtil.getString("name", object);
                    userTag.tagType = JsonUtil.getInt("pid", object);
                    userTag.isUserTag = true;

                    ownTags.add(userTag);
                }
                // selectedPosition 0 marks the owned group. Every catalog group below gets 1.
                selectedTagGroup.selectedPosition = 0;
                selectedTagGroup.getTags().addAll(ownTags);
                groups.add(selectedTagGroup);
            }
            //2.解析标签列表
            JSONArray infoArray = JsonUtil.getJsonArray(jsonObject, "info");
            if (infoArray != null && infoArray.length() > 0) {
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoObj = (JSONObject) infoArray.get(i);

                    JYFUserTagGroup group = new JYFUserTagGroup();

                    // A catalog entry with a missing or empty list still adds a group, just with
                    // no tags.
                    JSONArray listArray = JsonUtil.getJsonArray(infoObj, "list");
                    //选项列表
                    List<UserTag> list = new ArrayList<>();
                    if (listArray != null && listArray.length() > 0) {
                        for (int j = 0; j < listArray.length(); j++) {
                            JSONObject listObj = (JSONObject) listArray.get(j);

                            UserTag userTag = new UserTag();
                            userTag.tagName = JsonUtil.getString("id", listObj);
                            userTag.tagValue = JsonUtil.getString("name", listObj);
                            userTag.tagType = JsonUtil.getInt("pid", listObj);
                            //根据id 标记已选择的标签
                            for (int k = 0; k < ownTags.size(); k++) {
                                UserTag userTag1 = ownTags.get(k);
                                // A linear scan over the owned tags for each catalog tag. For
                                // example, 3 owned tags and 20 catalog tags take at most 60
                                // comparisons, and the scan stops at the first match.
                                if (userTag.tagName.equals(userTag1.tagName)) {
                                    userTag.isUserTag = true;
                                    break;
                                }
                            }

                            list.add(userTag);
                        }
                    }
                    // Every catalog group gets 1, whether or not it contains owned tags.
                    group.selectedPosition = 1;
                    group.setId(JsonUtil.getInt("id", infoObj));
                    group.setName(JsonUtil.getString("name", infoObj));
                    group.getTags().addAll(list);
                    groups.add(group);
                }
            }

            // Called even when both arrays are empty; the view then gets an empty list.
            view.showTagGroups(groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
