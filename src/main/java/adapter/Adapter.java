package adapter;

/** Empty base class of compat.LegacyAdapter. */
public class Adapter {
}
