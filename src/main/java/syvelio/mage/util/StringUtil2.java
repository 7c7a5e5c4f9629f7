package syvelio.mage.util;

public class StringUtil2 {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
