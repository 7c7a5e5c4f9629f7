// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, no registry serves it; billing):
// the response to a payment (retCode 0 paid, -1 cancelled, other failed); the stand-in never pays.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
