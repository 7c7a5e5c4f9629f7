/*
 * Posts a paged request for the question-and-answer message list and turns the reply into
 * QuestionMsgBean objects for a QuestionMsgView. loadMessages sends the page index, last id, start
 * time and the cached login token. Its success JSON flows into parseMessages, which calls
 * parseContent for each message's p1 and p2 parts. The listener given to the constructor is the
 * only shared state. A non-empty list reaches showMsgList together with the server's lastId and
 * startTime, while an empty list or an onResultCode callback reaches showEmptyView.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.lib.square.common.question.bean.QuestionMsgBean;
import com.cyvaza.lib.square.common.question.bean.QuestionMsgContentBean;
import com.cyvaza.lib.square.common.question.callback.QuestionMsgView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 用于请求消息列表的网络请求处理器
 */


public class MessageListLoader {

    /**
     * Receiver of every result. It may be null: each call to it is guarded, so with no listener
     * the parsed results are dropped.
     */
    private QuestionMsgView listener;

    public MessageListLoader(QuestionMsgView listener) {
        super();
        this.listener = listener;
    }

    /**
     * 加载消息列表
     *
     * @param typeId    父页面
     * @param pageIndex 当前页码
     * @param lastId    最后一条消息id
     * @param startTime 上次请求时间
     */
    public void loadMessages(Activity typeId, int pageIndex, String lastId, long startTime) {

        // The lastId and startTime sent here are the paging cursor; showMsgList hands back the
        // server's lastId and startTime, which can be passed in for the next page.
        RequestFactory.postWithAgent()
                .withContext(typeId)
                .setTitle("消息列表")
                .setUrl(ApiUrls.MS_HOST + "wenda/message/api/messages?")
                .addParam("page_index", String.valueOf(pageIndex))
                .addParam("last_id", lastId)
                .addParam("start_time", String.valueOf(startTime))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        // Success data goes straight to parsing; errorCode and message are not
                        // examined on this path.
                        parseMessages(extra);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                        // The onResultCode path shows the empty view, the same outcome as a
                        // response whose list is empty.
                        if (null != listener) {
                            listener.showEmptyView();
                        }
                    }

                    // The toast, error and failure handlers are empty, so on these paths the
                    // listener is not notified at all.
                    @Override
                    public void showToast(String message) {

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
     * The top-level lastId and startTime are read before the list, so they travel with the page to
     * showMsgList.
     */
    private void parseMessages(JSONObject json) {
        String lastId = JsonUtil.getString("lastId", json);
        long startTime = JsonUtil.getLong("startTime", json);
        JSONArray array = JsonUtil.getJsonArray(json, "list");

        ArrayList<QuestionMsgBean> list = new ArrayList<QuestionMsgBean>();

        // An empty array leads to showEmptyView rather than an empty showMsgList call, and the
        // cursor values read above are then not passed on.
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Each item is parsed inside its own try, so a JSONException on one element is
                // printed and only that item is skipped; the loop goes on with the rest.
                try {
                    QuestionMsgBean questionMsgBean = new QuestionMsgBean();
                    JSONObject obj = (JSONObject) array.get(i);
                    questionMsgBean.msgType = JsonUtil.getInt("msgType", obj);
                    questionMsgBean.title = JsonUtil.getString("rid", obj);
                    questionMsgBean.time = JsonUtil.getLong("insertTime", obj);
                    questionMsgBean.qid = JsonUtil.getString("qid", obj);
                    questionMsgBean.status = JsonUtil.getInt("anonymous", obj);
                    questionMsgBean.content = JsonUtil.getString("aid", obj);
                    questionMsgBean.msgId = JsonUtil.getString("mid", obj);
                    questionMsgBean.count = JsonUtil.getInt("type", obj);
                    // isRead is true only when isReply equals 1; 0 or any other number gives
                    // false.
                    questionMsgBean.isRead = JsonUtil.getInt("isReply", obj) == 1;

                    questionMsgBean.question = parseContent(JsonUtil.getJsonObject(obj, "p1"));
                    questionMsgBean.reply = parseContent(JsonUtil.getJsonObject(obj, "p2"));
                    // leftContent and rightContent point at the same objects as reply and
                    // question, so a change made through one field is visible through the other.
                    questionMsgBean.leftContent = questionMsgBean.reply;
                    questionMsgBean.rightContent = questionMsgBean.question;
                    questionMsgBean.user = QuestionJsonParser.parseUser(JsonUtil.getJsonObject(obj, "userInfo"));
                    list.add(questionMsgBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (null != listener) {
                // The list can be shorter than the array when items were skipped, and even empty
                // if every item failed; showMsgList is still called in that case, not
                // showEmptyView.
                listener.showMsgList(list, lastId, startTime);
            }
        } else {
            if (null != listener) {
                listener.showEmptyView();
            }
        }
    }

    /**
     * Builds one content block from a message part. textAlt gets the same value as title, and the
     * image and voice sections are filled only when their keys are present.
     */
    private QuestionMsgContentBean parseContent(JSONObject json) {
        QuestionMsgContentBean questionMsgContentBean = new QuestionMsgContentBean();
        questionMsgContentBean.type = JsonUtil.getInt("type", json);
        questionMsgContentBean.text = JsonUtil.getString("text", json);
        questionMsgContentBean.title = JsonUtil.getString("title", json);
        questionMsgContentBean.textAlt = questionMsgContentBean.title;
        // image is assigned a new QuestionImageBean only inside this branch, so a part without an
        // image key leaves the field as the bean's own initial value.
        if (json.has("image")) {
            questionMsgContentBean.image = new QuestionImageBean();
            JSONObject image = JsonUtil.getJsonObject(json, "image");
            questionMsgContentBean.image.url = JsonUtil.getString("id", image);
            questionMsgContentBean.image.thumbUrl = JsonUtil.getString("uri", image);

        }
        if (json.has("voice")) {
            JSONObject voice = JsonUtil.getJsonObject(json, "voice");
            questionMsgContentBean.url = JsonUtil.getString("uri", voice);
            // The vlength value is stored twice, in status and in voiceLength, so both fields hold
            // the same number.
            questionMsgContentBean.status = JsonUtil.getInt("vlength", voice);
            questionMsgContentBean.voiceLength = questionMsgContentBean.status;

        }
        return questionMsgContentBean;

    }
}
