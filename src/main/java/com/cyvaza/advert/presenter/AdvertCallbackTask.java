/*
 * Serializable result of an advert callback that pairs a result code with a message. isValid
 * accepts it only when the message is non-empty and the code is CODE_SUCCESS (0) or CODE_PARTIAL
 * (1).
 */
package com.cyvaza.advert.presenter;

import syvelio.mage.utils.StringUtils;

import java.io.Serializable;

public class AdvertCallbackTask implements Serializable {

    public static final int CODE_SUCCESS    =  0;
    public static final int CODE_PARTIAL    =  1;
    public static final int CODE_FAILED     = -1;

    // Code：回调的结果
    private int code = CODE_FAILED;

    // message：回调的信息
    private String message;

    public AdvertCallbackTask(int code, String message){
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid(){
        // Code 1 with a non-empty message passes. Code -1 fails whatever the message is, and code
        // 0 fails when StringUtils.isEmpty reports the message empty.
        if(StringUtils.isEmpty(message) || (code != 0 && code != 1)){
            return false;
        }
        return true;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted, so setting a value outside 0 and 1 makes isValid return false
     * afterwards.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
