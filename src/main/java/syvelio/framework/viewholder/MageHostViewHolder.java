package syvelio.framework.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A row that knows its host (an activity or a fragment): the host is set before findViews runs.
 * H is the host, T the item.
 */
public abstract class MageHostViewHolder<H, T> extends MageBaseViewHolder<T> {
    private final H host;

    protected MageHostViewHolder(@NonNull H host, @NonNull View itemView) {
        super(itemView);
        this.host = host;
        findViews();
    }

    protected H getHost() {
        return host;
    }
}
