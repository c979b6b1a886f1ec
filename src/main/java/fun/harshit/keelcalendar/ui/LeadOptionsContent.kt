package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import app.ui.FilterChip as Chip
import `fun`.harshit.keelcalendar.data.Leads

// Notify lead-time chips, one per entry of Leads.OPTIONS.
internal class LeadOptionsContent(
    private val draft: AddDraft,
) {
    @Composable
    public operator fun invoke() {
        // Each entry's own text is unused. Leads.short gives the chip text and Leads.label its
        // label.
        Leads.OPTIONS.forEach { (m, _) ->
            Chip(
                Leads.short(m), draft.lead == m,
                { draft.lead = m }, state = Leads.label(m),
            )
        }
    }
}
