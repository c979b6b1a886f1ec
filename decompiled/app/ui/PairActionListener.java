package app.ui;

/**
 * Callback given an action string, a parameter string and an L1.a_2 completion callback.
 */
public interface PairActionListener {
  void onAction(String action, String param, L1.a_2 onComplete);
}
