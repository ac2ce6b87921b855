/*
 * Single-method callback that signals completion and carries no data.
 */
package app.callback;

public interface Notifier {
  void onComplete();
}
