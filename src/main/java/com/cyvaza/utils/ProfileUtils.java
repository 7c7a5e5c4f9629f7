package com.cyvaza.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料选项工具
 */
public class ProfileUtils {

    /**
     * The items a picker wheel shows: each trimmed, empty and missing ones left out.
     */
    public static String[] convertItems(String[] items) {
        List<String> result = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (item != null && !item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
