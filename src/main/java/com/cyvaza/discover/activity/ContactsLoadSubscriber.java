package com.cyvaza.discover.activity;

import com.cyvaza.discover.data.MysteryContactDataManager;
import com.cyvaza.discover.presenter.MysteryContactPresenter;

import java.util.List;

import rx.Subscriber;

/** Keeps the contacts' numbers read and loads the mystery singles among them (none: the page's onEmpty). */
class ContactsLoadSubscriber extends Subscriber<List<String>> {

    private final MysterySingleActivity activity;

    ContactsLoadSubscriber(MysterySingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<String> numbers) {
        MysteryContactDataManager.getInstance().contactNumbers.clear();
        MysteryContactDataManager.getInstance().contactNumbers.addAll(numbers);
        if (numbers.isEmpty()) {
            activity.onEmpty();
        } else {
            new MysteryContactPresenter(activity).load(activity);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.onLoadFinish();
    }
}
