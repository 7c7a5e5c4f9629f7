/*
 * Binds one searched user to a list row hosted directly in a SearchResultActivity and handles
 * every tap on that row. The set* callbacks read fields of the bound JYFilterUserBean and set
 * labels, badges and icons. Tap callbacks check the login token, optionally send a click report
 * when the activity's isPrompt() is true, then navigate or send a like or unlike request. This
 * holder is the ClickLikeOrDeletePresenter's listener for that request. On success it removes the
 * user from the shared SearchFilterUserStore, notifies the activity's adapter of the removal and
 * shifted rows, and asks the activity to load more.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.SdkJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderA;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchResultActivity;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder typed to SearchResultActivity, whose getAdapter, loadMoreIfNeeded, isPrompt and
 * loading methods are used below.
 */
public class SearchResultViewholder extends UserItemViewHolderA<SearchResultActivity, JYFilterUserBean> implements ClickLikeListener {

    public SearchResultViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void setUserInfo(TextView nicknameText, TextView userInfoText) {
        nicknameText.setText(getData().nickname);

        // 设置年龄和收入、身高
        StringBuilder secondInfoText = new StringBuilder();
        // The second line is age, the age suffix, two spaces, then stature or income. For example,
        // a man aged 30 gets "30" + cr_age text + "  " + the income text.
        secondInfoText.append(getData().age);
        secondInfoText.append(getString(R.string.cr_age));
        secondInfoText.append("  ");

        // 第三段文字，女性显示身高
        if (getData().sex.equals("f")) {
            // Only the exact sex value "f" shows stature, looked up in PListManager's table 104.
            // Every other value shows income formatted by UserJsonUtils.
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
        // The photo URL comes from the tag field, and Glide is tied to the activity's lifecycle.
        Glide.with(getActivity()).load(getData().tag).into(photoView);
    }

    @Override
    public void setDynamicSign(ImageView signView) {
        // 动态标志，图文动态或者视频动态，0-无动态，1-视频动态，其它-图文动态
        if (getData().score == 0) {
            // score 0 hides the badge, 1 shows the video icon, and any other value shows the
            // picture-text icon.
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
            // The platform badge appears only for the exact, case-sensitive value "baihe".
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
                getActivity(),
                getData().uid,
                getData().platform,
                toDoType,
                "56.228",
                "25");
    }

    @Override
    public void OnClickActionSuccess(int toDoType, int position) {
        // A negative position means the row is already detached or being removed, so the store and
        // adapter are left untouched.
        if (getAdapterPosition() < 0) {
            return;
        }
        // 先记下位置，notifyItemRemoved 之后 getAdapterPosition() 会返回 NO_POSITION
        int removedPosition = getAdapterPosition();
        // The store is updated before notifyItemRemoved because RecyclerView expects its data to
        // change before it is notified.
        SearchFilterUserStore.getInstance().removeUser(removedPosition);
        getActivity().getAdapter().notifyItemRemoved(removedPosition);
        // 刷新列表
        if (removedPosition != SearchFilterUserStore.getInstance().getUserCount()) {
            Logger.debug("LLL", "notifyItemRangeChanged() = " + removedPosition);
            getActivity().getAdapter().notifyItemRangeChanged(removedPosition, SearchFilterUserStore.getInstance().getUserCount() - removedPosition);
        }
        // 拉取新列表
        getActivity().loadMoreIfNeeded();
    }

    /**
     * Loading callbacks from the presenter map to the activity's showLoading2 and hideLoading2.
     */
    @Override
    public void needShowLoading() {
        getActivity().showLoading2();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading2();
    }

    @Override
    public void onLikeIconClicked() {
        if (!LoginCache.isTokenValid()) {
            return;
        }

        // The click report is sent only when isPrompt() is true, and only after the login check
        // has passed.
        if (getActivity().isPrompt()) {
            //点击喜欢
            SpmReporter.reportClickFromPipe(getActivity(), "搜索-搜索结果页-点击喜欢|56.228");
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

        // The live room id comes from the bean's detail object.
        SdkJumper
                .create("LSDKLiveRoom")
                .put("roomId", getData().detail.getRoomId())
                .jump(getActivity());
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
                .jump(getActivity());
    }

    @Override
    public void onRankIconClicked() {
        try {
            // 点击排行图标
            // 拼参数
            if (getData().detail != null) {
                // Only a non-null detail builds the {"go", "link"} object passed to the activity's
                // handleJson. A JSONException is printed and the tap ends there.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("go", getData().detail.getGo());
                jsonObject.put("link", getData().detail.getLink());
                getActivity().handleJson(jsonObject);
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

        // As with the like tap, the card click is reported only when isPrompt() is true.
        if (getActivity().isPrompt()) {
            //点击头像
            SpmReporter.reportClickFromPipe(getActivity(), "搜索-搜索结果页-点击头像卡片|56.229");
        }

        // The profile screen is opened with the user's uid and platform.
        ActivityJumper.create("OtherInfoActivity")
                .put("uid", getData().uid)
                .put("platform", getData().platform)
                .jump(getActivity());
    }

    @Override
    public void onAdvertSeeClicked() {

    }

    @Override
    public void OnClickActionFail(String message) {

    }
}
