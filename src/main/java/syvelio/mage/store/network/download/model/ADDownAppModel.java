package syvelio.mage.store.network.download.model;

public class ADDownAppModel {
}
