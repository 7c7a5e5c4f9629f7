package com.cyvaza.lib.mine.relation.request;

import com.cyvaza.lib.mine.relation.bean.MyContactedBean;
import com.cyvaza.lib.mine.relation.contract.ContactedView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The people the user has contacted, a page at a time.
 */
public class ContactedListRequest {

    private final ContactedView view;

    public ContactedListRequest(ContactedView view) {
        this.view = view;
    }

    public void requestContactedList(final boolean refresh, int page, int pageSize) {
        RequestFactory.create()
                .setRequestDesc("我联系过的-列表数据")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getContacted?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(pageSize))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        JSONArray array = JsonUtil.getJsonArray(result, "list");
                        List<MyContactedBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            MyContactedBean bean = new MyContactedBean();
                            // The row reads the user's own fields, and the bean's name-style ones
                            // as the contact's time text (getNickname), its read state's text
                            // (getAvatarUrl) and that text's colour (getLocation).
                            bean.uid = JsonUtil.getString("uid", item);
                            bean.platform = JsonUtil.getString("platform", item);
                            bean.nickname = JsonUtil.getString("nickname", item);
                            bean.avatarUrl = JsonUtil.getString("avatar", item);
                            bean.setNickname(JsonUtil.getString("time", item));
                            bean.setAvatarUrl(JsonUtil.getString("readState", item));
                            bean.setLocation(JsonUtil.getString("location", item));
                            bean.setRemark(JsonUtil.getString("remark", item));
                            bean.setRelationTime(JsonUtil.getString("time", item));
                            list.add(bean);
                        }
                        view.showContacted(list);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        view.showError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        view.showError(message);
                    }
                });
    }
}
