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

    /* The expression shop's fields (com/cyvaza/expression): packId is packageId under the shop's name. */
    public String packId;
    public String name;
    public String author;
    /** The author's description, as the author page's header takes it. */
    public String content;
    public String description;
    public String iconUrl;
    /** "0" for a free package. */
    public String price;
    public String priceText;
    public String zipSize;
    /** The package's expressions as the shop's detail page lists them. */
    public List<ExpressionItemBean> items = new ArrayList<>();
    /** The own list's edit mode: the row offers its delete. */
    public boolean isChecked;
    /** The detail page's download button: 2 downloading, 3 downloaded, 4 failed, 6 not downloaded. */
    public int downloadStatus;
    public String progressText;

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpressionPackageInfo && packageId != null && packageId.equals(((ExpressionPackageInfo) o).packageId);
    }

    @Override
    public int hashCode() {
        return packageId == null ? 0 : packageId.hashCode();
    }
}
