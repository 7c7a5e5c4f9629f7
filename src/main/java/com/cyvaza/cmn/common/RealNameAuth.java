package com.cyvaza.cmn.common;

/**
 * RealNameAuth: a part of the user's data that {@link UserInfo} holds and hands on; the first commit reads
 * none of its fields.
 */
public class RealNameAuth {
}
