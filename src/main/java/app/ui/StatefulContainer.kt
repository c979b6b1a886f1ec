/*
 * Provides a snackbar controller to a content tree. StatefulContainer remembers one host state and
 * one coroutine scope, wraps them in DsSnack and provides it through LocalSnack. Content calls
 * show, which dismisses the current snack and launches the timeout coroutine in that scope. The
 * SnackbarHost drawn over the content renders whatever the host state holds.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The snack controller handed to the tree by StatefulContainer. show() replaces a snack already on
 * screen with the new one; see SnackbarTimeoutCoroutine for how long each stays.
 */
class DsSnack(
    val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
) {
    fun show(message: String, action: String?, onAction: (() -> Unit)?) {
        // The snack on screen is dismissed before the new one is started in scope.
        snackbarHostState.currentSnackbarData?.dismiss()
        // The coroutine runs in the scope from rememberCoroutineScope, so it is cancelled when
        // StatefulContainer leaves the composition; it is given the controller itself, and through
        // it the host state.
        scope.launch { SnackbarTimeoutCoroutine(action, this@DsSnack, message, onAction).run() }
    }
}

/**
 * Static: reads of it are not tracked, and a new controller recomposes the whole provided tree.
 * Reading it with no provider above throws at that point.
 */
val LocalSnack: ProvidableCompositionLocal<DsSnack> =
    staticCompositionLocalOf { error("No snack controller: the content is not inside StatefulContainer") }

/**
 * The snackbar container: the content fills the screen, the snackbars show at its bottom above the
 * navigation bar and the keyboard, and LocalSnack gives the content their controller.
 */
@Composable
fun StatefulContainer(content: @Composable () -> Unit) {
    // Remembered once, so the queue and the snack on screen survive recomposition.
    val hostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Rebuilt with the scope, so the controller always launches in the current one.
    val controller = remember(scope) { DsSnack(hostState, scope) }
    CompositionLocalProvider(LocalSnack provides controller) {
        Box(Modifier.fillMaxSize()) {
            // The content comes first, so the snackbar, the later child, draws above it.
            content()
            SnackbarHost(
                hostState,
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .imePadding(),
            ) { SnackbarMessage(it) }
        }
    }
}
