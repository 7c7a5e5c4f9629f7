/*
 * Builds a RecyclerView adapter for an Activity whose rows come in three bands, headers, content
 * and footers, each held by its own manager. The item count is the sum of the three managers'
 * counts. For each position, the type and bind methods ask the header manager first, then the
 * footer manager, and otherwise treat the row as content, shifted past the headers.
 * onCreateViewHolder routes by view type to whichever manager claims it. The add and register
 * methods return the adapter so that setup can be chained.
 */
package com.cyvaza.templates.adapter.adapter002;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.page.PageCounter;

import com.cyvaza.template.content.ContentItem;
import com.cyvaza.template.content.base.ContentItemManager;
import com.cyvaza.template.footer.base.FooterItem;
import com.cyvaza.template.footer.base.FooterItemManager;
import com.cyvaza.template.header.base.HeaderItem;
import com.cyvaza.template.header.base.HeaderItemManager;

/**
 * 高级适配器：
 * 1.具备多列表项支持
 * 2.除了常规的列表项之外，还提供FooterView以及HeaderView的控制能力
 * 3.为Activity量身定制
 */
public abstract class JY_TP_Adapter002A extends MageAdapterForActivity {

    //=====core=====

    // 多列表项的管理者
    private ContentItemManager contentItems = new ContentItemManager();

    // Header的管理者
    private HeaderItemManager headerItems = new HeaderItemManager();

    // Footer得管理者
    private FooterItemManager footerItems = new FooterItemManager();


    /**
     * 构造函数
     */
    public JY_TP_Adapter002A(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * 获取Header数据
     */
    public Object getHeaderData(int position) {
        // Returns null unless a subclass overrides it, so header holders receive null from
        // setData. The position is the raw adapter position, not an index among the headers.
        return null;
    }

    /**
     * 获取Footer数据
     */
    public Object getFooterData(int position) {
        // Has the same default as getHeaderData: it returns null and is keyed by the raw adapter
        // position.
        return null;
    }

    /**
     * 多内容列表时的类型判断
     */
    public abstract int getContentViewType(int position);


    //==============================================MageRecyclerAdapter===================================================

    @Override
    public int getItemCount() {
        // Each add or clear on any manager changes this total.
        return contentItems.getItemCount() + headerItems.getItemCount() + footerItems.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        // Header is tested before footer, so a position both managers claim counts as a header.
        // Content positions are shifted past the headers: with 2 headers, position 5 becomes
        // content position 3.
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
        // Uses the same order of checks as getItemViewType so that type and data agree. A holder
        // that is not a MageViewHolderForActivity fails the cast with ClassCastException.
        if (headerItems.isHeaderPosition(getItemCount(), position)) {
            // 如果当前是header
            ((MageViewHolderForActivity) holder).setData(getHeaderData(position));
        } else if (footerItems.isFooterPosition(getItemCount(), position)) {
            // 如果当前位置是FooterItem

            // 给Holder数据
            ((MageViewHolderForActivity) holder).setData(getFooterData(position));
        } else {

            // 正常创建Holder
            ((MageViewHolderForActivity) holder).setData(contentItems.getItem(position - headerItems.getItemCount()));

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
    public JY_TP_Adapter002A addHeader(HeaderItem item) {
        headerItems.addHeader(item);
        return this;
    }

    public void bindHeaderAt(int position) {
        headerItems.bind(this, position);
    }

    /**
     * 控制Footer
     */
    public JY_TP_Adapter002A addFooter(FooterItem item) {
        footerItems.addFooter(item);
        return this;
    }

    public void bindFooterAt(int position) {
        footerItems.bind(this, position);
    }

    /**
     * 清除Content、Footer和Header
     */
    public JY_TP_Adapter002A clearAll() {
        // Only the managers' data is cleared; this method makes no notify call on the adapter.
        contentItems.clear();
        footerItems.clear();
        headerItems.clear();
        return this;
    }

    /**
     * 控制Content
     */
    public JY_TP_Adapter002A addContent(ContentItem item) {
        contentItems.addItem(item);
        return this;
    }

    /**
     * 为Content设置PageCounter
     */
    public JY_TP_Adapter002A addContentListener(PageCounter counter) {
        // Passes the counter to the content manager's setPageCounter.
        contentItems.setPageCounter(counter);
        return this;
    }

    /**
     * 为一段类型范围注册Content类
     */
    public JY_TP_Adapter002A registerContentTypeRange(int startType, int endType, Class itemClass) {
        // Registrations feed contentItems.createViewHolder, which onCreateViewHolder reaches only
        // for types that neither the header manager nor the footer manager claims.
        contentItems.registerTypeRange(startType, endType, itemClass);
        return this;
    }

    /**
     * 为单个类型注册Content类
     */
    public JY_TP_Adapter002A registerContentType(int singleType, Class itemClass) {
        contentItems.registerType(singleType, itemClass);
        return this;
    }

}
