package syvelio.framework.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/** {@link MageBaseViewHolder} under the name some callers use. */
public abstract class BaseViewHolder<T> extends MageBaseViewHolder<T> {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        findViews();
    }
}
