package syvelio.mage.nio.task;

public class DisconnectTask {
}
