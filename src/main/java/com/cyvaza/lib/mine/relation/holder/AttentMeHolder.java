/*
 * Binds one RelationUser into a row of the follower list: avatar, nickname, a one-line profile
 * summary, last login time and a follow toggle icon. Tapping the avatar opens the user's profile,
 * and tapping the info block opens a chat. Tapping the icon sends an add or cancel follow request
 * with this holder as the callback. Each request shows the fragment's progress, and all four
 * callbacks hide it. Only the success callbacks flip the follow state and redraw the icon.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.AddRelationCallback;
import com.cyvaza.lib.mine.relation.contract.CancelRelationCallback;
import com.cyvaza.lib.mine.relation.request.AddAttentionRequest;
import com.cyvaza.lib.mine.relation.request.CancelAttentionRequest;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class AttentMeHolder
        extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser>
        implements AddRelationCallback, CancelRelationCallback {

    /**
     * Layout inflated for this holder. AttentReHolder uses the same layout id.
     */
    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_attent;

    private RoundedImageView attentAvatar;
    private LinearLayout attentInfo;
    private TextView attentNickname;
    private TextView attentDesc;
    private ImageView attentSuper; // 成员未使用
    private ImageView attentIcon;
    private TextView loginTime;
    /**
     * This is the local follow state. It is seeded from user.followed on bind and changed only by
     * a successful request, which also updates the bean so that a rebind keeps the same value.
     */
    private boolean isFollow;

    public AttentMeHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        attentAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        attentInfo = (LinearLayout) findViewById(R.id.holder_relation_info);
        attentNickname = (TextView) findViewById(R.id.holder_like_nickname);
        attentDesc = (TextView) findViewById(R.id.holder_like_desc);
        attentSuper = (ImageView) findViewById(R.id.holder_like_super);
        attentIcon = (ImageView) findViewById(R.id.holder_like_icon);
        loginTime = (TextView) findViewById(R.id.holder_like_time);
    }

    @Override
    public void loadData() {
        final RelationUser user = getData();
        loadImage(attentAvatar, user.avatar);
        attentNickname.setText(user.nickname);
        // Only for gender "m" does a non-empty heightText replace the number; in every other case
        // height gets "cm" appended. Example: age 28, height 175 and an empty heightText give "28岁
        // | 175cm | ", followed by area and education joined with no space.
        if ("m".equals(user.gender)) {// 男性 x岁 | 170cm | 居住地 学历
            attentDesc.setText(user.age + "岁 | " + (StringUtils.isEmpty(user.heightText) ? user.height + "cm" : user.heightText)
                    + " | " + user.area + user.education);
        } else { // 女性 x岁 | 170cm | 居住地 学历
            attentDesc.setText(user.age + "岁 | " + user.height + "cm" + " | "
                    + user.area + user.education);
        }

        // An empty last-login value is shown as "--" after the label.
        if (StringUtils.isEmpty(user.lastLogin)) {
            loginTime.setText("最后登录时间：" + "--");
        } else {
            loginTime.setText("最后登录时间：" + user.lastLogin);
        }

        // The local state is reset from the bean on every bind, so a recycled view never keeps the
        // previous row's follow state.
        isFollow = user.followed;
        showAttentIcon();

        // This listener captures the user of this bind. The info and icon listeners instead read
        // getData() or isFollow at tap time. All three listeners are replaced on every bind.
        attentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherInfoNavigator.openOtherInfo(getFragment(), user.uid, user.platform);
            }
        });

        attentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatJumpParams params = new ChatJumpParams();
                params.setUserId(String.valueOf(getData().uid));
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().avatar);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);

                // 跳转至聊天详情页
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });

        attentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragment().showProgress();
                // The branch is chosen from isFollow at tap time, so a tap after a successful
                // follow sends a cancel.
                if (isFollow) {
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(),"关注我的tab-点击取消关注|47.200");
                    new CancelAttentionRequest(AttentMeHolder.this).cancelAttention(getFragment(), String.valueOf(user.uid), user.platform);
                } else {
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(),"关注我的tab-点击关注|47.163");
                    new AddAttentionRequest(AttentMeHolder.this).addAttention(getFragment(), String.valueOf(user.uid), user.platform);
                }
            }
        });
    }

    @Override
    public void onAddSuccess(String data) {
        isFollow = true;
        getData().followed = true;
        getFragment().hideProgress();
        showAttentIcon();
    }

    /**
     * A failed follow only hides the progress, leaving isFollow, the bean and the icon as they
     * were.
     */
    @Override
    public void onAddFail(String errorMsg) {
        getFragment().hideProgress();
    }

    @Override
    public void onCancelSuccess(String data) {
        isFollow = false;
        getData().followed = false;
        getFragment().hideProgress();
        showAttentIcon();
    }

    /**
     * As with a failed follow, the earlier state and icon stay unchanged.
     */
    @Override
    public void onCancelFail(String errorMsg) {
        getFragment().hideProgress();
    }

    /**
     * The icon is made visible on each call and its drawable is picked from isFollow. After any
     * bind or successful request, it therefore matches the local state.
     */
    private void showAttentIcon() {
        attentIcon.setVisibility(View.VISIBLE);
        if (isFollow) {
            attentIcon.setImageResource(R.drawable.jy_mine_icon_attent);
        } else {
            attentIcon.setImageResource(R.drawable.jy_mine_icon_attent_un);
        }
    }
}
