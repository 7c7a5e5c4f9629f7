package com.cyvaza.lib.square.common.question.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.v1.question.fragement.QuestionListFragment;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

/**
 * 问题列表-广告
 */
public class QuestionListAdvertViewHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, QuestionListGroup> {

    public static int LAYOUT_ID = R.layout.lib_square_question_list_item_advert;

    private TextView advertFrom;
    private TextView tvTitle;
    private TextView tvSecond;

    public QuestionListAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().advert.title);
        tvSecond.setText(getData().advert.content);
        if (!StringUtil2.isEmpty(getData().advert.ad_proxy_company)) {
            advertFrom.setVisibility(View.VISIBLE);
            advertFrom.setText(getData().advert.ad_proxy_company);
        } else {
            advertFrom.setVisibility(View.GONE);
        }

        advertViewReport();
    }


    @Override
    public void findViews() {

        tvTitle = findViewById(R.id.tv_title);
        tvSecond = findViewById(R.id.tv_second);
        advertFrom = findViewById(R.id.tv_advert_from);

        // 跳转到页面
        findViewById(R.id.root_view).setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                advertClickReport();
            }
        });

        // 移除某条广告
        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (getFragment() instanceof QuestionListFragment) {
                    ((QuestionListFragment) getFragment()).removeItem(getAdapterPosition());
                }
            }
        });
    }

    /**
     * 上报广告曝光
     */
    protected void advertViewReport() {
        if (getData().advert != null && !getData().advert.hasReportShowing) {
            AdvertReportPresenter.reportShow(getData().advert, getFragment().getContext());
            getData().advert.hasReportShowing = true;
        }
    }

    /**
     * 上报广告点击
     */
    protected void advertClickReport() {
        if (!getData().advert.hasReportClicked) {
            AdvertReportPresenter.reportClick(getData().advert, getFragment());
            getData().advert.hasReportClicked = true;
        } else {//重复上报广告点击
            AdvertReportPresenter.reportClick(getData().advert, getFragment());
        }
    }
}
