package syvelio.im.chatkit.interfaces;

/**
 * The gallery panel host under the name the template activities implement.
 */
public interface GalleryPanelHost extends syvelio.im.chatkit.hosts.GalleryPanelHost
{
}
