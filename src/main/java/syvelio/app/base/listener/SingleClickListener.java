package syvelio.app.base.listener;

import android.view.View;

/** The double-tap-proof click listener whose action is {@link #onSingleClick}. */
public abstract class SingleClickListener extends ViewClickListener {

    @Override
    public final void onViewClick(View view) {
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
