/*
 * Robolectric tests of CalRepo.load against a KeelServerStub running on inline data whose dates
 * are written relative to today. They cover a full fan-out load, a rejected token, falling back to
 * the stored copy when the server is down, and SuiteAuth importing token and server from a
 * companion provider. The first three sign in before loading, and the After hook stops the server.
 */
package `fun`.harshit.keelcalendar.data

import android.net.Uri
import app.outbox.SuiteAuth
import disk.DiskStore
import `fun`.harshit.keelcalendar.TestKeel
import `fun`.harshit.keelcalendar.stubs.CompanionProviderStub
import java.io.File
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadTest {
    // Two events in the shown quarter, one far outside, a reminder, a person with an open and a
    // done commitment; the account-wide commitments route is missing.
    private val server = TestKeel.server("""{"token":"t1","commitments_route":false,
        "events":[{"id":"e1","title":"Standup","all_day":false,"start":"todayT09:00","end":"todayT09:15"},
                  {"id":"e2","title":"Offsite","all_day":true,"start":"today+1","end":"today+2"},
                  {"id":"e3","title":"Far away","all_day":false,"start":"today+200T09:00","end":"today+200T10:00"}],
        "reminders":[{"id":"r1","title":"Call mum","body":"At 6:00 pm","fire_at":"todayT17:45","status":"open"}],
        "people":[{"id":"p1","name":"Asha","commitments":[{"id":"c1","title":"Send the deck","due":"today+1","status":"open"},
                                                       {"id":"c2","title":"Book the venue","due":"today","status":"done"}]}]}""")
    /**
     * The JVM's default zone, the same one LocalDate.now uses for qs below.
     */
    private val zone = ZoneId.systemDefault()
    // The range the calendar asks for: the quarter around today plus a month either side.
    private val qs = YearMonth.from(LocalDate.now()).let { it.minusMonths(((it.monthValue - 1) % 3).toLong()) }
    /**
     * qs is the quarter's first month: for month 5, (5 − 1) % 3 = 1 step back gives month 4. from
     * is then the 1st of month 3.
     */
    private val from = qs.minusMonths(1).atDay(1)
    /**
     * to is the 1st of month 8, just after the month that follows the quarter.
     */
    private val to = qs.plusMonths(4).atDay(1)

    @After fun stop() = server.stop()

    @Test fun loadsTheRangeRemindersAndOpenCommitmentsByFanOut() {
        TestKeel.signIn(server)
        // Loads through the process-wide CalRepo.shared, so its stored copies carry over between
        // loads in one test.
        val report = runBlocking { CalRepo.shared.load(from, to, zone) }
        // No problems and a live answer. e3, 200 days out, lies outside the range, and the done c2
        // is not listed.
        assertEquals(emptyMap<Source, String>(), report.problems)
        assertFalse(report.fromCache)
        assertEquals(setOf("Standup", "Offsite", "Call mum", "Send the deck"), report.events.map { it.title }.toSet())
        assertEquals(listOf(Source.Commitment), report.events.filter { it.title == "Send the deck" }.map { it.source })
        // commitments_route is false, yet the log shows that request was tried before the people
        // list and the person page were fetched one by one.
        assertTrue(server.log.containsAll(listOf("GET /actions/people/commitments?status=open", "GET /actions/people?limit=500", "GET /actions/people/p1")))
    }

    @Test fun aWrongTokenGivesTheSignInMessageForEachSource() {
        TestKeel.signIn(server)
        // Changed after sign-in, so the token the app holds no longer matches and every request is
        // refused.
        server.token = "someone-else"
        // A separate CalRepo over an empty DiskStore folder, so no stored copy can hide the
        // failure.
        val report = runBlocking { CalRepo(DiskStore(File(TestKeel.app.filesDir, "empty"))).load(from, to, zone) }
        // All three sources report the same sign-in message, and no events come back.
        assertEquals(setOf(Source.Google, Source.Reminder, Source.Commitment), report.problems.keys)
        assertTrue(report.problems.values.all { it == "Keel could not sign in to your server. Open the Keel launcher once and try again." })
        assertEquals(emptyList<CalEvent>(), report.events)
    }

    @Test fun aServerThatIsDownGivesTheStoredCopy() {
        TestKeel.signIn(server)
        val fresh = runBlocking { CalRepo.shared.load(from, to, zone) }
        // Unchanged answers come back as 304 and are read from the client's copy.
        assertEquals(fresh.events, runBlocking { CalRepo.shared.load(from, to, zone) }.events)
        // From here on the server is unreachable.
        server.stop()
        val offline = runBlocking { CalRepo.shared.load(from, to, zone) }
        // Served from the stored copy: no problems, the same events, and fromCache set.
        assertTrue(offline.fromCache)
        assertEquals(emptyMap<Source, String>(), offline.problems)
        assertEquals(fresh.events, offline.events)
        // cached reads the stored copy for the range without contacting the server.
        assertEquals(fresh.events, runBlocking { CalRepo.shared.cached(from, to) }!!.events)
        // A source never stored has no copy to show: its own message, the others still load.
        val other = runBlocking { CalRepo.shared.load(from.minusYears(1), to.minusYears(1), zone) }
        // Only Google reports a problem, with the unreachable-server message rather than the
        // sign-in one.
        assertEquals(setOf(Source.Google), other.problems.keys)
        assertEquals("Could not reach your server. Check the connection and try again.", other.problems[Source.Google])
    }

    @Test fun theTokenAndServerAreImportedFromACompanion() {
        val auth = SuiteAuth(TestKeel.app)
        val identity = Uri.parse("content://${CompanionProviderStub.SUITE_AUTHORITY}/identity")
        // Without a provider registered, the import returns false.
        assertFalse(auth.importTokenFrom(identity)) // no companion installed
        CompanionProviderStub.register(null, null, CompanionProviderStub.SUITE_AUTHORITY)
        // The provider answers with no token, so the import returns false and getToken stays null.
        assertFalse(auth.importTokenFrom(identity)) // installed, but signed out
        assertNull(auth.getToken())
        CompanionProviderStub.register("t1", server.url, CompanionProviderStub.SUITE_AUTHORITY)
        // Once the provider hands out a token and URL, the import succeeds and the auth reports
        // both.
        assertTrue(auth.importTokenFrom(identity))
        assertEquals("t1" to server.url, auth.getToken() to auth.server)
        // A path other than identity is refused.
        assertFalse(auth.importTokenFrom(Uri.parse("content://${CompanionProviderStub.SUITE_AUTHORITY}/other")))
        // A fresh SuiteAuth sees t1, so the earlier import was stored and the refused call did not
        // clear it.
        assertEquals("t1", SuiteAuth(TestKeel.app).getToken()) // kept for the next start
    }
}
