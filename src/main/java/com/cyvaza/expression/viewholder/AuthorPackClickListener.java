package com.cyvaza.expression.viewholder;

/**
 * 作者详情里的一个表情包：打开它的详情（{@link ExpressionPackClickListener}，作者详情的行所用的名字）。
 */
class AuthorPackClickListener extends ExpressionPackClickListener {

    AuthorPackClickListener(AuthorDetailPackItemViewholder holder) {
        super(holder);
    }
}
