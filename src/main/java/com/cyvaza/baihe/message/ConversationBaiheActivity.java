/*
 * Declares an empty activity subclass of JY_Activity with no members.
 */
package com.cyvaza.baihe.message;

import com.cyvaza.framework.activity.JY_Activity;

public class ConversationBaiheActivity extends JY_Activity {

}
