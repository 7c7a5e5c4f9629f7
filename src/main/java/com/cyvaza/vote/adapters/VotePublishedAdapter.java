/*
 * Lists the items in the PublishedCache singleton and adds a multi-select mode for deleting them.
 * Each row's checkbox is tagged with its position as a string. Clicks add or remove that string in
 * selectedPositions and tell the SelectionListener whether the selection is empty. enterSelectMode
 * and exitSelectMode record the visible range and rebind every row. Visible rows then slide and
 * fade their checkbox, while off-screen rows jump straight to the final state. sendDeleteRequest
 * turns the selected positions into ids for DeleteRequester, and deleteSelected removes those
 * positions from the cache and resets the mode.
 */
package com.cyvaza.vote.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.cache.PublishedCache;
import com.cyvaza.vote.viewholders.VotePublishenViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已发布适配器
 */
public class VotePublishedAdapter extends MageAdapterForActivity<RelationSelfBean> implements View.OnClickListener {

    /**
     * Bind-time mode: SHOW animates checkboxes in, HIDE animates them out, and NORMAL resets each
     * row with no animation.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_CHOICE_SHOW = 2;
    public static final int MODE_CHOICE_HIDE = 3;

    private RecyclerView recyclerView;

    /**
     * Captured when the mode changes, before notifyDataSetChanged, so binding can tell visible
     * holders, which animate, from off-screen ones, which are set directly.
     */
    private int lastVisiblePosition;  //最后一条可见的条目
    private int firstVisiblePosition; //第一条可见的条目
    public SelectionListener listener;

    /**
     * Adapter positions are stored as strings so they compare equal to the checkbox tags set in
     * onBindViewHolder.
     */
    private List<String> selectedPositions = new ArrayList<>();
    List<String> selectedIds = new ArrayList<>();

    private int mode = MODE_NORMAL; //模式

    private LinearLayoutManager layoutManager;

    public VotePublishedAdapter(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * 删除选中的数据
     */
    final void deleteSelected() {
        Logger.log("-----mListToDeleted.size()" + selectedPositions.size());
        // Removal runs from the last entry backwards. If IndexComparator orders positions
        // ascending, higher positions go first, so removing one does not shift the positions still
        // waiting.
        Collections.sort(selectedPositions, new IndexComparator(this));
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            int pos = Integer.parseInt(selectedPositions.get(i));
            PublishedCache.getInstance().removeItem(pos);
        }
        Logger.log("-----mListToDeleted.size()" + selectedPositions.size());
        //清空
        clearSelection();
        //回调监听
        if (PublishedCache.getInstance().getDataSize() > 0) {
        } else {
            listener.onListEmptied();
        }
    }

    /**
     * Needs a LinearLayoutManager captured in onAttachedToRecyclerView; without one, layoutManager
     * is null and this call throws.
     */
    public void exitSelectMode() {
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        mode = MODE_CHOICE_HIDE;
        notifyDataSetChanged();
    }

    /**
     * Ids are collected in reverse selection order. Any exception while reading positions or items
     * ends the method without sending a request.
     */
    public void sendDeleteRequest() {
        selectedIds.clear();
        try {
            for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                int pos = i;
                selectedIds.add(PublishedCache.getInstance().getItem(Integer.parseInt(selectedPositions.get(pos))).id);
            }
        } catch (Exception e) {
            return;
        }
        // ArrayList.toString sends the ids as one bracketed, comma-separated string, such as [a,
        // b].
        new DeleteRequester(this).sendRequest(activity, selectedIds.toString());
    }

    /**
     * Always reports onListEmptied to the listener, even when the cache still has items.
     */
    public void clearSelection() {
        mode = MODE_NORMAL;
        selectedPositions.clear();
        notifyDataSetChanged();
        listener.onListEmptied();
    }

    @Override
    public int getItemCount() {
        if (PublishedCache.getInstance().getDataList() == null || PublishedCache.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            return PublishedCache.getInstance().getDataSize();
        }
    }

    public void enterSelectMode() {
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        mode = MODE_CHOICE_SHOW;
        notifyDataSetChanged();
    }

    /**
     * The layout manager is kept only when it is a LinearLayoutManager, because only that type
     * provides the visible-range lookups used when switching modes.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) lm;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VotePublishenViewHolder holder1 = (VotePublishenViewHolder) holder;
        holder1.setData(PublishedCache.getInstance().getItem(position));
        // Holders are recycled, so the checked state is set from selectedPositions on every bind
        // instead of being left from an earlier row.
        if (selectedPositions.contains("" + position)) {
            holder1.mChoice.setChecked(true);
        } else {
            holder1.mChoice.setChecked(false);
        }
        holder1.mChoice.setTag("" + position);
        holder1.mChoice.setOnClickListener(this);
        if (mode == MODE_CHOICE_SHOW) {
            //呈现多选动画，全部选项显示出来
            showChoiceAnimated(holder1);
        } else if (mode == MODE_CHOICE_HIDE) {
            //消除多选动画，全部选项影藏
            hideChoiceAnimated(holder1);
        } else if (mode == MODE_NORMAL) {
            // Normal mode moves the row back to its resting position and hides the checkbox
            // without animating.
            ViewCompat.setTranslationX(holder1.mTsItem, 0);
            //所有Item隐藏
            holder1.mChoice.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The tag set during binding identifies the row. A second click on the same row removes it
        // from the selection again.
        StatUtils.onEvent(activity, R.string.page_vote_published_itemchoice_click);
        String pos = (String) v.getTag();
        if (!selectedPositions.contains(pos)) {
            selectedPositions.add(pos);
        } else {
            selectedPositions.remove(pos);
        }
        if (selectedPositions.size() > 0) {
            listener.onSelectionNotEmpty();
        } else {
            listener.onSelectionEmpty();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, VotePublishenViewHolder.LAYOUT_ID);
        return new VotePublishenViewHolder(activity, view);
    }


    //影藏多选动画
    private void hideChoiceAnimated(VotePublishenViewHolder holder1) {
        // The visible range is the one captured when exitSelectMode ran, so it can differ from
        // what is on screen now if the list has since scrolled.
        int holderPos = holder1.getAdapterPosition();

        if (firstVisiblePosition <= holderPos && holderPos <= lastVisiblePosition) { //如果holder是界面中正在显示的Item
            // A checkbox that is already gone needs no animation; the row slides back by 100 px
            // over 300 ms while the checkbox fades out.
            if (holder1.mChoice.getVisibility() == View.VISIBLE) { //多选选项显示时，才需要执行动画
                ViewCompat.animate(holder1.mTsItem).translationX(0).setDuration(300).start();
                ViewCompat.animate(holder1.mChoice).alpha(0).setDuration(300).setListener(new ChoiceAnimatorListener(this,holder1)).start();
            } else {  //如果多选选项已隐藏
                //不需要执行动画
            }
        } else { //如果holder是界面以外的Item
            //不用执行动画，直接隐藏即可
            holder1.mChoice.setVisibility(View.GONE);
            // Off-screen rows are hidden at once, and alpha is left at full instead of faded.
            ViewCompat.setAlpha(holder1.mChoice, 1);
        }
    }


    //出现多选动画
    private void showChoiceAnimated(VotePublishenViewHolder holder) {
        int holderPos = holder.getAdapterPosition();
        // Only a visible row whose checkbox is still gone animates: it slides right by 100 px
        // while the checkbox fades in over 300 ms.
        if (firstVisiblePosition <= holderPos && holderPos <= lastVisiblePosition) {
            if (holder.mChoice.getVisibility() == View.GONE) {
                //执行动画
                ViewCompat.animate(holder.mTsItem).translationX(100).setDuration(300).start();
                ViewCompat.animate(holder.mChoice).alpha(1).setDuration(300).setListener(new ShowChoiceAnimatorListener(this,holder)).start();

            } else {
                //不执行动画

            }

        } else {
            //不执行动画
            holder.mChoice.setVisibility(View.VISIBLE);
            // Off-screen rows go straight to the shown state: checkbox visible and opaque, row
            // shifted 100 px.
            ViewCompat.setTranslationX(holder.mTsItem, 100f);
            ViewCompat.setAlpha(holder.mChoice, 1);

        }
    }

    /**
     * Must be called before any checkbox click, delete or clear, because those use listener
     * without a null check.
     */
    public void setListener2(SelectionListener listener) {

        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionNotEmpty();

        void onListEmptied();

        void onSelectionEmpty();
    }
}
