/*
 * Exposes adapter.Adapter under this package as a final subclass that adds no members.
 */
package compat;

@Deprecated
public final class LegacyAdapter extends adapter.Adapter {
}
