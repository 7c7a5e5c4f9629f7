package syvelio.mage.store.loading;

public class MageLoading {
}
