/*
 * Fills the content area of a title-and-content screen with the home layout and puts a card-stack
 * fragment inside it. The title area and the incoming parameters are left as they are.
 */
package com.cyvaza.match.ui;

import android.view.View;
import android.widget.FrameLayout;

import syvelio.app.base.template.common.ABTTitleContentActivity;

import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;

import org.json.JSONObject;

public class HomeActivity extends ABTTitleContentActivity {

    @Override
    public void initContentLayout(FrameLayout frameLayout) {
        View view = View.inflate(this, R.layout.activity_home, null);

        // The fragment goes into the container view of the layout inflated above. That layout is
        // then added to the frame below.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new JYCardStackFragment())
                .commit();

        frameLayout.addView(view);
    }


    @Override
    public void initTitleLayout(FrameLayout frameLayout) {

    }

    @Override
    public void parseParams(JSONObject jsonObject) {

    }
}
