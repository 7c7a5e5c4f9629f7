package syvelio.mage.settings.permission;

public class PermissionSettings {
}
