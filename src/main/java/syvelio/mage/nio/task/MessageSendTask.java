package syvelio.mage.nio.task;

public class MessageSendTask {
}
