package syvelio.mage;

public class DirectoryManager {
}
