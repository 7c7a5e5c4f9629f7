package com.cyvaza.framework.beans;

/**
 * An activity tag as the fate circle shows it: its title, tag colour ("#RRGGBB", empty for none)
 * and whether its badge shows.
 */
public class ActivityBean {
    public String title;
    public String tagColor;
    public boolean showIcon;
}
