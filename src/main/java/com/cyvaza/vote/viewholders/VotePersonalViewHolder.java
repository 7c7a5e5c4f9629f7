/*
 * Reuses VoteListViewHolder's binding and click handling unchanged; it only adds a constructor
 * that passes straight through to the parent.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class VotePersonalViewHolder extends VoteListViewHolder implements View.OnClickListener {
    public VotePersonalViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }
}
