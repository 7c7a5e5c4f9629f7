/*
 * Persists chat background choices per tag, such as CHAT or GROUP, in the one private
 * SharedPreferences file named by BACKGROUND_PREFS. Each tag has two string values: a
 * selected-background value and a background path. Every save writes synchronously with commit,
 * and every read returns an empty string when nothing was stored for that tag.
 */
package com.cyvaza.libs.im.setting.bubble;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天背景的存储
 */

public class ChatBackgroundPrefs
{
    public static final String CHAT = "chat";                                                       // 标签，聊天页面背景
    public static final String GROUP = "group";                                                     // 标签，群聊页面背景

    public static final String BACKGROUND_PREFS = "chat_background";                                // 背景设置的 SharedPreferences 名称，同时作为背景的 key 前缀
    public static final String BACKGROUND_SELECTED_PREFIX = "chat_background_selected";             // 背景选择的 key 前缀
    public static final String SOURCE = "src";

    /**
     * 保存选中的背景
     */
    public static void saveSelectedBackground(Context context, String tag, String selectedBackground)
    {
        SharedPreferences sp = context.getSharedPreferences(BACKGROUND_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key is the prefix, an underscore and the tag, e.g. tag CHAT gives
        // "chat_background_selected_chat"; commit blocks until the write finishes and its boolean
        // result is ignored.
        editor.putString(BACKGROUND_SELECTED_PREFIX + "_" + tag, selectedBackground);
        editor.commit();
    }

    public static String getSelectedBackground(Context context, String tag)
    {
        SharedPreferences sp = context.getSharedPreferences(BACKGROUND_PREFS, Context.MODE_PRIVATE);
        // Returns "" rather than null when no selection has been saved for this tag.
        return sp.getString(BACKGROUND_SELECTED_PREFIX + "_" + tag, "");
    }

    /**
     * 保存设置的背景
     */
    public static void saveBackground(Context context, String tag, String path)
    {
        SharedPreferences sp = context.getSharedPreferences(BACKGROUND_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key for tag GROUP is "chat_background_group", separate from the selected key of the
        // same tag, so the two values never overwrite each other.
        editor.putString(BACKGROUND_PREFS + "_" + tag, path);
        editor.commit();
    }

    public static String getBackground(Context context, String tag)
    {
        SharedPreferences sp = context.getSharedPreferences(BACKGROUND_PREFS, Context.MODE_PRIVATE);
        // An empty string means no path has been saved for the tag.
        return sp.getString(BACKGROUND_PREFS + "_" + tag, "");
    }

    /** The id of the chosen background ({@link #getSelectedBackground}). */
    public static String getSelectedId(Context context, String tag)
    {
        return getSelectedBackground(context, tag);
    }

    /** The chosen background's file ({@link #saveBackground}). */
    public static void saveSelected(Context context, String tag, String path)
    {
        // Writes the path key, not the selected key, so getBackground reads this value back.
        saveBackground(context, tag, path);
    }
}
