// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, no registry serves it; billing):
// nothing is ever paid. handleIntent answers every callback with an unpaid PayResponse (retCode -1,
// the code the app reads as a cancelled payment).
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return (intent, listener) -> {
            PayResponse response = new PayResponse();
            response.retCode = -1;
            response.retMsg = "not paid";
            if (listener != null) {
                listener.onOpenResponse(response);
            }
            return false;
        };
    }
}
