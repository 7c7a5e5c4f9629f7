package com.cyvaza.modules.model;

/** One entry of the framework's function list (MageFunctionActivity): its title and what it shows. */
public class FunctionItem {

    public final String title;
    public final String subTitle;

    public FunctionItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
