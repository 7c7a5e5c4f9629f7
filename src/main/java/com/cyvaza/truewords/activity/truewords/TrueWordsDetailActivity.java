/*
 * Forwards straight to the question detail screen: onCreate reads the answer id from the "zxhId"
 * extra, routes to "QuestionDetailActivity" with it as "aid" and a "from" value of 6, then
 * finishes itself.
 */
package com.cyvaza.truewords.activity.truewords;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.EventTrackerSimple;

/**
 * Description : 真心话详情
 */
public class TrueWordsDetailActivity extends JY_Activity {


    private String answerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerId = IntentHelper.getStringExtra("zxhId", getIntent());
        EventTrackerSimple.route("QuestionDetailActivity").putExtra("aid", answerId).putExtra("from", Integer.valueOf(6)).start(this);
        // Finishing right after starting the route removes this screen from the back stack, so
        // going back from the question detail skips it.
        finish();
    }
}
