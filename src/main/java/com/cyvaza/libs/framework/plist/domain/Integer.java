/*
 * Holds a plist integer, set directly or parsed from text.
 */
package com.cyvaza.libs.framework.plist.domain;

/**
 * 整数类型
 */
public class Integer extends PListObject implements ValueHolder<java.lang.Integer> {
    private static final long serialVersionUID = -5952071046933925529L;
    protected java.lang.Integer value;//值
    public Integer(){
        setType(PListObjectType.INTEGER);
    }
    @Override
    public void setValue(java.lang.Integer val) {
        this.value = val;
    }

    @Override
    public java.lang.Integer getValue() {
        return  value;
    }

    @Override
    public void setValue(java.lang.String val) {//设置String类型的待转为Integer数据
        // The text is trimmed first, so " 42 " gives 42. Non-decimal text throws
        // NumberFormatException, and null throws NullPointerException.
        this.value = new java.lang.Integer(java.lang.Integer
                .parseInt(val.trim()));//trim() 方法用于删除字符串的头尾空格
    }
}
