package com.cyvaza.truewords.activity.message.presenter;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.activity.message.MyMessageListActivity;
import com.cyvaza.truewords.activity.message.bean.MyMessageItem;
import com.cyvaza.truewords.activity.message.data.MyMessageDataManager;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的真心话消息（Api/TrueWords/messages，别人对我的问题的回答，新的在前）：刷新时从头取，
 * 否则接着已有的取；没有消息时显示空页，有未读时再取提示。
 */
public class MessageListPresenter {

    private final MyMessageListActivity page;

    public MessageListPresenter(MyMessageListActivity page) {
        this.page = page;
    }

    public void requestMessages(boolean refresh) {
        int offset = refresh ? 0 : MyMessageDataManager.getInstance().getCount();
        RequestFactory.postWithAgent()
                .bind(page)
                .setRequestDesc("真心话消息")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/messages")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("offset", String.valueOf(offset))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        List<MyMessageItem> items = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            MyMessageItem item = new MyMessageItem();
                            item.answerId = row.optString("aid");
                            item.question = row.optString("question");
                            item.nickname = row.optString("nickname");
                            item.avatar = row.optString("avatar");
                            item.content = row.optString("content");
                            item.time = row.optString("time");
                            item.read = row.optInt("read") == 1;
                            items.add(item);
                        }
                        if (offset == 0) {
                            MyMessageDataManager.getInstance().clear();
                        }
                        MyMessageDataManager.getInstance().addAll(items);
                        done();
                        page.setHasMore(data != null && data.optInt("hasMore") == 1);
                        if (MyMessageDataManager.getInstance().getCount() == 0) {
                            page.showEmptyPage();
                        }
                        page.showNewMessageTip();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        done();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        done();
                        ToastUtils.show(msg, false);
                    }
                });
    }

    private void done() {
        page.dismissLoading2();
        page.stopRefresh();
        page.notifyDataSetChanged();
    }
}
