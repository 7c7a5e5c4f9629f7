/*
 * Turns a group-list API response into one flat display list: the user's added groups come first
 * (type 1, only when includeAddedGroups is set), then recommended groups (type 2). One-time flags
 * in GroupFlagStore mark the first added group and the first recommended group for a guide. When
 * there are no added groups, the same store decides whether to insert a type 3 placeholder, each
 * at most once while the store keeps its flag. The list and the response's isMatchmaker value go
 * to onGroupsLoaded, and a missing array sends notifyError(-1) instead.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.group;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.net.ApiRequest;
import com.cyvaza.common.live.sdk.jy.ui.framework.net.JsonResponseHandler;
import com.cyvaza.common.live.sdk.jy.ui.interact.bean.UserOfMyGroupBean;
import com.cyvaza.common.live.sdk.jy.ui.interact.store.GroupFlagStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一组列表的处理
 */
public abstract class GroupListHandler extends JsonResponseHandler {

    /**
     * When false, the "addedGroups" array is never read and the result holds only recommended
     * groups.
     */
    private boolean includeAddedGroups;

    public GroupListHandler(boolean includeAddedGroups) {
        this.includeAddedGroups = includeAddedGroups;
    }

    /**
     * 当一组列表加载完毕
     */
    public abstract void onGroupsLoaded(ArrayList<UserOfMyGroupBean> mGroups, boolean isMatchmaker);

    @Override
    public void onSuccess(ApiRequest request, JSONObject response) {

        try {
            // 群列表解析
            ArrayList<UserOfMyGroupBean> groups = new ArrayList<>();

            // With added groups on, "addedGroups" must be present; getJSONArray throws otherwise
            // and the whole response ends in notifyError.
            if (includeAddedGroups) {
                // 添加的群
                JSONArray addedGroupsJson = response.getJSONArray("addedGroups");
                ArrayList<UserOfMyGroupBean> addedGroups = new ArrayList<>();
                for (int i = 0; i < addedGroupsJson.length(); i++) {
                    UserOfMyGroupBean group = new UserOfMyGroupBean();
                    JSONObject addedGroup = addedGroupsJson.getJSONObject(i);
                    group.setForUid(JsonUtil.getString("forUid", addedGroup));
                    group.setGroupIntroduce(JsonUtil.getString("groupIntroduce", addedGroup));
                    group.setGroupNickName(JsonUtil.getString("groupNickName", addedGroup));
                    group.setUid(JsonUtil.getString("uid", addedGroup));
                    group.setGroupNumber(JsonUtil.getInt("groupNumber", addedGroup));
                    group.setHeadPortraitUrl(JsonUtil.getString("headPortraitUrl", addedGroup));
                    group.setJoinStatus(JsonUtil.getBoolean("joinStatus", addedGroup));
                    group.setGroupType(1);
                    addedGroups.add(group);
                }

                if (addedGroups.size() > 0) {
                    // The flag is set as soon as it is used, so only the first response that has
                    // added groups marks one; later responses do not.
                    if (!GroupFlagStore.getInstance().isAddedGuideShown()) {
                        addedGroups.get(0).setShowAddedGuide(true);
                        GroupFlagStore.getInstance().setAddedGuideShown(true);
                    }
                } else {
                    // The placeholder carries only type 3, so an empty added list still yields one
                    // row the first time. For example, 0 added and 2 recommended with no flags set
                    // gives [placeholder, recommended with guide, recommended].
                    if (!GroupFlagStore.getInstance().isEmptyTipShown()) {
                        UserOfMyGroupBean empty = new UserOfMyGroupBean();
                        empty.setGroupType(3);
                        addedGroups.add(empty);
                        GroupFlagStore.getInstance().setEmptyTipShown(true);
                    }
                }

                groups.addAll(addedGroups);
            }

            // 群列表解析
            JSONArray recommendedGroupsJson = response.getJSONArray("recommendationGroups");
            ArrayList<UserOfMyGroupBean> recommendedGroups = new ArrayList<>();
            for (int i = 0; i < recommendedGroupsJson.length(); i++) {
                UserOfMyGroupBean group = new UserOfMyGroupBean();
                JSONObject recommendedGroup = recommendedGroupsJson.getJSONObject(i);
                group.setForUid(JsonUtil.getString("forUid", recommendedGroup));
                group.setGroupIntroduce(JsonUtil.getString("groupIntroduce", recommendedGroup));
                group.setGroupNickName(JsonUtil.getString("groupNickName", recommendedGroup));
                group.setUid(JsonUtil.getString("uid", recommendedGroup));
                group.setGroupNumber(JsonUtil.getInt("groupNumber", recommendedGroup));
                group.setHeadPortraitUrl(JsonUtil.getString("headPortraitUrl", recommendedGroup));
                group.setJoinStatus(JsonUtil.getBoolean("joinStatus", recommendedGroup));
                group.setGroupType(2);
                recommendedGroups.add(group);
            }

            // Follows the same one-time rule as the added-group guide, tracked by its own flag.
            if (recommendedGroups.size() > 0) {
                if (!GroupFlagStore.getInstance().isRecommendGuideShown()) {
                    recommendedGroups.get(0).setShowRecommendGuide(true);
                    GroupFlagStore.getInstance().setRecommendGuideShown(true);
                }
            }

            groups.addAll(recommendedGroups);

            // 触发群加载完毕回调
            onGroupsLoaded(groups, JsonUtil.getBoolean("isMatchmaker", response));

        } catch (JSONException e) {
            // Guide flags set before a later parse error stay set, even though this response is
            // reported as an error.
            e.printStackTrace();
            notifyError(-1);
        }
    }
}
