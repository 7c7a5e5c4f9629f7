package com.cyvaza.beauty.core.model;

/**
 * A colour filter of the beauty panel: its name and strength (0..1).
 */
public class BeautyFilter {

    public String name;
    public float level;

    public String description;
    public int iconResId;

    public BeautyFilter(String name, float level) {
        this.name = name;
        this.level = level;
    }

    /** A filter of the photo editor's panel, with the name shown and its icon. */
    public BeautyFilter(String name, float level, String description, int iconResId) {
        this(name, level);
        this.description = description;
        this.iconResId = iconResId;
    }

    /** The name the panel shows. */
    public String getName() {
        return description != null ? description : name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
