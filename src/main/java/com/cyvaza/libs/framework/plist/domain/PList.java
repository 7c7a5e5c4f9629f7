package com.cyvaza.libs.framework.plist.domain;

/**
 * A parsed plist document: its root element (a Dict or an Array).
 */
public class PList {

    private PListObject rootElement;

    public PListObject getRootElement() {
        return rootElement;
    }

    public void setRootElement(PListObject rootElement) {
        this.rootElement = rootElement;
    }
}
