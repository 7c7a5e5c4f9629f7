/*
 * Binds one RelationUser into a row of a JYFFragmentListTemplate list. findViews looks up the
 * views once and turns on the last-login line; loadData fills the row and attaches new click
 * listeners on every bind. The avatar opens the profile and the info block opens a chat. An action
 * button reports the click, then sends either a rose request or an SMS event, depending on
 * clickType. As an AddRelationListener the holder also takes add results: it always ends the
 * fragment's loading state and hides the like icon on success.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.AddRelationListener;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.profile.request.RoseRequestHandler;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class LikeHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> implements AddRelationListener {
    /**
     * Shares its layout with LikeMeHolder; the tv_click button is used only here.
     */
    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_like;

    private RoundedImageView likeAvatar;
    private LinearLayout likeInfoLayout;
    private TextView likeNickname;
    private TextView likeDesc;
    private ImageView likeSuper;
    private ImageView likeIcon;
    private TextView loginTime;
    /**
     * Action button whose text, colour and background are set per user from clickType.
     */
    private TextView tvClick;

    public LikeHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        likeAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        likeInfoLayout = (LinearLayout) findViewById(R.id.holder_like_info);
        likeNickname = (TextView) findViewById(R.id.holder_like_nickname);
        likeDesc = (TextView) findViewById(R.id.holder_like_desc);
        likeSuper = (ImageView) findViewById(R.id.holder_like_super);
        likeIcon = (ImageView) findViewById(R.id.holder_like_icon);
        loginTime = (TextView) findViewById(R.id.holder_like_time);
        tvClick = (TextView) findViewById(R.id.tv_click);

        // 显示最后登录时间
        loginTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        // Captured as final for the avatar listener; the other listeners re-read getData() when
        // they fire.
        final RelationUser user = getData();

        // 头像
        loadImage(likeAvatar, user.avatarUrl);

        // 昵称
        likeNickname.setText(user.nickname);
        // For sex "m" the middle part is income, falling back to height when income is empty. For
        // example, age 32, empty income and height 175 give "32岁 | 175cm | ", then education and
        // marry joined without a separator.
        if ("m".equals(user.sex)) {
            likeDesc.setText(user.age + "岁 | " + (StringUtil2.isEmpty(user.income) ? (user.height + "cm") : user.income) + " | " + user.education + user.marry);
        } else {
            likeDesc.setText(user.age + "岁 | " + user.height + "cm | " + user.education + user.marry);
        }

        // An empty last-login value shows "--" instead.
        if (StringUtil2.isEmpty(user.lastLoginTime)) {
            loginTime.setText("最后登录时间：--");
        } else {
            loginTime.setText("最后登录时间：" + user.lastLoginTime);
        }

        // 超级喜欢
        if (user.superLike == 1) {
            // Only superLike 1 shows the badge; any other value hides it, which also resets
            // recycled rows.
            likeSuper.setVisibility(View.VISIBLE);
        } else {
            likeSuper.setVisibility(View.GONE);
        }

        // 人工牵线 / 发短信

        tvClick.setVisibility(View.VISIBLE);
        // clickType 0 styles the button for 人工牵线 and 1 for 发短信. Any other value leaves the text
        // and style the view already had, while the button stays visible.
        if (user.clickType == 0) {
            tvClick.setTextColor(getColor(R.color.cr_gradient_pink_end));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_line_bg);
            tvClick.setText("人工牵线");
        } else if (user.clickType == 1) {
            tvClick.setTextColor(Color.parseColor("#FF7050"));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_msg_bg);
            tvClick.setText("发短信");

        }

        // 头像跳转
        likeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the user captured at bind time.
                OtherInfoNavigator.openOtherInfo(getFragment(), user.uid, user.platform);
            }
        });

        // 信息跳转
        likeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatJumpParams params = new ChatJumpParams();
                // uid is converted with String.valueOf for the chat id, while the avatar tap
                // passes it unchanged.
                params.setUserId(String.valueOf(getData().uid));
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().avatarUrl);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });
        //人工牵线和发短信
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen again at tap time from the bound data, matching the style
                // set in loadData.
                if (getData().clickType == 0) {
                    //埋点
                    SpmReporter.reportClick(getFragment().getContext(), "互相喜欢tab-点击人工牵线|44.315");
                    //后台数据
                    new RoseRequestHandler().sendRose(getFragment(), String.valueOf(getData().uid), getData().platform, "44.315");
                } else if (getData().clickType == 1) {
                    //埋点
                    SpmReporter.reportClick(getFragment().getContext(), "互相喜欢tab-点击发短信|44.314");
                    //发短信
                    String platformUserId = "";
                    // The SMS target id prefixes the uid by platform. uid 12345 gives "jy12345" on
                    // cyvaza, "bh12345" on baihe and "12345" for anything else.
                    if ("cyvaza".equals(getData().platform)) {
                        platformUserId = "jy" + getData().uid;

                    } else if ("baihe".equals(getData().platform)) {
                        platformUserId = "bh" + getData().uid;
                    } else {
                        platformUserId = String.valueOf(getData().uid);
                    }
                    SmsSender sender = new SmsSender(new SmsSender.SmsCallback() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailure(String s) {
                            // onFailure forwards its message to onFail on the same callback.
                            onFail(s);
                        }

                        @Override
                        public void onFail(String s) {

                        }
                    });
                    // The SMS event goes out with the prefixed id and the same 44.314 string as
                    // the click report.
                    sender.sendSmsEvent(getFragment().getActivity(), platformUserId, "44.314");
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, so the row does not shift when it
     * disappears.
     */
    @Override
    public void onAddSuccess(String message) {
        // 取消 Loading
        getFragment().dismissLoading();

        likeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * A failed add only ends the loading state; the icon stays as it was.
     */
    @Override
    public void onAddFail(String message) {
        // 取消 Loading
        getFragment().dismissLoading();
    }
}
