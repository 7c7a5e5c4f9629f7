/*
 * Serializable pair of an integer type and a string value, marked deprecated.
 */
package com.cyvaza.interceptor.beans;

import java.io.Serializable;

/**
 * 拦截器中的按钮对象解析
 */
@Deprecated
public class JY_ButtonParams implements Serializable {

    public int type;
    public String value;

}
