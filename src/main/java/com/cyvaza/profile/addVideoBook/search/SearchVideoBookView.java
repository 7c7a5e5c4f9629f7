package com.cyvaza.profile.addVideoBook.search;

import android.content.Context;

import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

import java.util.ArrayList;

/** The page that searches the movies, music and books to add (SearchVideoBookPresenter's answers). */
public interface SearchVideoBookView {

    Context getContext();

    /** A page of results, already added to SearchVideoBookDataManager. */
    void onSearchResult(ArrayList<DoubanVideoBookBean> books);

    /** Nothing to search for: the keyword is empty. */
    void onSearchCancel();

    void onError(int code, String errorMsg);
}
