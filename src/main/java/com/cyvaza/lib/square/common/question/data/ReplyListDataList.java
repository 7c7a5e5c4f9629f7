package com.cyvaza.lib.square.common.question.data;

/** The question pages' {@link com.cyvaza.lib.square.common.question.list.ReplyListDataList} under the package their pages import. */
public class ReplyListDataList extends com.cyvaza.lib.square.common.question.list.ReplyListDataList {
}
