package com.cyvaza.framework.beans.emoji;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One expression package: its id (the folder it is unzipped into), where it is downloaded from,
 * its kind for the list (1: the built-in set, 3: the "add" cell, others: a downloaded package) and
 * its expressions. Two infos are the same package when their ids match.
 */
public class ExpressionPackageInfo implements Serializable {

    public String packageId;

    public String downloadUrl;

    public int type;

    public boolean selected;

    public List<ExpressionItemBean> expressions = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpressionPackageInfo && packageId != null && packageId.equals(((ExpressionPackageInfo) o).packageId);
    }

    @Override
    public int hashCode() {
        return packageId == null ? 0 : packageId.hashCode();
    }
}
