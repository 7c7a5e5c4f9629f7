package syvelio.framework.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/** A row shown by an activity: T1 is the host activity, T2 the item. */
public abstract class MageViewHolderForActivity<T1 extends Activity, T2> extends MageBaseViewHolder<T2> {
    private final T1 activity;

    @SuppressWarnings("unchecked")
    public MageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = (T1) activity;
        findViews();
    }

    public T1 getActivity() {
        return activity;
    }
}
