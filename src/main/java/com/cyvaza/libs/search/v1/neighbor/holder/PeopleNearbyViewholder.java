/*
 * Binds one nearby-people row into the shared user item layout, drawing either an advert or a user
 * from the same bean. Each set method branches on isAd or on a bean field such as score, position,
 * platform or sortWeight, and fills or hides one view. Click handlers open profiles, live rooms,
 * dynamics, rank links or advert targets. The like icon sends a like or undo request, and on
 * success the row is removed from the activity's list. Advert show reports are flagged on the
 * advert object, so each object is reported as shown only once.
 */
package com.cyvaza.libs.search.v1.neighbor.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.jump.route.ModuleJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderA;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserInfoUtil;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.neighbor.PeopleNearbyListActivity;
import com.cyvaza.libs.search.v1.neighbor.bean.PeopleNearbyBean;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleNearbyViewholder extends UserItemViewHolderA<PeopleNearbyListActivity, PeopleNearbyBean>
        implements ClickLikeListener {

    public PeopleNearbyViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * Sets hasReportShowing after reporting, so rebinding the same advert does not report again.
     */
    private void advertViewReport() {
        // 广告上报展示信息
        if (getData().advert != null && !getData().advert.hasReportShowing) {
            AdvertReportPresenter.reportShow(getData().advert, (Context) getActivity());
            getData().advert.hasReportShowing = true;
        }
    }

    /**
     * A user line reads as age, the age unit and two spaces. For sex "f" it then shows the list
     * text for key 104 with the weight value; otherwise it shows the formatted income.
     */
    @Override
    public void setUserInfo(TextView tvName, TextView tvInfo) {
        // 广告单独处理
        if (getData().isAd) {
            tvName.setText(getData().advert.title);
            tvInfo.setText(getData().advert.sub_title);
            // 上报信息
            advertViewReport();
        } else {
            tvName.setText(getData().nickname);
            StringBuilder showInfo = new StringBuilder();
            showInfo.append(getData().age);
            showInfo.append(getString(R.string.cr_age)).append("  ");
            if (getData().sex.equals("f")) {
                showInfo.append(PListManager.getInstance().getText(104, getData().weight));
            } else {
                showInfo.append(UserInfoUtil.formatIncome(getData().income));
            }
            tvInfo.setText(showInfo.toString());
        }
    }

    @Override
    public void setUserPhoto(ImageView ivAvatar) {
        if (getData().isAd) {
            // Adverts load ad_img; users load tag, which the requester fills from show_url.
            Glide.with(getActivity()).load(getData().advert.ad_img).into(ivAvatar);
        } else {
            Glide.with(getActivity()).load(getData().tag).into(ivAvatar);
        }
    }

    @Override
    public void setDynamicSign(ImageView ivDynamic) {
        // Score 0 hides the badge, 1 shows the video icon and any other value shows the plain
        // dynamic icon.
        if (getData().score == 0) {
            ivDynamic.setVisibility(View.GONE);
        } else {
            if (getData().score == 1) {
                ivDynamic.setImageResource(R.drawable.cr_dynamic_video_sign_icon);
            } else {
                ivDynamic.setImageResource(R.drawable.cr_dynamic_sign_icon);
            }

            ivDynamic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBaiheSign(ImageView ivBaihe) {
        // The emptiness check comes first, so a missing platform hides the badge.
        if (!StringUtil2.isEmpty(getData().platform) && getData().platform.equals("baihe")) {
            ivBaihe.setVisibility(View.VISIBLE);
        } else {
            ivBaihe.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiveSign(TextView textView) {
        // Position comes from right_show_type: 1 shows the live label and 2 the rank label, so at
        // most one of them is visible.
        if (getData().position == 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRankSign(TextView textView) {
        if (getData().position == 2) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftTopTextSign(TextView tvSign) {
        // 广告单独处理
        if (getData().isAd) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(R.string.cr_advert_text);
        } else {
            // The double is turned into text and parsed again in formatDis; an empty result hides
            // the label.
            if (StringUtil2.isEmpty(formatDis("" + getData().distance2))) {
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(formatDis("" + getData().distance2));
            }
        }
    }

    /**
     * Treats the value as kilometres and truncates it to whole metres. Anything up to 100 m,
     * including 0, shows 100 m; values below 1000 show as metres, and from 1000 up as kilometres.
     * For example, 0.5 gives 500 m and 2.5 gives 2500, shown as 2.5 km. A missing distance arrives
     * as NaN, which parses and casts to 0, so it also shows 100 m.
     */
    private String formatDis(String dis) {
        if (StringUtil2.isEmpty(dis)) {
            return "";
        }

        try {
            Float distance = Float.parseFloat(dis);
            if (distance == 0) {
                return 100 + getString(R.string.cr_meter);
            }

            int temp = (int) (distance * 1000);
            if (temp <= 100) {
                return 100 + getString(R.string.cr_meter);
            }
            boolean ifKiloMeter = temp >= 1000;
            return (ifKiloMeter ? parserCount(temp) : temp) + (ifKiloMeter ?
                    getString(R.string.cr_kilometer) : getString(R.string.cr_meter));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Divides by 1000, formats to one decimal and drops a trailing ".0": 2000 gives "2" and 2500
     * gives "2.5".
     */
    private String parserCount(int number) {
        DecimalFormat df = new DecimalFormat("0.0");
        String floatNumber = df.format((float) number / 1000);
        String[] numbers = floatNumber.split("\\.", 0);
        if (numbers.length > 1 && "0".equals(numbers[1])) {
            return numbers[0];
        } else {
            return floatNumber;
        }
    }

    @Override
    public void setAdvertSeeSign(TextView tvSee) {
        if (getData().isAd) {
            tvSee.setVisibility(View.VISIBLE);
        } else {
            tvSee.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLikeSign(ImageView ivLike) {
        // Adverts have no like icon. For users, sortWeight 1, filled from is_like, shows the liked
        // icon.
        if (getData().isAd) {
            ivLike.setVisibility(View.GONE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
            if (getData().sortWeight == 1) {
                ivLike.setImageResource(R.drawable.cr_like_enable_icon);
            } else {
                ivLike.setImageResource(R.drawable.cr_like_disable_icon);
            }
        }

    }

    /**
     * Status 1 likes and 2 undoes; the presenter answers through this holder's ClickLikeListener
     * callbacks.
     */
    private void doClickLikeRequest(int status, String spm) {
        new ClickLikeOrDeletePresenter(this)
                .clickLike(getActivity(), getData().uid, getData().platform, status, spm, "25");
    }

    @Override
    public void onLikeIconClicked() {
        // Only a sortWeight of 0 counts as not liked. That path reports the click and sends the
        // like with its tag, while any other value sends status 2 with an empty tag.
        if (getData().sortWeight == 0) {
            SpmReporter.reportClickFromPipe(getActivity(), "搜索页附近的人-喜欢|17.292");
            doClickLikeRequest(1, "17.292");
        } else {
            doClickLikeRequest(2, "");
        }
    }

    @Override
    public void onLiveIconClicked() {
        // The room id is the detail content, which the requester fills from the roomid field in
        // right_arr.
        ModuleJumper.create("LSDKLiveRoom").put("roomId", getData().detail.getContent()).go(getActivity());
    }

    @Override
    public void onDynamicIconClicked() {
        ActivityJumper.create("OtherDynamic")
                .put("uid", getData().uid)
                .put("nickname", getData().nickname)
                .go(getActivity());
    }

    /**
     * Builds a jump object from the go and link values that right_arr supplied and lets the
     * activity route it. Rows without detail do nothing.
     */
    @Override
    public void onRankIconClicked() {
        try {
            if (getData().detail != null) {
                JSONObject extendObject = new JSONObject();
                extendObject.put("go", getData().detail.getRemark());
                extendObject.put("link", getData().detail.getExtra());
                getActivity().handleJump(extendObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdvertSeeClicked() {
        // handleClick runs on every click; the flag only records that a click has been reported
        // once.
        if (getData().isAd) {
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.handleClick(getData().advert, getActivity());
                getData().advert.hasReportClicked = true;
            } else {
                AdvertReportPresenter.handleClick(getData().advert, getActivity());
            }
        }
    }


    /**
     * Advert rows go through the advert click handling, and user rows open the profile by uid and
     * platform.
     */
    @Override
    public void onItemClicked() {
        // 广告单独处理
        if (getData().isAd) {
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.handleClick(getData().advert, getActivity());
                getData().advert.hasReportClicked = true;
            } else {
                AdvertReportPresenter.handleClick(getData().advert, getActivity());
            }
        } else {
            ActivityJumper.create("OtherInfoActivity")
                    .put("uid", getData().uid)
                    .put("platform", getData().platform)
                    .go(getActivity());
        }
    }

    /**
     * A negative adapter position means the holder is no longer bound, so nothing is removed.
     * Otherwise the row is removed for any status, and the rows after it are refreshed so they
     * rebind with the right positions. The activity then decides whether to load more.
     */
    @Override
    public void OnClickActionSuccess(int status, int pos) {
        if(getAdapterPosition() < 0){
            return;
        }
        getActivity().getPeopleList().remove(getAdapterPosition());
        // Read after the list removal but before the adapter is notified, so it is still the
        // removed row's slot.
        int position = getAdapterPosition();
        getActivity().getAdapter().notifyItemRemoved(position);
        // Skipped when the removed row was the last one, since no rows follow it.
        if(position != getActivity().getPeopleList().size()){
            Logger.debug("LLL","notifyItemRangeChanged() = " + position);
            getActivity().getAdapter().notifyItemRangeChanged(position, getActivity().getPeopleList().size() - position);
        }

        getActivity().loadMoreIfNeeded();
    }

    @Override
    public void OnClickActionFail(String msg) {

    }

    @Override
    public void needShowLoading() {

        getActivity().showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {

        getActivity().dismissLoadingDialog();
    }

}
