/*
 * Renders one brush-past row, either a user or an advert, by filling the slots the user-item
 * template asks for, and handles taps on them. Each setter branches on the bound bean: advert rows
 * show advert title, image and label and report an exposure once, while user rows show profile
 * text, intimacy, badges and a like icon. The like icon sends a like or cancel through a presenter
 * that has this holder as its listener; on success the row leaves the activity's list and the
 * adapter is refreshed.
 */
package com.cyvaza.libs.search.v1.miss.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.ModuleJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.listener2.ClickLikeListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.ClickLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderA;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.miss.BrushPastListActivity;
import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：擦肩而过viewHolder
 */
public class BrushPastViewholder extends UserItemViewHolderA<BrushPastListActivity, BrushPastBean> implements ClickLikeListener {

    public BrushPastViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * For users the subtitle is age plus its unit, two spaces, then height for women or income
     * otherwise; e.g. age 28 gives "28" + age unit + "  " + height text. Advert rows call the
     * exposure report from here on each bind.
     */
    @Override
    public void setUserInfo(TextView tv_title, TextView tv_age) {
        // 如果是广告
        if (getData().isAd) {
            tv_title.setText(getData().advert.title);
            tv_age.setText(getData().advert.sub_title);
            advertViewReport();
        } else {
            tv_title.setText(getData().nickname);

            StringBuilder builder = new StringBuilder();
            builder.append(getData().age);
            builder.append(getString(R.string.cr_age));
            builder.append("  ");

            if (getData().sex.equals("f")) {
                // 104 is the same key the loader reads height from, so the stored index is turned
                // back into its dictionary text.
                builder.append(PListManager.getInstance().getValueByIndex(104, getData().height));
            } else {
                builder.append(UserJsonUtils.getIncomeUnitKText(getData().income));
            }

            tv_age.setText(builder.toString());
        }
    }


    @Override
    public void setUserPhoto(ImageView imageView) {
        // 如果是广告
        if (getData().isAd) {
            Glide.with(getActivity()).load(getData().advert.ad_img).into(imageView);
        } else {
            // tag holds the show_url image address filled in by the loader.
            Glide.with(getActivity()).load(getData().tag).into(imageView);
        }
    }

    @Override
    public void setDynamicSign(ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void setBaiheSign(ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void setLiveSign(TextView textView) {
        // position holds right_show_type from the response: 1 shows the live badge, 2 the rank
        // badge below, any other value neither.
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
    public void setLeftTopTextSign(TextView tv_content) {
        // 如果是广告
        if (getData().isAd) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(R.string.cr_advert_text);
        } else {
            // 如果亲密度大于0
            if (getData().intimacy > 0) {
                tv_content.setVisibility(View.VISIBLE);
                // Intimacy falls back to 0 when the response lacks it, which hides the label; e.g.
                // 5 shows the prefix text, "5", then the suffix text.
                tv_content.setText(getString(R.string.lib_search_brushpast_text) + getData().intimacy + getString(R.string.lib_search_brushpast_number));
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAdvertSeeSign(TextView textView) {
        if (getData().isAd) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setLikeSign(ImageView imageView) {
        // 如果是广告
        if (getData().isAd) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            // 0表示没喜欢  1表示已喜欢
            if (getData().sortWeight == 1) {
                // sortWeight carries is_like from the response; only exactly 1 draws the liked
                // icon, any other value the not-liked one.
                imageView.setImageResource(R.drawable.cr_like_enable_icon);
            } else {
                imageView.setImageResource(R.drawable.cr_like_disable_icon);
            }
        }

    }

    /**
     * 喜欢、取消喜欢请求
     *
     * @param retainPosition 操作类型：1 喜欢，2 取消喜欢
     * @param pos            spm位置, 当操作类型为喜欢时，此字段需要传入。取消喜欢可以传空字符串
     */
    private void doClickLikeRequest(int retainPosition, String pos) {
        // The presenter gets this holder as its listener, whose loading and result callbacks are
        // implemented below.
        ClickLikeOrDeletePresenter presenter = new ClickLikeOrDeletePresenter(this);
        presenter.clickLike(getActivity(), getData().uid, getData().platform, retainPosition, pos, "25");
    }

    @Override
    public void onLikeIconClicked() {
        // Only 0 counts as not liked here, so any other value sends a cancel; a like is first
        // reported through SpmReporter and carries the spm position.
        if (getData().sortWeight == 0) {
            //喜欢
            SpmReporter.reportClickFromPipe(getActivity(), "搜索页擦肩而过-喜欢|18.291");
            doClickLikeRequest(1, "18.291");
        } else {
            //取消喜欢
            doClickLikeRequest(2, "");
        }
    }

    @Override
    public void onLiveIconClicked() {
        // The room id is right_arr's roomid, which the loader stores as the detail's content.
        ModuleJumper.open("LSDKLiveRoom")
                .put("roomId", getData().detail.getContent())
                .jump(getActivity());
    }

    @Override
    public void onDynamicIconClicked() {
        ActivityJumper.to("OtherDynamic")
                .put("uid", getData().uid)
                .put("nickname", getData().nickname)
                .jump(getActivity());
    }

    @Override
    public void onRankIconClicked() {
        try {
            // The loader keeps right_arr's go and link as remark and extra; they are repacked
            // under those keys for the activity's handleJson.
            if (getData().detail != null) {
                JSONObject rank = new JSONObject();
                rank.put("go", getData().detail.getRemark());
                rank.put("link", getData().detail.getExtra());

                getActivity().handleJson(rank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdvertSeeClicked() {
        // 如果是广告，上报点击
        if (getData().isAd) {
            // Both branches report the click, so every tap is reported; the first one also marks
            // the advert as clicked.
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.reportClicked(getData().advert, getActivity());
                getData().advert.hasReportClicked = true;
            } else {
                AdvertReportPresenter.reportClicked(getData().advert, getActivity());
            }
        }
    }

    @Override
    public void onItemClicked() {
        // Advert rows report the click as the see label does; user rows open the profile with uid
        // and platform.
        if (getData().isAd) {
            if (!getData().advert.hasReportClicked) {
                AdvertReportPresenter.reportClicked(getData().advert, getActivity());
                getData().advert.hasReportClicked = true;
            } else {
                AdvertReportPresenter.reportClicked(getData().advert, getActivity());
            }
        } else {
            ActivityJumper.to("OtherInfoActivity")
                    .put("uid", getData().uid)
                    .put("platform", getData().platform)
                    .jump(getActivity());
        }
    }

    @Override
    public void OnClickActionSuccess(int position, int code) {
        // Any successful like or cancel removes this row. getAdapterPosition is negative once the
        // holder is no longer bound, and nothing is removed then.
        int dataPosition = getAdapterPosition();
        if (dataPosition < 0) {
            return;
        }

        getActivity().getPastList().removeItem(dataPosition);
        // removeLonelyAdvert runs on the list after the removal, and the whole adapter is then
        // refreshed rather than a single row.
        getActivity().getPastList().removeLonelyAdvert();
        getActivity().getAdapter().notifyDataSetChanged();

        // An emptied list switches the screen to its no-match view.
        if (getActivity().getPastList().size() == 0) {
            getActivity().showNoMatchView();
        }
    }

    @Override
    public void needShowLoading() {
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading();
    }

    /**
     * Failures are ignored: the row and its like icon stay as they were.
     */
    @Override
    public void OnClickActionFail(String message) {

    }

    /**
     * 广告曝光上报
     */
    private void advertViewReport() {
        // hasReportShowing limits the exposure report to once per advert object, although
        // setUserInfo calls this on every bind.
        if (getData().advert != null) {
            if (!getData().advert.hasReportShowing) {
                AdvertReportPresenter.reportShowing(getData().advert, (Context) getActivity());
                getData().advert.hasReportShowing = true;
            }
        }
    }
}
