/*
 * Hosts DynamicDetailFragment for one dynamic, whose id comes from the "did" intent param or, if
 * that is empty, from "link". The id is saved in the state bundle under "did" and read back on
 * restore, and a restored instance with an empty id finishes. The keyboard flag is read and passed
 * to the fragment only on a fresh start. A first back press is consumed and only hides the
 * fragment's input panels.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends JYFActivityTemplate {

    private DynamicDetailFragment detailFragment;

    private String dynamicId;

    /**
     * Not saved with the state, so a restored page always starts the fragment with this false.
     */
    private boolean showKeyboard = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 被强杀，必要信息丢失
        if (isRestored()) {
            // 判断数据是否有效
            if (StringUtil2.isEmpty(dynamicId)) {
                // Without an id the detail cannot be loaded, so the page closes before its layout
                // is set.
                finish();
                return;
            }
        }
        // 必要数据没有丢失
        else {
            // 接收动态id
            if (!StringUtil2.isEmpty(JumpParams.getString("did", getIntent()))) {
                // "did" wins over "link"; when both are empty dynamicId stays null and the
                // fragment is still created with it.
                dynamicId = JumpParams.getString("did", getIntent());
            } else if (!StringUtil2.isEmpty(JumpParams.getString("link", getIntent()))) {
                dynamicId = JumpParams.getString("link", getIntent());
            }
            // 是否显示键盘
            showKeyboard = JumpParams.getBoolean("isShowKeyboard", getIntent(), false);
        }

        setContentView(R.layout.lib_square_activity_dynamic_detail);
        // 开启沉浸式
        enableImmersiveStatusBar();
        setStatusBarColor(-1);

        // 生成内页
        detailFragment = new DynamicDetailFragment();
        // The id and keyboard flag are set on the fragment before the commit, so they are in place
        // before it is attached.
        detailFragment.setDynamicId(dynamicId);
        detailFragment.setKeyboardShowing(showKeyboard);
        // 加载详情内页
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so any fragment already in the container is swapped for this
        // new instance.
        ft.replace(R.id.fragment_container, detailFragment);
        ft.commit();
    }

    /**
     * =============================================================================================
     * 堆栈管理
     * =============================================================================================
     */

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Reads the same "did" key that onSaveState writes, which onCreate then checks for
        // emptiness.
        dynamicId = savedInstanceState.getString("did");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("did", dynamicId);
    }


    /**
     * =============================================================================================
     * 拦截返回键，收起键盘
     * =============================================================================================
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every first back press returns true, so the key never finishes the page here; events
        // with a repeat count fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (detailFragment != null) detailFragment.hideInputPanels();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
