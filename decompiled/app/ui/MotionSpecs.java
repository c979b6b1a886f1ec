package app.ui;

/**
 * Each getter reads its spec from AppTheme.current().motion at call time. The standardSpec field
 * is a fixed y.e_2.a value, separate from what getStandardSpec returns.
 */
public abstract class MotionSpecs {
  public static final y.d_2 standardSpec = y.e_2.a;
  public static y.d_2 getStandardSpec() {
    return AppTheme.current().motion.standard;
  }
  public static y.d_2 getEmphasizedSpec() {
    return AppTheme.current().motion.emphasized;
  }
  public static y.d_2 getShouldSkipAnimations() {
    return AppTheme.current().motion.shouldSkipAnimations;
  }
  public static y.d_2 getFadeSpec() {
    return AppTheme.current().motion.fade;
  }
  public static y.d_2 getScaleSpec() {
    return AppTheme.current().motion.scale;
  }
}
