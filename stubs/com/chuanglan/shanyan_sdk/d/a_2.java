// Stand-in for the one-key login SDK's page action callback under its shortened name (chuanglan
// shanyan, not served): a(type, code, message) for a tap on the authorisation page.
package com.chuanglan.shanyan_sdk.d;

public interface a_2 {

    void a(int type, int code, String message);
}
