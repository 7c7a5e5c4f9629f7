/*
 * Screen that shows received love encouragement. It sets up the status bar and a title bar whose
 * back arrow closes the screen, and it places ReceiveLoveEncourageFragment in the layout's
 * fragment container under a fixed tag. The screen reuses the activity_relation_attent_me layout,
 * and all list work happens in the fragment.
 */
package com.cyvaza.lib.mine.love;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.mine.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class LoveEncourageActivity extends JYFActivityTemplate {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(-1);

        setStatusBarLightMode();

        setContentView(R.layout.activity_relation_attent_me);

        ImageView back = findViewById(R.id.banner_title_left_arrow);

        TextView title = findViewById(R.id.banner_title);
        title.setText("接收爱的鼓励");

        back.setOnClickListener(backClickListener);

        addFragment(ReceiveLoveEncourageFragment.class, "receive_love_encourage");

    }

    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    /**
     * The fragment is looked up by tag first. When the FragmentManager has restored it after the
     * activity was recreated, it is only shown, so no duplicate is added. If reflective creation
     * fails, the error is printed and an empty transaction is committed.
     */
    private void addFragment(Class<? extends Fragment> clz, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            try {
                f = clz.newInstance();
                fragmentTransaction.add(R.id.fragment_container, f, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragmentTransaction.show(f);
        }
        fragmentTransaction.commit();
    }
}
