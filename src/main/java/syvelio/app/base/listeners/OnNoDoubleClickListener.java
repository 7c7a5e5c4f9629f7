package syvelio.app.base.listeners;

import android.view.View;

/**
 * The double-tap-proof click listener whose action is {@link #onNoDoubleClick}.
 */
public abstract class OnNoDoubleClickListener extends ViewClickListener {

    @Override
    public final void onViewClick(View view) {
        onNoDoubleClick(view);
    }

    public abstract void onNoDoubleClick(View view);
}
