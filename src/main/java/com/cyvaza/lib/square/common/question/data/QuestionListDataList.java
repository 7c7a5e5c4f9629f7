package com.cyvaza.lib.square.common.question.data;

/** The question pages' {@link com.cyvaza.lib.square.common.question.list.QuestionListDataList} under the package their pages import. */
public class QuestionListDataList extends com.cyvaza.lib.square.common.question.list.QuestionListDataList {
}
