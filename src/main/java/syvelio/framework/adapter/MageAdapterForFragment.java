package syvelio.framework.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** A {@link MageAdapter} shown by a fragment, which its holders get. */
public abstract class MageAdapterForFragment<T> extends MageAdapter<T> {
    protected Fragment fragment;
    /** The same fragment, under the name the gold diamond page's recommend adapter reads. */
    protected Fragment hostFragment;

    public MageAdapterForFragment(@NonNull Fragment fragment) {
        this.fragment = fragment;
        this.hostFragment = fragment;
    }

    public MageAdapterForFragment(@NonNull Fragment fragment, ArrayList<T> dataList) {
        super(dataList);
        this.fragment = fragment;
        this.hostFragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
