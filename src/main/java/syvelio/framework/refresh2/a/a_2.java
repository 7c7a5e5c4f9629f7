package syvelio.framework.refresh2.a;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the footer of each refresh layout that has none of its own. */
public interface a_2 {
    @NonNull
    f a(@NonNull Context context, @NonNull j layout);
}
