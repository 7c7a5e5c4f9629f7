package syvelio.mage.event.builder;

public class EventBuilder {
}
