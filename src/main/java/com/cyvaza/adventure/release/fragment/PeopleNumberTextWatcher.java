package com.cyvaza.adventure.release.fragment;

/** The offer form's people count typed: the total shown again (as {@link PerMoneyTextWatcher}). */
class PeopleNumberTextWatcher extends PerMoneyTextWatcher {

    PeopleNumberTextWatcher(ReleaseOfferRewardFragment fragment) {
        super(fragment);
    }
}
