/*
 * Binds an advertisement row of the top list and handles its menu, clicks and reporting. loadData
 * reads the JYFAdvert from the bound TopRow and fills the cover and title. It then wires the close
 * icon to a two-item dialog and the whole row to click reporting, and finally sends a show report.
 * The first dialog item submits a not-interested request with this holder as listener, and
 * OnNoInterestSuccess later removes the matching row from ToplistDataManager and the adapter; the
 * second item opens SquareReportActivity. Show reports go out once per advert object through its
 * hasReportShowing flag, while click reports go out on every tap.
 */
package com.cyvaza.lib.square.v1.toplist.holder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.NoInterestListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.NoInterestPresenter;
import com.cyvaza.lib.square.v1.toplist.ToplistDataManager;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.lib.square.v1.toplist.model.TopRow;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

public class TopADHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, TopRow> implements NoInterestListener {

    public static int LAYOUT_ID = R.layout.lib_square_holder_top_ad;

    // 广告单条数据
    private JYFAdvert advert;

    // 圆角矩形封面
    private RoundedImageView adCover;
    private TextView adTitle;
    private TextView adSubtitle;
    private ImageView adClose;


    public TopADHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        adTitle = (TextView) itemView.findViewById(R.id.top_ad_title);
        adSubtitle = (TextView) itemView.findViewById(R.id.top_ad_subtitle);
        adClose = (ImageView) itemView.findViewById(R.id.top_ad_close);
        adCover = (RoundedImageView) itemView.findViewById(R.id.top_ad_cover);
    }

    @Override
    public void loadData() {
        // The bound row must carry an advert, since its fields are read directly; the field is
        // replaced on each bind and the click listeners read it when tapped, so they act on the
        // advert bound most recently.
        advert = getData().advert;
        loadImage(adCover, advert.ad_img);
        adTitle.setText(advert.title);
        // The subtitle is always the fixed text 广告, not a value from the advert.
        adSubtitle.setText("广告");
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogBuilder.create(getFragment().getContext())
                        .setItems(new String[]{getString(R.string.lib_square_dynamic_no_interest), getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which follows the order of the items array: 0 is not interested,
                                // 1 is report. The mode value 4 goes to both, while TopItemHolder
                                // passes 3 for articles.
                                switch (which) {
                                    case 0:
                                        new NoInterestPresenter(TopADHolder.this).submitNoInterest(getFragment(), String.valueOf(advert.ad_id), 4);
                                        break;
                                    case 1:
                                        // The report screen receives the adapter position at the
                                        // time of the tap and the ad id as a string.
                                        ActivityJumper2.create(SquareReportActivity.class)
                                                .putExtra("reportIndex", getAdapterPosition())
                                                .putExtra("reportId", String.valueOf(advert.ad_id))
                                                .putExtra("mode_type", 4)
                                                .start(getFragment());
                                }
                            }
                        }).show(300);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertClickReport(advert);
            }
        });

        advertViewReport(advert);
    }

    @Override
    public void OnNoInterestSuccess(String uid) {
        // The row is found by the ad id passed back, since this holder may show another row by now.
        // The data list is shrunk before the adapter is notified, so the adapter already sees the
        // new count.
        for (int i = 0; i < ToplistDataManager.getInstance().getCount(); i++) {
            JYFAdvert ad = ToplistDataManager.getInstance().getItem(i).advert;
            if (ad != null && uid.equals(String.valueOf(ad.ad_id))) {
                ToplistDataManager.getInstance().removeItem(i);
                ((ToplistFragment) getFragment()).getListAdapter().notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * 广告点击上报
     *
     * @param advert 广告对象
     */
    protected void advertClickReport(JYFAdvert advert) {
        // 广告点击后上报
        if (!advert.hasReportClicked) {
            // Both branches call reportClick, so every tap is reported; the first tap also sets
            // hasReportClicked on the advert.
            AdvertReportPresenter.reportClick(advert, getFragment());
            advert.hasReportClicked = true;
        } else {
            AdvertReportPresenter.reportClick(advert, getFragment());
        }
    }

    /**
     * 广告展示上报
     *
     * @param advert 广告对象
     */
    protected void advertViewReport(JYFAdvert advert) {
        // The flag lives on the advert object, so rebinding the same JYFAdvert after scrolling
        // sends no second show report, while a newly parsed advert reports again.
        if (advert == null) {
            return;
        }
        if (!advert.hasReportShowing) {
            AdvertReportPresenter.reportShow(advert, getFragment().getContext());
            advert.hasReportShowing = true;
        }
    }
}
