// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, no registry serves it; billing):
// a response with its code and message.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {

    public int retCode;
    public String retMsg;
}
