package com.cyvaza.lib.square.common.question.data;

/** The question pages' {@link com.cyvaza.lib.square.common.question.list.QuestionImageDataList} under the package their pages import. */
public class QuestionImageDataList extends com.cyvaza.lib.square.common.question.list.QuestionImageDataList {
}
