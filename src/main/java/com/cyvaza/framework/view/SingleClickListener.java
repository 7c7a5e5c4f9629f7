package com.cyvaza.framework.view;

/**
 * The click listener that lets one click through per interval ({@link syvelio.app.base.listener.SingleClickListener}),
 * under the package myhome's verification list imports it from.
 */
public abstract class SingleClickListener extends syvelio.app.base.listener.SingleClickListener {
}
