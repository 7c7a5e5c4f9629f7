/*
 * Activity class that adds nothing to JY_Activity and inherits all its behavior.
 */
package com.cyvaza.baihe.message;

import com.cyvaza.framework.activity.JY_Activity;

public class ChatBaiheActivity extends JY_Activity {
}
