package syvelio.mage.core;

public class MageState {
}
