package syvelio.mage.pages.config;

public class PageConfig {
}
