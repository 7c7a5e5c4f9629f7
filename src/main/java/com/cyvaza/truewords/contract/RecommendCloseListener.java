package com.cyvaza.truewords.contract;

/** Told how the backend took the close of a recommended question (the recommend list's advert row). */
public interface RecommendCloseListener {

    void OnCloseRecommendFail(String msg);

    void OnCloseRecommendSuccess(String msg);
}
