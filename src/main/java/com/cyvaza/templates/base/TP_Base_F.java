/*
 * Gives a Fragment base that lets a page register an empty-data view and a bad-network view with
 * the page status manager and show them later by key. Each setter stores its status and adds its
 * view under a fixed key. Each show method checks that the matching setter ran; otherwise it
 * prints a stack trace and shows nothing. initData is protected here, so only subclasses and this
 * package can call it.
 */
package com.cyvaza.templates.base;

import androidx.annotation.NonNull;

import syvelio.mage.exceptions.MageCommonException;

import com.cyvaza.template.empty.EmptyStatus;
import com.cyvaza.template.network.BadNetworkStatus;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 基础界面模板
 * <p>
 * 1.提供空数据，网络异常界面的定义
 */
public abstract class TP_Base_F extends JY_Fragment {

    // 空数据界面参数
    private EmptyStatus emptyStatus;

    // 网络差界面参数
    private BadNetworkStatus badNetworkStatus;

    /**
     * 初始化所有界面
     */
    public abstract void initViews();

    /**
     * 初始化所有数据
     */
    protected abstract void initData();

    /**
     * 重新加载界面
     */
    public void reloadPage() {
        // Delegates to the parent's restorePageStatus.
        restorePageStatus();
    }

    /**
     * 展示网络不可用界面
     */
    public void showBadNetworkPage() {
        if (badNetworkStatus != null) {
            // The key must equal the one that setBadNetworkStatus registered.
            getPageStatusManager().showStatus("jy_a_page_status_bad_network");
        } else {
            try {
                // The exception is thrown and caught at once, so the caller only gets a printed
                // stack trace and no page is shown.
                throw new MageCommonException("您还没有配置网络不可用时的模版!");
            } catch (MageCommonException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示空界面
     */
    public void showEmptyPage() {
        if (emptyStatus != null) {
            // The key must equal the one that setEmptyStatus registered, which differs in form
            // from the bad-network key.
            getPageStatusManager().showStatus("jy_f_page_status_empty");
        } else {
            try {
                throw new MageCommonException("您还没有配置空数据模版!");
            } catch (MageCommonException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置空数据显示时的界面
     */
    public void setEmptyStatus(@NonNull EmptyStatus emptyStatus) {
        this.emptyStatus = emptyStatus;
        // Only a non-null emptyStatus field lets showEmptyPage show this view.
        getPageStatusManager().addStatus("jy_f_page_status_empty", emptyStatus.getStatusView());
    }

    /** setEmptyStatus under the name the list templates call. */
    public void setEmptyPage(@NonNull EmptyStatus emptyStatus) {
        setEmptyStatus(emptyStatus);
    }

    /**
     * 设置网络异常时的界面
     */
    public void setBadNetworkStatus(@NonNull BadNetworkStatus badNetworkStatus) {
        this.badNetworkStatus = badNetworkStatus;
        getPageStatusManager().addStatus("jy_a_page_status_bad_network", badNetworkStatus.getStatusView());
    }

}
