/*
 * Shows the chat group's extra-actions panel, with five buttons sharing one AdditionClickListener.
 * Photo picks up to 9 images through GalleryPicker, camera takes an uncropped photo, and the heart
 * button opens ChatGroupOppSexListActivity with the current chat group. The game button builds a
 * link-message JSON and adds it to the activity's message list. Every click, including the more
 * button that only logs a statistic, ends by hiding the activity's addition layout.
 */
package com.cyvaza.chatgroup.fragment;

import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.builder.ActivityLauncher;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.ChatGroupOppSexListActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupGoLinkMessage;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.gallery.picker.GalleryPicker;
import com.cyvaza.utils.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室扩展布局
 */

public class ChatGroupExpandFragment extends JY_Fragment {

    public ChatGroupExpandFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_chat_group_fragment_chat_group_expand;
    }

    @Override
    protected void initData() {
        TextView additionPhoto = (TextView) findView(R.id.conversation_addition_photo);
        TextView additionCamera = (TextView) findView(R.id.conversation_addition_camera);
        TextView additionMind = (TextView) findView(R.id.conversation_addition_mind);
        TextView additionGame = (TextView) findView(R.id.conversation_addition_game);
        TextView additionMore = (TextView) findView(R.id.conversation_addition_more);

        // One listener instance serves all five buttons and tells them apart by view id.
        AdditionClickListener listener = new AdditionClickListener();
        additionPhoto.setOnClickListener(listener);
        additionCamera.setOnClickListener(listener);
        additionMind.setOnClickListener(listener);
        additionGame.setOnClickListener(listener);
        additionMore.setOnClickListener(listener);
    }

    /**
     * 扩展布局按钮点击监听事件
     */
    class AdditionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.conversation_addition_photo) {//图片
                StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_1_btn);
                // Selected photos go to a PhotoSelectCallback built with this listener; at most 9
                // can be picked, with a "gif" MIME filter applied.
                GalleryPicker.create().setMaxCount(9).setMimeFilter(new String[]{"gif"}).pickPhotos(getActivity(), new PhotoSelectCallback(this));
            } else if (v.getId() == R.id.conversation_addition_camera) {//拍摄
                StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_2_btn);
                CameraCaptureCallback callback = new CameraCaptureCallback(this);
                // Crop is turned off, and the result is delivered to the CameraCaptureCallback
                // created just above.
                GalleryPicker.create().setCrop(false).takePhoto((ChatGroupActivity) getActivity(), callback, true);
            } else if (v.getId() == R.id.conversation_addition_mind) {//心动
                StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_3_btn);
                // The new screen receives "src" set to "additionGift" and the current chat group
                // under "bean", and is started from this fragment.
                ActivityLauncher.create(ChatGroupOppSexListActivity.class)
                        .putString("src", "additionGift")
                        .putObject("bean", ((ChatGroupActivity) getActivity()).chatGroup)
                        .startFrom(ChatGroupExpandFragment.this);
            } else if (v.getId() == R.id.conversation_addition_game) {//游戏
                // The message is created empty; initGoLink below fills it from the JSON string
                // built next.
                ChatGroupGoLinkMessage message = new ChatGroupGoLinkMessage();

                // JSONObject.put can throw JSONException, so all the fields are set inside one try
                // block.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("g_link", "http://images.example/w4/huodong/img/appicon/larensha.jpg");
                    obj.put("title", "来把狼人杀，边聊边玩");
                    obj.put("subtitle", "去见狼友 >>");
                    obj.put("summary", "");
                    obj.put("fromAppName", "");
                    obj.put("fromAppIcon", "");
                    obj.put("go", 11);
                    obj.put("go_11", 11);
                    obj.put("go_13", 289000);
                    obj.put("link_11", "http://api.example/game/game_entrance.php?game_id=10");
                    obj.put("link_13", "http://api.example/game/game_entrance.php?game_id=10");
                } catch (JSONException e) {
                    // On failure the stack trace is printed, and the message below is still sent
                    // with whichever keys were put before the failure.
                    e.printStackTrace();
                }

                // 游戏链接消息
                message.initGoLink(getActivity(), ((ChatGroupActivity) getActivity()).chatGroup.groupId, 1012, "", obj.toString(), "狼人杀");

                ((ChatGroupActivity) getActivity()).addMessage(message);
                ((ChatGroupActivity) getActivity()).refreshMessages();
            } else if (v.getId() == R.id.conversation_addition_more) {
                // Only logs the statistic; like every branch, it then falls through to hiding the
                // addition layout.
                StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_4_btn);
            }

            ((ChatGroupActivity) getActivity()).hideAdditionLayout();
        }
    }

}
