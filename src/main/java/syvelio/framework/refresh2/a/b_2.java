package syvelio.framework.refresh2.a;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the header of each refresh layout that has none of its own. */
public interface b_2 {
    @NonNull
    g a(@NonNull Context context, @NonNull j layout);
}
