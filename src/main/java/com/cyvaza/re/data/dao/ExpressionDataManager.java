package com.cyvaza.re.data.dao;

/** The expression categories' manager ({@link com.cyvaza.re.data.config.ExpressionDataManager}) under the package the expression pages import. */
public final class ExpressionDataManager {

	private ExpressionDataManager() {
	}

	public static com.cyvaza.re.data.config.ExpressionDataManager getInstance() {
		return com.cyvaza.re.data.config.ExpressionDataManager.getInstance();
	}
}
