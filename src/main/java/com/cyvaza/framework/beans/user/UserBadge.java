package com.cyvaza.framework.beans.user;

/** {@link LocationInfo} under the name the user beans declare it by. */
public class UserBadge extends LocationInfo {
}
