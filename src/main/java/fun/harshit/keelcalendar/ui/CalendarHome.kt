package `fun`.harshit.keelcalendar.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ui.windowSizeClass
import `fun`.harshit.keelcalendar.CalEnv
import `fun`.harshit.keelcalendar.CalNav
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalQueue
import `fun`.harshit.keelcalendar.data.CalRepo
import `fun`.harshit.keelcalendar.data.LoadReport
import `fun`.harshit.keelcalendar.data.QueueView
import `fun`.harshit.keelcalendar.data.Queued
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import app.outbox.NetworkMonitor
import app.ui.LocalSnack
import app.ui.currentColors

/** Calendar screen. Fetches on entry and whenever the visible range changes. */
@Composable
fun CalendarHome() {
    val zone = remember { ZoneId.systemDefault() }
    val scope = rememberCoroutineScope()
    val snack = LocalSnack.current
    // Resolving the token runs on a worker. Never block the screen waiting for it;
    // the first load waits until it is done.
    var ready by remember { mutableStateOf(CalEnv.token != null) }
    var signedIn by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        // signedIn turns false only when resolving still leaves no token.
        if (CalEnv.token == null) withContext(Dispatchers.IO) { CalEnv.resolveToken() }
        signedIn = CalEnv.token != null
        ready = true
    }

    // Re-read "now" once a minute.
    val clock = rememberMinuteClock()
    // Recomputed each minute, but today only changes when the date does.
    val today by remember { derivedStateOf { CalDates.dateOf(clock.value, zone) } }
    var view by rememberSaveable { mutableIntStateOf(0) }
    var openKey by rememberSaveable { mutableStateOf<String?>(null) }
    // Kind of item the add sheet starts with; null while the sheet is closed.
    var addKind by rememberSaveable { mutableStateOf<String?>(null) }
    // Explicit selection, saved as text.
    var selectedText by rememberSaveable { mutableStateOf(LocalDate.now().toString()) }
    // Falls back to today if the saved text does not parse.
    val date = runCatching { LocalDate.parse(selectedText) }
        .getOrDefault(today)

    fun select(day: LocalDate) {
        selectedText = day.toString()
    }

    // A day requested from elsewhere: show it in view 2, then clear the request.
    LaunchedEffect(CalNav.pendingDay) {
        val day = CalNav.pendingDay ?: return@LaunchedEffect
        runCatching { LocalDate.parse(day) }.getOrNull()?.let {
            select(it)
            view = 2
        }
        // Cleared even when the text does not parse, so a bad request is not retried.
        CalNav.pendingDay = null
    }
    // Stale-while-revalidate: cached data for the range shows at once, and only
    // replaces a report that is itself from cache; a full load then replaces it.
    var report by remember { mutableStateOf<LoadReport?>(null) }
    var refreshing by remember { mutableStateOf(false) }
    // Time of the last completed load; gates the on-resume refresh. Starts at 0
    // so the first resume after entry always counts as stale.
    var lastLoad by remember { mutableLongStateOf(0L) }
    // Bumped on a stale resume, on each completed send and by the refresh
    // action; a key of the load below.
    var tick by remember { mutableIntStateOf(0) }
    // View 3 always loads around today, whatever day is selected.
    val loadDay = if (view == 3) today else date
    // Months counted from year zero, so the division below rounds down to the first month of a
    // quarter. For a day in August, qs lands on July, from is 1 June and to is 1 November: the
    // quarter plus one month either side.
    val ym = loadDay.year * 12 + loadDay.monthValue - 1
    val qs = ym / 3 * 3
    val year = qs / 12
    val month = qs % 12 + 1
    val from = YearMonth.of(year, month).minusMonths(1).atDay(1)
    val to = YearMonth.of(year, month).plusMonths(4).atDay(1)
    // Keyed on qs only, so moving within the same quarter never refetches; from and to follow from
    // qs.
    LaunchedEffect(qs) {
        val cached = CalRepo.shared.cached(from, to) ?: return@LaunchedEffect
        // A cached result never overwrites a full load that finished first.
        report = if (report == null || report!!.fromCache) cached else report
    }
    // Waits for the token; a new tick or quarter restarts the load in flight.
    LaunchedEffect(ready, tick, qs) {
        if (!ready) return@LaunchedEffect
        refreshing = true
        report = CalRepo.shared.load(from, to, zone)
        lastLoad = System.currentTimeMillis()
        refreshing = false
    }
    // Refresh on return to the foreground, but only when the last load is more
    // than 30 s old.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // 30 000 ms; quicker returns keep the shown data.
        if (System.currentTimeMillis() - lastLoad > 30_000) tick++
    }

    // The offline queue.
    val queue by CalQueue.items.collectAsState()
    val recent by CalQueue.recent.collectAsState()
    val sent by CalQueue.sent.collectAsState()
    val rejected by CalQueue.rejected.collectAsState()
    val online by NetworkMonitor.online.collectAsState()
    // Starts at the current count, so the value present on entry does not trigger a reload.
    var seenSent by remember { mutableIntStateOf(sent) }
    // Something was sent upstream since the last look: reload.
    LaunchedEffect(sent) {
        if (sent != seenSent) {
            seenSent = sent
            tick++
        }
    }
    // Tell the user once per new refusal, not on every recomposition.
    var seenRejected by remember { mutableLongStateOf(rejected) }
    LaunchedEffect(rejected) {
        if (rejected > seenRejected) {
            snack.show(
                "Your server refused ${rejected - seenRejected} saved item(s). " +
                    "They were removed from the queue.",
                null,
                null,
            )
        }
        seenRejected = rejected
    }

    // Marks the event done through the queue.
    fun finish(e: CalEvent) {
        scope.launch {
            runCatching {
                val payload = Queued.payload(
                    e.title,
                    e.startMs,
                    e.endMs,
                    e.allDay,
                    null,
                    e.ref,
                    e.source,
                )
                CalQueue.enqueue(Queued.FINISH, payload)
            }.onSuccess {
                snack.show("Marked done", null, null)
                openKey = null
            }.onFailure {
                // Rethrown so that leaving the screen is not reported as a failed save.
                if (it is CancellationException) throw it
                snack.show("Could not save that on this phone. Try again.", null, null)
            }
        }
    }

    // Stops a queued item that has not been sent yet.
    fun cancelSend(e: CalEvent) {
        // Matched by the event's ref; an item already gone from the queue does nothing.
        val q = queue.firstOrNull { it.key == e.ref } ?: return
        scope.launch {
            CalQueue.cancel(q)
            openKey = null
            snack.show("Cancelled. Nothing was created.", null, null)
        }
    }

    // Loaded events with the queue's pending and recent changes laid over them.
    val events = remember(report, queue, recent) {
        report?.let { QueueView.apply(it.events, queue, recent) }
    }
    // Sources that failed to load, with the reason.
    val problems =
        report
            ?.problems
            ?.entries
            ?.map { (source, why) -> source to why }
            .orEmpty()

    // 600 dp or more switches the open event from a sheet to the screen's own layout.
    val wide = windowSizeClass.width >= 600
    // Back returns to view 0 before leaving the screen.
    BackHandler(view != 0) { view = 0 }
    // On wide layouts the open event shows inside the screen, so back closes it here.
    BackHandler(openKey != null && wide) { openKey = null }
    val ui = CalUi(
        events,
        today,
        zone,
        view,
        date,
        openKey,
        report?.fetchedAt ?: 0L,
        report?.fromCache == true,
        refreshing,
        queue.size,
        online,
        problems,
        signedIn,
    )
    // Rebuilt when the queue changes, so cancelSend looks up the current queue rather than the one
    // it first captured.
    val act = remember(queue, events) {
        CalActions(
            { view = it },
            { select(it) },
            { select(LocalDate.now()) },
            { addKind = it },
            { openKey = it?.let { e -> evKey(e) } },
            { tick++ },
            { CalQueue.syncNow() },
            ::finish,
            ::cancelSend,
        )
    }
    // Page background: the design system's base surface tone.
    val tone = 0.coerceIn(0, 2)
    val dark = currentColors().dark
    val background = when (tone) {
        0 -> currentColors().surface
        1 -> if (!dark) currentColors().surface else currentColors().surfaceRaised
        else -> if (dark) currentColors().surfaceHigh else currentColors().surfaceRaised
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        CalendarScreen(ui, act, wide)
    }
    // Looked up by key in the current events; if the event drops out, no sheet shows while openKey
    // stays set.
    val open = openKey?.let { key -> events?.firstOrNull { evKey(it) == key } }
    if (!wide && open != null) {
        EventSheet(
            ev = open,
            zone = zone,
            onDismiss = { openKey = null },
            onFinish = { finish(open) },
            onCancelSend = { cancelSend(open) },
        )
    }
    addKind?.let { what ->
        AddSheet(
            startKind = what.ifBlank { "reminder" },
            date = if (view == 3) today else date,
            today = today,
            zone = zone,
            onDismiss = { addKind = null },
            onAdded = { day ->
                addKind = null
                select(day)
            },
        )
    }
}
