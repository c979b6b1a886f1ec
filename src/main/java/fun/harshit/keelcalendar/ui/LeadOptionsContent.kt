/*
 * Shows one chip per lead option. The chip whose minutes equal draft.lead is selected, and tapping
 * one stores its minutes.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelcalendar.data.Leads
import app.ui.FilterChip

// Notify lead-time chips, one per entry of Leads.OPTIONS.
internal class LeadOptionsContent(
    private val draft: AddDraft,
) {
    @Composable
    public operator fun invoke() {
        // Only each pair's minutes are used, and both texts come from Leads.
        Leads.OPTIONS.forEach { (m, _) ->
            FilterChip(
                Leads.short(m), draft.lead == m,
                { draft.lead = m }, testTag = Leads.label(m),
            )
        }
    }
}
