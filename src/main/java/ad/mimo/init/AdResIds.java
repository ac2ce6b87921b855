/*
 * Holds one integer resource identifier, assigned once in a static initializer.
 */
package ad.mimo.init;

public final class AdResIds {

  public static final int RES_ID;

  static {
    RES_ID = 2131231601;
  }
}
