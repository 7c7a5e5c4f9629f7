package syvelio.framework.refresh2.api;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the footer of each refresh layout that has none of its own. */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
