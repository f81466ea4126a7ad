package text;

/**
 * String building helper.
 */
public class StringUtil {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
