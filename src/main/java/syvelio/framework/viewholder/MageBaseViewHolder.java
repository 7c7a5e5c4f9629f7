package syvelio.framework.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * A RecyclerView row bound to one item. The subclass looks its views up in {@link #findViews()},
 * which the host-specific constructors call once the host is set, and shows the item in
 * {@link #loadData()}, which runs on each {@link #setData}.
 */
public abstract class MageBaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;
    /** The row's view (itemView) under the name the holders use. */
    protected final View rootView;

    public MageBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public abstract void findViews();

    public abstract void loadData();

    public void setData(T data) {
        this.data = data;
        onSetDataFinish();
        loadData();
    }

    /** Runs after setData stores the item and before loadData shows it. */
    public void onSetDataFinish() {
    }

    public T getData() {
        return data;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /** Loads the image at the url or path into the view through Glide. */
    public void loadImage(ImageView view, String url) {
        if (view != null) {
            Glide.with(view).load(url).into(view);
        }
    }

    /** The image at the url into the view, the placeholder drawable shown until it comes. */
    public void loadImage(ImageView view, String url, int placeholderRes) {
        if (view != null) {
            view.setImageResource(placeholderRes);
            Glide.with(view).load(url).placeholder(placeholderRes).into(view);
        }
    }

    /** An image of the app's resources (a drawable id) into the view. */
    public void loadImage(ImageView view, int resId) {
        if (view != null) {
            Glide.with(view).load(resId).into(view);
        }
    }
}
