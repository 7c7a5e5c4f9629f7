/*
 * Hosts the hot article list. It inflates a layout with a container, places a ToplistFragment into
 * it, and builds a title bar whose back arrow finishes the activity. The base template calls
 * createContent and createTitleBar to fill its two frames.
 */
package com.cyvaza.lib.square.v2.hotarticle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.im.MessageMainFragment;

/**
 * 热文页面
 */
public class HotArticleActivity extends JYFActivityTitleContent {
    private ToplistFragment toplistFragment;

    @Override
    public void createContent(FrameLayout frameLayout) {
        View activityContent = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_hot_question_activity, frameLayout, false);

        toplistFragment = new ToplistFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with the MessageMainFragment class name rather than its own, so
        // lookups by tag must use that name.
        fragmentTransaction.add(R.id.container, toplistFragment, MessageMainFragment.class.getName());
        // commit runs asynchronously, so the content view added below is attached before the
        // fragment is placed into R.id.container.
        fragmentTransaction.commit();

        frameLayout.addView(activityContent);
    }

    @Override
    public void createTitleBar(FrameLayout frameLayout) {
        View titleView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        TextView bannerTitle = titleView.findViewById(R.id.banner_title);
        bannerTitle.setText("热文");

        ImageView leftBack = titleView.findViewById(R.id.banner_title_left_arrow);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameLayout.addView(titleView);
    }
}
