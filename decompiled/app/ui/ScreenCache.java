package app.ui;

/**
 * Holds one shared U.a_2 wrapping ScreenLambda.headerInstance, created at class load.
 */
public abstract class ScreenCache {
  public static final U.a_2 cachedLambda = new U.a_2(413958174, ScreenLambda.headerInstance, false);
}
