package syvelio.mage.threads;

public class ThreadPoolManager {
}
