/*
 * Lists the translation animation styles available to quick-return views.
 */
package com.cyvaza.vote.quickreturn;

/**
 * 动画类型
 */
public enum QuickReturnAnimationType {
  TRANSLATION_SIMPLE, TRANSLATION_SNAP, TRANSLATION_ANTICIPATE_OVERSHOOT
}
