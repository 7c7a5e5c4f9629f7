package com.cyvaza.framework.request;

/**
 * An upload's answer handler ({@link syvelio.mage.http.UploadCallback}) under the name the web
 * browser's file upload takes.
 */
public abstract class UploadResultCallback extends syvelio.mage.http.UploadCallback {
}
