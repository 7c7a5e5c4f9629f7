package syvelio.mage.store.loading;

public abstract class BaseLoadingDialogFactory {
}
