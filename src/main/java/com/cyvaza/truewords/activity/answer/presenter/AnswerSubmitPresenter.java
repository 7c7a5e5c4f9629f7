package com.cyvaza.truewords.activity.answer.presenter;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.truewords.activity.answer.contract.AnswerSendView;
import com.cyvaza.truewords.bean.TrueWordsBean;

import org.json.JSONObject;

import java.io.File;

import syvelio.mage.audio.bean.AudioFile;

/**
 * 发送一个真心话回答（Api/TrueWords/answer）：文字（type 1，content）或语音（type 0，上传的 audio
 * 文件和秒数 duration），anonymous 1 为匿名。后台记下后回答成功的文字；拒绝的原因交给页面显示。
 */
public class AnswerSubmitPresenter {

    private final AnswerSendView view;

    public AnswerSubmitPresenter(AnswerSendView view) {
        this.view = view;
    }

    public void submitTextAnswer(TrueWordsBean bean, String text, boolean anonymous) {
        send(request(bean, 1, anonymous).addParam("content", text));
    }

    public void submitAudioAnswer(TrueWordsBean bean, AudioFile file, boolean anonymous) {
        if (file == null) {
            view.onAnswerFailed("");
            return;
        }
        send(request(bean, 0, anonymous).addFile("audio", new File(file.getFilePath()))
                .addParam("duration", String.valueOf(file.getDuration() / 1000)));
    }

    private JYRequest request(TrueWordsBean bean, int type, boolean anonymous) {
        return RequestFactory.postWithAgent()
                .bind(view.getContext())
                .setRequestDesc("回答真心话")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/answer")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("qid", bean.getQid())
                .addParam("type", String.valueOf(type))
                .addParam("anonymous", anonymous ? "1" : "0");
    }

    private void send(JYRequest request) {
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                view.onAnswerSuccess(msg);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                view.onAnswerFailed(msg);
            }

            @Override
            public void showToast(String msg) {
                showFailure(msg);
            }

            @Override
            public void showError(String msg) {
                showFailure(msg);
            }

            @Override
            public void showFailure(String msg) {
                view.onAnswerError(msg);
            }
        });
    }
}
