/*
 * Shows one row of the "contacted me" list inside ContactMeActivity and binds a UserRelationBean
 * to it. findViews looks up the row's views and sets up three click targets. Tapping the avatar
 * opens the profile screen. Tapping the info area opens a chat room. Tapping the alert icon adds
 * or cancels an online reminder through OnlineRemindRequest, which reports back through the
 * OnlineRemindView methods at the end of the class. loadData fills in the labels, and the alert
 * icon is redrawn from the bean's isOnlineRemind flag both in loadData and after a successful
 * reminder change.
 */
package com.cyvaza.lib.mine.contact.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.DateUtil;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.contact.ContactMeActivity;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class ContactMeViewholder extends MageViewHolderForActivity<ContactMeActivity, UserRelationBean> implements OnlineRemindView {

    public static int LAYOUT_ID = R.layout.lib_mine_item_contact_me_layout;

    /**
     * 头像
     */
    private CircleImageView ivAvatar;

    /**
     * 在线提醒按钮
     */
    private ImageView ivAlert;

    /**
     * 信息
     */
    private ConstraintLayout infoLayout;

    /**
     * 昵称
     */
    private TextView tvName;

    /**
     * 描述信息
     */
    private TextView tvDesc;

    /**
     * 最近登录时间
     */
    private TextView tvTime;


    public ContactMeViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * Assigns every view field that loadData and setAlertIconState use, so it must have run before
     * any binding.
     */
    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        infoLayout = findViewById(R.id.layout_info);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvTime = findViewById(R.id.tv_time);
        ivAlert = findViewById(R.id.iv_alert);

        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the profile screen by its name through ActivityJumper and passes the row's
                // uid and platform as extras.
                ActivityJumper.create("OtherInfoActivity")
                        .putExtra("uid", getData().uid)
                        .putExtra("platform", getData().platform)
                        .launch(getActivity());
            }
        });

        infoLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The click is reported before the chat opens, and the same 12.296 code is passed
                // on to openChatRoom.
                SpmReporter.reportClickFromPipe(getActivity(), "个人中心-联系过我的人发信|12.296");
                ChatJumpParams params = new ChatJumpParams();
                params.setUserId(getData().uid);
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().photoUrl);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getActivity(), params, "12.296");
            }
        });

        ivAlert.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The value is only sent, not written onto the bean. Avatar and chat clicks on
                // this row keep the bean's own platform.
                String remindPlatform = "cyvaza";
                // The branch follows the bean's current flag. The flag and icon change only later,
                // in onSetOnlineRemindSuccess, once the request has succeeded.
                if (getData().isOnlineRemind) {
                    SpmReporter.reportClickFromPipe(getActivity(), "个人中心-联系过的人点击取消上线提醒|12.225");
                    // Each click builds a new request with this holder as its OnlineRemindView, so
                    // the success and loading callbacks return to this row.
                    OnlineRemindRequest onlineRemindRequest = new OnlineRemindRequest(ContactMeViewholder.this);
                    onlineRemindRequest.cancelOnlineRemind(getActivity(), getData().uid, remindPlatform, "");
                } else {
                    SpmReporter.reportClickFromPipe(getActivity(), "个人中心-联系过的人点击上线提醒|12.224");
                    OnlineRemindRequest onlineRemindRequest = new OnlineRemindRequest(ContactMeViewholder.this);
                    onlineRemindRequest.addOnlineRemind(getActivity(), getData().uid, remindPlatform, "");
                }
            }
        });
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().photoUrl);
        tvName.setText(getData().nickname);

        // The stored location codes are turned into display text through PListManager.getValue2,
        // and the two parts are joined below with no separator.
        String workLocation = PListManager.getInstance().getValue2(100, getData().workLocation);
        String workSubLocation = PListManager.getInstance().getValue2(101, getData().workSubLocation);
        // Despite the variable name, only sex "f" shows height plus the cm unit. Every other
        // value, null included, shows the income text from UserJsonUtils instead.
        String height = "f".equals(getData().sex) ? getData().height + getString(R.string.cr_height_unit_cm) : UserJsonUtils.getIncomeTextInProfile(getData().income);

        // For age 28, sex "f" and height 165, the label reads 28 plus the age unit, then " | 165"
        // plus the cm unit, then " | " and the two location parts.
        tvDesc.setText(getData().age + getString(R.string.cr_age) + " | " + height + " | " + workLocation + workSubLocation);

        // No time (empty, or -1; JYFUser keeps the seconds as text) shows an empty label.
        if (!android.text.TextUtils.isEmpty(getData().lastLoginTime) && !"-1".equals(getData().lastLoginTime)) {
            String lastLoginText = getString(R.string.lib_mine_recently_login_desc);
            // The stored value is in seconds, so it is multiplied by 1000 to give the milliseconds
            // DateUtil formats; for example, 1700000000 becomes 1700000000000. Text that is not a
            // number makes Long.parseLong throw.
            lastLoginText = lastLoginText + DateUtil.formatDate(Long.parseLong(getData().lastLoginTime) * 1000L, "yy/MM/dd HH:mm:ss");
            tvTime.setText(lastLoginText);
        } else {
            tvTime.setText("");
        }

        setAlertIconState();
    }

    /**
     * 设置闹钟的状态
     */
    private void setAlertIconState() {
        // Only the icon is chosen here. The flag is read from the bean on each call, so calling
        // this after any flag change keeps the two in step.
        if (getData().isOnlineRemind) {
            ivAlert.setImageResource(R.drawable.lib_mine_contact_notice_icon_selected);
        } else {
            ivAlert.setImageResource(R.drawable.lib_mine_contact_notice_icon_normal);
        }
    }

    @Override
    public void onSetOnlineRemindSuccess() {
        // Adding and cancelling both report success through this one method, so flipping the flag
        // matches whichever request the click sent, and the icon is then redrawn from the new
        // value.
        getData().isOnlineRemind = !getData().isOnlineRemind;
        setAlertIconState();
    }

    @Override
    public void needShowLoading() {
        // The loading indicator belongs to the hosting ContactMeActivity, not to the row.
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().dismissLoading();
    }
}
