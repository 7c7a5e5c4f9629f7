/*
 * Adds a tap-only text field to the room fragment's input container; typing happens in a separate
 * input dialog. Tapping the field opens a lazily created dialog, and the dialog's edits are copied
 * back into the field as they are typed. Sending dismisses the dialog and posts the text to a chat
 * interception request, whose success resets the field to the hint and clears the cached text. The
 * inherited inputView, hintText and inputDialog are shared by every method, and the dialog and
 * send callbacks read inputView without a null check, so attachInputView must have succeeded
 * before they run.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.chat;

import android.view.LayoutInflater;
import android.view.View;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.framework.http.JsonResponseHandler;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.fragment.JYDoubleAudioLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.DoubleAudioLivePresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.dialog.JYDoubleLiveRoomInputDialog;
import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.common.live.sdk.middleware.input.BaseInputPresenter;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONObject;

/**
 * Description : 聊天中心的输入面板
 */
public class ChatInputPresenter extends BaseInputPresenter<DoubleAudioLivePresenter> {


    public ChatInputPresenter(DoubleAudioLivePresenter presenter) {
        super(presenter);
    }


    /**
     * 将输入框插入界面中
     */
    @Override
    public void attachInputView() {

        // 1、判断容器是否可用
        if (((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getInputContainer() == null) {
            // Without a container nothing is inflated and inputView is not assigned.
            return;
        }

        // 2、获取默认输入语
        hintText = ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity().getResources().getString(R.string.jy_live_input_msg_hint);

        // 3、往窗口中动态添加输入框
        View view = LayoutInflater.from(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity()).inflate(R.layout.jy_live_room_input, ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getInputContainer(), false);
        // The inflate passes the container only for layout params (attachToRoot false), and the
        // view is added explicitly as the last step once it is fully set up.
        inputView = view.findViewById(R.id.input_text);
        inputView.setTextColor(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getRoomSettings().getInputStyle().getTextColor());
        inputView.setOnClickListener(this);
        // Keeping the field unfocusable makes a tap fire onClick instead of raising the keyboard
        // on the field itself.
        inputView.setFocusable(false);
        view.setFocusableInTouchMode(false);
        ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getInputContainer().addView(view);

    }

    /**
     * 刷新输入框中的内容
     */
    @Override
    public void refreshInputText() {
        if (inputView != null) {
            // The hint is written as the field's actual text, so a refresh replaces whatever is
            // shown with the default prompt.
            inputView.setText(hintText);
        }
    }

    /**
     * 获取输入弹窗
     */
    @Override
    public LiveRoomInputDialog getInputDialog() {

        // Built once and reused afterwards; the listener writes into this presenter's inputView
        // and calls its sendChatMessage.
        if (inputDialog == null) {

            inputDialog = new JYDoubleLiveRoomInputDialog(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity(), new LiveRoomInputDialog.InputListener() {

                @Override
                public void onSend(LiveRoomInputDialog dialog, String text) {
                    // The dialog closes before the request is made, so it is gone whatever the
                    // request's outcome.
                    inputDialog.dismiss();
                    sendChatMessage(text, false);
                }

                @Override
                public void onInputChanged(LiveRoomInputDialog dialog, String text) {

                    // Empty input restores the hint; anything else is mirrored into the field,
                    // which then becomes focusable and shows a cursor.
                    if (StringUtil2.isEmpty(text)) {

                        inputView.setText(hintText);

                    } else {

                        inputView.setFocusable(true);
                        inputView.setText(text);
                        inputView.setSelection(text.length() - 1);
                        inputView.setCursorVisible(true);

                    }

                }
            });
        }
        return inputDialog;
    }

    /**
     * 发送弹幕
     */
    @Override
    public void sendChatMessage(String message, boolean isForceSend) {

        // 1、记录： 上次发送过的消息
        if (!isForceSend) {
            // Only non-forced sends overwrite the cached text, so a forced resend keeps the
            // previously cached message. The "_confirm" parameter becomes the string "true" or
            // "false" from isForceSend.
            setCachedText(message);
        }

        // 2、对消息进行拦截
        ((ApiRequest) LiveHttp
                .newRequest("hylive/intercept/interactiveChat")
                .bind(presenter.getFragment())
                .setRequestDesc("直播间聊天拦截层")
                .addParam("token", LiveRoomConfig.getInstance().getAccount().getToken())
                .addParam("info", message)
                .addParam("_confirm", isForceSend + ""))
                .send(new JsonResponseHandler() {
                    // Only success is handled here, so after a failed request the field and the
                    // cached text keep their values.
                    @Override
                    public void onSuccess(ApiRequest request, JSONObject response) {

                        // 2.1、清空文案
                        inputView.setText(hintText);

                        // 2.2、清空缓存的内容
                        setCachedText("");

                    }
                });
    }


    @Override
    public void onClick(View view) {
        // A tap opens the dialog and reports event 34 with an empty click id.
        if (view.getId() == R.id.input_text) {
            showInputDialog();
            reportEvent(34, "");
        }
    }

    /**
     * 插入@那句话
     */
    @Override
    public void insertMention(String name) {
        super.insertMention(name);
        // After the base handling, the field shows the name prefixed with "@", e.g. "abc" becomes
        // "@abc", and the dialog opens.
        inputView.setText("@" + name);
        showInputDialog();
    }

    /**
     * 上报埋点
     */
    public void reportEvent(int eventId, String clickId) {

        // Each guard returns silently, so a report is sent only when the presenter, host activity,
        // statistics reporter and page info all exist and the activity is an ABActivity.
        if (presenter == null) {
            return;
        }

        if (((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity() == null) {
            return;
        }

        if (LiveRoomConfig.getInstance().getStatisticsReporter() == null) {
            return;
        }

        if (!(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity() instanceof ABActivity)) {
            return;
        }

        if (((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity().getPageInfo() == null) {
            return;
        }

        // The key joins page id and event id with an underscore, e.g. page id "p1" and event 34
        // give "p1_34".
        String KEY = ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity().getPageInfo().getPageId() + "_" + eventId;

        LiveRoomConfig.getInstance().getStatisticsReporter().report(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getHostActivity(), KEY, clickId, "");

    }

    /**
     * Showing or hiding the panel triggers no work in this presenter.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

}
