/*
 * Serves as the deprecated base for the main list screen of dynamic posts, shared by the
 * subclasses that fill it. onCreate inflates the layout, makes the status bar transparent,
 * registers the activity, takes the current user from UserSession and creates a RefreshPresenter
 * on the root. It then finds the RecyclerView, builds a RecyclerPresenter on it with a top offset
 * of -50 and creates the InputPresenter last. The order matters: the RecyclerView must be found
 * before its presenter is built. The touch listener registered earlier must cope with a null
 * InputPresenter. onDestroy releases the refresh presenter if present and the recycler presenter
 * unconditionally.
 */
package com.cyvaza.fatecircle;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvaza.utils.UserSession;
import com.cyvaza.fatecircle.util.FateCircleTitle;
import com.cyvaza.fatecircle.util.ActivityHelper;
import com.cyvaza.framework.listeners.OnLoadListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.presenters.dynamic.RefreshListener;
import com.cyvaza.framework.presenters.dynamic.InputPresenter;
import com.cyvaza.framework.presenters.dynamic.RecyclerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;

/**
 *
 * 缘分圈首页，Activity基类
 */
@Deprecated
public abstract class DynamicListBaseActivity extends JY_Activity implements View.OnClickListener,
        OnLoadListener, RefreshListener, RefreshCallback {

    protected RecyclerView recyclerView;
    protected RecyclerPresenter recyclerPresenter;
    protected InputPresenter inputPresenter;

    protected FateCircleTitle titleBar;

    private RefreshPresenter refreshPresenter;

    /**
     * Read once in onCreate and not refreshed afterwards, so it reflects the session at creation
     * time.
     */
    protected UserInfo userInfo;

    @Override
    public void onPageRefresh() {
    }

    /**
     * 设置状态栏为沉淀状态
     */
    private void setupTransparentStatusBar() {
        //Android 5.0以上让布局延伸到状态栏下，并通过setStatusBarColor(Color.TRANSPARENT)使状态栏透明；4.4使用半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.jy_fatecircle_activity_fatecircle, null);
        setContentView(root);

        setupTransparentStatusBar();

        ActivityHelper.register(this);

        userInfo = UserSession.getInstance();

        // Built on the whole root view, before initViews, so it does not rely on the RecyclerView
        // lookup.
        refreshPresenter = new RefreshPresenter(this, root);

        initViews();

        // Depends on initViews having assigned recyclerView just above.
        recyclerPresenter = new RecyclerPresenter(this, recyclerView);

        recyclerPresenter.setTopOffset(-50);

        // Created after initViews, so the touch listener on the list is already attached and must
        // null-check this field.
        inputPresenter = new InputPresenter(this, this, root);
    }

    private void initViews() {
        // Nothing in this class assigns titleBar, so this step is skipped unless the field is set
        // some other way before initViews runs.
        if (titleBar != null) {
            titleBar.setupStatusBar(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A default LinearLayoutManager gives a vertical, top-to-bottom list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the input panel; the null check covers the gap
                // before the InputPresenter exists.
                if (inputPresenter != null) {
                    inputPresenter.hideInput();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (refreshPresenter != null) {
            refreshPresenter.release();
        }

        // No null check is needed because onCreate always assigns the recycler presenter before
        // the activity can be destroyed.
        recyclerPresenter.release();
    }

}
