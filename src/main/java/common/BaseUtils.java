package common;

/** Empty base class of util.UtilBase. */
public class BaseUtils {
}
