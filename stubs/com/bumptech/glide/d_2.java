// Stand-in for the entry point of Glide under the shortened name that part of the code calls
// (Glide.with(...)): it hands on to the real Glide (com.github.bumptech.glide:glide, served).
// a(...) and c(...) both take the host that the request lives with, as Glide.with does.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class d_2 {

    private d_2() {
    }

    public static i a(Context context) {
        return new i(Glide.with(context));
    }

    public static i a(Activity activity) {
        return new i(Glide.with(activity));
    }

    public static i a(androidx.fragment.app.Fragment fragment) {
        return new i(Glide.with(fragment));
    }

    public static i a(android.support.v4.app.Fragment fragment) {
        return new i(Glide.with(fragment.getActivity()));
    }

    public static i a(View view) {
        return new i(Glide.with(view));
    }

    public static i c(Context context) {
        return a(context);
    }
}
