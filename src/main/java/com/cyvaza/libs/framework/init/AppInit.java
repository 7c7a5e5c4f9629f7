/*
 * Registers an androidx startup Initializer that has no dependencies and whose create only returns
 * a fixed label string.
 */
package com.cyvaza.libs.framework.init;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class AppInit implements Initializer {
  @NonNull
  @Override
  public Object create(@NonNull Context context) {
    // The returned label is the value that the startup library records as this initializer's
    // result.
    return getInitLabel(context);
  }

  @NonNull
  @Override
  public List<Class<? extends Initializer<?>>> dependencies() {
    // An empty list lets the startup library run this initializer without running any other
    // initializer first.
    return Collections.emptyList();
  }

  @NonNull
  public String getInitLabel(@NonNull Context context) {
    return "Application Init";
  }
}
