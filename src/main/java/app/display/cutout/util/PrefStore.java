/*
 * Adds nothing; all members are KvStore's statics, reached through this name.
 */
package app.display.cutout.util;

public class PrefStore extends KvStore {
}
