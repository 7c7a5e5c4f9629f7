package com.cyvaza.profile.util;

import android.content.Context;

import com.cyvaza.profile.R;

/**
 * The name of a profile item by its dictionary table (104 education, 105 marriage ...), as the
 * complete-info page asks for it; a table without a name reads as "".
 */
public class PlistLabelUtil {

    public static String getLabel(Context context, String plistId) {
        String[] ids = context.getResources().getStringArray(R.array.jy_profile_plist_label_ids);
        String[] labels = context.getResources().getStringArray(R.array.jy_profile_plist_labels);
        for (int i = 0; i < ids.length && i < labels.length; i++) {
            if (ids[i].equals(plistId)) {
                return labels[i];
            }
        }
        return "";
    }
}
