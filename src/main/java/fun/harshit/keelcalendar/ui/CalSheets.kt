/*
 * Builds the bottom sheets for adding an event, reminder or task and for showing one calendar
 * entry. AddSheet keeps one saveable AddDraft and the sheet's busy, error, online and picker
 * flags. The form and the date and time dialogs all edit that draft. AddSheetContent receives
 * these state holders, and save reads them when the user saves. save checks the draft with
 * AddRules, works out the start and end times and, when offline, an alarm time, then queues the
 * item through CalQueue in a coroutine. EventDetail and EventSheet show a stored CalEvent and
 * offer to cancel it while it waits to be sent, or to mark it done.
 */
package `fun`.harshit.keelcalendar.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow

import `fun`.harshit.keelcalendar.data.AddRules
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import `fun`.harshit.keelcalendar.data.CalQueue
import `fun`.harshit.keelcalendar.data.Queued
import `fun`.harshit.keelcalendar.data.Source

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ui.ActionButton
import app.ui.AppIcons
import app.ui.AppTheme
import app.ui.ChipRow
import app.ui.Clickable
import app.ui.Container
import app.ui.DateField
import app.ui.DsSnack
import app.ui.FormSheet
import app.ui.InputField
import app.ui.Label
import app.ui.LocalSnack
import app.ui.ModalSheet
import app.ui.Segmented
import app.ui.Shapes
import app.ui.SheetHeader
import app.ui.Sizes
import app.ui.SmallButton
import app.ui.Spacing
import app.outbox.NetworkMonitor
import app.ui.AppIcon
import app.ui.ButtonStyle
import app.ui.TimePickerDialog
import app.ui.textStyles


// Length choices for timed events: minutes and label.
internal val DURATIONS = listOf(
    30 to "30 min", 60 to "1 h",
    120 to "2 h", 180 to "3 h",
)

// The kinds the form can add: stored key and shown label.
private val KINDS = listOf(
    "event" to "Event", "reminder" to "Reminder",
    "task" to "Task",
)

/* ---------- the add form ---------- */

@Composable
fun AddForm(
    d: AddDraft, today: LocalDate, zone: ZoneId,
    online: Boolean, busy: Boolean, error: String?,
    onFill: () -> Unit, onPickDate: () -> Unit, onPickTime: () -> Unit,
    onClose: () -> Unit, onSave: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A task counts as a non-event here, so tasks get the same fields as reminders.
    val event = d.isEvent
    // This is the chosen local date and time as epoch milliseconds in the given zone. It is
    // recomputed only when the date or the minute of day changes, and it feeds the Time tile's
    // clock text.
    val atMs = remember(d.dateEpoch, d.minute) {
        d.time.atDate(d.date).atZone(zone).toInstant().toEpochMilli()
    }
    val colors = AppTheme.colors
    val type = textStyles
    Column(modifier.fillMaxWidth()) {
        // Save is disabled while a save runs and while the title is blank or only whitespace.
        SheetHeader(
            if (event) "New event" else if (d.kind == "task") "New task" else "New reminder",
            null, onClose, onSave, null,
            if (busy) "Saving" else "Save",
            !busy && d.title.isNotBlank(),
        )
        // The fields scroll under a fixed header, so Save stays reachable on small screens.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = Spacing.section),
            verticalArrangement = Arrangement.spacedBy(Spacing.stack),
        ) {
            // Typed text that Fill turns into the fields below.
            InputField(
                d.nl, { d.nl = it; d.filled = false },
                Modifier.fillMaxWidth(),
                placeholder = "Quick add: dentist tue 4pm",
                trailing = { SmallButton("Fill", onFill, enabled = d.nl.isNotBlank()) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { onFill() }),
                autoFocus = false,
            )
            if (d.filled) {
                Text(
                    "Filled in below. Check it, then Save. Nothing is saved yet.",
                    color = colors.muted, style = type.caption,
                )
            }
            // An unknown kind gives -1, which is raised to 0, so the Event segment is shown.
            val kindIndex = KINDS.indexOfFirst { it.first == d.kind }.coerceAtLeast(0)
            Segmented(KINDS.map { it.second }, kindIndex, { i ->
                d.kind = KINDS[i].first
                // Index 0 is the event kind in KINDS. Switching to it with no lead time gives a
                // 15-minute lead, the same default that rememberAddDraft uses.
                if (i == 0 && d.lead == 0) d.lead = 15
            })
            InputField(
                d.title, { d.title = it },
                Modifier.fillMaxWidth(),
                placeholder = if (event) "Title" else "Remind me to",
                singleLine = true,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.inline)) {
                // The date shows as Today or Tomorrow when dayLabel returns one of those words;
                // any other date uses the short day format.
                val day = CalLogic.dayLabel(d.date, today)
                ValueTile(
                    "Date", if (day != "Today" && day != "Tomorrow") shortDay(d.date) else day,
                    AppIcons.Calendar, onPickDate, Modifier.weight(1f),
                )
                // All-day events have no time of day, so the Time tile is shown only for
                // reminders, tasks and timed events.
                if (!event || !d.allDay) {
                    ValueTile("Time", CalLogic.clock(atMs, zone), AppIcons.Clock, onPickTime, Modifier.weight(1f))
                }
            }
            if (event) {
                Container(padding = Spacing.none) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text("All day", Modifier.weight(1f))
                        Switch(checked = d.allDay, onCheckedChange = { d.allDay = it })
                    }
                }
            }
            // Only timed events have a length; an all-day event always spans the whole day.
            if (event && !d.allDay) {
                ChipLine("Length") { DurationOptionsContent(d)() }
            }
            // An all-day event gets no lead choice, which matches save passing a null lead for it.
            if (!event || !d.allDay) {
                ChipLine(if (event) "Remind me" else "Ring") { LeadOptionsContent(d)() }
            }
            // For reminders and tasks the lead moves the ring time itself. This caption shows the
            // actual fire time from AddRules.fireAt, which can differ from the chosen time.
            if (!event && d.lead > 0) {
                Text(
                    "Rings at " + CalLogic.clock(
                        AddRules.fireAt(d.date, d.time, d.lead, zone).toInstant().toEpochMilli(), zone,
                    ) + ".",
                    color = colors.muted, style = type.caption,
                )
            }
            if (event) {
                InputField(
                    d.location, { d.location = it },
                    Modifier.fillMaxWidth(),
                    placeholder = "Location (optional)",
                    singleLine = true,
                )
            }
            // This banner tells the user that an offline item is queued on the device. Non-events
            // also ring locally, which matches the alarm that save sets for them.
            if (!online) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(colors.accent.copy(alpha = 0.12f), Shapes.card)
                        .padding(Spacing.stack),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.inline),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(AppIcons.Clock, null, tint = colors.accent, size = Sizes.icon)
                    Text(
                        "You are offline. It is saved on this phone and sent when you are back online."
                            + (if (!event) " It also rings here." else ""),
                        color = colors.text, style = type.caption,
                    )
                }
            }
            if (error != null) {
                Text(error, color = colors.error, style = type.body)
            }
        }
    }
}

@Composable
fun AddSheet(
    startKind: String,
    date: LocalDate, today: LocalDate, zone: ZoneId,
    onDismiss: () -> Unit, onAdded: (LocalDate) -> Unit,
) {
    // The scope is tied to this composable, so a save coroutine is cancelled if the sheet leaves
    // composition.
    val scope = rememberCoroutineScope()
    val snack = LocalSnack.current
    val ctx = LocalContext.current
    // The draft is restored through its Saver after recreation, so typed values survive a
    // rotation.
    val draft = rememberAddDraft(startKind, date, today)
    // A State rather than a plain Boolean, so save reads the value at the moment Save is pressed.
    val online = NetworkMonitor.online.collectAsState()
    val datePick = remember { mutableStateOf(false) }
    val timePick = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val fail = remember { mutableStateOf<String?>(null) }
    // Asked only when an offline item has to ring on this phone.
    val askNotify = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    FormSheet(onDismiss, null) {
        // AddSheetContent returns a composable lambda, and the trailing () invokes it here.
        AddSheetContent(
            draft, today, zone, onDismiss, online, scope, ctx, askNotify, snack, onAdded,
            busy, fail, datePick, timePick,
        )()
    }
    if (datePick.value) {
        // The picked date is stored as an epoch day, which also rekeys atMs in the form.
        DateField({ datePick.value = false }, { draft.dateEpoch = it.toEpochDay() }, draft.date, null)
    }
    if (timePick.value) {
        TimeDialog(
            draft.time,
            onDismiss = { timePick.value = false },
            onPick = { draft.minute = it.hour * 60 + it.minute },
        )
    }
}

/** Checks the draft against the rules, then queues it; the form's busy, error and online state come in as holders. */
internal fun save(
    draft: AddDraft, zone: ZoneId, scope: CoroutineScope,
    errorState: MutableState<String?>, busyState: MutableState<Boolean>, onlineState: State<Boolean>,
    ctx: Context, askNotify: ManagedActivityResultLauncher<String, Boolean>, snack: DsSnack,
    onAdded: (LocalDate) -> Unit,
) {
    // These delegates write through to the sheet's state holders, so the changes recompose the
    // form.
    var fail by errorState
    var busy by busyState
    val online by onlineState
    val isEvent = draft.isEvent
    val built = if (isEvent) {
        AddRules.event(
            draft.title, draft.date, draft.time, draft.allDay, draft.duration,
            if (draft.allDay) null else draft.lead, zone, draft.location,
        )
    } else {
        AddRules.reminder(
            draft.title, draft.date, draft.time, draft.lead,
            Instant.now(), zone, draft.kind == "task",
        )
    }
    val body = built.body
    // A null body means the rules rejected the draft. The error from the rules is shown and
    // nothing is queued or marked busy.
    if (body == null) {
        fail = built.error
        return
    }
    fail = null
    busy = true
    val title = draft.title.trim()
    val startMs: Long
    val endMs: Long
    if (isEvent) {
        // An all-day event runs from the start of its day to the start of the next day, both taken
        // from CalDates in the same zone.
        if (draft.allDay) {
            startMs = CalDates.dayStartMs(draft.date, zone)
            endMs = CalDates.dayStartMs(draft.date.plusDays(1), zone)
        } else {
            startMs = ZonedDateTime.of(draft.date, draft.time, zone).toInstant().toEpochMilli()
            // The duration is in minutes; for example, 60 minutes adds 3,600,000 ms to the start.
            endMs = startMs + draft.duration * 60_000L
        }
    } else {
        // A reminder or task is a single instant at its fire time, so start and end are the same.
        startMs = AddRules.fireAt(draft.date, draft.time, draft.lead, zone).toInstant().toEpochMilli()
        endMs = startMs
    }
    // Offline items ring from this phone until they are sent.
    val alarmAt: Long? = if (online) {
        null
    } else if (!isEvent) {
        startMs
    } else if (!draft.allDay) {
        startMs - draft.lead * 60_000L
    } else {
        null
    }
    // The value is captured before the coroutine starts, so the snack message and the permission
    // check reflect the network state at the moment of saving.
    val wasOnline = online
    scope.launch {
        // runCatching also catches the coroutine's CancellationException, so the failure branch
        // rethrows it to let cancellation go through.
        runCatching {
            CalQueue.enqueue(
                if (isEvent) Queued.EVENT else Queued.REMINDER,
                Queued.payload(
                    title, startMs, endMs, isEvent && draft.allDay, body,
                    source = if (isEvent) Source.Google else Source.Reminder,
                    location = draft.location.trim(),
                ),
                alarmAt, title,
            )
        }.onSuccess {
            // Notification permission is a runtime request only from Android 13 onward. It is
            // asked only when a local alarm was set and the permission is missing.
            if (!wasOnline && alarmAt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                askNotify.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            snack.show(
                if (wasOnline) (if (isEvent) "Event added" else "Reminder set")
                else "Saved on this phone. It will be sent when you are online.",
                null, null,
            )
            // On success busy stays true, and the caller receives the draft's date.
            onAdded(draft.date)
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Clearing busy enables Save again so the user can retry.
            busy = false
            fail = "Could not save it on this phone. Try again."
        }
    }
}

@Composable
fun rememberAddDraft(startKind: String, date: LocalDate, today: LocalDate): AddDraft =
    rememberSaveable(saver = AddDraft.Saver) {
        // A past start date is raised to today, so a new draft never starts in the past.
        val day = maxOf(date, today)
        // Today starts at the next full hour, other days at 9:00.
        var minute = 540
        // For a later day the time stays at 540 minutes, which is 9:00. For today it takes the
        // next hour, truncated to the full hour; for example, at 14:20 it becomes 15:00, or 900
        // minutes. After 23:00 the next hour is 0, so the time falls back to 9:00.
        if (date <= today) {
            val next = LocalTime.now().plusHours(1)
            if (next.hour != 0) minute = next.hour * 60
        }
        val draft = AddDraft(startKind, day, minute)
        // This is the same 15-minute event default that the form applies when the kind is switched
        // to Event.
        if (draft.kind == "event" && draft.lead == 0) draft.lead = 15
        draft
    }

/* ---------- the event detail ---------- */

@Composable
fun EventDetail(
    ev: CalEvent, zone: ZoneId,
    onComplete: () -> Unit, onUnqueue: () -> Unit, onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // One source colour is used for the badge, its lighter tint and the dot beside the date.
    val tint = sourceColor(ev.source)
    val colors = AppTheme.colors
    val type = textStyles
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.stack)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.stack),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(Sizes.badge)
                    .background(tintOf(tint, false), Shapes.card),
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(sourceIcon(ev.source), null, tint = tint, size = Sizes.icon)
            }
            Column(Modifier.weight(1f)) {
                // Done is checked before pending, so a done entry never shows the waiting label.
                Text(
                    ev.source.label + if (ev.done) ", done" else if (ev.pending) ", waiting to be sent" else "",
                    color = colors.muted, style = type.caption, maxLines = 1,
                )
                Text(
                    ev.title,
                    style = type.title,
                    maxLines = 3, overflow = TextOverflow.Ellipsis,
                )
            }
            // There is no Close tile when onClose is null, as EventSheet passes.
            if (onClose != null) CalTile("Close", onClose, icon = AppIcons.Close, selected = false)
        }
        Container(padding = Spacing.none) {
            Label(
                longDay(CalDates.dateOf(ev.startMs, zone)),
                supporting = CalLogic.whenText(ev, zone),
                leading = { Box(Modifier.size(Sizes.icon).background(tint, CircleShape)) },
            )
            // Blank location and notes are left out instead of showing empty rows.
            if (ev.location.isNotBlank()) Label("Where", value = ev.location)
            if (ev.detail.isNotBlank()) Label("Notes", supporting = ev.detail)
        }
        // Cancel and Mark done exclude each other: a pending entry shows only the cancel action,
        // even when canFinish is true.
        if (ev.pending) {
            Text(
                "Saved on this phone. It is not on your calendar yet; it is sent as soon as you are " +
                    "online. You can cancel it until then.",
                color = colors.muted, style = type.caption,
            )
            ActionButton(
                "Cancel before sending", onUnqueue, Modifier.fillMaxWidth(),
                style = ButtonStyle.Tonal, leadingIcon = AppIcons.Close,
            )
        } else if (ev.canFinish) {
            ActionButton("Mark done", onComplete, Modifier.fillMaxWidth(), leadingIcon = AppIcons.Done)
        }
    }
}

// A sheet hosting the detail body; the body scrolls so the actions stay reachable.
@Composable
fun EventSheet(
    ev: CalEvent, zone: ZoneId,
    onDismiss: () -> Unit, onFinish: () -> Unit, onCancelSend: () -> Unit,
) {
    ModalSheet(onDismiss, null, null) {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Spacing.edge()),
        ) {
            // No close callback is passed, so the sheet itself handles dismissal.
            EventDetail(ev, zone, onFinish, onCancelSend, null)
        }
    }
}

/* ---------- shared pieces ---------- */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimeDialog(start: LocalTime, onDismiss: () -> Unit, onPick: (LocalTime) -> Unit) {
    // A 12-hour dial with AM and PM, starting at the draft's current time.
    val state = rememberTimePickerState(
        initialHour = start.hour, initialMinute = start.minute, is24Hour = false,
    )
    // Confirming passes the picked hour and minute to onPick and then closes the dialog.
    TimePickerDialog(onDismiss, { onPick(LocalTime.of(state.hour, state.minute)); onDismiss() }, null, null, false) {
        val colors = AppTheme.colors
        // The dial sits on the base surface, the picker container one layer up.
        val base = colors.surface
        // In a dark theme the raised layer uses surfaceDark instead of surfaceVariant.
        val raised = if (colors.dark) colors.surfaceDark else colors.surfaceVariant
        TimePicker(
            state = state,
            colors = TimePickerDefaults.colors(
                clockDialColor = base,
                selectorColor = colors.icon,
                containerColor = raised,
                periodSelectorBorderColor = Color.Transparent,
                clockDialSelectedContentColor = base,
                clockDialUnselectedContentColor = colors.text,
                periodSelectorSelectedContainerColor = colors.icon.copy(alpha = 0.3f),
                periodSelectorUnselectedContainerColor = base,
                periodSelectorSelectedContentColor = colors.text,
                periodSelectorUnselectedContentColor = colors.muted,
                timeSelectorSelectedContainerColor = colors.icon.copy(alpha = 0.3f),
                timeSelectorUnselectedContainerColor = base,
                timeSelectorSelectedContentColor = colors.text,
                timeSelectorUnselectedContentColor = colors.muted,
            ),
        )
    }
}

// A labelled add-form row: the small caption over a row of chips.
@Composable
private fun ChipLine(label: String, c: @Composable RowScope.() -> Unit) {
    // The caption sits above the chips, with the chip content placed in ChipRow's row scope.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.section)) {
        Text(label, color = AppTheme.colors.muted, style = textStyles.caption)
        ChipRow(Modifier.fillMaxWidth(), c)
    }
}

// The date-or-time button: icon, caption and the current value.
@Composable
private fun ValueTile(
    caption: String, value: String, icon: ImageVector,
    onClick: () -> Unit, modifier: Modifier = Modifier,
) {
    // The spoken label gives the field, its current value and the action, for example "Date:
    // Today. Change". The minimum height keeps the tap target at the standard touch size.
    Clickable(onClick, "$caption: $value. Change", modifier.heightIn(min = Sizes.touch), 1) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.inline),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(icon, null, tint = AppTheme.colors.icon, size = Sizes.icon)
            Column(Modifier.weight(1f)) {
                Text(caption, color = AppTheme.colors.muted, style = textStyles.caption, maxLines = 1)
                // A long value is cut to one line with an ellipsis, so both tiles keep the same
                // height.
                Text(
                    value,
                    style = textStyles.value.copy(fontWeight = FontWeight.Medium),
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
