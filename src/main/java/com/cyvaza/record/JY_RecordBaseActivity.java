package com.cyvaza.record;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.record.config.RecordConfig;

/**
 * 全局变量的基类
 */
public class JY_RecordBaseActivity extends JY_Activity {

    // 录制参数
    public static RecordConfig recordConfig;
}
