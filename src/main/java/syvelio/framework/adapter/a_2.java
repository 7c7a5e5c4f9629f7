package syvelio.framework.adapter;

import android.app.Activity;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** {@link AdapterFactory} under the short name of another build of the screens. */
public final class a_2 {
    private a_2() {
    }

    public static AdapterForActivity a(Activity activity, ItemViewTypeProvider provider) {
        return AdapterFactory.create(activity, provider);
    }
}
