package com.cyvaza.truewords.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.callback.AnswererExposeListener;
import com.cyvaza.truewords.contract.ExposeView;
import com.cyvaza.truewords.presenter.request.ToExposeRequestPresenter;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 戳穿一条回答的回答者（ToExposeRequestPresenter）：后台给出回答者的昵称和头像，这一行记下并告诉
 * listener；被拒时提示后台的原因。
 */
public class TrueWordsExposePresenter implements ExposeView {

    private final Fragment fragment;
    private final AnswererExposeListener listener;
    private TrueWordsBean bean;

    public TrueWordsExposePresenter(Fragment fragment, AnswererExposeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void expose(TrueWordsBean bean, String pageId) {
        this.bean = bean;
        new ToExposeRequestPresenter(this).sendExposeFromFragment(fragment, ToExposeRequestPresenter.PUNCTURE_TYPE_ONE,
                bean.getZxhId(), pageId);
    }

    @Override
    public void onExposed(JSONObject data) {
        bean.setNickname(data.optString("nickname"));
        bean.setAvatar(data.optString("avatar"));
        bean.setNameType(data.optInt("nameType"));
        listener.OnAnswererBeExposedSuccess(bean);
    }

    @Override
    public void onExposeRefused(String msg) {
        ToastUtils.show(msg, false);
    }
}
