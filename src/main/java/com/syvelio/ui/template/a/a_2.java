package com.syvelio.ui.template.a;

import android.view.View;

/** A status page template: {@code b()} is its view. */
public interface a_2 {
    View b();
}
