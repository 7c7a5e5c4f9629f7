/*
 * Drives the video room's chat input bar. It inflates a non-focusable text line and an expression
 * button into the fragment's input container; taps open a dialog for the real typing, and the
 * dialog's text is mirrored back into the bar. Messages are posted to the userSpeak endpoint with
 * mode "2" or "0", chosen by a per-user cached bullet-screen switch. Each send first records the
 * entry source for tracking, and the pending message is stored before the request and cleared only
 * on success. The expression button shows only while the logged-in user holds a mic seat and
 * link-mic mode is not 6, checked on refresh and on the current user's link-mic events.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.input;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil;
import syvelio.mage.utils.ViewUtils;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.linkmac.LinkMicEvent;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.dialog.input.HWLiveRoomInputDialog;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.HWVideoLiveRoomPresenter;
import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.common.live.sdk.middleware.presenter.BaseInputPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class InputPresenter extends BaseInputPresenter<HWVideoLiveRoomPresenter> {

    /**
     * Read per user from CacheStore by isBulletScreenOn; if nothing is stored, the switch counts
     * as off.
     */
    public static final String BULLET_SCREEN_SWITCH_KEY = "HW_LIVE_UI_BULLET_SCREEN_SWITCH";

    private View expressionButton;  //表情按钮
    private View inputLayout;

    public InputPresenter(HWVideoLiveRoomPresenter presenter) {
        super(presenter);
    }

    @Override
    public void initViews() {
        // Without a container no views are built; expressionButton stays null, so refreshViews
        // returns early and handleLiveEvent skips the button.
        if (((HWVideoLiveRoomFragment) presenter.getFragment()).getInputContainer() == null) {
            return;
        }

        hintText = (((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity()).getResources().getString(R.string.live_ui_input_msg_hint);

        inputLayout = LayoutInflater.from(((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity()).inflate(R.layout.hw_live_ui_live_room_input, ((HWVideoLiveRoomFragment) presenter.getFragment()).getInputContainer(), false);
        inputText = (EditText) inputLayout.findViewById(R.id.input_text);
        inputText.setTextColor(((HWVideoLiveRoomFragment) presenter.getFragment()).getUiConfig().getInputStyle().getTextColor());
        inputText.setOnClickListener(this);

        expressionButton = inputLayout.findViewById(R.id.hw_input_expression); //表情
        expressionButton.setOnClickListener(this);

        // The bar can't take focus, so a tap reaches onClick and opens the dialog instead of the
        // keyboard.
        inputText.setFocusable(false);
        inputLayout.setFocusableInTouchMode(false);
        ((HWVideoLiveRoomFragment) presenter.getFragment()).getInputContainer().addView(inputLayout);
    }

    @Override
    public void refreshViews() {
        if (ViewUtils.isNull(expressionButton)) {
            return;
        }
        // With no login info, the button's visibility is left as it was.
        if (LiveRoomManager.getInstance().getLoginInfo() != null && LiveRoomManager.getInstance().getLoginInfo().getUser() != null) {
            String userId = LiveRoomManager.getInstance().getLoginInfo().getUser().getUserId();
            //根据当前用户状态显示或隐藏表情按钮
            if (LiveRoomManager.getInstance().getMicSeat(userId) != null && 6 != LiveRoomManager.getInstance().getLinkMicMode()) {
                expressionButton.setVisibility(View.VISIBLE);
            } else {
                expressionButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public LiveRoomInputDialog getInputDialog() {
        // Created once and reused; the listener refers to the inputDialog field, which is set by
        // the time it fires.
        if (inputDialog == null) {
            inputDialog = new HWLiveRoomInputDialog(
                    ((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity(),
                    new LiveRoomInputDialog.InputListener() {
                        @Override
                        public void onSend(LiveRoomInputDialog dialog, String msg) {
                            // Dismissed before sending; passing false makes sendMessage store msg
                            // as the pending message.
                            inputDialog.dismiss();
                            sendMessage(msg, false);

                        }

                        @Override
                        public void onInputChanged(LiveRoomInputDialog dialog, String msg) {
                            if (StringUtil.isEmpty(msg)) {
                                // The hint is written as real text in the bar, not as the EditText
                                // hint.
                                inputText.setText(hintText);
                            } else {
                                inputText.setFocusable(true);
                                inputText.setText(msg);
                                inputText.setSelection(msg.length() - 1);
                                inputText.setCursorVisible(true);
                            }
                        }
                    });
        }

        return inputDialog;
    }

    @Override
    public void sendMessage(String msg, boolean z) {
        // When z is true the pending message is left as it is; it is cleared only in onSuccess, so
        // after a failed request it is kept.
        if (!z) {
            setPendingMessage(msg);
        }
        trackEntrySource();
        // "2" when the user's bullet-screen switch is on, otherwise "0".
        String mode = isBulletScreenOn() ? "2" : "0";
        ((ApiRequest) LiveHttp.create("hwroom/api/current/userSpeak")
                .bind(((HWVideoLiveRoomPresenter) presenter).getFragment())
                .setRequestDesc("\u76f4\u64ad\u95f4\u804a\u5929\u62e6\u622a\u5c42")
                .addParam("token", LiveRoomConfig.getInstance().getAccountInfo().getToken())
                .addParam("info", msg)
                .addParam("mode", mode))
                .send(new ApiCallback() {
                    @Override
                    public void onSuccess(ApiRequest request, JSONObject response) {
                        // Only success is handled here: the bar goes back to the hint text and the
                        // pending message is emptied.
                        inputText.setText(hintText);
                        setPendingMessage("");
                    }
                });
    }

    @Override
    public void resetInput() {
        if (inputText != null) {
            inputText.setText(hintText);
        }
    }


    @Override
    public void mentionUser(String objName) {
        super.mentionUser(objName);
        if (inputText != null) {
            // The bar shows "@ name " before the input dialog opens.
            inputText.setText("@ " + objName + " ");
        }
        showInputDialog();
    }

    @Override
    public boolean handleLiveEvent(LiveEvent liveEvent) {

        // Type 1009 is cast to LinkMicEvent; events for other users fall through unchanged, and
        // every path ends in the base handler, whose result is returned.
        if (1009 == liveEvent.getType()) {
            LinkMicEvent linkMicEvent = (LinkMicEvent) liveEvent;
            //不是同一人不处理
            if (!LiveRoomManager.getInstance().isCurrentUser(linkMicEvent.user.getUserId())) {
                return super.handleLiveEvent(liveEvent);
            }
            switch (linkMicEvent.getAction()) {
                case 3:
                    //上麦
                    if (expressionButton == null) {
                    } else if (6 != LiveRoomManager.getInstance().getLinkMicMode()) {
                        //设置表情按钮可见和可交互
                        expressionButton.setVisibility(View.VISIBLE);
                    } else {
                        expressionButton.setVisibility(View.GONE);
                    }
                    if (expressionButton != null) {
                        expressionButton.setClickable(true);
                    }
                    break;
                case 4:
                    //下麦
                    if (expressionButton != null) {
                        expressionButton.setVisibility(View.GONE);
                        expressionButton.setClickable(true);
                    }
                    break;
                default:
                  break;
            }
        }
        return super.handleLiveEvent(liveEvent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_text) {
            showInputDialog();
        } else if (v.getId() == R.id.hw_input_expression) {
            // If login info is missing, the seat check is skipped and the panel can still open.
            if (LiveRoomManager.getInstance().getLoginInfo() != null && LiveRoomManager.getInstance().getLoginInfo().getUser() != null) {
                String userId = LiveRoomManager.getInstance().getLoginInfo().getUser().getUserId();
                if (LiveRoomManager.getInstance().getMicSeat(userId) == null) {
                    return;
                }
            }
            //打开表情面板
            if (presenter != null && presenter.getExpressionPanel() != null) {
                // Opens only when the presenter provides an expression panel.
                presenter.getExpressionPanel().show((MageFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment());
            }
        }
    }

    @Override
    public void checkInput() {
    }

    /**
     * 获取是否有弹幕开关
     */
    private boolean isBulletScreenOn() {
        // Without a logged-in user, the literal "userID" is used as the cache namespace, so the
        // switch is shared by every such case.
        String curUserId = LiveRoomManager.getInstance().getLoginInfo() == null || LiveRoomManager.getInstance().getLoginInfo().getUser() == null ? "userID" : LiveRoomManager.getInstance().getLoginInfo().getUser().getUserId();
        return CacheStore.getInstance().getBoolean(curUserId, BULLET_SCREEN_SWITCH_KEY, false);
    }

    /**
     * 用于记录跳转人数，在直播间发言人数
     */
    private void trackEntrySource() {
        if (presenter == null || presenter.getFragment() == null || ((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity() == null || ((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity().getIntent() == null) {
            return;
        }
        // The source comes from the launch intent's otherParams; only a JSON value with a "from"
        // field is read, and a parse error leaves from empty.
        String otherParams = JumpParams.getString("otherParams", ((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity().getIntent());
        if (StringUtil.isEmpty(otherParams)) {
            return;
        }
        String from = "";
        if (JsonUtil.isJson(otherParams)) {
            try {
                JSONObject jsonObject = new JSONObject(otherParams);
                from = JsonUtil.getString("from", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only "CPMatch" and "quickMatch" send a tracking event; any other source sends nothing.
        if ("CPMatch".equals(from)) {
            //cp配对进入的
            LiveRoomConfig
                    .getInstance()
                    .getAppBridge()
                    .trackEvent(((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity(), "live_1001_57", "CP配对进入直播间在直播间发言的人数", "");
        } else if ("quickMatch".equals(from)) {
            //语音配对进入的
            LiveRoomConfig
                    .getInstance()
                    .getAppBridge()
                    .trackEvent(((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveActivity(), "live_1001_61", "语音派对进入直播间在直播间发言的人数", "");
        }
    }

}
