/*
 * Hosts the card-stack matching screen: the content area inflates the home layout and adds a
 * JYCardStackFragment, while the title area and JSON handling are left empty.
 */
package com.cyvaza.match.ui;

import android.view.View;
import android.widget.FrameLayout;

import syvelio.app.base.template.common.ABTTitleContentActivity;

import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;

import org.json.JSONObject;

/**
 * 匹配
 */
public class MatchActivity extends ABTTitleContentActivity {
    @Override
    public void initContentLayout(FrameLayout frameLayout) {

        View view =  View.inflate(this, R.layout.activity_home, null);
        // commit() schedules the transaction rather than running it at once, so the view added
        // below is already attached when the fragment is placed in R.id.container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new JYCardStackFragment()).commit();

        frameLayout.addView(view);
    }

    @Override
    public void initTitleLayout(FrameLayout frameLayout) {

    }

    @Override
    public void handleJson(JSONObject json) {

    }
}
