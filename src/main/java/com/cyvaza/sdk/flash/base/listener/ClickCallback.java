package com.cyvaza.sdk.flash.base.listener;

/**
 * The flash chat pages' click listener under the name the record page uses (a quick second tap is
 * dropped, see the business one).
 */
public abstract class ClickCallback extends com.cyvaza.sdk.flash.business.listener.ClickCallback {
}
