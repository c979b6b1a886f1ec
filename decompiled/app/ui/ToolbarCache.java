package app.ui;

/**
 * Holds one shared U.a_2 wrapping ScreenLambda.pickerInstance, created at class load.
 */
public abstract class ToolbarCache {
  public static final U.a_2 cachedLambda = new U.a_2(343184742, ScreenLambda.pickerInstance, false);
}
