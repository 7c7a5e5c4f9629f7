/*
 * Shows a screen with a single button that asks the server to remove the account binding, using
 * the title/content activity template. Tapping the button shows loading and starts
 * MaimaiUnbindRequest with this activity as its SubmitView callback. On success the cached current
 * user is marked unbound, a result is set, and the screen closes after a short delay. On error
 * only a message is shown and the screen stays.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.SubmitView;
import com.cyvaza.lib.profile.request.MaimaiUnbindRequest;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import java.util.Timer;
import java.util.TimerTask;

public class MaimaiUnbindActivity extends JYFActivityTitleContent implements SubmitView {

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.maimai_unbind) {
                // Loading is shown before the request. Both onSubmitSuccess and onSubmitError hide
                // it.
                showLoading();
                new MaimaiUnbindRequest().unbindMaimai(MaimaiUnbindActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // -1 as an ARGB color int is 0xFFFFFFFF, which is opaque white.
        setStatusBarColor(-1);
    }

    @Override
    public void initTitleLayout(FrameLayout layout) {
        View banner = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backArrow = banner.findViewById(R.id.banner_title_left_arrow);
        TextView TitleView = banner.findViewById(R.id.banner_title);

        backArrow.setOnClickListener(clickListener);
        TitleView.setText("解除脉脉");
        layout.addView(banner);
    }

    @Override
    public void initContentLayout(FrameLayout layout) {
        View contentView = View.inflate(this, R.layout.activity_maimai_unbind, null);
        TextView unbindButton = contentView.findViewById(R.id.maimai_unbind);
        unbindButton.setOnClickListener(clickListener);
        layout.addView(contentView);
    }

    /**
     * 接口调用成功
     *
     * @param responseMsg
     */
    @Override
    public void onSubmitSuccess(String responseMsg) {
        hideLoading();
        showMessage(responseMsg, Toast.LENGTH_SHORT);
        // The cached user's bean is flagged unbound and written back, so later reads of LoginCache
        // see the new state without another request.
        JYFUser user = LoginCache.getCurrentUser();
        JYFMaiMaiBean maiMaiBean = user.maiMaiBean;
        maiMaiBean.bound = false;
        user.maiMaiBean = maiMaiBean;
        LoginCache.setCurrentUser(user);

        // Waits 1500 ms before closing, leaving time for the success message to be seen. The
        // caller then gets result code 2 with extra "unbind" = true. The timer cancels itself
        // after its single run.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("unbind", true);
                setResult(2, intent);
                finish();
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 1500);
    }

    /**
     * 页面需要显示异常提示
     *
     * @param errorMsg 异常提示语
     */
    @Override
    public void onSubmitError(String errorMsg) {
        hideLoading();
        showMessage(errorMsg, Toast.LENGTH_SHORT);
    }
}
