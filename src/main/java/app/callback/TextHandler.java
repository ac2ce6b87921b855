/*
 * Handler with two hooks, onMessage and onText, each taking one string.
 */
package app.callback;

public interface TextHandler {
  void onMessage(String message);
  
  void onText(String text);
}
