package com.cyvaza.discover.activity;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** Reads the phone numbers of the phone's contacts (digits only) for the mystery singles page. */
class ContactsLoadFunc implements Func1<MysterySingleActivity, List<String>> {

    private final MysterySingleActivity activity;

    ContactsLoadFunc(MysterySingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<String> call(MysterySingleActivity ignored) {
        List<String> numbers = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0).replaceAll("[^0-9]", ""));
            }
            cursor.close();
        }
        return numbers;
    }
}
