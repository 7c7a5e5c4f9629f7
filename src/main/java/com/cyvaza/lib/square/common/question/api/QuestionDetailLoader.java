/*
 * Loads one question's detail, by question id or by reply id, and delivers it to a
 * QuestionInfoView. Both load methods post to their own endpoint with the id, auto_increment fixed
 * at 1, the from value and the cached token. Both share parseQuestion for success. Unlike the list
 * loaders, the onResultCode, toast, error and failure callbacks all pass their message to
 * onQuestionError, so the view hears about these outcomes.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.callback.QuestionInfoView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 功能: 用于请求「问题详情」的网络请求处理器
 */
public class QuestionDetailLoader {

    /**
     * May be null; each notification checks for it first, so without a listener both results and
     * errors are dropped.
     */
    private QuestionInfoView listener;

    public QuestionDetailLoader(QuestionInfoView listener) {
        super();
        this.listener = listener;
    }

    /**
     * 加载问题详情页
     *
     * @param qid      提问id
     * @param fromType 来源
     */
    public void loadQuestionDetail(Activity typeId, String qid, int fromType) {
        // fromType is turned into text by string concatenation; for example, 3 is sent as "3".
        RequestFactory.postWithAgent()
                .withContext(typeId)
                .setTitle("获取问题详情")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/getinfo?")
                .addParam("qid", qid)
                .addParam("auto_increment", "1")
                .addParam("from", "" + fromType)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        // The success payload itself is treated as the question object; no list or
                        // wrapper is unpacked here.
                        parseQuestion(extra);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                        // The onResultCode message is forwarded as an error, the same as the other
                        // non-success paths.
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }
                    }

                    // A toast is also treated as an error here, so its message reaches
                    // onQuestionError.
                    @Override
                    public void showToast(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }
                    }

                    @Override
                    public void showError(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }

                    }

                    @Override
                    public void showFailure(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }

                    }
                });
    }

    /**
     * 加载问题详情页
     *
     * @param aid      回复id
     * @param fromType 来源
     */
    public void loadQuestionDetailByAid(Activity typeId, String aid, int fromType) {
        // Builds the same request as loadQuestionDetail except for the endpoint and the aid
        // parameter; when either method is changed, the other needs the same change to stay
        // consistent.
        RequestFactory.postWithAgent()
                .withContext(typeId)
                .setTitle("获取问题详情")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/getinfo_by_aid?")
                .addParam("aid", aid)
                .addParam("auto_increment", "1")
                .addParam("from", "" + fromType)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        // Success from the lookup by reply id goes through the same parser, so the
                        // view receives a QuestionBean in both cases.
                        parseQuestion(extra);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }
                    }

                    @Override
                    public void showError(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }

                    }

                    @Override
                    public void showFailure(String message) {
                        if (null != listener) {
                            listener.onQuestionError(message);
                        }

                    }
                });
    }


    /**
     * The whole payload is parsed as one question with no empty check, so the view receives
     * whatever QuestionJsonParser.parseQuestion returns.
     */
    private void parseQuestion(JSONObject json) {
        QuestionBean questionBean = QuestionJsonParser.parseQuestion(json);
        if (listener != null) {
            listener.showQuestion(questionBean);
        }
    }
}
