// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, no registry serves it; billing):
// told of a pay response.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
