/*
 * Binds MatchActivity's sixteen annotated view fields. bind looks each one up in source by integer
 * id with findRequiredView, casts it to the field's type with castView where the field is narrower
 * than View, and stores it on the target. unbind sets all sixteen back to null.
 * ButterKnife.bind(this) in MatchActivity reaches this class, so the ids and field names here must
 * stay in step with the @Bind annotations there.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MatchActivity$$ViewBinder<T extends com.cyvaza.re.ui.activity.msg.video.MatchActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, naming the field from its
   * description string, so a layout lacking any of these views fails at bind time rather than
   * leaving a null field to fail later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689948, "field 'animateArea'");
    target.animateArea = finder.castView(view, 2131689948, "field 'animateArea'");
    // layout_anim and ll_profile are declared as plain View, so the found view is assigned
    // directly without a castView step.
    view = finder.findRequiredView(source, 2131689947, "field 'layout_anim'");
    target.layout_anim = view;
    view = finder.findRequiredView(source, 2131689950, "field 'text_tips'");
    target.text_tips = finder.castView(view, 2131689950, "field 'text_tips'");
    view = finder.findRequiredView(source, 2131689951, "field 'll_profile'");
    target.ll_profile = view;
    view = finder.findRequiredView(source, 2131689952, "field 'profile_woman_image'");
    target.profile_woman_image = finder.castView(view, 2131689952, "field 'profile_woman_image'");
    view = finder.findRequiredView(source, 2131689953, "field 'iv_woman_isvip'");
    target.iv_woman_isvip = finder.castView(view, 2131689953, "field 'iv_woman_isvip'");
    view = finder.findRequiredView(source, 2131689954, "field 'tv_woman_name'");
    target.tv_woman_name = finder.castView(view, 2131689954, "field 'tv_woman_name'");
    view = finder.findRequiredView(source, 2131689955, "field 'text_woman_info1'");
    target.text_woman_info1 = finder.castView(view, 2131689955, "field 'text_woman_info1'");
    view = finder.findRequiredView(source, 2131689956, "field 'text_woman_info2'");
    target.text_woman_info2 = finder.castView(view, 2131689956, "field 'text_woman_info2'");
    view = finder.findRequiredView(source, 2131689957, "field 'profile_man_image'");
    target.profile_man_image = finder.castView(view, 2131689957, "field 'profile_man_image'");
    view = finder.findRequiredView(source, 2131689958, "field 'iv_man_isvip'");
    target.iv_man_isvip = finder.castView(view, 2131689958, "field 'iv_man_isvip'");
    view = finder.findRequiredView(source, 2131689959, "field 'tv_man_name'");
    target.tv_man_name = finder.castView(view, 2131689959, "field 'tv_man_name'");
    view = finder.findRequiredView(source, 2131689960, "field 'text_man_info1'");
    target.text_man_info1 = finder.castView(view, 2131689960, "field 'text_man_info1'");
    view = finder.findRequiredView(source, 2131689961, "field 'text_man_info2'");
    target.text_man_info2 = finder.castView(view, 2131689961, "field 'text_man_info2'");
    // The lookups are independent of one another, so their order here has no effect on the result.
    view = finder.findRequiredView(source, 2131689945, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689945, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131689946, "field 'text_match_title'");
    target.text_match_title = finder.castView(view, 2131689946, "field 'text_match_title'");
  }

  /**
   * Clears every field bind set, so the target no longer holds the views; any use of these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.animateArea = null;
    target.layout_anim = null;
    target.text_tips = null;
    target.ll_profile = null;
    target.profile_woman_image = null;
    target.iv_woman_isvip = null;
    target.tv_woman_name = null;
    target.text_woman_info1 = null;
    target.text_woman_info2 = null;
    target.profile_man_image = null;
    target.iv_man_isvip = null;
    target.tv_man_name = null;
    target.text_man_info1 = null;
    target.text_man_info2 = null;
    target.mToolbar = null;
    target.text_match_title = null;
  }
}
