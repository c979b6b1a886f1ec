package app.ui;

/**
 * Holds one shared U.a_2 wrapping RowLambda.mainInstance, created at class load.
 */
public abstract class DialogCache {
  public static final U.a_2 cachedLambda = new U.a_2(-2135217725, RowLambda.mainInstance, false);
}
