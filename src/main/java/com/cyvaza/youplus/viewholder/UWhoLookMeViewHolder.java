/*
 * Binds a user record into a "who viewed me" row that shows the avatar, nickname, level, an
 * age/height/area line, the match percentage and a time line. findViews caches the views and
 * attaches listeners, and loadData fills them from getData(). An avatar tap opens the profile
 * page. A tap elsewhere on the row runs GreetPresenter's check, which reports back through this
 * holder's GreetCallback methods. On onCanGreet, a conversation is added to the chat category and
 * the chat screen opens. Both paths cast the host to UWhoLookMeActivity to read its source. The
 * progress callbacks are empty, so no dialog appears during the check.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.PageLauncher;

import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.callback.GreetCallback;
import com.cyvaza.youplus.contact.UWhoLookMeActivity;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.presenter.GreetPresenter;

public class UWhoLookMeViewHolder extends MageViewHolderForActivity<Activity, UPUserInfo> implements View.OnClickListener, GreetCallback {

    /**
     * This layout resource is shared with URecentlyViewedViewHolder, and this holder keeps the
     * time view visible and fills it.
     */
    public static int LAYOUT_ID = R.layout.up_item_follow_me;

    private JY_RoundedImageView ivAvatar;

    private TextView tvNickname;

    private TextView tvGrade;

    private TextView tvInfo;

    private TextView tvMatePercent;

    private TextView tvTime;

    private TextView tvPrompt;

    public UWhoLookMeViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);

        tvNickname = (TextView) findViewById(R.id.tv_nickname);

        tvGrade = (TextView) findViewById(R.id.tv_grade);

        tvInfo = (TextView) findViewById(R.id.tv_info);

        tvMatePercent = (TextView) findViewById(R.id.tv_mate_percent);

        tvTime = (TextView) findViewById(R.id.tv_time);

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);

        ivAvatar.setOnClickListener(this);

        // A tap on the whole row starts the greeting check, while avatar taps are handled by
        // onClick instead.
        itemView.setOnClickListener(v -> tryToGreet());
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, (getData()).avatarUrl);

        tvNickname.setText((getData()).nickname);

        // For example, matePercent 72 becomes "72%" before it is placed into the format string.
        tvMatePercent.setText(String.format(getString(R.string.u_mate_percent_prompt), (getData()).matePercent + "%"));

        // Resolves areaCode through PlistManager's table 104, and the name is used as returned.
        String area = PlistManager.getInstance().getName(104, (getData()).areaCode);

        // For example, age 30 and height 165 give "30" plus the age suffix, " I ", "165" plus the
        // height unit, " I ", and then the area name.
        tvInfo.setText((getData()).age + getString(R.string.jy_age) + " I " + (getData()).height + getString(R.string.jy_height_unit) + " I " + area);

        // The level label comes from momentCount, so 2 shows as "Lv2".
        tvGrade.setText("Lv" + (getData()).momentCount);

        // The time line is filled from the signature field through the follow-me time format
        // string.
        tvTime.setText(String.format(getString(R.string.u_follow_me_time_prompt), (getData()).signature));

        // Both branches set the visibility, so a reused row never carries over the previous user's
        // prompt state.
        if ((getData()).followed) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 尝试去打招呼
     */
    final void tryToGreet() {
        // Each row tap creates a new presenter, and its answer arrives through onCanGreet on this
        // holder.
        new GreetPresenter(this).checkGreet(getActivity(), (getData()).uid);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_avatar) {
            // Returns early because the cast for source and the launch both need the activity.
            if (getActivity() == null) {
                return;
            }
            // The host's source field is sent under the key "src", and the cast requires the host
            // to be a UWhoLookMeActivity.
            PageLauncher.create("UPlusUserInfoActivity")
                    .put("uid", (getData()).uid)
                    .put("src", ((UWhoLookMeActivity) getActivity()).source)
                    .launch(getActivity());
        }
    }

    /**
     * 可以打招呼
     */
    @Override
    public void onCanGreet() {

        // Returns early because the conversation launch and the source cast both depend on the
        // activity.
        if (getActivity() == null) {
            return;
        }

        // The conversation's id is built from the uid string by the category's
        // buildConversationId, and the conversation is added to the category before the chat
        // opens.
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setChatCategory("com.cyvaza.im.uplus");
        conversation.setOtherSidePushId(String.valueOf((getData()).uid));
        conversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus")
                .buildConversationId(String.valueOf((getData()).uid)));
        ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").addConversation(conversation);

        // The conversationId extra repeats the same buildConversationId call with the same uid
        // string that was used for the stored conversation.
        ActivityLauncher.create(330001)
                .put("uid", (getData()).uid)
                .put("src", ((UWhoLookMeActivity) getActivity()).source)
                .put("chat_category", "com.cyvaza.im.uplus")
                .put("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").buildConversationId(String.valueOf((getData()).uid)))
                .launch(getActivity());

    }

    /**
     * Left empty, so no progress dialog is shown while the greeting check runs.
     */
    @Override
    public void needShowProgress() {
    }

    @Override
    public void needDismissProgress() {
    }

}
