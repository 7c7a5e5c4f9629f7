package syvelio.mage.pages.beans;

public class Page {
}
