package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.baihe.message.ConversationUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.cache.UserCache;

import net.qiujuer.imageblurring.util.FastBlur;

import q.rorbin.badgeview.QBadgeView;

/**
 * 描述 会话列表页Holder
 */
public class ConversationUIBaiheViewHolder extends MageViewHolderForActivity<ConversationUIBaiheActivity, CIM_Conversation> {

    public static int LAYOUT_ID = R.layout.holder_baihe_conversation;

    private RelativeLayout avatarLayout;//头像
    private RoundedImageView avatar;//头像
    private ImageView avatarLock;//加锁
    private TextView nickname;//昵称
    private TextView tagString;//标签
    private TextView time;//时间
    private TextView content;//内容
    private CheckBox edit;//编辑
    private QBadgeView qConversationBaiheUnread;//未读条数

    public ConversationUIBaiheViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        avatarLayout = itemView.findViewById(R.id.baihe_conversation_avatar_layout);
        //头像
        avatar = (RoundedImageView) itemView.findViewById(R.id.baihe_conversation_avatar);
        //加锁
        avatarLock = (ImageView) itemView.findViewById(R.id.baihe_conversation_avatar_lock);
        //昵称
        nickname = (TextView) itemView.findViewById(R.id.baihe_conversation_nickname);
        //标签
        tagString = (TextView) itemView.findViewById(R.id.baihe_conversation_tag);
        //时间
        time = (TextView) itemView.findViewById(R.id.baihe_conversation_time);
        //内容
        content = (TextView) itemView.findViewById(R.id.baihe_conversation_content);
        //编辑
        edit = (CheckBox) itemView.findViewById(R.id.baihe_conversation_edit);

        //添加未读条数进头像上
        qConversationBaiheUnread = new QBadgeView(getActivity());
        qConversationBaiheUnread
                .bindTarget(avatarLayout)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8,true)
                .setGravityOffset(0,0,true)
                .setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.badge_color))
                .setBadgeTextColor(getActivity().getResources().getColor(R.color.badge_text_color))
                .hide(false);
    }

    @Override
    public void loadData() {
        CIM_Conversation conversation = getData();

        //展示头像
        if (StringUtils.isEmpty(conversation.getAvatar())) {
            //加载默认头像
            if ("m".equals(UserCache.getUser().sex)) {
                avatar.setImageResource(R.drawable.jy_baihe_female);
            } else {
                avatar.setImageResource(R.drawable.jy_baihe_male);
            }
        } else {
            //网络头像，加载头像，并加锁,处理Gif容错
            if (conversation.islock()) {
                avatarLock.setVisibility(View.VISIBLE);

                //Gif
                if (conversation.getAvatar().contains(".gif")) {
                    int placeRes = 0;
                    //加载默认头像
                    if ("m".equals(UserCache.getUser().sex)) {
                        placeRes = R.drawable.jy_baihe_female;
                    } else {
                        placeRes = R.drawable.jy_baihe_male;
                    }

                    Bitmap bitmap;
                    if (Build.VERSION.SDK_INT > 21) {
                        Drawable drawable = getActivity().getDrawable(placeRes);
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getActivity().getResources(), placeRes);
                    }
                    avatar.setImageBitmap(FastBlur.doBlur(bitmap, 50, false));

                } else {
                    //非Gif
                    Glide.with(getActivity())
                            .load(conversation.getAvatar())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                            .into(avatar);
                }
            } else {
                avatarLock.setVisibility(View.GONE);
                loadImage(avatar, conversation.getAvatar());
            }
        }

        //处理未读消息数
        int unReadCount = conversation.getUnReadCount();
        if (unReadCount > 0) {
            if (unReadCount > 99) {
                qConversationBaiheUnread.setBadgeText("99+");
            } else {
                //调整未读icon在不同条数下距离边界距离
                if (unReadCount < 10) {
                    avatarLayout.setPadding(0, 0, DensityUtils.dpToPx(getActivity(), 8), 0);
                } else {
                    avatarLayout.setPadding(0, 0, DensityUtils.dpToPx(getActivity(), 5), 0);
                }
                qConversationBaiheUnread.setBadgeNumber(unReadCount);
            }
        } else {
            qConversationBaiheUnread.setBadgeNumber(0);
        }

        //处理昵称
        nickname.setText(conversation.getNickName());

        //处理标签
        if (conversation.islock()) {
            tagString.setText(conversation.getStringExt());
            tagString.setVisibility(View.VISIBLE);
        } else {
            tagString.setVisibility(View.GONE);
        }

        //处理时间
        time.setText(TimeUtils.formatTime(conversation.getTime(), "yyyy.MM.dd HH:mm"));

        //处理内容
        content.setText(conversation.getTextDisguiseContent());

        //头像注册点击事件
        avatar.setOnClickListener(new AvatarClickListener(this, conversation));
        //单项注册点击事件
        itemView.setOnClickListener(new ItemClickListener(this, conversation));
        //单项注册长按事件
        itemView.setOnLongClickListener(new ItemLongClickListener(this, conversation));
    }
}
