package app.ui

/** Width buckets of WindowSizeClass: below 480 dp, below 720 dp, and wider. */
enum class WindowWidthClass { Compact, Medium, Expanded }
