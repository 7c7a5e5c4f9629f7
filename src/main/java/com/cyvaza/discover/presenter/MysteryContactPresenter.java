package com.cyvaza.discover.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvaza.discover.behavior.ContactClickListener;
import com.cyvaza.discover.data.MysteryContactDataManager;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 拆秘密 (Api/Discover/mysteryContacts): the single users of the other sex among the user's contacts,
 * with the contacts' numbers read on the phone, into {@link MysteryContactDataManager}; a refusal is shown.
 */
public class MysteryContactPresenter {

    private final Context context;

    public MysteryContactPresenter(Context context) {
        this.context = context;
    }

    public void load(ContactClickListener listener) {
        MysteryContactDataManager manager = MysteryContactDataManager.getInstance();
        listener.onLoadStart();
        TokenPost.post(context, "拆秘密", ApiUrls.NAPI_HOST + "Api/Discover/mysteryContacts", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                manager.clear();
                manager.addAll(parse(data.optJSONArray("list")));
                listener.onLoadFinish();
                listener.updateContactList();
            }

            @Override
            public void onFail(String msg) {
                listener.onLoadFinish();
                ToastUtils.show(msg, false);
            }
        }, "mobiles", TextUtils.join(",", manager.contactNumbers));
    }

    /** The rows as users: the answer's fields under UserInfo's names. */
    static List<UserInfo> parse(JSONArray list) {
        List<UserInfo> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            rows.add(JSON.parseObject(list.optJSONObject(i).toString(), UserInfo.class));
        }
        return rows;
    }
}
