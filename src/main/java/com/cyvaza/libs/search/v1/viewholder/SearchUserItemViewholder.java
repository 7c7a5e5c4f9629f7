/*
 * Binds one search result row, which shows either an advertisement or a user, and handles taps on
 * that row. The overridden set methods fill the given views from the bound SearchDataBean, and the
 * on...Clicked methods send a tap to an ad handler, the login page, a profile, a live room, a
 * dynamics page or a rank page. Ad report flags are kept on the bean's advert object, so they hold
 * across rebinds of the same bean. A like tap starts a ClickLikeOrDeletePresenter with this holder
 * as its ClickLikeListener, and a successful reply removes the row from SearchDataManager and from
 * the adapter.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.jumper.ActivityJumper;
import syvelio.mage.jump.jumper.ModuleJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderF;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserItemViewholder extends UserItemViewHolderF<SearchFragment, SearchDataBean> implements ClickLikeListener {

    public SearchUserItemViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 广告的头像区域上报一下Show事件
     */
    private void advertViewReport() {
        if (getData().advert != null) {
            // The flag sits on the advert object and not on the holder, so a show is reported once
            // per advert even when a recycled holder binds the same bean again.
            if (!getData().advert.hasReportShowing) {
                AdvertReportPresenter.reportShow(getData().advert, getFragment().getContext());
                getData().advert.hasReportShowing = true;
            }
        }
    }

    @Override
    public void setUserInfo(TextView txtUserInfo, TextView txtUserAsk) {
        // When isAd is true, advert must be non-null, because its fields are read without a check.
        if (getData().isAd) {
            txtUserInfo.setText(getData().advert.title);
            txtUserAsk.setText(getData().advert.sub_title);

            advertViewReport();
        } else {
            txtUserInfo.setText(getData().nickname);
            // Builds the second line from age, the cr_age string, two spaces and an income text.
            // For example, age 28 becomes "28", then the cr_age text, then two spaces, then the
            // income.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getData().age);
            stringBuilder.append(getString(R.string.cr_age));
            stringBuilder.append("  ");
            // gender must be non-null. For "f" the income text comes from plist table 104, looked
            // up by incomeValue, and for any other value it comes from formatting incomeCode.
            if (getData().gender.equals("f")) {
                stringBuilder.append(PListManager.getInstance().findIntKey(104, getData().incomeValue));
            } else {
                stringBuilder.append(UserJsonUtils.getIncomeUnitKText(getData().incomeCode));
            }

            txtUserAsk.setText(stringBuilder.toString());
        }
    }

    @Override
    public void setUserPhoto(ImageView imgPhoto) {
        if (getData().isAd) {
            Glide.with(getFragment()).load(getData().advert.ad_img).into(imgPhoto);
        } else {
            Glide.with(getFragment()).load(getData().avatarUrl).into(imgPhoto);
        }
    }

    @Override
    public void setDynamicSign(ImageView btnDynamic) {
        // 0 hides the badge, 1 shows the video icon, and any other value shows the general dynamic
        // icon.
        if (getData().dynamicType == 0) {
            btnDynamic.setVisibility(View.GONE);
        } else {
            if (getData().dynamicType == 1) {
                btnDynamic.setImageResource(R.drawable.cr_dynamic_video_sign_icon);
            } else {
                btnDynamic.setImageResource(R.drawable.cr_dynamic_sign_icon);
            }

            btnDynamic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBaiheSign(ImageView btnOnline) {
        // The isEmpty check comes first, so equals is never called on a null platform.
        if (!StringUtil2.isEmpty(getData().platform) && getData().platform.equals("baihe")) {
            btnOnline.setVisibility(View.VISIBLE);
        } else {
            btnOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiveSign(TextView txtOnline) {
        // Only rankType 1 shows the live label and only rankType 2 shows the rank label, so at
        // most one of the two is visible. Any other value hides both.
        if (getData().rankType == 1) {
            txtOnline.setVisibility(View.VISIBLE);
        } else {
            txtOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRankSign(TextView txtRank) {
        if (getData().rankType == 2) {
            txtRank.setVisibility(View.VISIBLE);
        } else {
            txtRank.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftTopTextSign(TextView txtDesc) {
        if (getData().isAd) {
            txtDesc.setVisibility(View.VISIBLE);
        } else {
            txtDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdvertSeeSign(TextView txtAdvertSee) {
        if (getData().isAd) {
            txtAdvertSee.setVisibility(View.VISIBLE);
        } else {
            txtAdvertSee.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLikeSign(ImageView imgLike) {
        // 如果是广告，则隐藏喜欢按钮
        if (getData().isAd) {
            imgLike.setVisibility(View.GONE);
        } else {
            imgLike.setVisibility(View.VISIBLE);

            if (getData().likeState == 1) {
                imgLike.setImageResource(R.drawable.cr_like_enable_icon);
            } else {
                imgLike.setImageResource(R.drawable.search_item_unselect);
            }
        }
    }

    /**
     * 喜欢 统一入口
     */
    private void doClickLikeRequest(int action, String spm) {
        // A new presenter is made for each tap, with this holder as its listener, so the success
        // and loading callbacks below come back to this row.
        ClickLikeOrDeletePresenter presenter = new ClickLikeOrDeletePresenter(this);
        presenter.clickLike(getFragment(), getData().uid, getData().platform, action, spm, "25");
    }

    @Override
    public void onLikeIconClicked() {
        // A tap from a user without a valid token goes to the login page and does nothing else.
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getFragment());
        } else {
            SpmReporter.reportClickWithParent(getFragment().getContext(), "14.53", getData().uid, "搜索主页-点击红心");
            // Only likeState 0 sends action 1 with spm "14.53". Any other state sends action 2
            // with an empty spm.
            if (getData().likeState == 0) {
                doClickLikeRequest(1, "14.53");
            } else {
                doClickLikeRequest(2, "");
            }
        }
    }

    @Override
    public void onLiveIconClicked() {
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getFragment());
        } else {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "搜索主页-点击直播|14.49");
            ModuleJumper.toModule("LSDKLiveRoom").put("roomId", getData().liveInfo.getRoomId()).go(getFragment());
        }
    }

    @Override
    public void onDynamicIconClicked() {
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getFragment());
        } else {
            ActivityJumper.toActivity("OtherDynamic").put("uid", getData().uid).put("nickname", getData().nickname).go(getFragment());
        }
    }

    @Override
    public void onRankIconClicked() {
        // Unlike the other icons, the rank tap is reported without a login check. The page opens
        // only when liveInfo is present, and it gets a JSON object that carries go and link.
        SpmReporter.reportClickFromPipe(getFragment().getContext(), "搜索主页-点击排名提前|14.50");

        try {
            if (getData().liveInfo != null) {
                JSONObject json = new JSONObject();
                json.put("go", getData().liveInfo.getGo());
                json.put("link", getData().liveInfo.getLink());
                getFragment().openRankPage(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdvertSeeClicked() {
        // handleClick runs once on every tap. The flag only records that the advert has been
        // clicked, and the early return stops a second call.
        if (getData().isAd) {
            // 没有上报过点击，则需要上报一次点击
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.handleClick(getData().advert, getFragment());
                getData().advert.hasReportClicked = true;
                return;
            }
            AdvertReportPresenter.handleClick(getData().advert, getFragment());
        }
    }

    @Override
    public void onItemClicked() {
        // Ad rows return before the login check, so an ad works for users who are not logged in.
        if (getData().isAd) {
            // 没有上报过点击，则需要上报一次点击
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.handleClick(getData().advert, getFragment());
                getData().advert.hasReportClicked = true;
                return;
            }

            AdvertReportPresenter.handleClick(getData().advert, getFragment());
            return;
        }

        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getFragment());
        } else {
            SpmReporter.reportClickWithParent(getFragment().getContext(), "14.54", getData().uid, "搜索主页-点击空白区域");

            //跳转到用户资料页面
            ActivityJumper.toActivity("OtherInfoActivity")
                    .put("uid", getData().uid)
                    .put("platform", getData().platform).go(getFragment());
        }
    }

    @Override
    public void OnClickActionSuccess(int type, int LikeNumber) {
        // A negative adapter position means this holder is no longer bound to a row, so nothing is
        // removed.
        if (getAdapterPosition() < 0) {
            return;
        }

        // The row is found by uid in SearchDataManager and not by adapter position. -1 means the
        // user is no longer in the data.
        int removeccount = SearchDataManager.getInstance().indexOfUser(getData().uid);
        if (removeccount == -1) {
            return;
        }
        SearchDataManager.getInstance().removeItem(removeccount);

        int position = getAdapterPosition();
        getFragment().getAdapter().notifyItemRemoved(position);
        // The count runs from the removed index to the new end of the list. For example, with 10
        // items and index 3 removed, 9 remain, so 6 items are marked changed starting at the
        // adapter position.
        getFragment().getAdapter().notifyItemRangeChanged(position, SearchDataManager.getInstance().getItemCount() - removeccount);

        // 检查是否需要拉取更多
        getFragment().loadMoreIfNeeded();
    }

    @Override
    public void needShowLoading() {
        // The fragment's loading dialog covers the like request while it runs.
        getFragment().showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        getFragment().hideLoadingDialog();
    }

    /**
     * A failed like leaves the row, its icon and the data unchanged.
     */
    @Override
    public void OnClickActionFail(String errorDesc) {

    }
}
