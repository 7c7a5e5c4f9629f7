package syvelio.framework.refresh2.api;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the header of each refresh layout that has none of its own. */
public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
