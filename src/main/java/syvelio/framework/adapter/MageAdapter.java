package syvelio.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter of the framework: a list of items and a row inflater. Subclasses
 * create and bind their holders; getItemCount follows the list unless they override it.
 */
public abstract class MageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ArrayList<T> dataList;

    public MageAdapter() {
        this(new ArrayList<T>());
    }

    public MageAdapter(ArrayList<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /** Inflates the row layout into the parent without attaching it. */
    public View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public View inflateItemView(ViewGroup parent, int layoutId) {
        return inflateView(parent, layoutId);
    }

    public View inflate(ViewGroup parent, int layoutId) {
        return inflateView(parent, layoutId);
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public int getDataSize() {
        return dataList.size();
    }

    /** {@link #getDataSize()} under the name the square's v1 adapters call. */
    public int getItemSize() {
        return getDataSize();
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    /** Replaces the items and redraws. */
    /** {@link #getDataList}, under the name the own credit page's rows read. */
    public ArrayList<T> getItems() {
        return dataList;
    }

    public void setDataList(ArrayList<T> list) {
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** {@link #setDataList(ArrayList)} under the name the profile's moment strip calls; some adapters override it. */
    public void setData(ArrayList<T> list) {
        setDataList(list);
    }

    /** {@link #setData(ArrayList)} under the name the search tag rows call. */
    public void setTagList(ArrayList<T> list) {
        setData(list);
    }

    /** {@link #setDataList(ArrayList)} under the name some adapters override. */
    public void setItems(ArrayList<T> items) {
        setDataList(items);
    }

    /** Appends the items and shows the new rows. */
    public void addData(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** {@link #notifyDataSetChanged()} under the name some screens use. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Empties the list ({@link #clear}), under the name the billboard calls. */
    public MageAdapter<T> clearData() {
        clear();
        return this;
    }

    /** inflateItemView and the item count, under the names the Kotlin adapters read. */
    public View getItemView(ViewGroup parent, int layoutId) {
        return inflateItemView(parent, layoutId);
    }

    public int getDataCount() {
        return dataList.size();
    }
}
