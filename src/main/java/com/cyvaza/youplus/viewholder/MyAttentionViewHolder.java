/*
 * Binds one row of the attention list, showing a user's avatar, nickname, level, match percent,
 * age/height/work line, follow time and an optional prompt. An avatar click opens that user's
 * profile. A row click goes to a MyAttentionClickListener that holds this holder and can call
 * tryToGreet. tryToGreet hands the uid to a GreetPresenter with this holder as its GreetCallback,
 * so the progress callbacks and onCanGreet all come back here. onCanGreet puts a new conversation
 * at the head of the uplus conversation list, then opens the chat screen.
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
import com.cyvaza.youplus.contact.MyAttentionFragment;
import com.cyvaza.youplus.presenter.GreetPresenter;
import com.cyvaza.youplus.model.UPUserInfo;

public class MyAttentionViewHolder extends MageViewHolderForFragment<MyAttentionFragment, UPUserInfo> implements View.OnClickListener, GreetCallback {

    public static int LAYOUT_ID = R.layout.up_item_follow_me;

    private JY_RoundedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvGrade;
    private TextView tvInfo;

    private TextView tvMatePercent;
    private TextView tvTime;
    private TextView tvPrompt;

    public MyAttentionViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * A new presenter is created on each call, with this holder as its callback; getData() must
     * already be bound, since its uid is read here.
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
        // The row and the avatar use different listeners: the avatar is handled by onClick below,
        // and the row by the separate click listener.
        itemView.setOnClickListener(new MyAttentionClickListener(this));
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);

        tvNickname.setText(getData().nickname);
        // The percent sign is appended before formatting, so matePercent 85 is passed in as "85%".
        tvMatePercent.setText(String.format(getString(R.string.u_mate_percent_prompt), getData().matePercent + "%"));

        // The work value is turned into display text through PlistManager, using the fixed key
        // 104.
        String work = PlistManager.getInstance().getValue(104, getData().work);
        // Joins age, height and work with " I ". For example, age 28 and height 170 give "28" +
        // age suffix + " I 170" + unit + " I " + work.
        tvInfo.setText(getData().age + getString(R.string.jy_age) + " I " + getData().height + getString(R.string.jy_height_unit) + " I " + work);

        tvGrade.setText("Lv" + getData().grade);

        tvTime.setText(String.format(getString(R.string.u_follow_me_time_prompt), getData().followTime));

        // Both branches set the visibility, so a reused row never keeps the prompt state of an
        // earlier user.
        if (getData().promptHidden) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void needShowProgress() {
        // Guarded because the callback can arrive when no fragment is attached; dismiss has no
        // such guard.
        if (getFragment() != null) {
            ProgressDialogUtil.show(getFragment().getContext());
        }
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * The conversation is added at index 0 of the holder's list directly. Its id and the id put in
     * the extras both come from createConversationId on the same uid, so the chat screen is given
     * an id matching the stored conversation.
     */
    @Override
    public void onCanGreet() {
        // 加入到UPlus打招呼列表
        CIM_Conversation tmpConversation = new CIM_Conversation();
        tmpConversation.setChatCategory("com.cyvaza.im.uplus");
        tmpConversation.setOtherSidePushId(String.valueOf(getData().uid));
        tmpConversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").createConversationId(String.valueOf(getData().uid)));
        ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").getConversationHolder().getConversationList().add(0, tmpConversation);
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
        // Only avatar clicks are handled here; other views reach onClick only if this holder is
        // set as their listener.
        if (v.getId() == R.id.iv_avatar) {
            ActivityRouter.create("UPlusUserInfoActivity")
                    .putExtra("uid", getData().uid)
                    .putExtra("src", getFragment().src)
                    .start(getFragment());
        }
    }
}
