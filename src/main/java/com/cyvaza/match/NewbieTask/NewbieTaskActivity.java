/*
 * Base for the newbie task cards that swaps in custom enter and exit animations.
 */
package com.cyvaza.match.NewbieTask;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.match.R;

public abstract class NewbieTaskActivity extends JY_Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.jy_newbie_task_anim_display,R.anim.jy_newbie_task_anim_nothing);

        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {

        super.finish();

        // Must follow super.finish() so that the dismiss animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.jy_newbie_task_anim_nothing,R.anim.jy_newbie_task_anim_dismiss);

    }

}
