package syvelio.mage.store;

public class b_2 {
}
