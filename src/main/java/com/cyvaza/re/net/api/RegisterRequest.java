package com.cyvaza.re.net.api;

import android.content.Context;

/** The register page's requests ({@link com.cyvaza.re.net.request.RegisterRequest}) under the package the phone page imports. */
public class RegisterRequest extends com.cyvaza.re.net.request.RegisterRequest {

	public RegisterRequest(Context context) {
		super(context);
	}
}
