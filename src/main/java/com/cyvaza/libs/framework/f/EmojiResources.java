/*
 * Holds the drawable IDs for the emoticons as one static array whose positions line up one to one
 * with the strings in the default_smiley_texts resource; SmileyList and SmileyParser pair the two
 * only by index.
 */
package com.cyvaza.libs.framework.f;

import com.cyvaza.libs.framework.R;

/**
 * <表情资源类>
 * <p>
 * 全局的表情资源ID数组，与表情文字数组一一对应
 */
public class EmojiResources {

    /**
     * Order matters: entry i belongs to text i, and SmileyParser throws IllegalStateException when
     * the two lengths differ. em_999 appears at indexes 20, 41 and 51, so three texts share one
     * image.
     */
    public static final int[] emojiResIds = new int[]{
            R.drawable.em_001, R.drawable.em_002, R.drawable.em_003, R.drawable.em_004,
            R.drawable.em_005, R.drawable.em_006, R.drawable.em_007, R.drawable.em_008,
            R.drawable.em_009, R.drawable.em_010, R.drawable.em_011, R.drawable.em_012,
            R.drawable.em_013, R.drawable.em_014, R.drawable.em_015, R.drawable.em_016,
            R.drawable.em_017, R.drawable.em_018, R.drawable.em_019, R.drawable.em_020,
            R.drawable.em_999, R.drawable.em_021, R.drawable.em_022, R.drawable.em_023,
            R.drawable.em_024, R.drawable.em_025, R.drawable.em_026, R.drawable.em_027,
            R.drawable.em_028, R.drawable.em_029, R.drawable.em_030, R.drawable.em_031,
            R.drawable.em_032, R.drawable.em_033, R.drawable.em_034, R.drawable.em_035,
            R.drawable.em_036, R.drawable.em_037, R.drawable.em_038, R.drawable.em_039,
            R.drawable.em_040, R.drawable.em_999, R.drawable.em_041, R.drawable.em_042,
            R.drawable.em_043, R.drawable.em_044, R.drawable.em_045, R.drawable.em_046,
            R.drawable.em_047, R.drawable.em_048, R.drawable.em_049, R.drawable.em_999};

}
