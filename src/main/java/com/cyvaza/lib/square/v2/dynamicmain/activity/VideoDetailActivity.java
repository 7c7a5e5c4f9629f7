/*
 * Hosts a single video detail fragment: onCreate reads the dynamic id, comment id and auto-show
 * flag from the launch intent through JumpParams, sets them on a new fragment and places it in the
 * container. Later intents go to that same fragment, and leaving the page releases its player
 * before detaching it.
 */
package com.cyvaza.lib.square.v2.dynamicmain.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.jump.JumpParams;

public class VideoDetailActivity extends JYFActivityTemplate {
    private static final String TAG = "VideoDetailActivity";
    private String did;
    private String coverImage;
    private String commentId;
    private JYVideoDetailFragment detailFragment;
    private boolean autoShowComment = false;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_video_detail_activity);
        setupTemplate();
        did = JumpParams.getString("did", getIntent());
        coverImage = JumpParams.getString("coverImage", getIntent());
        commentId = JumpParams.getString("commentId", getIntent());
        // A missing auto-show extra falls back to false.
        autoShowComment = JumpParams.getBoolean("isAutoShowCommentPanel", getIntent(), false);
        detailFragment = new JYVideoDetailFragment();
        // These fields are assigned before the transaction is committed, so the fragment already
        // has them when it is created and attached.
        detailFragment.dynamicId = did;
        detailFragment.commentId = commentId;
        detailFragment.autoShowCommentPanel = autoShowComment;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_video_detail_container, detailFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPageExit() {
        super.onPageExit();
        // The player is released first; the detach then uses commitAllowingStateLoss, so it still
        // commits if the activity state has already been saved.
        detailFragment.releasePlayer();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.detach(detailFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (detailFragment != null) {
            detailFragment.parseIntent(intent);
        }
    }
}
