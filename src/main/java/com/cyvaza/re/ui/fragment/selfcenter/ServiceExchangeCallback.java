package com.cyvaza.re.ui.fragment.selfcenter;

/** A service's exchange answered: as a recommended privilege's (ExchangeCallback). */
class ServiceExchangeCallback extends ExchangeCallback {

	ServiceExchangeCallback(SelfCenterFragment fragment) {
		super(fragment);
	}
}
