package com.cyvaza.youplus.friendshelper;

import android.view.View;

import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/** The edit button of the question: the question editor (go 1211), as the helper's main page opens it. */
class EditQuestionClickListener implements View.OnClickListener {

    private final RealNameQuestionActivity page;

    EditQuestionClickListener(RealNameQuestionActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            ActionDispatcher.dispatch(page, new JSONObject().put("go", "1211"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
