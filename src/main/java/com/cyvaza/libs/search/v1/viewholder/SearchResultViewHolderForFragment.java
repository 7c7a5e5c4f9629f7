/*
 * Binds one searched user to a list row hosted in a SearchResultFragment and handles every tap on
 * that row. The set* callbacks each read fields of the bound JYFilterUserBean from getData() and
 * set the text, image or visibility of one badge or label. The tap callbacks first require a valid
 * login token, then either open another screen through the jumpers or send a like or unlike
 * request. For that request this holder is handed to ClickLikeOrDeletePresenter as its
 * ClickLikeListener. Its success, show-loading and dismiss-loading callbacks are forwarded to the
 * fragment, and a successful action removes this row by its current adapter position.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.SdkJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderF;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.fragment.SearchResultFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder typed to SearchResultFragment, so getFragment() exposes that fragment's removeItem,
 * showLoading, hideLoading and handleJson.
 */
public class SearchResultViewHolderForFragment extends UserItemViewHolderF<SearchResultFragment, JYFilterUserBean> implements ClickLikeListener {

    public SearchResultViewHolderForFragment(@NonNull Fragment mFragment, @NonNull View itemView) {
        super(mFragment, itemView);
    }

    @Override
    public void setUserInfo(TextView nicknameText, TextView userInfoText) {
        // The nickname goes on the first line, and the second line is assembled below.
        nicknameText.setText(getData().nickname);

        // 设置年龄和收入、身高
        StringBuilder secondInfoText = new StringBuilder();
        // The second line is age, then the age suffix string, then two spaces, then stature or
        // income. For example, age 28 for a woman gives "28" + cr_age text + "  " + the stature
        // entry.
        secondInfoText.append(getData().age);
        secondInfoText.append(getString(R.string.cr_age));
        secondInfoText.append("  ");

        // 第三段文字，女性显示身高
        if (getData().sex.equals("f")) {
            // Only the exact value "f" takes the stature branch, and any other sex value shows
            // income. Stature is looked up by index in PListManager's table 104 rather than
            // printed raw.
            secondInfoText.append(PListManager.getInstance().getValueByIndex(104, getData().stature));
        } else {
            // 男性显示收入
            secondInfoText.append(UserJsonUtils.getIncomeUnitKText(getData().income));
        }
        // 设置第二段文字
        userInfoText.setText(secondInfoText.toString());
    }

    @Override
    public void setUserPhoto(ImageView photoView) {
        // The photo URL is read from the tag field. Glide is bound to the fragment, so the load
        // follows the fragment's lifecycle.
        Glide.with(getFragment()).load(getData().tag).into(photoView);
    }

    @Override
    public void setDynamicSign(ImageView signView) {
        // 动态标志，图文动态或者视频动态，0-无动态，1-视频动态，其它-图文动态
        if (getData().score == 0) {
            // A score of 0 hides the badge. 1 picks the video icon, and any other value, negatives
            // included, picks the picture-text icon.
            signView.setVisibility(View.GONE);
        } else {
            if (getData().score == 1) {
                signView.setImageResource(R.drawable.cr_dynamic_video_sign_icon);
            } else {
                signView.setImageResource(R.drawable.cr_dynamic_sign_icon);
            }
            signView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBaiheSign(ImageView vipSignView) {
        // 百合会员标志
        if (StringUtil2.isEmpty(getData().platform)) {
            vipSignView.setVisibility(View.GONE);
        } else {
            // The comparison is exact and case-sensitive, so only the platform value "baihe" shows
            // the badge.
            if (getData().platform.equals("baihe")) {
                vipSignView.setVisibility(View.VISIBLE);
            } else {
                vipSignView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLiveSign(TextView liveSign) {
        // 设置直播标志
        if (getData().position == 1) {
            liveSign.setVisibility(View.VISIBLE);
        } else {
            liveSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRankSign(TextView cpSign) {
        // 设置排行标志
        if (getData().position == 2) {
            cpSign.setVisibility(View.VISIBLE);
        } else {
            cpSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftTopTextSign(TextView marketSign) {
        // 推广动态标志
        if (!getData().isAd) {
            marketSign.setVisibility(View.GONE);
        } else {
            marketSign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdvertSeeSign(TextView promoteTextView) {
        // 只对推广生效
        if (!getData().isAd) {
            promoteTextView.setVisibility(View.GONE);
        } else {
            promoteTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLikeSign(ImageView likeSign) {
        // 推广隐藏喜欢功能
        if (getData().isAd) {
            likeSign.setVisibility(View.GONE);
        } else {
            likeSign.setVisibility(View.VISIBLE);
            // 是否喜欢
            if (getData().sortWeight == 1) {
                likeSign.setImageResource(R.drawable.cr_like_enable_icon);
            } else {
                likeSign.setImageResource(R.drawable.search_item_unselect);
            }
        }
    }

    /**
     * 发起点击喜欢的请求
     */
    private void doClickLikeRequest(int toDoType) {
        ClickLikeOrDeletePresenter presenter = new ClickLikeOrDeletePresenter(this);
        presenter.clickLike(
                getFragment(),
                getData().uid,
                getData().platform,
                toDoType,
                "56.228",
                "25");
    }

    @Override
    public void OnClickActionSuccess(int toDoType, int position) {
        // getAdapterPosition() is negative (NO_POSITION) once the row has been detached or its
        // removal is pending, so no item is removed then. The position argument is ignored in
        // favour of the live adapter position.
        if (getAdapterPosition() < 0) {
            return;
        }
        getFragment().removeItem(getAdapterPosition());
    }

    @Override
    public void needShowLoading() {
        getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getFragment().hideLoading();
    }

    @Override
    public void onLikeIconClicked() {
        // Without a valid token the tap is silently ignored, and the same guard is used by the
        // other navigation taps.
        if (!LoginCache.isTokenValid()) {
            return;
        }

        // 未喜欢则发起喜欢，否则取消喜欢
        if (getData().sortWeight == 0) {
            doClickLikeRequest(1);
        } else {
            doClickLikeRequest(2);
        }
    }

    @Override
    public void onLiveIconClicked() {
        if (!LoginCache.isTokenValid()) {
            return;
        }

        // The live room is opened with the room id taken from the bean's detail object.
        SdkJumper
                .create("LSDKLiveRoom")
                .put("roomId", getData().detail.getRoomId())
                .jump(getFragment());
    }

    @Override
    public void onDynamicIconClicked() {
        if (!LoginCache.isTokenValid()) {
            return;
        }
        ActivityJumper
                .create("OtherDynamic")
                .put("uid", getData().uid)
                .put("nickname", getData().nickname)
                .jump(getFragment());
    }

    @Override
    public void onRankIconClicked() {
        // Only a non-null detail produces an action. Its go and link values are wrapped as
        // {"go":…, "link":…} for the fragment's handleJson. A JSONException is printed and the tap
        // then does nothing.
        try {
            // 点击排行图标
            // 拼参数
            if (getData().detail != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("go", getData().detail.getGo());
                jsonObject.put("link", getData().detail.getLink());
                getFragment().handleJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked() {
        if (!LoginCache.isTokenValid()) {
            return;
        }

        // The profile screen receives both uid and platform, so the user is identified together
        // with its platform.
        ActivityJumper.create("OtherInfoActivity")
                .put("uid", getData().uid)
                .put("platform", getData().platform)
                .jump(getFragment());
    }

    @Override
    public void onAdvertSeeClicked() {

    }

    @Override
    public void OnClickActionFail(String message) {

    }


}
