package syvelio.framework.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** Starts an {@link AdapterBuilder} for a fragment's or an activity's list. */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    public static AdapterBuilder<AdapterForFragment> create(Fragment fragment, ItemViewTypeProvider provider) {
        return new AdapterBuilder<>(fragment, provider);
    }

    public static AdapterBuilder<AdapterForActivity> create(Activity activity, ItemViewTypeProvider provider) {
        return new AdapterBuilder<>(activity, provider);
    }

    public static AdapterBuilder<AdapterForFragment> forFragment(Fragment fragment, ItemViewTypeProvider provider) {
        return create(fragment, provider);
    }

    public static AdapterBuilder<AdapterForActivity> forActivity(Activity activity, ItemViewTypeProvider provider) {
        return create(activity, provider);
    }
}
