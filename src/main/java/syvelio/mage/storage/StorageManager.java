package syvelio.mage.storage;

public class StorageManager {
}
