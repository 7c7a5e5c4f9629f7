package com.cyvaza.profile.addVideoBook.add;

import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

/** The page that adds a movie, music or book to the user's own (AddVideoBookPresenter's answers). */
public interface AddVideoBookView {

    void onAddSuccess(DoubanVideoBookBean book, String msg);

    void onAddFailed(DoubanVideoBookBean book, int errorCode, String errorMsg);
}
