/*
 * Binds one row of the follow-me list with the same fields as the attention row: avatar, nickname,
 * level, match percent, age/height/work, follow time and prompt. An avatar click opens that user's
 * profile. A row click goes to a UFollowMeClickListener that holds this holder and can call
 * tryToGreet. That call sends the uid to a GreetPresenter that reports back through the
 * GreetCallback methods below. On success, onCanGreet adds a conversation through the category's
 * addConversation, not by inserting into the list, and then opens the chat screen.
 */
package com.cyvaza.youplus.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.router.activity.ActivityLauncher;
import syvelio.mage.router.activity.ActivityRouter;

import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.behavior.GreetCallback;
import com.cyvaza.youplus.contact.UFollowMeFragment;
import com.cyvaza.youplus.presenter.GreetPresenter;
import com.cyvaza.youplus.model.UPUserInfo;

public class UFollowMeViewHolder extends MageViewHolderForFragment<UFollowMeFragment, UPUserInfo> implements View.OnClickListener, GreetCallback {

    public static int LAYOUT_ID = R.layout.up_item_follow_me;

    private JY_RoundedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvGrade;
    private TextView tvInfo;

    private TextView tvMatePercent;
    private TextView tvTime;
    private TextView tvPrompt;

    public UFollowMeViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * A new presenter is made for each call with this holder as its callback, and the bound user's
     * uid is checked.
     */
    final void tryToGreet() {
        GreetPresenter greetPresenter = new GreetPresenter(this);
        greetPresenter.checkGreet(getFragment(), getData().uid);
    }

    @Override
    public void findViews() {
        ivAvatar = this.findViewById(R.id.iv_avatar);
        tvNickname = this.findViewById(R.id.tv_nickname);
        tvGrade = this.findViewById(R.id.tv_grade);
        tvInfo = this.findViewById(R.id.tv_info);

        tvMatePercent = this.findViewById(R.id.tv_mate_percent);
        tvTime = this.findViewById(R.id.tv_time);
        tvPrompt = this.findViewById(R.id.tv_prompt);

        ivAvatar.setOnClickListener(this);
        // The avatar goes to onClick below, while the row goes to the separate click listener.
        itemView.setOnClickListener(new UFollowMeClickListener(this));
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);

        tvNickname.setText(getData().nickname);
        // The percent sign is added before formatting; for example, 60 becomes "60%" in the
        // prompt.
        tvMatePercent.setText(String.format(getString(R.string.u_mate_percent_prompt), getData().matePercent + "%"));

        // The work code becomes display text through a PlistManager lookup with the fixed key 104.
        String work = PlistManager.getInstance().getValue(104, getData().work);
        // For example, age 30 and height 165 give "30" + age suffix + " I 165" + unit + " I " +
        // work.
        tvInfo.setText(getData().age + getString(R.string.jy_age) + " I " + getData().height + getString(R.string.jy_height_unit) + " I " + work);

        tvGrade.setText("Lv" + getData().grade);

        tvTime.setText(String.format(getString(R.string.u_follow_me_time_prompt), getData().followTime));

        // Visibility is set in both branches, so a recycled row does not keep another user's
        // prompt state.
        if (getData().promptHidden) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void needShowProgress() {
        // The show call needs a context and is skipped without a fragment; dismiss runs either
        // way.
        if (getFragment() != null) {
            ProgressDialogUtil.show(getFragment().getContext());
        }
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onCanGreet() {
        // 加入到UPlus打招呼列表
        CIM_Conversation tmpConversation = new CIM_Conversation();
        tmpConversation.setChatCategory("com.cyvaza.im.uplus");
        tmpConversation.setOtherSidePushId(String.valueOf(getData().uid));
        tmpConversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").createConversationId(String.valueOf(getData().uid)));
        // The conversation is stored through addConversation. Its id and the id in the extras come
        // from the same createConversationId call on the uid, so they match.
        ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").addConversation(tmpConversation);
        // 启动聊天详情页
        ActivityLauncher.create(330001)
                .putExtra("uid", getData().uid)
                .putExtra("src", getFragment().src)
                .putExtra("chat_category", "com.cyvaza.im.uplus")
                .putExtra("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").createConversationId(String.valueOf(getData().uid)))
                .start(getFragment());
    }

    @Override
    public void onClick(View v) {
        // Only the avatar id is handled; the row click is handled elsewhere.
        if (v.getId() == R.id.iv_avatar) {
            ActivityRouter.create("UPlusUserInfoActivity")
                    .putExtra("uid", getData().uid)
                    .putExtra("src", getFragment().src)
                    .start(getFragment());
        }
    }
}
