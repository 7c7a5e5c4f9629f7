/*
 * Builds the tappable text field in the double-room toolbar and the dialog behind it that actually
 * takes chat input. The field is made unfocusable, so tapping it opens the dialog and reports
 * statistic 34. Text typed in the dialog is mirrored back into the field, and send dismisses the
 * dialog and posts the message to the chat intercept endpoint. On a successful response the field
 * goes back to showing the hint string and the stored input content is cleared. The inherited
 * inputText is set only by addInputView, and every method here except restoreInputText uses it
 * without a null check.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.subPresenter.toolbar;

import android.view.LayoutInflater;
import android.view.View;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.framework.callback.JsonResponseHandler;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.dialog.JYDoubleLiveRoomInputDialog;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment.JYDoubleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.DoubleRoomPresenter;
import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.common.live.sdk.middleware.input.LiveRoomInputPresenter;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONObject;

/**
 * 输入框管理
 */
public class DoubleRoomInputPresenter extends LiveRoomInputPresenter<DoubleRoomPresenter> {

    public DoubleRoomInputPresenter(DoubleRoomPresenter doubleRoomPresenter) {
        super(doubleRoomPresenter);
    }

    /**
     * 将输入框视图添加到ToolBar区
     */
    @Override
    public void addInputView() {
        // Without a toolbar container no input view is built and inputText is not assigned here.
        if (((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getToolbarContainer() == null) {
            return;
        }

        // The hint is shown as the field's real text, not as an Android hint, so restoreInputText
        // and the send callback reset it by calling setText.
        hintText = ((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity().getResources().getString(R.string.jy_live_input_msg_hint);

        View inputView = LayoutInflater.from(((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity()).inflate(R.layout.jy_live_room_input, ((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getToolbarContainer(), false);
        inputText = inputView.findViewById(R.id.input_text);
        inputText.setTextColor(((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getRoomSettings().getInputStyle().getTextColor());
        inputText.setOnClickListener(this);
        // The field is unfocusable so that a tap fires onClick instead of bringing up the keyboard
        // on the toolbar field.
        inputText.setFocusable(false);
        inputView.setFocusableInTouchMode(false);

        ((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getToolbarContainer().addView(inputView);
    }

    /**
     * 恢复输入框内容
     */
    @Override
    public void restoreInputText() {
        if (inputText != null) {
            inputText.setText(hintText);
        }
    }

    /**
     * 获取输入框
     */
    @Override
    public LiveRoomInputDialog getInputDialog() {
        // The dialog is created once and reused; its listener refers back to inputDialog and
        // inputText.
        if (inputDialog == null) {
            inputDialog = new JYDoubleLiveRoomInputDialog(((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity(), new LiveRoomInputDialog.InputListener() {
                @Override
                public void onSend(LiveRoomInputDialog liveRoomInputDialog, String text) {
                    inputDialog.dismiss();
                    // Passing false means the text is first stored through updateInputContent and
                    // sent with _confirm set to "false".
                    sendMessage(text, false);
                }

                @Override
                public void onInputTextChanged(LiveRoomInputDialog liveRoomInputDialog, String text) {
                    if (StringUtil2.isEmpty(text)) {
                        // 如果输入框没有输入内容
                        inputText.setText(hintText);
                    } else {
                        // 如果输入框有内容
                        inputText.setFocusable(true);
                        inputText.setText(text);
                        // This places the cursor at text.length() - 1; for example, "abc" puts it
                        // at index 2.
                        inputText.setSelection(text.length() - 1);
                        inputText.setCursorVisible(true);
                    }
                }
            });
        }
        return inputDialog;
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(String msg, boolean ignoreHitDialog) {

        // Only a normal send stores the text; a send with ignoreHitDialog true passes "true" as
        // _confirm and leaves the stored content alone.
        if (!ignoreHitDialog) {
            updateInputContent(msg);
        }

        ((ApiRequest) LiveHttp.createRequest("hylive/intercept/interactiveChat")
                .bind(livePresenter.getFragment())
                .setDesc("直播间聊天拦截层")
                .addParam("token", LiveRoomConfig.getInstance().getAccount().getToken())
                .addParam("info", msg)
                .addParam("_confirm", ignoreHitDialog + "")).send(new JsonResponseHandler() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject response) {
                // Only success resets the field and clears the stored content, so this method
                // leaves both untouched when the request does not succeed.
                inputText.setText(hintText);
                updateInputContent("");
            }
        });
    }

    @Override
    public void mentionUser(String nickname) {
        super.mentionUser(nickname);
        // Runs after the base class's handling and overwrites the field with the mention, so
        // nickname "abc" gives "@abc"; the dialog is then opened.
        inputText.setText("@" + nickname);
        // 弹出输入框
        showInputDialog();
    }

    /**
     * 点击输入框
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_text) {
            // 点击输入框弹出输入框窗口
            showInputDialog();
            // 34 becomes the suffix of the statistic key built in sendStatistic.
            sendStatistic(34, "");
        }
    }

    public void sendStatistic(int index, String remark) {
        // Each guard returns quietly, so no statistic is sent when the presenter, host activity,
        // statistics listener or page info is missing, or when the activity is not an ABActivity.
        if (livePresenter == null) return;
        if (((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity() == null) return;
        if (LiveRoomConfig.getInstance().getStatisticsListener() == null) return;
        if (!(((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity() instanceof ABActivity)) return;
        if (((ABActivity) ((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity()).getPageInfo() == null) return;
        // The key is the page id, an underscore and the index; page id "room" with index 34 gives
        // "room_34".
        String key = ((ABActivity) ((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity()).getPageInfo().getPageId() + "_" + index;
        LiveRoomConfig.getInstance().getStatisticsListener().onEvent(((JYDoubleLiveRoomFragment) livePresenter.getFragment()).getHostActivity(), key, remark, "");
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

}
