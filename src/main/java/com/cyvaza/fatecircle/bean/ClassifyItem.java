package com.cyvaza.fatecircle.bean;

/** A topic category (board) of the fate circle: its id and name. */
public class ClassifyItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
