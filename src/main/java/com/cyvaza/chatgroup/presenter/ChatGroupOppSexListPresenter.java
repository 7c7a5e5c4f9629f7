package com.cyvaza.chatgroup.presenter;

import android.content.Context;

import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.contract.MemberListView;
import com.cyvaza.chatgroup.presenters.ChatGroupDetailPresenter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/** The room's members of the other sex ({@code Api/Group/members} with {@code oppsex} 1). */
public class ChatGroupOppSexListPresenter {

    public void loadMembers(final MemberListView view, ChatGroupListItem group) {
        view.needShowProgress();
        Context context = view.getContext();
        RequestFactory.postWithAgent()
                .bind(context)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Group/members")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("roomid", group.groupId)
                .addParam("oppsex", "1")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        view.needDismissProgress();
                        view.onMembersLoaded(ChatGroupDetailPresenter.parseMembers(data == null ? null : data.optJSONArray("members")));
                        view.onLoadComplete();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        showFailure(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.needDismissProgress();
                        view.showToast(msg);
                    }
                });
    }
}
