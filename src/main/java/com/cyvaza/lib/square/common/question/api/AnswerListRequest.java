/*
 * Loads one page of answers for a question and turns the response into detail rows for a
 * QuestionDetailView. loadAnswers posts the question id, page index, last id, start time and login
 * token. On data, parseAnswers builds one QuestionDetailGroup per answer, with its replies nested
 * inside. It hands the list to the listener along with the lastId and startTime read from the
 * response. showError, showFailure and onResultCode, as well as a response with an empty list,
 * only hide the loading state.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.bean.AnswerBean;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.callback.QuestionDetailView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>/**
 * PackageName：com.cyvaza.lib.square.common.question.api
 * <p>/**
 * FileName: AnswerListRequest
 * <p>/**
 * Description: 获取回答列表的接口
 */

public class AnswerListRequest {

    private QuestionDetailView listener;

    public AnswerListRequest(QuestionDetailView listener) {
        this.listener = listener;
    }

    /**
     * pageIndex and startTime are sent as decimal strings, for example page 2 as "2"; lastId is
     * sent as given.
     */
    public void loadAnswers(Activity activity, String qid, int pageIndex, String lastId, long startTime) {
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("回答列表")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/answers?")
                .addParam("qid", qid)
                .addParam("page_index", String.valueOf(pageIndex))
                .addParam("last_id", lastId)
                .addParam("start_time", String.valueOf(startTime))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showError(String message) {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showFailure(String message) {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject resultData, JSONObject originResponse) {
                        // Parsing decides whether the listener receives rows or only a call to
                        // hideLoading.
                        parseAnswers(resultData);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject originResponse, int resultCode) {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }
                });
    }

    /**
     * lastId and startTime come from the top level of the data object; each answer comes from its
     * "list" array.
     */
    private void parseAnswers(JSONObject jsonObject) {
        String lastId = JsonUtil.getString("lastId", jsonObject);
        long startTime = JsonUtil.getLong("startTime", jsonObject);

        ArrayList<QuestionDetailGroup> lst = new ArrayList<>();
        JSONArray answerListArray = JsonUtil.getJSONArray(jsonObject, "list");
        // With an empty list the listener gets hideLoading instead of showDetailGroups with no
        // rows.
        if (answerListArray.length() > 0) {
            for (int i = 0; i < answerListArray.length(); i++) {
                try {
                    QuestionDetailGroup group = new QuestionDetailGroup();
                    AnswerBean answerBean = new AnswerBean();
                    JSONObject object = (JSONObject) answerListArray.get(i);
                    answerBean.aid = JsonUtil.getString("aid", object);
                    // The server sends flags as ints; only 1 counts as true, and any other value
                    // is false. The same applies to isLiked.
                    answerBean.anonymous = (JsonUtil.getInt("anonymous", object) == 1);
                    answerBean.answerType = JsonUtil.getInt("answerType", object);
                    answerBean.insertTime = JsonUtil.getLong("insertTime", object);
                    answerBean.likeCount = JsonUtil.getInt("likeCount", object);
                    answerBean.isLiked = JsonUtil.getInt("isLiked", object) == 1;
                    answerBean.user = QuestionJsonParser.parseUser(JsonUtil.getJSONObject(object, "userInfo"));

                    // Voice uri and length come from a nested "voice" object, not from the answer
                    // itself.
                    JSONObject voiceObject = JsonUtil.getJSONObject(object, "voice");
                    answerBean.voiceUri = JsonUtil.getString("uri", voiceObject);
                    answerBean.voiceLength = JsonUtil.getInt("vlength", voiceObject);

                    answerBean.text = JsonUtil.getString("text", object);
                    answerBean.reviewCount = JsonUtil.getInt("reviewCount", object);

                    /**
                     * 返回的回复列表数据
                     */
                    if (object.has("reviewList")) {
                        // replies is replaced only when the array has entries; otherwise the bean
                        // keeps the empty list it starts with.
                        JSONArray replyArray = JsonUtil.getJSONArray(object, "reviewList");
                        if (replyArray.length() > 0) {
                            ArrayList<ReplyBean> replyLst = new ArrayList<>();
                            for (int j = 0; j < replyArray.length(); j++) {
                                ReplyBean replyBean = QuestionJsonParser.parseReply(replyArray.getJSONObject(j));
                                // Each reply is stamped with the aid of the answer it sits under.
                                replyBean.aid = answerBean.aid;
                                replyLst.add(replyBean);
                            }
                            answerBean.replies = replyLst;
                        }
                    }

                    group.type = 1;
                    // handOnNames copies the fields set above into the bean's second set of names,
                    // and status becomes the same list object as replies. It must therefore run
                    // after every field and the reply list are filled in, or those copies would
                    // hold default values.
                    answerBean.handOnNames();
                    group.answer = answerBean;

                    lst.add(group);
                } catch (JSONException e) {
                    // A JSONException skips only this answer. For example, three entries with one
                    // bad entry give two rows.
                    e.printStackTrace();
                }
            }

            // The lastId and startTime from the response are passed on even when some entries were
            // skipped.
            if (listener != null) {
                listener.showDetailGroups(lst, lastId, startTime);
            }
        } else {
            if (listener != null) {
                listener.hideLoading();
            }
        }
    }

}
