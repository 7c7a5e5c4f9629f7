package com.syvelio.ui.chat.expression.classify;

/** A classify (tab) of an expression panel: a named group of expressions of one kind. */
public class ExpressionClassify {

    private String name;
    private int classifyType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }
}
