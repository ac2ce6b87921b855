/*
 * Listener that takes message strings at four levels: info, debug, error and trace.
 */
package app.callback;

public interface ErrorReporter {
  void onInfo(String message);
  
  void onDebug(String message);
  
  void onError(String message);
  
  void onTrace(String message);
}
