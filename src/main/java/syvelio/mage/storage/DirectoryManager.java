package syvelio.mage.storage;

public class DirectoryManager {
}
