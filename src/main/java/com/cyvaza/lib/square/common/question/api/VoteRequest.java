/*
 * Submits a vote for one option of a question and passes the updated tally to a VoteQuestionView.
 * vote posts the qid, option index and login token, and tells the listener when loading starts and
 * ends. On data, parseVoteResult reads the "voteInfo" object into a voted flag, a voter count and
 * one VoteBean per option, then calls onDoVoteSuccess. showError, showToast, showFailure and
 * onResultCode do nothing, so a failed vote reaches the listener only as the end of loading.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.lib.square.common.question.callback.VoteQuestionView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.network.response.DownloadResult;
import syvelio.mage.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>/**
 * PackageName：com.cyvaza.lib.square.common.question.api
 * <p>/**
 * FileName: VoteRequest
 * <p>/**
 * Description: 投票提交接口
 */

public class VoteRequest {

    private VoteQuestionView listener;

    public VoteRequest(VoteQuestionView listener) {
        this.listener = listener;
    }

    /**
     * One option per call; optionIndex is sent as a decimal string, for example 2 as "2".
     */
    public void vote(Activity activity, String qid, int optionIndex) {
        RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("投票")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/vote?")
                .addParam("qid", qid)
                .addParam("option_index", String.valueOf(optionIndex))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }

                    @Override
                    public void onRequestStart(DownloadResult response) {
                        super.onRequestStart(response);
                        if (listener != null) {
                            listener.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (listener != null) {
                            listener.needDismissLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject resultData, JSONObject originResponse) {
                        // Only resultData is read; the rest of the response is ignored.
                        parseVoteResult(resultData);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject originResponse, int resultCode) {

                    }
                });
    }

    /**
     * Flags arrive as ints where only 1 means true. For example, voteInfo with isVoted 1,
     * voterCount 12 and three list entries gives onDoVoteSuccess(true, 12, a list of three beans).
     */
    private void parseVoteResult(JSONObject jsonObject) {
        JSONObject voteInfoObject = JsonUtil.getJSONObject(jsonObject, "voteInfo");
        boolean isVoted = JsonUtil.getInt("isVoted", voteInfoObject) == 1;
        int voterCount = JsonUtil.getInt("voterCount", voteInfoObject);

        ArrayList<VoteBean> lst = new ArrayList<>();
        JSONArray voteListArray = JsonUtil.getJSONArray(voteInfoObject, "list");
        // Unlike the answer list, an empty option list still reaches the listener, as an empty
        // list.
        if (voteListArray.length() > 0) {
            for (int i = 0; i < voteListArray.length(); i++) {
                try {
                    VoteBean bean = new VoteBean();
                    JSONObject object = (JSONObject) voteListArray.get(i);
                    // The server's "index" is stored in voteIndex; the bean's index and extra
                    // fields are not set here.
                    bean.voteIndex = JsonUtil.getInt("index", object);
                    bean.isVoted = JsonUtil.getInt("isVoted", object) == 1;
                    bean.text = JsonUtil.getString("text", object);
                    bean.voteCount = JsonUtil.getInt("voteCount", object);
                    // Both the percent and its display text come from the server; neither is
                    // worked out from the counts here.
                    bean.votePercent = JsonUtil.getInt("votePercent", object);
                    bean.votePercentStr = JsonUtil.getString("votePercentStr", object);
                    lst.add(bean);
                } catch (JSONException e) {
                    // A JSONException drops only this option; the others are still passed on.
                    e.printStackTrace();
                }
            }
        }

        if (listener != null) {
            listener.onDoVoteSuccess(isVoted, voterCount, lst);
        }
    }

}
