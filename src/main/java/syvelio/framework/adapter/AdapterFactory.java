package syvelio.framework.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * Starts a fragment's or an activity's list adapter, which takes the builder's steps itself
 * ({@link AdapterSetup}) and whose build() is the adapter: callers assign it directly or chain
 * the steps and build(), as with {@link AdapterBuilder#create}.
 */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    public static AdapterForFragment create(Fragment fragment, ItemViewTypeProvider provider) {
        return AdapterBuilder.create(fragment, provider);
    }

    public static AdapterForActivity create(Activity activity, ItemViewTypeProvider provider) {
        return AdapterBuilder.create(activity, provider);
    }

    public static AdapterForFragment forFragment(Fragment fragment, ItemViewTypeProvider provider) {
        return create(fragment, provider);
    }

    public static AdapterForActivity createForActivity(Activity activity, ItemViewTypeProvider provider) {
        return create(activity, provider);
    }

    public static AdapterForActivity forActivity(Activity activity, ItemViewTypeProvider provider) {
        return create(activity, provider);
    }
}
