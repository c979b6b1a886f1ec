/*
 * Renders the add form from the draft and routes its callbacks. Fill stamps the draft with the
 * device's current local time. The date and time pick actions only set their shared flags to true,
 * so the pickers are shown wherever those flags are observed. Save passes the draft and the state
 * holders on to save().
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.ManagedActivityResultLauncher
import app.ui.DsSnack
import android.content.Context
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

// Add sheet body: the form bound to the draft. The date and time pickers open
// through their flags, and saving goes through save().
internal class AddSheetContent(
    private val draft: AddDraft,
    private val today: LocalDate,
    private val zone: ZoneId,
    private val onDismiss: () -> Unit,
    private val onlineState: State<Boolean>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val askNotify: ManagedActivityResultLauncher<String, Boolean>,
    private val snack: DsSnack,
    private val onAdded: (LocalDate) -> Unit,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val pickDateState: MutableState<Boolean>,
    private val pickTimeState: MutableState<Boolean>,
) {
    @Composable
    public operator fun invoke() {
        // Reading these through delegates inside the composable means any change to online, busy
        // or error recomposes the form.
        val isOnline by onlineState
        var isBusy by busyState
        var errorText by errorState
        // The busy and error holders themselves are passed, not the values read above, so whatever
        // save() writes to them appears here on the next recomposition.
        val onSave = {
            save(draft, zone, scope, errorState, busyState, onlineState, ctx, askNotify, snack, onAdded)
        }
        AddForm(
            draft, today, zone, isOnline, isBusy, errorText,
            onFill = { draft.fill(LocalDateTime.now()) },
            onPickDate = { pickDateState.value = true },
            onPickTime = { pickTimeState.value = true },
            onClose = onDismiss, onSave = onSave,
        )
    }
}
