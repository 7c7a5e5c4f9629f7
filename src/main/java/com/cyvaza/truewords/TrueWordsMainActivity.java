/*
 * Hosts the tabbed main page of this feature. A title bar with back and add buttons sits above a
 * tab area, and each part is driven by its own presenter. onCreate opens the tab named by the
 * "subPage" intent extra, or the first tab. Afterwards, EventBus subscribers can switch the
 * current tab or update the shake tab's red-dot count.
 */
package com.cyvaza.truewords;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launch.ActivityLauncher;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.truewords.activity.ask.ToAskActivity;
import com.cyvaza.truewords.presenter.TrueWordsTabPresenter;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.simple.eventbus.Subscriber;

/**
 * 真我页面
 */
public class TrueWordsMainActivity extends JY_Activity implements BannerCallback {

    // 标题bar
    private JY_BannerPresenter titleBarPresenter;

    // 中间的tab
    private TrueWordsTabPresenter tabPresenter;

    /**
     * Forwards to the title bar presenter, which exists only once onCreate has run, so calling
     * this earlier throws a NullPointerException.
     */
    public void setTitleRes(@StringRes int id) {
        titleBarPresenter.setTitle(id);
    }

    /**
     * Only banner ids 0 and 4 are acted on; any other id is ignored.
     */
    @Override
    public void onBannerClick(View view, int id) {
        // 0: 返回按钮
        if (id == 0) {
            finish();
        }
        // 4: 右侧添加按钮
        if (id == 4) {
            // Starts ToAskActivity on top of this page without finishing it, so returning from it
            // lands back here.
            ActivityLauncher
                    .create(ToAskActivity.class)
                    .launch(this);
        }
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.jy_truewords_activity_truewords_main, null);
        this.setContentView(rootView);

        // 标题bar
        titleBarPresenter = new JY_BannerPresenter(this, rootView);
        titleBarPresenter.setBannerColor(-1);
        titleBarPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        titleBarPresenter.showRightButton1Image(R.drawable.ic_add_white_48dp);
        titleBarPresenter.setTitle(R.string.jy_truewords_main_title);

        // 中间的tab
        tabPresenter = new TrueWordsTabPresenter(this, rootView);
        // A non-empty tag is turned into a tab index by the tab presenter, so the extra carries a
        // page tag rather than a number.
        String subPageTag = IntentHelper.getString("subPage", getIntent());
        if (!StringUtils.isEmpty(subPageTag)) {
            tabPresenter.setCurrentPage(tabPresenter.getPageIndex(subPageTag));
        } else {
            tabPresenter.setCurrentPage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the tab presenter free whatever it holds once the activity is destroyed.
        tabPresenter.release();
    }

    /**
     * 跳转到指定的Tab页面
     */
    @Subscriber(tag = "TrueWordsMainActivity.jumpto.childpage")
    public void setCurrentTabPage(int currentPage) {
        // Runs when an event with this tag and an int payload is posted, so other screens can
        // switch the visible tab by index.
        tabPresenter.setCurrentPage(currentPage);
    }


    /**
     * 是否显示摇一摇tab的红点
     */
    @Subscriber(tag = "TrueWordsMainActivity.tab.shake.hidepoint")
    public void showShakeTabPoint(boolean shouldShow) {
        // True shows the count stored in ExpressLayoutConfig, while false always passes 0.
        if (shouldShow) {
            tabPresenter.setShakePoint(ExpressLayoutConfig.getShakeTabPointCount());
        } else {
            tabPresenter.setShakePoint(0);
        }
    }
}
