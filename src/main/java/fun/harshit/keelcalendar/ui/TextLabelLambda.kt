package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.AnimatedContentScope
import app.ui.ThemeTypography

/** A single-line, centered text label whose contentDescription announces the text. */
internal val TextLabelLambda: (@Composable (AnimatedContentScope.(Pair<*, String>) -> Unit)) = { label ->
    Text(
        label.second,
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = label.second },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ThemeTypography.current().title,
    )
}
