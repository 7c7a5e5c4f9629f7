/*
 * Binds one RelationUser into a row of a JYFFragmentListTemplate list and lets the current user
 * like them from the row. loadData fills the avatar, nickname, summary line, last-login time and
 * super-like badge, seeds isLike from the data and draws the like icon. Tapping the icon reports
 * the click. It then shows a toast when isLike is set, or otherwise starts a LikePresenter request
 * with this holder as its view. isLike is shared by the tap handler and the callbacks:
 * onDoLikeBackSuccess sets it, onCancelSuccess clears it, and both redraw the icon through
 * showLikeIcon.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.LikeActivity;
import com.cyvaza.lib.mine.relation.contract.CancelRelationListener;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.profile.callback.LikeBackView;
import com.cyvaza.lib.profile.request.LikePresenter;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class LikeMeHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> implements CancelRelationListener, LikeBackView {

    /**
     * Same layout as LikeHolder; here holder_like_icon is the like button.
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
     * Holds the liked state shown by likeIcon. It is seeded from user.liked on each bind and
     * changed only by the callbacks, never written back to the data, so the next bind reads
     * user.liked again.
     */
    private boolean isLike;

    public LikeMeHolder(@NonNull Fragment fragment, @NonNull View itemView) {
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

        // 显示最后登录时间
        loginTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        final RelationUser user = getData();

        // 头像
        loadImage(likeAvatar, user.avatarUrl);

        // 昵称
        likeNickname.setText(user.nickname);
        if ("m".equals(user.sex)) {
            // For sex "m" income is shown, falling back to height when income is empty; other
            // values always show height.
            likeDesc.setText(user.age + "岁 | " + (StringUtil2.isEmpty(user.income) ? (user.height + "cm") : user.income) + " | " + user.education + user.marry);
        } else {
            likeDesc.setText(user.age + "岁 | " + user.height + "cm | " + user.education + user.marry);
        }

        loginTime.setText("最后登录时间：" + user.lastLoginTime);
        // Empty last-login text becomes "--"; either branch replaces the text set just above.
        if (StringUtil2.isEmpty(user.lastLoginTime)) {
            loginTime.setText("最后登录时间：--");
        } else {
            loginTime.setText("最后登录时间：" + user.lastLoginTime);
        }

        // 超级喜欢
        if (user.superLike == 1) {
            // Only superLike 1 shows the badge.
            likeSuper.setVisibility(View.VISIBLE);
        } else {
            likeSuper.setVisibility(View.GONE);
        }

        // 是否已喜欢
        isLike = user.liked;
        // showLikeIcon only swaps the drawable, so visibility is set separately right after.
        showLikeIcon();
        likeIcon.setVisibility(View.VISIBLE);

        // 头像跳转
        likeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherInfoNavigator.openOtherInfo(getFragment(), user.uid, user.platform);
            }
        });

        // 信息跳转
        likeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatJumpParams params = new ChatJumpParams();
                params.setUserId(String.valueOf(getData().uid));
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().avatarUrl);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });

        // 喜欢按钮
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are acted on only while the icon is visible; loadData always makes it
                // visible.
                if (likeIcon.getVisibility() == View.VISIBLE) {
                    // 埋点
                    SpmReporter.reportClick(getFragment().getActivity(), "喜欢我的tab-点击喜欢|42.162");
                    // An already-liked user gets a toast instead of a second request. The cast
                    // requires the host activity to be a LikeActivity, otherwise it throws
                    // ClassCastException.
                    if (isLike) {
                        // 已喜欢过
                        ((LikeActivity) getFragment().getActivity()).showToast("你已喜欢过TA", Toast.LENGTH_SHORT);
                    } else {
                        // 喜欢
                        LikePresenter presenter = new LikePresenter(LikeMeHolder.this);
                        // The uid goes as a string, with the platform and the same 42.162 string
                        // as the click report.
                        presenter.addLike(getFragment(), String.valueOf(user.uid), user.platform, "42.162");
                    }
                }
            }
        });
    }

    /**
     * Clears the liked state and redraws the icon, so a later tap sends a new like request instead
     * of showing the toast.
     */
    @Override
    public void onCancelSuccess(String message) {
        isLike = false;
        // 取消 Loading
        getFragment().dismissLoading();
        showLikeIcon();
    }

    /**
     * A failed cancel keeps the current liked state; only the loading state ends.
     */
    @Override
    public void onCancelFail(String message) {
        // 取消 Loading
        getFragment().dismissLoading();
    }

    /**
     * Picks the drawable from isLike and leaves visibility untouched.
     */
    private void showLikeIcon() {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.jy_mine_icon_like_w);
        } else {
            likeIcon.setImageResource(R.drawable.jy_mine_icon_like_m);
        }
    }

    @Override
    public void onDoLikeBackSuccess(String message) {
        // After a successful like, later taps on the icon show the toast rather than sending
        // another request. This method does not touch the loading state.
        isLike = true;
        showLikeIcon();
    }

    @Override
    public void needShowLoading() {
        // Does nothing when getFragment() returns null.
        if (getFragment() != null)
            getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        if (getFragment() != null)
            getFragment().dismissLoading();
    }
}
