package com.cyvaza.profile.behavior;

/** A video book row being deleted (DeleteVideoBookListener): its progress and its success. */
public interface ProgressBehavior {

    void needShowProgress();

    void needDismissProgress();

    /** The backend dropped the row's item from the user's video books. */
    void onDeleteVideoBookSuccess();
}
