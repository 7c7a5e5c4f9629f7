package syvelio.mage.model;

public abstract class PagedListModel {
}
