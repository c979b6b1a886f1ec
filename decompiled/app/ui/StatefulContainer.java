/*
 * renderTracker builds a SnackbarController from an a3 host state and a b2.c_2 scope obtained from
 * M.d_2.y. Both are kept in composer slots so later passes reuse them. It provides the controller
 * through trackerLocal to a TrackerContent wrapping content, and rebuilds the controller only when
 * the scope changes. Finally it registers a PickerLambda on the recompose scope so the same call
 * can be replayed.
 */
package app.ui;

import J.a3;

public abstract class StatefulContainer {
  public static final M.l1_2 trackerLocal = new M.l1_2(new DefaultValueLambda(29));

  public static final void renderTracker(Y.o_2 modifier, float weight, L1.e_2 content, M.m_2 composer, int changed) {
    M.q_2 impl = (M.q_2) composer;
    impl.T(-763823595);
    // 0x36 is ORed in before the skip test. content's bits under 0x180 come from h(content) only
    // when the caller left them clear: 256 if h returns true, otherwise 128.
    int dirty = changed | 0x36;
    // With content bits 128, dirty is 0x36 | 128 = 182 and 182 & 0x93 = 146, so a true x() skips.
    // With 256, 310 & 0x93 = 18, so drawing runs.
    if ((((changed & 0x180) == 0 ? dirty | (impl.h(content) ? 256 : 128) : dirty) & 0x93) == 146 && impl.x()) {
      impl.L();
    } else {
      // Modifier and weight always take their default values here.
      modifier = Y.o_2.Companion;
      weight = 0;
      impl.R(1654284217);
      Object hostState = impl.G();
      M.b0_2 empty = M.l_2.b;
      if (hostState == empty) {
        hostState = new a3();
        impl.b0(hostState);
      }
      a3 snackbarHostState = (a3) hostState;
      impl.p(false);
      // The scope is created once and held inside an M.z_2, whose b field is read back on every
      // pass.
      Object scopeHolder = impl.G();
      if (scopeHolder == empty) {
        b2.c_2 newScope = M.d_2.y(impl);
        M.z_2 canceller = new M.z_2(newScope);
        impl.b0(canceller);
        scopeHolder = canceller;
      }
      b2.c_2 coroutineScope = ((M.z_2) scopeHolder).b;
      impl.R(1654287115);
      boolean scopeChanged = impl.f(coroutineScope);
      Object controller = impl.G();
      if (scopeChanged || controller == empty) {
        controller = new SnackbarController(snackbarHostState, coroutineScope);
        impl.b0(controller);
      }
      SnackbarController snackbarController = (SnackbarController) controller;
      impl.p(false);
      M.d_2.a(trackerLocal.a(snackbarController), U.g_2.c(531152213, new TrackerContent(modifier, content, snackbarHostState, weight), impl), impl, 56);
    }
    // r() may return null. The replay gets the caller's original changed value, but modifier and
    // weight as they stand here, which differ from the caller's whenever the else branch ran.
    M.E0_2 recomposeScope = impl.r();
    if (recomposeScope != null) {
      recomposeScope.d = new PickerLambda(modifier, weight, content, changed);
    }
  }
}
