package com.cyvaza.re.net.entity;

import java.util.LinkedHashMap;

/** The parameters of an action (ActionTask) or an upload, by name. */
public class RequestParams extends LinkedHashMap<String, String> {
}
