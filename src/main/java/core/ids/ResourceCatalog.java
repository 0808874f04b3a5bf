/*
 * Declares an empty final class with no members.
 */
package core.ids;

public final class ResourceCatalog {
}
