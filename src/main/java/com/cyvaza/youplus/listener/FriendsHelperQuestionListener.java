package com.cyvaza.youplus.listener;

import com.cyvaza.youplus.model.FriendsHelperQuestion;

/** The friends helper page as its question presenters see it: a loaded and a submitted question. */
public interface FriendsHelperQuestionListener {

    void showQuestion(FriendsHelperQuestion question);

    void onQuestionSubmitted(String questionContent, String answerContent);
}
