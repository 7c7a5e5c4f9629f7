// Stand-in for the one-key login SDK's page-open callback under its shortened name (chuanglan
// shanyan, not served): a(code, result), 1000 when the page opened.
package com.chuanglan.shanyan_sdk.d;

public interface h {

    void a(int code, String result);
}
