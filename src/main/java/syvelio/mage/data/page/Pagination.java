package syvelio.mage.data.page;

public class Pagination {
}
