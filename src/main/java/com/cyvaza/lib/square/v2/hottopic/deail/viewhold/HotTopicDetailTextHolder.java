/*
 * Text-only detail item: it keeps the base binding and hides the addition-content container once
 * the views are found.
 */
package com.cyvaza.lib.square.v2.hottopic.deail.viewhold;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class HotTopicDetailTextHolder extends HotTopicDetailBaseViewholder {

  public HotTopicDetailTextHolder(@NonNull Activity activity, @NonNull View itemView) {
    super(activity, itemView);
  }

  @Override
  public void findViews() {
    super.findViews();
    getAdditionContent().setVisibility(View.GONE);
  }


}
