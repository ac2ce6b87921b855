/*
 * Holds a generic base type bounded by its own subclass type.
 */
package app.registry;

public class Bases {

    public abstract static class SelfBounded<T extends SelfBounded<T>> {
    }
}
