// Stand-in for the one-key login SDK's number pre-fetch callback (chuanglan shanyan, not served).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
