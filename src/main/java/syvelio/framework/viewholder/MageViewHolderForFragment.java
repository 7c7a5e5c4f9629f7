package syvelio.framework.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A row shown by a fragment: T1 is the host fragment, T2 the item. T1 is left unbounded, as the
 * holders that pass a type variable of their own (the live adverts', rank lists', search filters')
 * name it.
 */
public abstract class MageViewHolderForFragment<T1, T2> extends MageHostViewHolder<T1, T2> {

    @SuppressWarnings("unchecked")
    public MageViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super((T1) fragment, itemView);
    }

    /**
     * A holder whose first-commit constructor takes the support library's Fragment (the search tab's
     * ranking cell): that fragment is its host, as the androidx one is for the others.
     */
    @SuppressWarnings("unchecked")
    public MageViewHolderForFragment(@NonNull android.support.v4.app.Fragment fragment, @NonNull View itemView) {
        super((T1) (Object) fragment, itemView);
    }

    public T1 getFragment() {
        return getHost();
    }
}
