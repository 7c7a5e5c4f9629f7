package syvelio.framework.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/** A row shown by an activity: T1 is the host activity, T2 the item. */
public abstract class MageViewHolderForActivity<T1, T2> extends MageHostViewHolder<T1, T2> {

    @SuppressWarnings("unchecked")
    public MageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super((T1) activity, itemView);
    }

    public T1 getActivity() {
        return getHost();
    }
}
