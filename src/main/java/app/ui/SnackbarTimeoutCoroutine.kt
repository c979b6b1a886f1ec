/*
 * Shows one snackbar message on the controller's host state and suspends until it ends. A message
 * without an action label shows briefly. One with a label waits for a tap, up to a limit, and runs
 * onAction only if the action was tapped.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.withTimeoutOrNull

internal class SnackbarTimeoutCoroutine(
    private val actionLabel: String?,
    private val controller: DsSnack,
    private val message: String,
    private val onAction: (() -> Unit)?,
) {
    suspend fun run() {
        if (actionLabel == null) {
            controller.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
            return
        }
        // A snackbar with an action stays until dismissed, so it is given up after five seconds
        val result = withTimeoutOrNull(5000L) {
            controller.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite,
            )
        }
        // On timeout the result is null, so onAction is skipped.
        if (result == SnackbarResult.ActionPerformed) {
            onAction?.invoke()
        }
    }
}
