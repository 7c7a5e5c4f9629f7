package syvelio.mage.store;

public class PreferenceStore {
}
