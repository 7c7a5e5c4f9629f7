package syvelio.im.chatkit.interfaces;

/**
 * The tools panel host under the name the template activities implement.
 */
public interface ToolsPanelHost extends syvelio.im.chatkit.hosts.ToolsPanelHost
{
}
