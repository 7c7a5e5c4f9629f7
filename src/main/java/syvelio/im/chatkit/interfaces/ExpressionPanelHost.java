package syvelio.im.chatkit.interfaces;

/**
 * The expression panel host under the name the template activities implement.
 */
public interface ExpressionPanelHost extends syvelio.im.chatkit.hosts.ExpressionPanelHost
{
}
