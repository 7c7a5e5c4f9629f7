package syvelio.im.chatkit.template.activities;

/**
 * The storage permissions a chat page asks for when it opens; a denial leaves the page open, and
 * only sending media then fails.
 */
public class PermissionRequest extends syvelio.framework.activity.permission.PermissionRequest
{
    public PermissionRequest(CIM_ChatBaseActivity activity, String[] permissions)
    {
        super(activity, permissions);
    }
}
