package com.cyvaza.libs.framework.plist.domain;

/**
 * A plist value that can be set from its XML text as well as from its own type.
 */
public interface ValueHolder<E> {

    E getValue();

    void setValue(E value);

    void setValue(java.lang.String value);
}
