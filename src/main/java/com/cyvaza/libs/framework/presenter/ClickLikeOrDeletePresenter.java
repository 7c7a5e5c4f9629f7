package com.cyvaza.libs.framework.presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Like or remove a user from a list row; the row hears the result through its ClickLikeListener.
 */
public class ClickLikeOrDeletePresenter {

    /**
     * The kind of action a row's click took (the toDoType the row sends).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickLikeType {
    }
}
