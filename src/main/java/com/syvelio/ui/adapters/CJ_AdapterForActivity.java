package com.syvelio.ui.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.syvelio.ui.adapter.TemplateAdapter;

/** A {@link TemplateAdapter} whose holders are created with the activity that shows the list. */
public class CJ_AdapterForActivity extends TemplateAdapter<CJ_AdapterForActivity> {

    public CJ_AdapterForActivity(Activity activity) {
        super(activity);
    }

    /** Rows created with another host than the activity (a fragment of it). */
    protected CJ_AdapterForActivity(Object rowHost) {
        super(rowHost);
    }

    public Activity getActivity() {
        Object host = getHost();
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return (Activity) host;
    }
}
