/*
 * Shows the registration service terms from a layout resource under a white-on-deep-red title bar
 * with a back arrow. The left banner button closes the screen.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.login.R;

public class RegisterServiceTermActivity extends JY_Activity implements BannerListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_register_activity_register_service_term, null);
        setContentView(rootView);

        JY_BannerPresenter headBar = new JY_BannerPresenter(this, rootView);
        headBar.setTitleColor(Color.WHITE);
        headBar.setBackgroundColor(getResources().getColor(R.color.deep_red));
        headBar.setLeftImage(R.drawable.ic_arrow_back_white_48dp);
        headBar.setTitle(R.string.jy_register_service_term_title);

    }

    @Override
    public Context getContext() {
        return RegisterServiceTermActivity.this;
    }

    @Override
    public void onBannerClick(View view, int id) {
        // Only the left banner button is handled. onBannerRightClick is empty, so the right side
        // does nothing.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerRightClick() {

    }
}
