package com.cyvaza.re.data.config;

import com.cyvaza.re.data.beans.MyExpressionItem;

import java.util.ArrayList;

/** The expression picker's categories: the built-in smileys first, the "more" entry last. */
public class ExpressionDataManager {

	private static final ExpressionDataManager instance = new ExpressionDataManager();

	private final ArrayList<MyExpressionItem> categories = new ArrayList<MyExpressionItem>();

	private ExpressionDataManager() {
		categories.add(new MyExpressionItem(1, "表情"));
		categories.add(new MyExpressionItem(3, "更多"));
	}

	public static ExpressionDataManager getInstance() {
		return instance;
	}

	public ArrayList<MyExpressionItem> getCategories() {
		return categories;
	}
}
