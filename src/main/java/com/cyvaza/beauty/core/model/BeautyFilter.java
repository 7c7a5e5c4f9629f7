package com.cyvaza.beauty.core.model;

/**
 * A colour filter of the beauty panel: its name and strength (0..1).
 */
public class BeautyFilter {

    public String name;
    public float level;

    public BeautyFilter(String name, float level) {
        this.name = name;
        this.level = level;
    }
}
