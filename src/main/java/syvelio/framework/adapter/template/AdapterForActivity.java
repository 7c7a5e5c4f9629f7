package syvelio.framework.adapter.template;

import android.app.Activity;

import java.util.Map;

/** A {@link TemplateAdapter} whose holders are created with an activity. */
public class AdapterForActivity extends HostTemplateAdapter<AdapterForActivity> {
    public AdapterForActivity(Activity activity, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        super(activity, provider, holders, dataSource);
    }

    public Activity getActivity() {
        return (Activity) getHost();
    }
}
