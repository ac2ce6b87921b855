/*
 * Listener that takes message strings as warning, notice, failure or detail callbacks.
 */
package app.callback;

public interface MessageSink {
  void onWarning(String message);
  
  void onNotice(String message);
  
  void onFailure(String message);
  
  void onDetail(String message);
}
