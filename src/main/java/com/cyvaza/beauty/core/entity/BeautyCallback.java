package com.cyvaza.beauty.core.entity;

/**
 * One effect of the beauty engine as its pickers list it: key, icon, bundle file, kind (1 none,
 * 4 a sticker), group and trigger hint.
 */
public class BeautyCallback {

    private final String key;
    private final int iconResId;
    private final String bundleName;
    private final int kind;
    private final int group;
    private final String label;

    public BeautyCallback(String key, int iconResId, String bundleName, int kind, int group, String label) {
        this.key = key;
        this.iconResId = iconResId;
        this.bundleName = bundleName;
        this.kind = kind;
        this.group = group;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getBundleName() {
        return bundleName;
    }

    public int getKind() {
        return kind;
    }

    public int getGroup() {
        return group;
    }

    public String getLabel() {
        return label;
    }
}
