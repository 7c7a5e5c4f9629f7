/*
 * Plain id-and-name pair that CategoryFetcher builds from each element of the category response.
 */
package com.cyvaza.libs.txvideo.record.music.bean;

public class MusicCategory {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
