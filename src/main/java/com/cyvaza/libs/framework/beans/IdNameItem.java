/*
 * Pairs an integer id with a name; the constructor sets both, and the setters can change either
 * later.
 */
package com.cyvaza.libs.framework.beans;

public class IdNameItem {
    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IdNameItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
