package com.cyvaza.utils;

/**
 * The name {@link ToastUtils} has in the youplus chat page.
 */
public class ToastUtil extends ToastUtils {
}
