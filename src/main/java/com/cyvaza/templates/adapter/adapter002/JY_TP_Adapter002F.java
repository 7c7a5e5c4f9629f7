/*
 * Builds a RecyclerView adapter for a Fragment whose rows come in three bands, headers, content
 * and footers, each held by a Fragment-specific manager. The item count is the sum of the three
 * counts. Type and bind decisions test header, then footer, then fall to content, with content
 * positions shifted past the headers. Beyond the chained add and register methods, it offers alias
 * setters, a stored item-click listener, a header count and a removeItem that takes header rows
 * out of the header manager itself.
 */
package com.cyvaza.templates.adapter.adapter002;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.page.PageCounter;

import com.cyvaza.template.content.ContentItem;
import com.cyvaza.template.content.base.ContentItemManagerForFragment;
import com.cyvaza.template.footer.base.FooterItemForFragment;
import com.cyvaza.template.footer.base.FooterItemManagerForFragment;
import com.cyvaza.template.header.base.HeaderItemForFragment;
import com.cyvaza.template.header.base.HeaderItemManagerForFragment;

public abstract class JY_TP_Adapter002F extends MageAdapterForFragment {

    //=====core=====

    // 多列表项的管理者
    private ContentItemManagerForFragment contentItems = new ContentItemManagerForFragment();

    // Header的管理者
    private HeaderItemManagerForFragment headerItems = new HeaderItemManagerForFragment();

    // Footer得管理者
    private FooterItemManagerForFragment footerItems = new FooterItemManagerForFragment();


    /**
     * 构造函数
     */
    public JY_TP_Adapter002F(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * 获取Header数据
     */
    public Object getHeaderData(int position) {
        // Returns null unless overridden, so header holders receive null. The position is the raw
        // adapter position.
        return null;
    }

    /**
     * 获取Footer数据
     */
    public Object getFooterData(int position) {
        // Has the same default as getHeaderData: null, keyed by the raw adapter position.
        return null;
    }

    /**
     * 多内容列表时的类型判断
     */
    public abstract int getContentViewType(int position);


    //==============================================MageRecyclerAdapter===================================================

    @Override
    public int getItemCount() {
        // Any add, clear or header removal changes this total.
        return contentItems.getItemCount() + headerItems.getItemCount() + footerItems.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        // Header wins over footer when both claim a position. Content is shifted past the headers:
        // with 3 headers, position 4 asks getContentViewType for 1.
        if (headerItems.isHeaderPosition(getItemCount(), position)) {
            // 如果当前是header
            return headerItems.getViewType(position);
        } else if (footerItems.isFooterPosition(getItemCount(), position)) {

            // 如果当前是footer
            return footerItems.getViewType(getItemCount(), position);

        } else {

            // 正常Holder类型
            return getContentViewType(position - headerItems.getItemCount());

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mirrors the checks in getItemViewType so that type and data agree. A holder that is not
        // a MageViewHolderForFragment fails the cast with ClassCastException.
        if (headerItems.isHeaderPosition(getItemCount(), position)) {
            // 如果当前是header
            ((MageViewHolderForFragment) holder).setData(getHeaderData(position));
        } else if (footerItems.isFooterPosition(getItemCount(), position)) {
            // 如果当前位置是FooterItem

            // 给Holder数据
            ((MageViewHolderForFragment) holder).setData(getFooterData(position));
        } else {

            // 正常创建Holder
            ((MageViewHolderForFragment) holder).setData(contentItems.getItem(position - headerItems.getItemCount()));

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routing uses the view type alone, so a type the header manager claims wins over footer
        // and content registrations.
        if (headerItems.isHeaderType(viewType)) {
            return headerItems.createViewHolder(this, parent, viewType);
        } else if (footerItems.isFooterType(viewType)) {
            return footerItems.createViewHolder(this, parent, viewType);
        } else {
            return contentItems.createViewHolder(this, parent, viewType);
        }
    }

    //==============================================常用操作===================================================

    /**
     * 控制Header
     */
    public JY_TP_Adapter002F addHeader(HeaderItemForFragment item) {
        headerItems.addHeader(item);
        return this;
    }

    public void bindHeaderAt(int position) {
        headerItems.bind(this, position);
    }

    /**
     * 控制Footer
     */
    public JY_TP_Adapter002F addFooter(FooterItemForFragment item) {
        footerItems.addFooter(item);
        return this;
    }

    public void bindFooterAt(int position) {
        footerItems.bind(this, position);
    }

    /**
     * 清除Content、Footer和Header
     */
    public JY_TP_Adapter002F clearAll() {
        // Only the managers' data is cleared; this method makes no notify call.
        contentItems.clear();
        footerItems.clear();
        headerItems.clear();
        return this;
    }

    /**
     * 控制Content
     */
    public JY_TP_Adapter002F addContent(ContentItem item) {
        contentItems.addItem(item);
        return this;
    }

    /**
     * 为Content设置PageCounter
     */
    public JY_TP_Adapter002F addContentListener(PageCounter counter) {
        // Passes the counter to the content manager's setPageCounter; setDataSource reaches this
        // same call.
        contentItems.setPageCounter(counter);
        return this;
    }

    /**
     * 为一段类型范围注册Content类
     */
    public JY_TP_Adapter002F registerContentTypeRange(int startType, int endType, Class itemClass) {
        // Registrations feed contentItems.createViewHolder, reached only for types that neither
        // the header manager nor the footer manager claims.
        contentItems.registerTypeRange(startType, endType, itemClass);
        return this;
    }

    /**
     * 为单个类型注册Content类
     */
    public JY_TP_Adapter002F registerContentType(int singleType, Class itemClass) {
        contentItems.registerType(singleType, itemClass);
        return this;
    }

    /**
     * Set through setListener and read through getListener; it stays null until set.
     */
    private com.cyvaza.templates.adapter.base.OnItemClickListener itemClickListener;

    /** addContentListener, under the name the adventure lists use. */
    public JY_TP_Adapter002F setDataSource(PageCounter counter) {
        return addContentListener(counter);
    }

    /** registerContentType, under the name the adventure lists use. */
    public JY_TP_Adapter002F registerViewHolder(int singleType, Class itemClass) {
        return registerContentType(singleType, itemClass);
    }

    /** The content rows' taps' listener; the list's adapter tells it each tapped row. */
    public JY_TP_Adapter002F setListener(com.cyvaza.templates.adapter.base.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public com.cyvaza.templates.adapter.base.OnItemClickListener getListener() {
        return itemClickListener;
    }

    public int getHeaderCount() {
        // Header rows take the first positions, as the content shift in getItemViewType shows, so
        // this count is also the first content position.
        return headerItems.getItemCount();
    }

    /** The adapter, its source and rows set. */
    public JY_TP_Adapter002F build() {
        // Returns the adapter unchanged; it only ends a setter chain and does no work.
        return this;
    }

    /** addHeader, under the name the offer list uses. */
    public JY_TP_Adapter002F addHeaderItem(HeaderItemForFragment item) {
        return addHeader(item);
    }

    /** A header row is taken out of the headers; other rows as the base adapter takes them out. */
    @Override
    public void removeItem(int position) {
        // Positions below the header count are header rows. With 2 headers, positions 0 and 1 go
        // to removeHeader, and position 2 is passed to the base adapter unchanged.
        if (position < headerItems.getItemCount()) {
            headerItems.removeHeader(position);
            // A full refresh follows, since every row after the removed header moves up one
            // position.
            notifyDataSetChanged();
        } else {
            super.removeItem(position);
        }
    }
}
