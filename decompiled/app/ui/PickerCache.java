package app.ui;

/**
 * Holds one shared U.a_2 wrapping ScreenLambda.topBarInstance, created at class load.
 */
public abstract class PickerCache {
  public static final U.a_2 cachedLambda = new U.a_2(-1555884467, ScreenLambda.topBarInstance, false);
}
