/*
 * Exposes wrapper.Wrapper under this package as a final subclass that adds no members.
 */
package compat;

@Deprecated
public final class LegacyWrapper extends wrapper.Wrapper {
}
