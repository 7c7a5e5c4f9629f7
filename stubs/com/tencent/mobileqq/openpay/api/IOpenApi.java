// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, no registry serves it; billing):
// the pay api that OpenApiFactory gives.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
