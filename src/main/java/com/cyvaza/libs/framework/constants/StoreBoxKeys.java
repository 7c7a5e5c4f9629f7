package com.cyvaza.libs.framework.constants;

/**
 * 在本地存储的一些键
 */
public class StoreBoxKeys {
    //推送开关
    public static final String KEY_PUSH_ON = "com.cyvaza.storebox.key.push_on";
    //开关铃声提醒
    public static final String KEY_VOICE_REMIND_SWITCH = "com.cyvaza.storebox.key.voice_remind_switch";
    //开关震动提醒
    public static final String KEY_VIBRATION_REMIND_SWITCH = "com.cyvaza.storebox.key.vibratiomn_remind_switch";
}
