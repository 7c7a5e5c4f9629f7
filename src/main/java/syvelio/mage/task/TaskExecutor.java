package syvelio.mage.task;

public class TaskExecutor {
}
