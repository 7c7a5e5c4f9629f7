package com.cyvaza.cmn.media.selector.ui.media;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: the first getHeaderCount() rows come before the cursor's
 * rows; each later row is bound with the cursor moved to its row. No cursor means no rows.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    protected RecyclerViewCursorAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, cursorAt(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemViewType(position, cursorAt(position));
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount() + getHeaderCount();
    }

    public void setCursor(Cursor newCursor) {
        if (newCursor == cursor) return;
        cursor = newCursor;
        notifyDataSetChanged();
    }

    /** setCursor under the gallery list's name. */
    public void swapData(Cursor newCursor) {
        setCursor(newCursor);
    }

    public Cursor getCursor() {
        return cursor;
    }

    private Cursor cursorAt(int position) {
        if (position >= getHeaderCount() && !cursor.moveToPosition(position - getHeaderCount())) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return cursor;
    }
}
