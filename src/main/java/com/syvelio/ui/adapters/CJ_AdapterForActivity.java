package com.syvelio.ui.adapters;

import android.app.Activity;

import com.syvelio.ui.adapter.TemplateAdapter;

/** A {@link TemplateAdapter} whose holders are created with the activity that shows the list. */
public class CJ_AdapterForActivity extends TemplateAdapter<CJ_AdapterForActivity> {

    public CJ_AdapterForActivity(Activity activity) {
        super(activity);
    }

    public Activity getActivity() {
        return (Activity) getHost();
    }
}
