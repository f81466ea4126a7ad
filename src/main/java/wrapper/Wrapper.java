package wrapper;

/** Empty base class of compat.LegacyWrapper. */
public class Wrapper {
}
