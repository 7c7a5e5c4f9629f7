package syvelio.app.base.template.navigation;

/**
 * A bottom navigation tab, the base that an app's own tab state extends.
 */
public class NavigationTab extends TabDescription {
}
