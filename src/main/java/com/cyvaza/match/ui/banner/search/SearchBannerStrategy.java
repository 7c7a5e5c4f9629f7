/*
 * Declares what a search banner strategy for case "090202" provides: banner style values, the
 * result fragment name and page item, error-view button setup, the profile top view and the header
 * banner. The two default methods only forward to abstract ones, so implementations supply the
 * abstract members alone.
 */
package com.cyvaza.match.ui.banner.search;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.home.bean.PageItem;
import com.cyvaza.sdk.spi.annotation.Case;
import com.cyvaza.sdk.spi.template.IStrategy;

/**
 * 描述：搜索框个性化
 */
@Case(caseId = "090202")
public interface SearchBannerStrategy extends IStrategy {

    /**
     * DefaultCardLayoutStrategy compares this value with 2 to decide whether to show its similar
     * layout.
     */
    int getBannerStyle();

    int getBannerDefaultStyle();

    String getTargetFragmentName();

    PageItem getProductBean(int from);

    /**
     * code selects what, if anything, is attached to the error view's buttons.
     */
    void setErrorViewButton(Activity activity, JYErrorView errorView, int code);

    /** setErrorViewButton, under the name the card page calls. */
    default void updateErrorView(Activity activity, JYErrorView errorView, int code) {
        setErrorViewButton(activity, errorView, code);
    }

    void addTopInfoView(ABUniversalActivity activity, FrameLayout layout, String uid, String nickName, String brandId);

    /** addTopInfoView, under the name the profile's top row calls. */
    default void attach(ABUniversalActivity activity, FrameLayout layout, String uid, String nickName, String brandId) {
        addTopInfoView(activity, layout, uid, nickName, brandId);
    }

    /**
     * 在页面顶部添加搜索横幅
     */
    void initTopBanner(ABUniversalFragment fragment, View rootView);
}
