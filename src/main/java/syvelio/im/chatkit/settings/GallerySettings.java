package syvelio.im.chatkit.settings;

/**
 * The gallery panel's settings of a chat style.
 */
public class GallerySettings<T> extends CIM_GalleryPanelSettingBase<GallerySettings<T>, T>
{
    public GallerySettings(T host)
    {
        super(host);
    }
}
