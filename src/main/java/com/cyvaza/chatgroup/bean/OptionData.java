/*
 * Serializable holder for one option: a label, a value, a numeric id, a sort order and an extra
 * string.
 */
package com.cyvaza.chatgroup.bean;

import java.io.Serializable;

public class OptionData implements Serializable {
	public String label;
	public String value;
	public int optionId;
	public int sortOrder;
	public String extra;
}
