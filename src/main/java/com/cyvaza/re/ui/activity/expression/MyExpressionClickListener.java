package com.cyvaza.re.ui.activity.expression;

/** The author page's "我的表情": the user's expressions, as the shop's title button opens them. */
class MyExpressionClickListener extends OpenMyExpressionListener {

	MyExpressionClickListener(AuthorDetailActivity activity) {
		super(activity);
	}
}
