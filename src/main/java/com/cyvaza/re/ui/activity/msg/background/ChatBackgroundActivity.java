/*
 * Shows a grid of chat backgrounds and lets the user pick a custom picture from the gallery
 * instead. The title-page hooks createContentView and initContent hand off to
 * isLoginOrRegisterTransition, which inflates the page layout, and to isAdvertShadeTransition,
 * which binds the views, attaches the adapter and starts BackgroundLoadTask. A tap on the custom
 * row opens the gallery. A path read from the returned image goes to ClipPictureActivity under the
 * BgPath extra. A non-cancelled result from that page hides the adapter's checked mark.
 */
package com.cyvaza.re.ui.activity.msg.background;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatBackgroundItem;
import com.cyvaza.re.http.net.BackgroundLoadTask;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ChatBackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天背景设置
 *
 */

public class ChatBackgroundActivity extends CommTitleActivity implements View.OnClickListener {
    private RelativeLayout pickLayout;
    private GridView bgGrid;
    /**
     * The adapter is built on this same list instance in isAdvertShadeTransition.
     */
    List<ChatBackgroundItem> backgrounds = new ArrayList<ChatBackgroundItem>();

    private void initTitleBar() {
        showLoading();
        // Loading runs through BackgroundLoadTask, which reports back through a
        // BackgroundLoadCallback that holds this activity.
        new BackgroundLoadTask(ChatBackgroundActivity.this,new BackgroundLoadCallback(this)).load();
    }


    @Override
    protected String getTitleString() {
        return getString(2131428695);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
        // Both title buttons are hidden, so the system back key is the only way out, through
        // onBackPressed.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903048, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        pickLayout = (RelativeLayout) findViewById(R.id.chatSetCustomRl);
        bgGrid = (GridView) findViewById(R.id.chatBackgroundGridView);
        pickLayout.setOnClickListener(this);
        // Needs context, which onCreate sets to this activity.
        adapter = new ChatBackgroundAdapter(context, backgrounds);
        bgGrid.setAdapter(adapter);
        showLoading();
        initTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            //相册的返回
            if (data != null && data.getData() != null) {
                // A null path means the Uri could not be turned into a file path, which leads to
                // the toast in the else branch.
                String path = FileHelper.getPathFromUri(data.getData(), this);
                if (path != null) {
                    Intent intent = new Intent();
                    intent.putExtra("BgPath", path);
                    intent.setClass(this, ClipPictureActivity.class);
                    // 203 is the request code that the second branch of this method checks when
                    // the clip page returns.
                    ActivityRouter.getInstance().startForResult(this, 203, Integer.valueOf(272000), intent);
                } else {
                    ToastUtil.show("不支持的图片格式", false);
                }
            }
        } else if (requestCode == 203 && resultCode != RESULT_CANCELED) {//背景设置成功的返回
            // The checked mark is read from the adapter and can be null, for example when no grid
            // item has been marked.
            if (adapter.getCheckedMark() != null) {
                adapter.getCheckedMark().setVisibility(View.INVISIBLE);
            }
        }
    }

    ChatBackgroundAdapter adapter;


    @Override
    public void onBackPressed() {
        // Result code 1 is set on every back press before the page closes.
        setResult(1);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 271000 is the same page number that onPause and onResume track.
            case R.id.chatSetCustomRl://自定义背景
                StatisticsUtil.trackEvent(271000, 2131428067);
                ActivityNavigator.openGallery(ChatBackgroundActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page ids as onResume, with true here and false there.
        StatisticsUtil.trackPage(2131428037, 271000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(2131428037, 271000, false);
    }



    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
