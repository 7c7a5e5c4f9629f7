// Stand-in for the one-key login SDK's login result callback under its shortened name (chuanglan
// shanyan, not served): a(code, result).
package com.chuanglan.shanyan_sdk.d;

public interface g {

    void a(int code, String result);
}
