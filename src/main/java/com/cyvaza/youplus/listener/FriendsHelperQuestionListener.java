package com.cyvaza.youplus.listener;

import com.cyvaza.youplus.model.FriendsHelperQuestion;

/**
 * The friends helper pages as their question presenters see them: a loaded and a submitted
 * question (the main page: showQuestion, onQuestionSubmitted; the real-name question page:
 * onQuestionLoaded, showQuestionAnswer, and onLoadFailed when the question did not come).
 */
public interface FriendsHelperQuestionListener {

    default void showQuestion(FriendsHelperQuestion question) {
    }

    default void onQuestionSubmitted(String questionContent, String answerContent) {
    }

    default void onQuestionLoaded(FriendsHelperQuestion question) {
    }

    default void showQuestionAnswer(String question, String answer) {
    }

    default void onLoadFailed(String errorMsg) {
    }
}
