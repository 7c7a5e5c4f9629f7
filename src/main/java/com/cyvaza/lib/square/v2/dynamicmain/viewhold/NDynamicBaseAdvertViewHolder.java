/*
 * Makes an advert row in the dynamic list removable through its close button. Subclasses supply
 * the button through getCloseImg and find their own views. loadData attaches the click handler. A
 * tap removes the advert from the shared AdvertListCache first and then tells the fragment's
 * adapter, so the later count reflects the removal.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache;
import com.cyvaza.lib.square.v2.dynamicmain.c.AdvertPopupWindow;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

/**
 * 广告 ViewHolder
 */
public abstract class NDynamicBaseAdvertViewHolder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> {

    /**
     * 关闭按钮
     */
    public abstract ImageView getCloseImg();

    private AdvertPopupWindow advertPopupWindow;

    public NDynamicBaseAdvertViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    /**
     * Left empty because this class looks up no views itself; the close button comes from the
     * subclass through getCloseImg.
     */
    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

        // The handler reads getData() when tapped, not when set, so it removes whichever advert
        // the holder shows at that moment. If no cached advert has that dynamicId, both the cache
        // and the list stay unchanged.
        getCloseImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 删除缓存中对应的广告数据
                int index = AdvertListCache.getInstance().findIndexById(getData().dynamicId);
                if (index == -1) {
                    return;
                }
                AdvertListCache.getInstance().removeAt(index);

                // 界面做删除操作
                int position = getAdapterPosition();
                getFragment().getAdapter().notifyItemRemoved(position);
                // Runs after removeAt, so getCount is the size after removal: with 10 items and
                // position 3, it becomes 9 and marks 6 rows from position 3 as changed.
                getFragment().getAdapter().notifyItemRangeChanged(position, AdvertListCache.getInstance().getCount() - position);

            }
        });
    }
}
