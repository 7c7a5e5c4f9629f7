/*
 * Hosts the visitor list in one fragment. onCreate sets the status bar, inflates the layout with
 * its title bar and back arrow, and then adds or shows a VisitMeFragment under a fixed tag in the
 * fragment container. The fragment receives event ids and descriptions as string arguments.
 */
package com.cyvaza.lib.mine.relation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.fragment.VisitMeFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 谁看过我列表
 */
public class VisitMeActivity extends JYFActivityTemplate {
    @Override
    public void loadExtras(Bundle intentExtras) {

    }

    @Override
    public void saveExtras(Bundle intentExtras) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE);
        setupStatusBar();

        // 设置视图
        View rootView = View.inflate(this, R.layout.activity_relation_visit_me, null);
        setContentView(rootView);

        // 顶部视图初始化
        ImageView backView = (ImageView) rootView.findViewById(R.id.banner_title_left_arrow);

        TextView titleText = (TextView) rootView.findViewById(R.id.banner_title);
        titleText.setText("谁看过我");
        backView.setOnClickListener(backClickListener);

        // The tag is the key addFragment uses to find an existing fragment before creating one.
        addFragment(VisitMeFragment.class, "relation_visit_me");
    }


    /**
     * Looks the fragment up by tag first, so a fragment the manager already holds, such as one
     * restored after the activity is recreated, is shown instead of being added a second time.
     */
    private void addFragment(Class<? extends Fragment> cls, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // Class.newInstance needs a public no-argument constructor; if creation fails, the
                // exception is printed and the transaction is still committed with nothing added.
                fragment = cls.newInstance();
                // 设置数据
                Bundle bundle = new Bundle();
                bundle.putString("eventId", "81.356");
                bundle.putString("eventDesc", "我的-谁看过我-立即加入按钮");
                bundle.putString("showEventId", "26");
                bundle.putString("showEventDesc", "我的-谁看过我-蒙层展示");
                fragment.setArguments(bundle);

                transaction.add(R.id.fragment_container, fragment, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            // Only a click on the back arrow closes the page; any other view using this listener
            // is ignored.
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };
}
