/*
 * Produces one value chosen by index each time invoke runs. Indexes 0 to 26 build named icons
 * through AppIcons.buildIcon, 27 wraps the rounded sans-serif Typeface in K0.N_2, 28 builds a map
 * of DsTheme entries keyed by iconName, and any other index returns ToastPresenter.instance.
 * Nothing is cached, so every call builds a fresh result.
 */
package app.ui;

import android.graphics.Typeface;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IconSupplier implements L1.a_2 {

    public final int index;

    public IconSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // Flags 24 reset rounded and strokeWidth to 2 but keep the extra path, so pathData
                // is filled and the extra path is outlined at width 2.
                return AppIcons.buildIcon("DsVolUp", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0f, "M15.5 9a4 4 0 0 1 0 6 M18.2 6.2a8 8 0 0 1 0 11.6", 24);
            case 1:
                return AppIcons.buildIcon("DsVolDown", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0f, "M15.5 9a4 4 0 0 1 0 6", 24);
            case 2:
                return AppIcons.buildIcon("DsVolMute", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0f, "M15.5 9.5l5 5 M20.5 9.5l-5 5", 24);
            case 3:
                // 56 resets all three overridable arguments, so the 0f stroke width passed here
                // becomes 2.
                return AppIcons.buildIcon("DsPause", "M7 5h3.5v14H7z M13.5 5H17v14h-3.5z", true, false, 0f, null, 56);
            case 4:
                // filled is false, so both pathData and the extra path use the outline arguments
                // at strokeWidth 2, because flags 24 discard the passed 0f.
                return AppIcons.buildIcon("DsHeadphones", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 0f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 24);
            case 5:
                // Flags 8 reset only rounded, so the passed 1.5 stroke width survives; that width
                // is the only difference from case 4, which gets 2.
                return AppIcons.buildIcon("DsHeadphonesO", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 1.5f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 8);
            case 6:
                return AppIcons.buildIcon("DsDownload", "M12 4v11 M7.5 11l4.5 4.5 4.5-4.5 M5 20h14", false, false, 0f, null, 56);
            case 7:
                return AppIcons.buildIcon("DsBookmark", "M7 4h10a1 1 0 0 1 1 1v15l-6-4-6 4V5a1 1 0 0 1 1-1z", false, false, 0f, null, 56);
            case 8:
                return AppIcons.buildIcon("DsSpark", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", true, false, 0f, null, 56);
            case 9:
                return AppIcons.buildIcon("DsRewind", "M11 6L3 12l8 6z M21 6l-8 6 8 6z", true, false, 0f, null, 56);
            case 10:
                return AppIcons.buildIcon("DsForward", "M3 6l8 6-8 6z M13 6l8 6-8 6z", true, false, 0f, null, 56);
            case 11:
                return AppIcons.buildIcon("DsPaw", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", true, false, 0f, null, 56);
            case 12:
                // Flags 40 reset rounded and extraPath but not strokeWidth, so the outline keeps
                // the passed 1.5; case 19 follows the same pattern.
                return AppIcons.buildIcon("DsPawO", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", false, false, 1.5f, null, 40);
            case 13:
                return AppIcons.buildIcon("DsChart", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", true, false, 0f, null, 56);
            case 14:
                return AppIcons.buildIcon("DsChartO", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", false, false, 0f, null, 56);
            case 15:
                // Flags 48 leave bit 8 clear, so rounded stays true and the filled path gets
                // fillType 1; only this case and case 17 pass rounded true.
                return AppIcons.buildIcon("DsDish", "M12 3a9 9 0 1 0 0.01 0z M12 5.5a6.5 6.5 0 1 1-0.01 0z M12 8a4 4 0 1 0 0.01 0z", true, true, 0f, null, 48);
            case 16:
                return AppIcons.buildIcon("DsDishO", "M12 3a9 9 0 1 0 0.01 0z M12 7a5 5 0 1 0 0.01 0z", false, false, 0f, null, 56);
            case 17:
                // Flags 16 reset only strokeWidth, so the filled body keeps rounded true and the
                // extra path is kept and outlined at width 2.
                return AppIcons.buildIcon("DsTool", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", true, true, 0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 16);
            case 18:
                return AppIcons.buildIcon("DsToolO", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", false, false, 0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 24);
            case 19:
                return AppIcons.buildIcon("DsSparkO", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", false, false, 1.5f, null, 40);
            case 20:
                return AppIcons.buildIcon("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0f, "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 21:
                return AppIcons.buildIcon("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0f, null, 56);
            case 22:
                return AppIcons.buildIcon("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0f, null, 56);
            case 23:
                return AppIcons.buildIcon("DsRemove", "M6 12h12", false, false, 0f, null, 56);
            case 24:
                return AppIcons.buildIcon("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0f, null, 56);
            case 25:
                return AppIcons.buildIcon("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0f, null, 56);
            case 26:
                return AppIcons.buildIcon("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0f, null, 56);
            case 27:
                Object outcome;
                try {
                    // Style 0 is Typeface.NORMAL. Any Throwable from here through the K0.N_2
                    // construction is caught below.
                    Typeface typeface = Typeface.create("sans-serif-rounded", 0);
                    B.G g = new B.G(8, typeface);
                    outcome = new K0.N_2(g);
                } catch (Throwable error) {
                    // Any outcome that is a y1.l_2 becomes null at the return, so this case can
                    // return null and callers must allow for it.
                    outcome = V1.c_2.y(error);
                }
                return (K0.r_2) (outcome instanceof y1.l_2 ? null : outcome);
            case 28:
                // The 45 DsTheme entries are listed in a fixed order, which the LinkedHashMap
                // below keeps as its iteration order.
                PhosphorIcon[] elements = new PhosphorIcon[]{
                        DsTheme.entry0, DsTheme.entry1, DsTheme.entry2, DsTheme.entry3, DsTheme.entry4,
                        DsTheme.entry5, DsTheme.entry6, DsTheme.entry7, DsTheme.entry8, DsTheme.entry9,
                        DsTheme.entry10, DsTheme.entry11, DsTheme.entry12, DsTheme.entry13, DsTheme.entry14,
                        DsTheme.entry15, DsTheme.entry16, DsTheme.entry17, DsTheme.entry18, DsTheme.entry19,
                        DsTheme.entry20, DsTheme.entry21, DsTheme.entry22, DsTheme.entry23, DsTheme.entry24,
                        DsTheme.entry25, DsTheme.entry26, DsTheme.entry27, DsTheme.entry28, DsTheme.entry29,
                        DsTheme.entry30, DsTheme.entry31, DsTheme.entry32, DsTheme.entry33, DsTheme.entry34,
                        DsTheme.entry35, DsTheme.entry36, DsTheme.entry37, DsTheme.entry38, DsTheme.entry39,
                        DsTheme.entry40, DsTheme.entry41, DsTheme.entry42, DsTheme.entry43, DsTheme.entry44
                };
                Iterable values = z1.q_2.t0(elements);
                int capacity = z1.C_2.S(z1.r_2.w0(values, 10));
                // The capacity from the helper calls is raised to at least 16 before the map is
                // created.
                int minCapacity = capacity < 16 ? 16 : capacity;
                Map result = new LinkedHashMap(minCapacity);
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    Object key = ((PhosphorIcon) value).iconName;
                    // A repeated iconName replaces the earlier value but keeps the key's first
                    // position, so the map can hold fewer than 45 entries.
                    result.put(key, value);
                }
                return result;
            default:
                M.l1_2 localNotifier = StatefulContainer.trackerLocal;
                // Reached for any index outside 0 to 28, including negative ones.
                return ToastPresenter.instance;
        }
    }
}
