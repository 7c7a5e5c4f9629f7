package com.cyvaza.re.data.config;

import com.cyvaza.re.data.beans.MyExpressionItem;

import java.util.ArrayList;

/** The expression picker's categories: the built-in smileys first, the user's sets, the "more" entry last. */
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

	/** The expression sets the user has (the categories of type 2), in the picker's order. */
	public ArrayList<MyExpressionItem> getMyExpressions() {
		ArrayList<MyExpressionItem> mine = new ArrayList<MyExpressionItem>();
		for (MyExpressionItem category : categories) {
			if (category.type == 2) {
				mine.add(category);
			}
		}
		return mine;
	}

	/** Removes the category at this place of the picker's strip (the smileys stand at 0, so a user's set is 1 or more). */
	public void deleteExpression(int index) {
		if (index > 0 && index < categories.size() && categories.get(index).type == 2) {
			categories.remove(index);
		}
	}
}
