package com.cyvaza.truewords.helper;

import android.app.Activity;

import syvelio.framework.viewholder.MageBaseViewHolder;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 喜欢（type 1）或取消喜欢（type 2）一条回答（Api/TrueWords/like）：成功后这条回答记下后台给的喜欢状态和
 * 数量，它的一行重画；失败时提示后台的原因。各列表的喜欢动作都是它。
 */
public class AnswerLikeAction {

    private final MageBaseViewHolder<TrueWordsBean> holder;
    private final TrueWordsBean bean;
    private final int type;

    public AnswerLikeAction(MageBaseViewHolder<TrueWordsBean> holder, TrueWordsBean bean, int type) {
        this.holder = holder;
        this.bean = bean;
        this.type = type;
    }

    public void execute(Activity activity) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("喜欢真心话回答")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/like")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("zxhId", bean.getZxhId())
                .addParam("type", String.valueOf(type))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        bean.setLiked(data.optInt("liked") == 1);
                        bean.setLikeCount(data.optInt("likeCount"));
                        if (holder.getData() == bean) {
                            holder.loadData();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
