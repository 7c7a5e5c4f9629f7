/*
 * Holds the two broadcast action strings that both question list fragments register for, one for
 * publishing a question and one for deleting it.
 */
package com.cyvaza.lib.square.common.question.constant;

public class ConstantHolder {

    /**
     * 删除问答帖子 action
     */
    public static final String ACTION_DELETE_QUESTION = "com.cyvaza.re.action.delete.question";
    /**
     * 发布问答帖子 action
     */
    public static final String ACTION_POST_QUESTION = "com.cyvaza.re.action.publish.question";


}
