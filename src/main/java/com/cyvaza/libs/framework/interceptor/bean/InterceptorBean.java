/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvaza.libs.framework.interceptor.bean;

public class InterceptorBean {

}
