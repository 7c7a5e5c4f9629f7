/*
 * Asks the user to fill in one missing profile field. The screen shows how many fields are
 * unfilled, then picks one field id at random from the intent list. It displays that field's label
 * as a question and its options in CompleteInfoLayout. The screen is marked as shown on every
 * create, and the banner's right text closes it without filling anything.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.layout.CompleteInfoLayout;
import com.cyvaza.profile.util.PlistLabelUtil;
import com.cyvaza.utils.ExpressLayoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料页
 */

public class CompleteInfoActivity extends JY_Activity implements BannerCallback{

    /**
     * The intent extra name under which callers pass the list of unfilled field ids.
     */
    public static String unfilledListKey = "showUnfilledList";
    /**
     * The intent extra name for the total number of unfilled fields.
     */
    public static String unfilledCountKey = "allUnfilledCount";

    /**
     * Replaced in onCreate by the intent extra, which can be null; the check before the random
     * pick covers that.
     */
    private List<String> unfilledList = new ArrayList<>();
    private int unfilledCount;

    private TextView questionView;
    private TextView unfilledView;
    private CompleteInfoLayout infoLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_profile_activity_complete_info, null);
        setContentView(view);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setRightText(R.string.jy_profile_complete_info_skip);
        bannerPresenter.setTitle(R.string.jy_profile_complete_info_title);

        // With the default 0, the unfilled-count text keeps its layout default.
        unfilledCount = getIntent().getIntExtra(unfilledCountKey, 0);
        unfilledList = (List<String>) getIntent().getSerializableExtra(unfilledListKey);
        // Runs before any checks, so the screen counts as shown even when the list is null or
        // empty.
        ExpressLayoutConfig.markCompleteInfoShown();
        questionView = (TextView) findViewById(R.id.tv_question);
        infoLayout = (CompleteInfoLayout) findViewById(R.id.info_layout);
        unfilledView = (TextView) findViewById(R.id.tv_unfilled);

        if(unfilledCount > 0) {
            // The count is inserted into the string resource with String.format and rendered as
            // HTML.
            String unfilledText = String.format(getStringById(R.string.jy_profile_complete_info_unfilled), unfilledCount);
            unfilledView.setText(Html.fromHtml(unfilledText));
        }

        if(unfilledList != null && unfilledList.size() > 0){
            // Math.random() lies in [0,1), so the index lies in 0..size-1. For example, size 4 and
            // random 0.6 give 2.4, truncated to 2.
            int val = (int)(Math.random() * unfilledList.size());
            String plistId = unfilledList.get(val);
            String[] itemIds = PlistManager.getInstance().getOptions(plistId);
            String itemLabel = PlistLabelUtil.getLabel(this, plistId);
            questionView.setText(String.format(getStringById(R.string.jy_profile_complete_info_to_question), itemLabel));
            // The layout receives the field id and its option ids from PlistManager.
            infoLayout.bindItems(this, plistId, itemIds);
        }

        findViewById(R.id.tv_complete_info).setOnClickListener(new CompleteInfoClickListener(this));
    }

    @Override
    public void onBannerClick(View view, int clickId) {
        // Matches on the view id rather than clickId.
        if (view.getId() == R.id.banner_text_right1) {
            finish();
        }
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
