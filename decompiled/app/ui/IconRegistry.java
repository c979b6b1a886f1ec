/*
 * Maps icon entry names to a FontSpec that pairs a Phosphor font name with an optional variant.
 * resolveIcon turns an entry name into a vector in three steps: the theme check, a lookup in
 * ICON_SPECS, and a second lookup of the spec name in DsTheme.phosphorIcons. It returns null as
 * soon as any step fails. Several entry names can share one font name, and the variant then picks
 * which of the PhosphorIcon's four cached vectors is returned.
 */
package app.ui;

import java.util.Map;

public abstract class IconRegistry {
    /**
     * Declared as Object; resolveIcon reads it through a cast to Map.
     */
    public static final Object ICON_SPECS;

    static {
        // ChevronUp is built from caret-down with Rotated180 rather than from its own glyph, and
        // Clock and Snooze both name clock. Back, Send, ChevronRight and ChevronLeft carry
        // Mirrored, and the entries from Play onward are paired with null.
        ICON_SPECS = z1.C_2.T(new y1.i_2[]{new y1.i_2("Search", new FontSpec("magnifying-glass")), new y1.i_2("Settings", new FontSpec("gear")), new y1.i_2("Refresh", new FontSpec("arrow-clockwise")), new y1.i_2("More", new FontSpec("dots-three")), new y1.i_2("Menu", new FontSpec("list")), new y1.i_2("Add", new FontSpec("plus")), new y1.i_2("Close", new FontSpec("x")), new y1.i_2("Back", new FontSpec("caret-left", IconVariant.Mirrored)), new y1.i_2("Check", new FontSpec("check")), new y1.i_2("Edit", new FontSpec("pencil-simple")), new y1.i_2("Delete", new FontSpec("trash")), new y1.i_2("Share", new FontSpec("share-network")), new y1.i_2("Send", new FontSpec("paper-plane-tilt", IconVariant.Mirrored)), new y1.i_2("Lock", new FontSpec("lock")), new y1.i_2("Bell", new FontSpec("bell")), new y1.i_2("Info", new FontSpec("info")), new y1.i_2("Warning", new FontSpec("warning-circle")), new y1.i_2("Person", new FontSpec("user")), new y1.i_2("Star", new FontSpec("star", IconVariant.Fill)), new y1.i_2("Calendar", new FontSpec("calendar-blank")), new y1.i_2("ChevronDown", new FontSpec("caret-down")), new y1.i_2("ChevronUp", new FontSpec("caret-down", IconVariant.Rotated180)), new y1.i_2("ChevronRight", new FontSpec("caret-right", IconVariant.Mirrored)), new y1.i_2("ChevronLeft", new FontSpec("caret-left", IconVariant.Mirrored)), new y1.i_2("Home", new FontSpec("house", IconVariant.Fill)), new y1.i_2("HomeOutline", new FontSpec("house")), new y1.i_2("Book", new FontSpec("book-open", IconVariant.Fill)), new y1.i_2("BookOutline", new FontSpec("book-open")), new y1.i_2("Chart", new FontSpec("chart-line-up", IconVariant.Fill)), new y1.i_2("ChartOutline", new FontSpec("chart-line-up")), new y1.i_2("Mic", new FontSpec("microphone", IconVariant.Fill)), new y1.i_2("Clock", new FontSpec("clock")), new y1.i_2("Remove", new FontSpec("minus")), new y1.i_2("Snooze", new FontSpec("clock")), new y1.i_2("Bookmark", new FontSpec("bookmark-simple")), new y1.i_2("Play", null), new y1.i_2("Paw", null), new y1.i_2("PawOutline", null), new y1.i_2("Dish", null), new y1.i_2("DishOutline", null), new y1.i_2("Toolbox", null), new y1.i_2("ToolboxOutline", null), new y1.i_2("Sparkle", null), new y1.i_2("SparkleOutline", null), new y1.i_2("Expand", null), new y1.i_2("SkipNext", null), new y1.i_2("SkipPrevious", null), new y1.i_2("PlayPause", null), new y1.i_2("VolumeUp", null), new y1.i_2("VolumeDown", null), new y1.i_2("VolumeMute", null), new y1.i_2("Pause", null), new y1.i_2("Headphones", null), new y1.i_2("HeadphonesOutline", null), new y1.i_2("Download", null), new y1.i_2("Rewind", null), new y1.i_2("Forward", null)});
    }

    // Returns null when the Phosphor theme is off or no icon is mapped for the name.
    public static l0.g_2 resolveIcon(String entryName) {
        if (!AppUiKt.isPhosphorTheme()) {
            return null;
        }
        // A name absent from the map and a name paired with null both reach the null check below,
        // so Play or Paw returns null just like an unknown name.
        FontSpec fontSpec = (FontSpec) ((Map) ICON_SPECS).get(entryName);
        if (fontSpec == null) {
            return null;
        }
        // The lookup uses the font name, not the entry name, so entries such as Clock and Snooze
        // resolve to the same PhosphorIcon.
        PhosphorIcon phosphorIcon = (PhosphorIcon) ((Map) DsTheme.phosphorIcons.getValue()).get(fontSpec.name);
        if (phosphorIcon == null) {
            return null;
        }
        // The weight's ordinal selects the vector: 0 gives the plain one, 1 filled, 2 mirrored and
        // 3 rotated180, and any other ordinal throws W1.u_2.
        int i = fontSpec.weight.ordinal();
        if (i == 0) {
            return phosphorIcon.getPlain();
        }
        if (i == 1) {
            return (l0.g_2) phosphorIcon.filled.getValue();
        }
        if (i == 2) {
            return (l0.g_2) phosphorIcon.mirrored.getValue();
        }
        if (i != 3) {
            throw new W1.u_2();
        }
        return (l0.g_2) phosphorIcon.rotated180.getValue();
    }
}
