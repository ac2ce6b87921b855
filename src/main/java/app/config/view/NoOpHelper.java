/*
 * Provides one method that does nothing when called, and holds no state.
 */
package app.config.view;

public class NoOpHelper {
    public void doNothing() {
        // no-op
    }
}
