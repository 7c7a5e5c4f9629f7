/*
 * Builds a titled screen for the drift-bottle conversation list. The content frame gets its own
 * layout, and a DriftBottleListFragment is added into that layout's container. The title frame
 * gets a banner with a back arrow and a title text. Each init method inflates its layout and adds
 * it to the frame it is given.
 */
package com.cyvaza.libs.im.conversation.driftbottle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil;

import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.im.R;

/**
 * 漂流瓶列表
 */
public class DriftBottleListActivity extends JYFActivityTitleContent {

    @Override
    public void initContentView(FrameLayout frameLayout) {
        // This is inflated with attachToRoot false, so it is attached only by the explicit addView
        // at the end of the method.
        View contentView = LayoutInflater.from(this).inflate(R.layout.jy_message_driftbottle_activity, frameLayout, false);
        // Fragment
        DriftBottleListFragment fragment = new DriftBottleListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is tagged with its class name so it can be found later by tag. commit()
        // runs asynchronously, so the container is already in the frame by the time the
        // transaction executes, even though addView comes after it.
        transaction.add(R.id.container, fragment, DriftBottleListFragment.class.getName());
        transaction.commit();
        frameLayout.addView(contentView);
    }

    @Override
    public void initTitleView(FrameLayout frameLayout) {
        View titleView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView imageLeftView = titleView.findViewById(R.id.banner_title_left_arrow);
        TextView textView = titleView.findViewById(R.id.banner_title);
        imageLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this activity.
                finish();
            }
        });
        // A title cached under "cyvaza" overrides the default. An empty or missing value falls
        // back to the fixed text.
        String title = CacheStore.getInstance().getString("cyvaza", "JYDriftBottleTitle");
        if (!StringUtil.isEmpty(title))
            textView.setText(title);
        else
            textView.setText("漂流瓶");
        frameLayout.addView(titleView);
    }
}
