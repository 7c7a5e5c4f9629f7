package syvelio.im.chatkit.tools;

import syvelio.im.chatkit.binder.EmojiDataBinder;

/** The chat panel's expression tool ({@link EmojiDataBinder}), under the baihe chat's name. */
public class ExpressionToolButton extends EmojiDataBinder
{
}
