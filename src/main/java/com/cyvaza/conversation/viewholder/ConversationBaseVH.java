package com.cyvaza.conversation.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.view.JY_ItemBadgeView;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ChatTextFormatter;
import com.cyvaza.utils.TimeFormatter;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * Shared views are bound in the constructor, so subclass findViews only looks up extra views. Also
 * routes avatar, row and toggle taps.
 */
public abstract class ConversationBaseVH<T1> extends MageViewHolderForFragment<T1, Conversation> implements View.OnClickListener {

    protected View layout_avatar;

    protected JY_RoundedImageView avatar;

    //消息编辑状态图标
    private ImageView image_toggle;

    //消息个数徽章
    protected JY_ItemBadgeView badgeView;

    //昵称
    protected TextView tv_name;

    //描述
    protected TextView txt_des;

    //内容
    protected TextView tv_content;

    //时间
    protected TextView tv_time;

    protected View layoutParent;

    public ConversationBaseVH(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
        layout_avatar = view.findViewById(R.id.layout_avatar);
        avatar = view.findViewById(R.id.img_avatar);
        image_toggle = view.findViewById(R.id.image_toggle);
        // Not every layout has image_toggle; each use of it is null-checked.
        if(image_toggle != null){
            image_toggle.setOnClickListener(this);
        }
        // One badge per holder, anchored to the avatar container. Rebinding only changes its text
        // or hides it.
        badgeView = new JY_ItemBadgeView(fragment.getActivity(), layout_avatar);
        badgeView.setTextColor(getColor(R.color.whiteColor));
        badgeView.setBadgePosition(2);
        badgeView.setGravity(Gravity.CENTER);

        tv_name = view.findViewById(R.id.txt_1);
        txt_des = view.findViewById(R.id.txt_des);
        tv_content = view.findViewById(R.id.txt_2);
        tv_time = view.findViewById(R.id.txt_3);
        layoutParent = findViewById(R.id.item_parent);

    }

    @Override
    public void loadData() {

        Conversation conversation = getData();
        // With no data the bind stops here, and the row keeps whatever the previous binding set.
        if (conversation == null) {
            return;
        }

        if(image_toggle != null){
            if (conversation.isPatch){
                image_toggle.setVisibility(View.VISIBLE);


                if (conversation.isSelectPatchDele) {
                    image_toggle.setImageResource(R.drawable.conversation_icon_msg_toggle_true);
                } else {
                    image_toggle.setImageDrawable(null);
                }

            }else{
                image_toggle.setVisibility(View.GONE);
            }

        }

        layoutParent.setOnClickListener(this);
        // A sendTime of 0 clears the text, so a recycled row does not keep an earlier time.
        if (conversation.sendTime != 0) {
            tv_time.setText(TimeFormatter.formatTime(conversation.sendTime));
        } else {
            tv_time.setText("");
        }

        String summary = ChatTextFormatter.formatSummary(conversation.chatmsg,conversation.msgtype);
        // Type 110 always shows the fixed red-packet text instead of the formatted summary.
        if(conversation.msgtype == 110){
            tv_content.setText("[红包消息]");
        }else{
            tv_content.setText(summary);
        }

        // For itemType > -1 the count is capped: 7 shows "7", 150 shows "99+". Negative itemType
        // shows fixed text, and zero unread hides the badge.
        if (conversation.unReadNum > 0) {
            if (conversation.itemType > -1) {
                if(conversation.unReadNum>99){
                    badgeView.setText("99+");
                }else{
                    badgeView.setText(conversation.unReadNum + "");
                }

            } else {
                badgeView.setText("-99");
            }
        } else {
            badgeView.hide();
        }

        avatar.setOnClickListener(this);

        if (conversation.isVip) {
            //vip是深红色
            tv_name.setTextColor(getColor(R.color.deep_red));
        } else {
            //不是vip正常颜色
            tv_name.setTextColor(getColor(R.color.et_text_color));
        }


        //长按触发事件
        itemView.setOnLongClickListener(v -> {
            return true;
        });
    }

    @Override
    public void onClick(View v) {

        Conversation conversatione = getData();
        if (v == avatar) {
            // Only unlocked rows with itemType 0 open the profile. Avatar taps on any other row
            // are swallowed.
            if (!conversatione.isLock && conversatione.itemType == 0) {
                ProfileNavigator.openProfile((Fragment) getFragment(), conversatione.uid, "cyvaza");
            }
            return;
        }

        if (v == layoutParent) {
            // Subscribers match these tag strings exactly, so any rename must be made on both
            // sides.
            EventBus.getDefault().post(conversatione, "com.cyvaza.action.conversation.item.click");
            return;
        }

        if (v == image_toggle) {
            // The event is posted before isSelectPatchDele is flipped below.
            EventBus.getDefault().post(conversatione, "com.cyvaza.action.conversation.item.toggle.click");

            // Order matters: the type checks come before the itemType -4 check, so lock, remind
            // and subscription rows keep their own handling whatever their itemType.
            if (this instanceof ConverLockVH) {

                if (conversatione.isSelectPatchDele) {
                    conversatione.isSelectPatchDele = false;
                    image_toggle.setImageResource(R.drawable.conversation_icon_msg_toggle_false);
                } else {
                    conversatione.isSelectPatchDele = true;
                    image_toggle.setImageResource(R.drawable.conversation_icon_msg_toggle_true);
                }
            } else if (this instanceof ConverRemindVH) {
                ToastUtils.showToast(R.string.conversation_remind_no_selected, false);
            } else if (this instanceof ConverSuberVH) {
                ToastUtils.showToast(R.string.conversation_subscribe_no_selected, false);
            } else if (conversatione.itemType == -4) {
                ToastUtils.showToast(R.string.conversation_no_selected, false);
            } else if (this instanceof ConverUnLockVH) {

                // An unlocked row can be selected only when it has no unread messages. Otherwise a
                // toast shows and the flag stays unchanged.
                if (conversatione.unReadNum == 0) {
                    if (conversatione.isSelectPatchDele) {
                        conversatione.isSelectPatchDele = false;
                        image_toggle.setImageResource(R.drawable.conversation_icon_msg_toggle_false);
                    } else {
                        conversatione.isSelectPatchDele = true;
                        image_toggle.setImageResource(R.drawable.conversation_icon_msg_toggle_true);
                    }
                } else {
                    ToastUtils.showToast(R.string.conversation_toast_delete_no, false);
                }
            }
            return;
        }

    }


}
