/*
 * Fetches one page of received love encouragement and hands the result to a
 * ReceiveLoveEncourageView. loadList posts the page size, the lastId cursor, a type and the login
 * token to Api/Msg/getActiveList. Its callbacks send a success to parseList, a failure to
 * onLoadFailed and a network error to onNetError, while server and parse errors both go to
 * onLoadEmpty. parseList turns each record into a UserRelationBean, storing some values in fields
 * with other names. It reports an empty list through onLoadEmpty, and otherwise reports the beans
 * together with the last record's id as the next cursor.
 */
package com.cyvaza.lib.mine.love;

import androidx.fragment.app.Fragment;

import syvelio.mage.util.JsonUtil;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveLoveEncouragePresenter {

    private ReceiveLoveEncourageView view;

    public ReceiveLoveEncouragePresenter(ReceiveLoveEncourageView view) {
        this.view = view;
    }

    public void loadList(Fragment fragment,String lastId) {
        JYRequest request = RequestFactory.postWithAgent().bind(fragment).setRequestDesc("查询收到的“爱的鼓励”记录")
                .setUrl(ApiUrls.NAPI_HOST+"Api/Msg/getActiveList?")
                .addParam("pageSize", "10")
                .addParam("lastId", lastId)
                .addParam("type","1")
                .addParam("token", LoginCache.getTokenValue());

        request.send(new ResponseCallback(){

            @Override
            public void onSuccess(int code, String msg, JSONObject data, JSONObject rawData) {
                parseList(data);
            }

            @Override
            public void onFailure(int code, String msg, JSONObject rawData, int dataIsNull) {
                view.onLoadFailed(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.onNetError();
            }

            // Server and parse errors are reported as an empty result rather than as a failure.
            @Override
            public void onServerError(String msg) {
                view.onLoadEmpty();
            }

            @Override
            public void onParseError(String msg) {
                view.onLoadEmpty();
            }
        });
    }

    private void parseList(JSONObject jsonObject) {
        JSONArray listArray = JsonUtil.getJsonArray(jsonObject, "list");

        // After onLoadEmpty, parsing stops, so onLoadSuccess does not run and the cursor
        // is kept.
        if(listArray.length()==0){
            view.onLoadEmpty();
            return;
        }

        String lastId = "";

        ArrayList<UserRelationBean> list = new ArrayList<>();
        for (int i = 0; i < listArray.length(); i++) {
            JSONObject object = listArray.optJSONObject(i);

            UserRelationBean bean = new UserRelationBean();
            // The record's id is stored in name, and the last record's value becomes the next
            // cursor.
            bean.name = JsonUtil.getString("id", object);
            bean.photoUrl = JsonUtil.getString("pic", object);
            bean.uid = JsonUtil.getString("uid", object);
            bean.age = JsonUtil.getInt("age", object);
            bean.nickname = JsonUtil.getString("nickname", object);
            bean.height = JsonUtil.getString("height", object);
            String workCity = JsonUtil.getString("work_location", object);
            bean.workLocation = PListManager.getInstance().getValue2(100, workCity);
            String subCity = JsonUtil.getString("work_sublocation", object);
            bean.workSubLocation = PListManager.getInstance().getValue2(101, subCity);
            bean.education = JsonUtil.getInt("education", object);

            // The send time text is stored in avatar, which the row shows in its time label.
            bean.avatar = JsonUtil.getString("sendtime", object);

            int isAnswer = JsonUtil.getInt("isBack", object);
            // isFollowed is true only when isBack is 0, and the row then offers the thank-you
            // action instead of chat.
            bean.isFollowed = (isAnswer==0);

            bean.platform = JsonUtil.getString("platform", object);

            // The record's text is kept in city3 and shown after the send time.
            bean.city3 = JsonUtil.getString("text", object);

            // Only the last record sets lastId. For ids 31, 30 and 29 in that order, the next
            // request sends 29.
            if (i == listArray.length() - 1) {
                lastId = bean.name;
            }
            list.add(bean);
        }

        if(view!=null){
            view.onLoadSuccess(list, lastId);
        }

    }


}
