/*
 * Shows the user's own dynamics page with a back arrow, a title, and MyDynamicFragment in the
 * container under the tag "myDynamic". showFragment shows a fragment already registered under that
 * tag, such as one the fragment manager restored. Otherwise it creates a new one by reflection and
 * adds it.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.fragment.MyDynamicFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 我的动态
 */
public class MyDynamicActivity extends JYFActivityTemplate {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_activity_my_dynamic);
        // 开启沉浸式状态栏
        enableImmersiveStatusBar();
        setStatusBarColor(-1);

        // 关闭页面
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().finish();
            }
        });

        // 设置标题
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_square_dynamic_my_title);

        // 显示fragment
        showFragment(MyDynamicFragment.class, "myDynamic");
    }

    /*
     * 展示对应Tag标识的Fragment
     */
    private void showFragment(Class<? extends Fragment> clazz, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The lookup by tag lets a fragment the manager restored after a recreate be shown again
        // instead of being added a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment == null) {
            // newInstance needs a public no-argument constructor; if it fails, the exception is
            // printed and the empty transaction still commits.
            try {
                // 把相应的fragment实例化
                fragment = clazz.newInstance();
                transaction.add(R.id.fragment_container, fragment, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }


    /**
     * =============================================================================================
     * 堆栈管理
     * =============================================================================================
     */

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
    }


}
