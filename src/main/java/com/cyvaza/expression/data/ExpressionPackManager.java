package com.cyvaza.expression.data;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情商城首页的表情包列表。
 */
public class ExpressionPackManager {

    private static final ExpressionPackManager INSTANCE = new ExpressionPackManager();

    private final List<ExpressionPackageInfo> packs = new ArrayList<>();

    public static ExpressionPackManager getInstance() {
        return INSTANCE;
    }

    public void setPacks(List<ExpressionPackageInfo> list) {
        packs.clear();
        packs.addAll(list);
    }

    public int getCount() {
        return packs.size();
    }

    public ExpressionPackageInfo getPack(int position) {
        return packs.get(position);
    }
}
