package app.ui;

/**
 * Two float constants: SpacingSmall is 1 and SpacingLarge is 2.
 */
public abstract class Dimens {
  public static final float SpacingSmall = 1;
  public static final float SpacingLarge = 2;
}
