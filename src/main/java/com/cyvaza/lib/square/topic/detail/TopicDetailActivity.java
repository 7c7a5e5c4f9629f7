/*
 * Hosts a TopicDetailFragment for one topic and passes it the topic title and id as arguments. On
 * first launch the title and id come from the launching intent. On recreation, saveState has
 * written them to MageStore under a key kept in the saved bundle, and restoreState reads them back
 * from there. If either value is still empty on the restored path, the activity closes instead of
 * showing the page.
 */
package com.cyvaza.lib.square.topic.detail;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.jump.IntentExtras;
import syvelio.mage.store.MageStore;
import syvelio.mage.util.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 话题详情页
 */
public class TopicDetailActivity extends JYFActivityTemplate {

    /**
     * 话题标题
     */
    private String topicTitle;

    /**
     * 话题id
     */
    private String topicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 页面恢复
         */
        if (isRestoredFromState()) {
            // On this path the fields are set only by restoreState, so an empty title or id means
            // nothing could be read back and the page cannot be rebuilt.
            if (StringUtils.isEmpty(topicTitle) || StringUtils.isEmpty(topicId)) {
                finish();
                return;
            }
        } else {
            /**
             * 页面第一次启动
             */
            topicTitle = IntentExtras.getString("topic_title", getIntent());
            topicId = IntentExtras.getString("topic_id", getIntent());
        }

        setStatusBarColor(Color.WHITE);
        setStatusBarLightMode();

        setContentView(R.layout.lib_square_activity_topic_detail);

        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding another one would stack a second list in the same container.
        if (getSupportFragmentManager().findFragmentByTag(TopicDetailFragment.class.getName()) != null) {
            return;
        }

        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        Bundle topicDetailArguments = new Bundle();
        topicDetailArguments.putString("topic_title", topicTitle);
        topicDetailArguments.putString("topic_id", topicId);
        topicDetailFragment.setArguments(topicDetailArguments);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, topicDetailFragment, TopicDetailFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * Adds a new instance of the class under the tag if none exists, otherwise shows the existing
     * one. If creating the instance throws, the transaction is committed with nothing added.
     */
    private void showFragment(Class<? extends Fragment> clazz, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(tag);
        if (frag == null) {
            try {
                Fragment f = clazz.newInstance();
                fragmentTransaction.add(R.id.fragment_container, f, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragmentTransaction.show(frag);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // The bundle holds only the store key; the title and id themselves are kept in MageStore.
        String mmkvName = savedInstanceState.getString("mmkvName");

        // With no key, the fields stay empty, and onCreate then finishes the activity.
        if (!StringUtils.isEmpty(mmkvName)) {
            this.topicTitle = MageStore.getInstance().getString(mmkvName, "topic_title");
            this.topicId = MageStore.getInstance().getString(mmkvName, "topic_id");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // The key is the class name followed by the topic id, so each topic gets its own entry;
        // for id 42 the key ends in "42". A null id appends the text "null".
        String mmkvName = this.getClass().getName() + topicId;

        outState.putString("mmkvName", mmkvName);

        MageStore.getInstance()
                .putString(mmkvName, "topic_title", topicTitle)
                .putString(mmkvName, "topic_id", topicId);
    }
}
