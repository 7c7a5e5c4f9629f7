package com.cyvaza.re.data.beans;

/** A countdown of ValidCodeService ({@link Account}) under the name the phone binding guide keeps it. */
public class ActionFilterRegistrar extends Account {
}
