/*
 * Binds one row of the recently-login list shown by RecentlyLoginActivity and lets the user toggle
 * an online reminder for that person. loadData fills the same summary line and login text as the
 * online-reminder rows and marks the option icon selected from isOnlineRemind. Tapping the option
 * area sends an add or cancel request through OnlineRemindRequest, with this holder as its
 * OnlineRemindView. The holder answers the loading callbacks by showing or dismissing the
 * activity's loading indicator. On success, onSetOnlineRemindSuccess flips the flag and the icon.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.RecentlyLoginActivity;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class RecentlyLoginViewHolder extends MageViewHolderForActivity<RecentlyLoginActivity, UserRelationBean> implements OnlineRemindView
{

    public static int LAYOUT_ID = R.layout.jy_mine_relation_item_recently_login;

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private TextView tvLoginTime;
    private ImageView ivOption;

    /**
     * @param activity 所持有的Activity
     * @param view    Holder根View
     */
    public RecentlyLoginViewHolder(@NonNull Activity activity, @NonNull View view)
    {
        super(activity, view);
    }

    @Override
    public void findViews()
    {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvInfo = findViewById(R.id.tv_info);
        tvLoginTime = findViewById(R.id.tv_recently_login_time);
        // Unlike the online-reminder rows, this list shows the option area and uses it as the
        // reminder toggle.
        findViewById(R.id.option_layout).setVisibility(View.VISIBLE);
        ivOption = findViewById(R.id.iv_option);

        findViewById(R.id.avatar_layout).setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                OtherInfoNavigator.openOtherInfo(getActivity(),
                        getData().uid,
                        getData().platform);
            }
        });

        findViewById(R.id.info_layout).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid);
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoomFromActivity(getActivity(), chatJumpParams, "");
            }
        });

        findViewById(R.id.option_layout).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The current flag picks the request: true sends a cancel, false sends an add, and
                // each is reported first with its own code string.
                if (getData().isOnlineRemind){
                    SpmReporter.reportClick(getActivity(), "最后登录时间页-取消上线提醒|12.202");
                    cancelOnlineRemind("12.202");
                }else {
                    SpmReporter.reportClick(getActivity(), "最后登录时间页-点击上线提醒|12.201");
                    addOnlineRemind("12.201");
                }
            }
        });
    }

    @Override
    public void loadData()
    {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        String marriage = PListManager.getInstance().getValue2(100, getData().marriageCode);
        String contentList = PListManager.getInstance().getValue2(101, getData().contentCode);
        // Height shows only for sex "f", otherwise income; the line reads age | height or income |
        // marriage followed by content text.
        String heightOrIncome = "f".equals(getData().sex) ? getData().height + getString(R.string.cr_height_unit)  :  UserJsonUtils.getIncomeTextInProfile(getData().income);
        tvInfo.setText(getData().age + getString(R.string.cr_age) + " | " + heightOrIncome + " | " + marriage + contentList);
        // An empty lastLoginTime clears the text from the previous bind.
        if (!StringUtil2.isEmpty(getData().lastLoginTime)){
            String time = getString(R.string.jy_mine_recently_login_time);
            String timeTxt = getData().lastLoginTime;
            tvLoginTime.setText(Html.fromHtml(time + timeTxt));
        } else {
            tvLoginTime.setText("");
        }
        // Selected state follows isOnlineRemind on every bind, so a reused holder drops the
        // previous row's state.
        ivOption.setSelected(getData().isOnlineRemind);
    }

    /**
     * Creates a new request on each call, with this holder as callback; the spm string is passed
     * through to the request.
     */
    private void addOnlineRemind(String spm) {
        OnlineRemindRequest request = new OnlineRemindRequest(this);
        request.addOnlineRemind(getActivity(), getData().uid, getData().platform, spm);
    }

    private void cancelOnlineRemind(String spm) {
        OnlineRemindRequest request = new OnlineRemindRequest(this);
        request.cancelOnlineRemind(getActivity(), getData().uid, getData().platform, spm);
    }

    @Override
    public void onSetOnlineRemindSuccess() {
        // Flips rather than sets the flag: a successful add makes it true and a successful cancel
        // makes it false, matching the request the click chose.
        getData().isOnlineRemind = !getData().isOnlineRemind;
        ivOption.setSelected(getData().isOnlineRemind);
    }

    @Override
    public void needShowLoading() {
        // Skips the loading indicator when the holder has no activity.
        if (getActivity()!=null){
            getActivity().showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        // Same guard as needShowLoading.
        if (getActivity()!=null){
            getActivity().dismissLoading();
        }
    }
}
