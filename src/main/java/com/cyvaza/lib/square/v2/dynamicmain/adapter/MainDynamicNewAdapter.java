/*
 * Drives the mixed feed list: getItemViewType reads each model's itemType, onCreateViewHolder
 * turns that number into one of twelve holder classes inflated from its own LAYOUT_ID, and
 * onBindViewHolder finds the holder's class through instanceof checks and passes it the model at
 * that position. The model list goes to the MageAdapterForFragment base, which supplies getItem,
 * getDataSize, inflateView and the fragment given to each holder.
 */
package com.cyvaza.lib.square.v2.dynamicmain.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDyamicCupidViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDyamicLiveViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicAdvertImageViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicAdvertLinkViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicCsjAdvertViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicHeaderHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicHotArticleViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicHotTopicViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicImageViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicLinkViewHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicTextHolder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicVideoViewHolder;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.util.ArrayList;

/**
 * 新版缘分圈首页适配器
 */

public class MainDynamicNewAdapter extends MageAdapterForFragment<NSquareDynamicModel> {

    /**
     * Both arguments must be non-null; the list is passed to the base constructor as the adapter's
     * data.
     */
    public MainDynamicNewAdapter(@NonNull Fragment context, @NonNull ArrayList<NSquareDynamicModel> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type numbers map as 0 NDynamicHeaderHolder, 1 NDynamicTextHolder, 2
        // NDynamicImageViewHolder, 3 NDynamicVideoViewHolder, 4 NDynamicLinkViewHolder, 5
        // NDynamicHotTopicViewHolder, 6 NDynamicHotArticleViewHolder, 7 NDyamicCupidViewHolder, 8
        // NDynamicAdvertLinkViewHolder, 9 NDynamicAdvertImageViewHolder, 10
        // NDynamicCsjAdvertViewHolder and 11 NDyamicLiveViewHolder. A new type needs a branch here
        // and an instanceof check in onBindViewHolder.
        if (viewType == 0) {
            View headerLayout = inflateView(parent, NDynamicHeaderHolder.LAYOUT_ID);
            return new NDynamicHeaderHolder(getFragment(), headerLayout);
        } else if (viewType == 1) {
            View inflate = inflateView(parent, NDynamicTextHolder.LAYOUT_ID);
            return new NDynamicTextHolder(getFragment(), inflate);
        } else if (viewType == 2) {
            View inflate = inflateView(parent, NDynamicImageViewHolder.LAYOUT_ID);
            return new NDynamicImageViewHolder(getFragment(), inflate);
        } else if (viewType == 3) {
            View inflate = inflateView(parent, NDynamicVideoViewHolder.LAYOUT_ID);
            return new NDynamicVideoViewHolder(getFragment(), inflate);
        } else if (viewType == 4) {
            View inflate = inflateView(parent, NDynamicLinkViewHolder.LAYOUT_ID);
            return new NDynamicLinkViewHolder(getFragment(), inflate);
        } else if (viewType == 5) {
            View inflate = inflateView(parent, NDynamicHotTopicViewHolder.LAYOUT_ID);
            return new NDynamicHotTopicViewHolder(getFragment(), inflate);
        } else if (viewType == 6) {
            View inflate = inflateView(parent, NDynamicHotArticleViewHolder.LAYOUT_ID);
            return new NDynamicHotArticleViewHolder(getFragment(), inflate);
        } else if (viewType == 7) {
            View inflate = inflateView(parent, NDyamicCupidViewHolder.LAYOUT_ID);
            return new NDyamicCupidViewHolder(getFragment(), inflate);
        } else if (viewType == 8) {
            View inflate = inflateView(parent, NDynamicAdvertLinkViewHolder.LAYOUT_ID);
            return new NDynamicAdvertLinkViewHolder(getFragment(), inflate);
        } else if (viewType == 9) {
            View inflate = inflateView(parent, NDynamicAdvertImageViewHolder.LAYOUT_ID);
            return new NDynamicAdvertImageViewHolder(getFragment(), inflate);
        } else if (viewType == 10) {
            View inflate = inflateView(parent, NDynamicCsjAdvertViewHolder.LAYOUT_ID);
            return new NDynamicCsjAdvertViewHolder(getFragment(), inflate);
        } else if (viewType == 11) {
            View inflate = inflateView(parent, NDyamicLiveViewHolder.LAYOUT_ID);
            return new NDyamicLiveViewHolder(getFragment(), inflate);
        } else {
            // Any other itemType, such as 12 or -1, falls back to the text holder and its layout,
            // so an unknown type still renders instead of failing.
            View inflate = inflateView(parent, NDynamicTextHolder.LAYOUT_ID);
            return new NDynamicTextHolder(getFragment(), inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The checks are separate ifs, not else-if, so a holder class that extended another listed
        // holder would get setData once for each class it matches.
        if (holder instanceof NDynamicTextHolder) {
            ((NDynamicTextHolder) holder).setData(getItem(position));
        }

        if (holder instanceof NDynamicImageViewHolder) {
            ((NDynamicImageViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof NDynamicVideoViewHolder) {
            ((NDynamicVideoViewHolder) holder).setData(getItem(position));
        }


        if (holder instanceof NDynamicLinkViewHolder) {
            ((NDynamicLinkViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof NDynamicHotTopicViewHolder) {
            ((NDynamicHotTopicViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof NDynamicHotArticleViewHolder) {
            ((NDynamicHotArticleViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof NDyamicCupidViewHolder) {
            ((NDyamicCupidViewHolder) holder).setData(getItem(position));
        }
        if (holder instanceof NDynamicAdvertLinkViewHolder) {
            ((NDynamicAdvertLinkViewHolder) holder).setData(getItem(position));
        }
        if (holder instanceof NDynamicAdvertImageViewHolder) {
            ((NDynamicAdvertImageViewHolder) holder).setData(getItem(position));
        }
        if (holder instanceof NDynamicCsjAdvertViewHolder) {
            ((NDynamicCsjAdvertViewHolder) holder).setData(getItem(position));
        }
        if (holder instanceof NDyamicLiveViewHolder) {
            ((NDyamicLiveViewHolder) holder).setData(getItem(position));
        }

        // Only the header holder is guarded against a null item; in that case it is left unbound.
        if (holder instanceof NDynamicHeaderHolder) {
            if (getItem(position) != null) {
                ((NDynamicHeaderHolder) holder).setData(getItem(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the whole data list with no extra header or footer rows, so a header
        // appears only as a model with itemType 0.
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // 返回的type
        NSquareDynamicModel dataBean = getItem(position);
        // This value is the viewType that onCreateViewHolder receives, so it must be one of the
        // numbers mapped there to get its intended layout.
        return dataBean.itemType;
    }
}
