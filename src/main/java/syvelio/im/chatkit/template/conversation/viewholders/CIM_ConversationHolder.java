/*
 * Binds one recent-conversation row inside CIM_ConversationFragment. findViews looks up the
 * avatar, nickname and content views once and makes the whole row clickable, and loadData fills
 * them from the bound CIM_Conversation each time the row is bound. Unread counts are shown by a
 * badge attached to the avatar, created on first need and kept for the holder's lifetime. A tap
 * asks ChatCategoryManager for the handler of the conversation's chat category and lets it open
 * the chat with the hosting activity.
 */
package syvelio.im.chatkit.template.conversation.viewholders;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.core.ChatKitManager;
import syvelio.im.chatkit.category.ChatCategoryManager;
import syvelio.im.chatkit.helper.ChatTextHelper;
import syvelio.im.chatkit.template.conversation.CIM_ConversationFragment;
import syvelio.im.chatkit.views.badge.CIM_BadgeView;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;

/**
 * 功能：最近会话列表的Item容器
 */
public class CIM_ConversationHolder extends MageViewHolderForFragment<CIM_ConversationFragment, CIM_Conversation> implements View.OnClickListener{

    ///////////////////////////////////////////////////////////////////////////
    // 布局文件
    ///////////////////////////////////////////////////////////////////////////
    public final static int LAYOUT_ID = R.layout.cim_conversation_item;

    ///////////////////////////////////////////////////////////////////////////
    // 组件
    ///////////////////////////////////////////////////////////////////////////

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvContent;

    ///////////////////////////////////////////////////////////////////////////
    // 未读角标
    ///////////////////////////////////////////////////////////////////////////
    private CIM_BadgeView badgeView;

    ///////////////////////////////////////////////////////////////////////////
    // 构造
    ///////////////////////////////////////////////////////////////////////////
    public CIM_ConversationHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现父类方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.avatar);
        tvNickname = findViewById(R.id.nickname);
        tvContent = findViewById(R.id.content);

        // 容器点击
        this.getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // 姓名
        tvNickname.setText(this.getData().getNickName());

        // 文本内容
        if (!StringUtils.isEmpty(this.getData().getTextDisguiseContent())) {
            // Non-empty content becomes a SpannableString through ChatTextHelper, using the text
            // colour from ChatKitManager's global config and the fixed argument 20.
            SpannableString ss = ChatTextHelper.toSpannable(this.getFragment().getContext(), this.getData().getTextDisguiseContent(), ChatKitManager.getInstance().getConfig().getTextColor(), 20);
            tvContent.setText(ss);
        } else {
            // Empty content clears the text, so a recycled row does not keep the previous
            // conversation's preview.
            tvContent.setText("");
        }

        // 头像
        Glide.with(this.getFragment()).load(this.getData().getAvatar()).into(ivAvatar);

        // Only a positive count shows the badge; zero or less takes the hide branch below.
        if (this.getData().getUnReadCount() > 0) {

            // The badge is built once per holder and bound to the avatar view; later binds reuse
            // it and only change the number, e.g. a row bound to a conversation with 3 unread
            // calls setBadgeNumber(3) on the same badge.
            if (this.badgeView == null) {
                this.badgeView = new CIM_BadgeView(this.getFragment().getContext());
                this.badgeView.setExactMode(false)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setGravityOffset(10, 10, true)
                        .bindTarget(ivAvatar);
            }

            this.badgeView.setBadgeNumber(this.getData().getUnReadCount());
        } else {

            if (this.badgeView != null) {
                // The badge is hidden rather than discarded, so it stays bound to the avatar for
                // the next bind; before any positive count no badge exists and nothing is done.
                this.badgeView.hide(false);
            }

        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 外部打开Activity的方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        // Do open.
        ChatCategoryManager.getInstance().getHandler(this.getData().getChatCategory()).open(this.getFragment().getActivity(), this.getData());
    }

}
