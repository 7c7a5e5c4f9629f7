package com.cyvaza.libs.framework.listener;

/**
 * The double-tap-proof click listener ({@link syvelio.app.base.listeners.OnViewClickListener})
 * under the package the publish page's bottom bar imports.
 */
public abstract class OnViewClickListener extends syvelio.app.base.listeners.OnViewClickListener {
}
