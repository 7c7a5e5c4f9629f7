package syvelio.mage.j;

public class d_2 {
}
