/*
 * View contract that receives a list of MyContactedBean items to show, or an error message.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.MyContactedBean;

import java.util.List;

/**
 * 显示联系过的
 */

public interface ContactedView {

    void showContacted(List<MyContactedBean> list);

    void showError(String message);
}
