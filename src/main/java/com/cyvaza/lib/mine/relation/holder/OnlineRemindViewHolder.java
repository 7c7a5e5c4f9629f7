/*
 * Binds one row of the online-reminder list shown by OnlineRemindActivity. It reuses the
 * recently-login row layout but hides its option area. Each row offers three actions: the avatar
 * area opens the user's profile, a tap on the info area opens a chat, and a long press asks twice
 * before calling the activity's sendOnlineRemind with the row's adapter position. loadData builds
 * a one-line summary and the last-login text from the bound UserRelationBean.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.OnlineRemindActivity;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener.FragmentListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class OnlineRemindViewHolder extends MageViewHolderForActivity<OnlineRemindActivity, UserRelationBean>
{

    /**
     * Same layout resource as RecentlyLoginViewHolder; findViews hides option_layout for this
     * list.
     */
    public static int LAYOUT_ID = R.layout.jy_mine_relation_item_recently_login;

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private TextView tvLoginTime;

    /**
     * @param activity 所持有的Activity
     * @param view    Holder根View
     */
    public OnlineRemindViewHolder(@NonNull Activity activity, @NonNull View view)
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
        // This list does not use the shared layout's option area.
        findViewById(R.id.option_layout).setVisibility(View.GONE);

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
                // Fields are read from getData() at tap time, so the chat opens for the row bound
                // at that moment.
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid);
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoomFromActivity(getActivity(), chatJumpParams, "");
            }
        });

        // A long press shows a one-item list. Choosing index 0 opens a cancelable confirm dialog.
        // Only its positive button reports the click and calls sendOnlineRemind with the current
        // adapter position and the same code string as the report.
        findViewById(R.id.info_layout).setOnLongClickListener(new FragmentListener() {
            @Override
            public boolean onViewLongClick(View v) {
                AlertDialogBuilder.createListDialog(getActivity())
                        .setItems(
                                new String[]{"取消提醒"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0){
                                            AlertDialogBuilder.createMessageDialog(getActivity())
                                                    .setMessage("确定取消此人上线提醒？")
                                                    .setCancelable(true)
                                                    .setPositiveButton(getString(R.string.cr_confirm), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            SpmReporter.reportClick(getActivity(), "上线提醒页-点击取消提醒|12.203");
                                                            // getAdapterPosition is read when confirm is
                                                            // pressed, not when the long press began.
                                                            getActivity().sendOnlineRemind(getAdapterPosition(), "12.203");
                                                        }
                                                    })
                                                    .setNegativeButton(getString(R.string.cr_cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show(300);
                                        }
                                    }
                                })
                        .show(300);
                // Returning true consumes the long press, so the info area's click listener does
                // not also fire.
                return true;
            }
        });
    }

    @Override
    public void loadData()
    {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        // Marriage and content texts are looked up by code in PListManager and joined with no
        // separator between them.
        String marriage = PListManager.getInstance().getValue2(100, getData().marriageCode);
        String contentList = PListManager.getInstance().getValue2(101, getData().contentCode);
        // Rows with sex "f" show height plus its unit; any other value shows the income text.
        // Example: age 28, sex "f", height 165 gives "28" + age unit + " | 165" + height unit + "
        // | " + marriage + content.
        String heightOrIncome = "f".equals(getData().sex) ? getData().height + getString(R.string.cr_height_unit) : UserJsonUtils.getIncomeTextInProfile(getData().income);
        tvInfo.setText(getData().age + getString(R.string.cr_age) + " | " + heightOrIncome + " | " + marriage + contentList);
        // An empty lastLoginTime clears the login-time text of the previous bind. The resource
        // prefix goes through Html.fromHtml, so it may carry markup.
        if (!StringUtil2.isEmpty(getData().lastLoginTime)){
            String time = getString(R.string.jy_mine_recently_login_time);
            String timeTxt = getData().lastLoginTime;
            tvLoginTime.setText(Html.fromHtml(time + timeTxt));
        } else {
            tvLoginTime.setText("");
        }
    }
}
