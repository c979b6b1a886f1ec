/*
 * Defines the app's colours and the theme root. Two fixed Palette instances hold every colour, and
 * AppTheme picks one from a snapshot dark-mode flag. On each composition ThemeHost writes the
 * system dark setting into that flag, stores the application context, maps the chosen palette onto
 * a material3 colour scheme, and provides ink and the body text style to its content. Code outside
 * composition reads the same palette through AppTheme, so until ThemeHost has run it gets the
 * light palette. The file also declares the composition locals for wide layout and nesting depth,
 * and the shared type scale.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily

/**
 * The one palette. Every colour is held once; the screens read some of them under several names,
 * and those names are plain getters returning the same colour. Surfaces come in three tones:
 * surface (the page and level 0), raised (level 1 in dark theme) and sunken (level 2 in light
 * theme).
 */
class Palette(
    val isDark: Boolean,
    val surface: Color,
    val raised: Color,
    val sunken: Color,
    val surfaceVariant: Color,
    val text: Color,
    val muted: Color,
    val faint: Color,
    val accent: Color,
    /** Content drawn on a solid accent fill. */
    val onAccent: Color,
    val icon: Color,
    /** A running event. */
    val live: Color,
    val success: Color,
    val danger: Color,
    val divider: Color,
    val outline: Color,
    // The sources' own colours. Reminders share the accent.
    val google: Color,
    val commitment: Color,
    val task: Color,
) {
    // ── The same colours under the other names the callers read ──────────
    val dark: Boolean get() = isDark
    val background: Color get() = surface
    val surfaceElevated: Color get() = raised
    val surfaceHigh: Color get() = raised
    val surfaceBright: Color get() = raised
    val surfaceRaised: Color get() = raised
    /**
     * Despite the name, surfaceDark and raisedDark give raised in the light palette too.
     */
    val surfaceDark: Color get() = raised
    val raisedDark: Color get() = raised
    /**
     * The two lower names map to sunken, not to surface.
     */
    val surfaceLow: Color get() = sunken
    val surfaceDim: Color get() = sunken
    // Text drawn on the surface: the one ink colour.
    val ink: Color get() = text
    val onSurface: Color get() = text
    val onSurfaceColor: Color get() = text
    val textMuted: Color get() = muted
    val textFaint: Color get() = faint
    val subtle: Color get() = faint
    val accentColor: Color get() = accent
    val highlight: Color get() = accent
    val iconTint: Color get() = icon
    val error: Color get() = danger
    val line: Color get() = outline
    /**
     * Only google has an alias; commitment and task are read under their own names.
     */
    val event: Color get() = google

    // ── The rest of the design system, reached through the palette ──────
    val settings: ThemeExtras get() = ThemeExtras.DEFAULT
    val extras: ThemeExtras get() = settings
    val typography: ThemeTypography get() = textStyles
    val fonts: ThemeTypography get() = textStyles
    val shapes: Shapes get() = Shapes
    val corners: Shapes get() = Shapes
    val space: Spacing get() = Spacing
}

/**
 * Every constructor parameter is required, so a colour added to Palette needs a value here and in
 * DarkPalette.
 */
private val LightPalette = Palette(
    isDark = false,
    surface = Color(0xFFF6F7F9),
    raised = Color(0xFFFFFFFF),
    sunken = Color(0xFFECEEF2),
    surfaceVariant = Color(0xFFE3E6EB),
    text = Color(0xFF1B1E24),
    muted = Color(0xFF5B616E),
    faint = Color(0xFF8A8F9A),
    accent = Color(0xFF00796B),
    onAccent = Color(0xFFFFFFFF),
    icon = Color(0xFF3E4552),
    live = Color(0xFFC5221F),
    success = Color(0xFF2E7D32),
    danger = Color(0xFFB3261E),
    divider = Color(0xFFE1E4E9),
    outline = Color(0xFFC4C9D1),
    google = Color(0xFF1A73E8),
    commitment = Color(0xFF8E44AD),
    task = Color(0xFFB45309),
)

private val DarkPalette = Palette(
    isDark = true,
    surface = Color(0xFF121417),
    raised = Color(0xFF1D2025),
    sunken = Color(0xFF0B0C0E),
    surfaceVariant = Color(0xFF2A2E35),
    text = Color(0xFFE8EAED),
    muted = Color(0xFFA6ABB5),
    faint = Color(0xFF767B87),
    accent = Color(0xFF4DB6AC),
    onAccent = Color(0xFF00201C),
    icon = Color(0xFFC5CAD3),
    live = Color(0xFFFF7B6E),
    success = Color(0xFF81C995),
    danger = Color(0xFFF2B8B5),
    divider = Color(0xFF2C3036),
    outline = Color(0xFF4A4F58),
    google = Color(0xFF8AB4F8),
    commitment = Color(0xFFD7AEFB),
    task = Color(0xFFFDBA74),
)

/**
 * The palette in force. It is read inside and outside composition (click handlers, motion specs),
 * so it lives here rather than in a composition local; ThemeHost switches it with the system's
 * dark mode, and readers in composition recompose when it changes.
 */
object AppTheme {
    // Starts false, so current is LightPalette until ThemeHost first calls useDark.
    private val darkMode = mutableStateOf(false, structuralEqualityPolicy())

    // Reading current in composition or under a snapshot observer subscribes the reader to
    // darkMode; elsewhere it is just the value at that moment.
    val current: Palette
        get() = if (darkMode.value) DarkPalette else LightPalette

    // colors, colors() and palette() are further names for current.
    val colors: Palette
        get() = current

    fun colors(): Palette = current

    fun palette(): Palette = current

    // Internal, so code outside this module can only read the mode, not set it.
    internal fun useDark(dark: Boolean) {
        // Written only on a real change, so recomposing ThemeHost does not invalidate readers.
        if (darkMode.value != dark) darkMode.value = dark
    }
}

/**
 * These read AppTheme at call time; in composition they subscribe the caller to dark-mode changes,
 * as current does.
 */
fun currentColors(): Palette = AppTheme.current

fun onAccentColor(): Color = AppTheme.current.onAccent

/** The one type scale, built once from the system fonts. */
val textStyles: ThemeTypography = ThemeTypography(
    displayFamily = FontFamily.Default,
    bodyFamily = FontFamily.Default,
    labelFamily = FontFamily.Default,
    numericFamily = FontFamily.Default,
    monoFamily = FontFamily.Default,
    scale = 1.0f,
    useDefaults = true,
)

/**
 * Both return the single textStyles instance; no copy is made.
 */
fun textStyles(): ThemeTypography = textStyles

fun currentTypography(): ThemeTypography = textStyles

/** Holds the application context for MotionSettings; ThemeHost sets it before anything animates. */
object Components {
    /**
     * Null until the first ThemeHost composes; the shown code never clears it.
     */
    var appContext: Context? = null
}

// True when the enclosing layout is wide and chips stretch to the full width.
val LocalWideLayout: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

// How deeply the current content is nested in sheets and panels.
val LocalNestingLevel: ProvidableCompositionLocal<Int> = compositionLocalOf { 0 }

/** The system font scale, 1.0 at the default size. */
@Composable
fun fontScale(): Float = LocalConfiguration.current.fontScale

/**
 * A composable getter: each read calls getWindowSizeClass in the caller's composition, so it can
 * only be read there.
 */
val windowSizeClass: WindowSizeClass
    @Composable get() = getWindowSizeClass()

/**
 * Puts the palette, the type scale and MaterialTheme (for the material3 pieces) around the app.
 */
@Composable
fun ThemeHost(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    // Only the first ThemeHost stores a context, and it keeps the application context rather than
    // the activity's.
    if (Components.appContext == null) {
        Components.appContext = LocalContext.current.applicationContext
    }
    // Must run before the read below so that p matches dark in this same composition; a change of
    // system mode switches every AppTheme reader.
    AppTheme.useDark(dark)
    val p = AppTheme.current
    // An opaque colour, accent at 18% laid over raised, used for both container roles.
    val tint = p.accent.copy(alpha = 0.18f).compositeOver(p.raised)
    // The two schemes differ only in the surface containers: from lowest to highest, dark uses
    // sunken, surface, raised, raised and surfaceVariant, while light uses raised for the four
    // lower ones and sunken for the highest.
    val scheme = if (dark) {
        darkColorScheme(
            primary = p.accent, onPrimary = p.onAccent,
            primaryContainer = tint, onPrimaryContainer = p.text,
            secondary = p.accent, onSecondary = p.onAccent,
            secondaryContainer = tint, onSecondaryContainer = p.text,
            background = p.surface, onBackground = p.text,
            surface = p.surface, onSurface = p.text,
            surfaceVariant = p.surfaceVariant, onSurfaceVariant = p.muted,
            surfaceContainerLowest = p.sunken, surfaceContainerLow = p.surface,
            surfaceContainer = p.raised, surfaceContainerHigh = p.raised,
            surfaceContainerHighest = p.surfaceVariant,
            outline = p.outline, outlineVariant = p.divider,
            error = p.danger,
        )
    } else {
        lightColorScheme(
            primary = p.accent, onPrimary = p.onAccent,
            primaryContainer = tint, onPrimaryContainer = p.text,
            secondary = p.accent, onSecondary = p.onAccent,
            secondaryContainer = tint, onSecondaryContainer = p.text,
            background = p.surface, onBackground = p.text,
            surface = p.surface, onSurface = p.text,
            surfaceVariant = p.surfaceVariant, onSurfaceVariant = p.muted,
            surfaceContainerLowest = p.raised, surfaceContainerLow = p.raised,
            surfaceContainer = p.raised, surfaceContainerHigh = p.raised,
            surfaceContainerHighest = p.sunken,
            outline = p.outline, outlineVariant = p.divider,
            error = p.danger,
        )
    }
    // Only colorScheme is passed, so material3 typography and shapes stay at their defaults.
    MaterialTheme(colorScheme = scheme) {
        // Text without a colour of its own takes the palette's ink.
        CompositionLocalProvider(
            LocalContentColor provides p.text,
            LocalTextStyle provides textStyles.body,
        ) {
            // Material components inside take their colours from the scheme, while plain text
            // takes p.text and textStyles.body from the locals above.
            content()
        }
    }
}
