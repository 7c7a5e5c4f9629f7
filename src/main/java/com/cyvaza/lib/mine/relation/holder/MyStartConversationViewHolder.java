/*
 * Renders one conversation the user started, in a fragment list. Each row shows an avatar with an
 * unread-count badge, the nickname in a per-item color, the message text with expressions turned
 * into spans, a relative time and a read or unread status. findViews builds the badge once and
 * attaches the item and avatar click handlers, which read the bound bean at tap time. loadData
 * fills the views from the bean, and formatRecentlyLoginTime turns a millisecond timestamp into a
 * coarse "ago" label relative to now.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.util.DateUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import q.rorbin.badgeview.QBadgeView;

public class MyStartConversationViewHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, MyStartConversationBean> {
    public static final int LAYOUT_ID=R.layout.jy_mine_item_my_start_conversation;
    public static   int ITEM_CONTENT=1;
    private CircleImageView ivAvatar;
    private QBadgeView unReadBadge;
    private TextView tvNickname, tvRecommendReason, tvStatus;
    private AEExpressionSpanTextView tvContent;
    private TextView tvTime;

    public MyStartConversationViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        // The badge was created and bound to ivAvatar in findViews, so only its count changes
        // here.
        unReadBadge.setBadgeNumber(getData().unreadCount);
        tvNickname.setText(getData().nickname);
        // The bean's avatar field holds the nickname color, with or without a leading '#', so
        // "FF7050" and "#FF7050" give the same color. An empty value restores the primary text
        // color, and a malformed one makes parseColor throw.
        if (!StringUtil2.isEmpty(getData().avatar)) {
            if (getData().avatar.startsWith("#")) {
                tvNickname.setTextColor(Color.parseColor(getData().avatar));
            } else {
                tvNickname.setTextColor(Color.parseColor("#" + getData().avatar));
            }
        } else {
            tvNickname.setTextColor(getColor(R.color.cr_primary_text));
        }
        SpannableString spannableString = ExpressionParser.parse(getFragment().getActivity(), getData().message, ExpressionManager.getInstance().getExpressionProvider().getExpressions(), 28);
        tvContent.setText(spannableString);

        tvTime.setText(formatRecentlyLoginTime(getData().time));


        // age2 1 marks the item unread: the status is enabled and city2 is shown as the recommend
        // reason. age2 2 marks it read: the status is disabled and the reason is hidden. Any other
        // value leaves both views as the previous bind left them.
        if (getData().age2 == 1) {
            tvStatus.setEnabled(true);
            tvStatus.setText("未阅读");
            tvRecommendReason.setVisibility(View.VISIBLE);
            tvRecommendReason.setText(getData().city2);

        } else if (getData().age2 == 2) {
            tvStatus.setEnabled(false);
            tvStatus.setText("已阅读");
            tvRecommendReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {


        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvRecommendReason = (TextView) findViewById(R.id.tv_recommend_reason);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvContent = (AEExpressionSpanTextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);


        // Each holder gets one badge, attached to the avatar's top end corner, with its text size
        // in dp and no shadow. It stays hidden until loadData sets a count.
        unReadBadge = new QBadgeView(getFragment().getContext());
        unReadBadge.bindTarget(ivAvatar)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8.0f, true)
                .setGravityOffset(0.0f, 0.0f, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getColor(com.cyvaza.libs.im.R.color.redColor))
                .setBadgeTextColor(getColor(com.cyvaza.libs.im.R.color.whiteColor))
                .hide(false);
        // The whole row opens the chat. Because ivAvatar has its own handler, taps on the avatar
        // open the profile instead.
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "点击我发起的tab-点击消息条目|90.380");
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid);
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                // Unlike the liked and contacted lists, this chat opens with fromOtherInfo true.
                // It passes the same "90.380" code that the click report uses.
                chatJumpParams.setFromOtherInfo(true);
                ChatRoomLauncher.openChatRoom(getFragment(), chatJumpParams, "90.380");
            }
        });
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "我发起的tab-点击用户头像|90.387");
                OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid, getData().platform);
            }
        });

    }

    @SuppressLint("SimpleDateFormat")
    public static String formatRecentlyLoginTime(long i) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = DateUtil.format("yyyy-MM-dd HH:mm:ss", new Date());
        Date before = null;


        try {
            before = format.parse(date);
            long timeb = before.getTime();


            long second = (timeb - i) / 1000;
            long minute = second / 60;
            long hour = minute / 60;
            long day = hour / 24;
            long month = day / 30;
            long year = month / 12;
            Logger.log("result===second=", second + "=minute=" + minute + "=hour=" + hour + "=day=" + day + "=month=" + month + "=year=" + year);

            String resultString = "";
            if (year > 0) {
                resultString = year + "年前";
            } else if (month > 0) {
                resultString = month + "个月前";
            } else if (day > 0) {
                resultString = day + "天前";
            } else if (hour > 0) {
                resultString = hour + "小时前";
            } else if (minute > 0) {
                resultString = minute + "分前";
            } else if (second >= 0) {
                resultString = "刚刚";
            }

            return resultString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
