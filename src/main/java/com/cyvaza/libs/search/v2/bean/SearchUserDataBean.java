package com.cyvaza.libs.search.v2.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.io.Serializable;

/**
 * A searched user's tags: {@link Label} as the guess-you-like loader parses them (text, style),
 * read by the rows as {@link SpecialtyTag} (name, level).
 */
public class SearchUserDataBean implements Serializable {

    /** A social tag: level 1 is a filled tag, level 2 an outlined one. */
    public static class SpecialtyTag implements Serializable {
        public String name = "";
        public int level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /** The parsers' name for the tag's name. */
        public void setText(String text) {
            name = text;
        }

        /** The parsers' name for the tag's level. */
        public void setStyle(int style) {
            level = style;
        }

        /** Gives the tag view its rounded background for the level (1 filled, 2 outlined). */
        public void applyBackground(TextView view, Context context, int level) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
            if (level == 1) {
                background.setColor(Color.parseColor("#FF5C76"));
            } else {
                background.setColor(Color.WHITE);
                background.setStroke(Math.max(1, (int) view.getResources().getDisplayMetrics().density),
                        Color.parseColor("#FF5C76"));
            }
            view.setBackground(background);
        }
    }

    /** The loader's name for a tag: its text is the tag's name, its style the level. */
    public static class Label extends SpecialtyTag {
    }
}
