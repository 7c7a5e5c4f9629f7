package syvelio.mage.state;

public class InstanceStateStore {
}
