/*
 * Provides the shared setup for screens that show another user's list of dynamic posts; subclasses
 * add the list itself. onCreate inflates the layout, makes the status bar transparent (translucent
 * on 4.4), registers the activity with ActivityHelper, wires the title bar, creates an
 * InputPresenter on the root view and subscribes to the ad-update broadcast action. No
 * RecyclerPresenter is created here. A subclass supplies it through setRecyclerPresenter, and
 * onDestroy releases it only if one was set. onPageRefresh is an empty hook that subclasses can
 * override.
 */
package com.cyvaza.fatecircle;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.cyvaza.fatecircle.util.FateCircleTitle;
import com.cyvaza.fatecircle.util.ActivityHelper;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.dynamic.RefreshListener;
import com.cyvaza.framework.presenters.dynamic.InputPresenter;
import com.cyvaza.framework.presenters.dynamic.RecyclerPresenter;

/**
 * 他人的缘分圈
 */
public abstract class BaseOtherDynamicListActivity extends JY_Activity implements RefreshListener {

    protected RecyclerPresenter recyclerPresenter;
    protected InputPresenter inputPresenter;

    protected FateCircleTitle titleBar;

    public RecyclerPresenter getRecyclerPresenter() {
        return recyclerPresenter;
    }

    /**
     * Whatever presenter is held here when the activity is destroyed is released by onDestroy.
     */
    public void setRecyclerPresenter(RecyclerPresenter recyclerPresenter) {
        this.recyclerPresenter = recyclerPresenter;
    }

    public InputPresenter getInputPresenter() {
        return inputPresenter;
    }

    public FateCircleTitle getTitleBar() {
        return titleBar;
    }

    /**
     * Left empty so subclasses that refresh their list can override it.
     */
    @Override
    public void onPageRefresh() {
    }

    /**
     * 设置状态栏为沉淀状态
     */
    private void setupTransparentStatusBar() {
        //Android 5.0以上让布局延伸到状态栏下，并通过setStatusBarColor(Color.TRANSPARENT)使状态栏透明；4.4使用半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            // Clears the translucent flag so the transparent colour set below is not drawn over a
            // translucent scrim.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the insets fixed when system bars change.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor takes effect only while the window draws its own system bar
            // backgrounds.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clearing and then re-adding the flag leaves the status bar translucent on 4.4, which
            // has no setStatusBarColor.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.jy_fatecircle_activity_other_dynamic, null);
        setContentView(root);

        // Called after setContentView so the window's decor view already holds this layout.
        setupTransparentStatusBar();

        ActivityHelper.register(this);

        initTitleBar();

        inputPresenter = new InputPresenter(this, this, root);

        registerBroadcastAction("com.cyvaza.re.action.ad.update"); // 监听广告发生变化
    }

    private void initTitleBar() {
        titleBar = (FateCircleTitle) findViewById(R.id.title_banner);
        // The view with id title_banner must be a FateCircleTitle; any other type makes the cast
        // throw ClassCastException.
        titleBar.setupStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // May still be null if no subclass ever called setRecyclerPresenter.
        if (recyclerPresenter != null) {
            recyclerPresenter.release();
        }
    }

}
