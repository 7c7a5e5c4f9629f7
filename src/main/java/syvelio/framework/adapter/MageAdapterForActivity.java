package syvelio.framework.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** A {@link MageAdapter} shown by an activity, which its holders get. */
public abstract class MageAdapterForActivity<T> extends MageAdapter<T> {
    protected Activity activity;

    public MageAdapterForActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    public MageAdapterForActivity(@NonNull Activity activity, ArrayList<T> dataList) {
        super(dataList);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }
}
