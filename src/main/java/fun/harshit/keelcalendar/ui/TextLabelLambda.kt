package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppTypography
import l.h_2

/** A single-line, centered text label whose contentDescription announces the text. */
internal val TextLabelLambda: (@Composable (h_2.(Pair<*, String>) -> Unit)) = { label ->
    Text(
        label.second,
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = label.second },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTypography.current().title,
    )
}
