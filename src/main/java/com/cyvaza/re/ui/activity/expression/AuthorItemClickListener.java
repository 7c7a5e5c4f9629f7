package com.cyvaza.re.ui.activity.expression;

/** A tapped pack of the author's list: its detail, as the shop's grid opens it. */
class AuthorItemClickListener extends ExpressionItemClickListener {

	AuthorItemClickListener(AuthorDetailActivity activity) {
		super(activity);
	}
}
