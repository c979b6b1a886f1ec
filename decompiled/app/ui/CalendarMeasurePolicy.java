/*
 * Measures each child from `constraints` and adds up every placeable's `c` value. For each child
 * that passes the index and override checks, it records a running total of those `c` values as an
 * offset, plus a spacing. These are stored as arrays in the shared `CalendarState`. The state's
 * `version` is rewritten only when either array's contents differ from what is stored. A child
 * opts out of its entry, or supplies its own spacing, by returning a `SpacingOverride` from `v()`.
 */
package app.ui;

import fun.harshit.keelcalendar.data.DispatchLambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CalendarMeasurePolicy implements u0.L_2 {
    public final CalendarState state;
    /**
     * Spacing used for every recorded entry whose child has no override or whose override spacing
     * is null; it is converted through `measurables.O` before storing.
     */
    public final float defaultSpacing;

    public CalendarMeasurePolicy(CalendarState state, float weight) {
        this.state = state;
        this.defaultSpacing = weight;
    }

    /** Stacks the children at the incoming width and publishes their offsets and spacings to the shared state. */
    @Override
    public final u0.M_2 h(u0.N_2 measurables, List constraints, long constraint) {
        int measurable = R0.b_2.h(constraint);
        // Every child is measured with this single value, built once from `measurable`, so all
        // placeables share the same bounds.
        long childConstraints = N1.a_2.a(measurable, measurable, 0, Integer.MAX_VALUE);
        List placeables = new ArrayList(z1.r_2.w0(constraints, 10));
        Iterator measurableIterator = constraints.iterator();
        while (measurableIterator.hasNext()) {
            placeables.add(((u0.K_2) measurableIterator.next()).a(childConstraints));
        }
        // The `c` total becomes the second size argument to `measurables.A`, independent of which
        // entries are recorded below.
        int sum = 0;
        for (Object element : placeables) {
            sum += ((u0.V_2) element).c;
        }
        List offsetList = new ArrayList<>();
        List spacingList = new ArrayList<>();
        int containerWidth = 0;
        int index = 0;
        Iterator iterator = placeables.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            u0.V_2 placeable = (u0.V_2) item;
            if (index < 0) {
                z1.q_2.v0();
                throw null;
            }
            // The total includes the current child before its offset is recorded, so with `c`
            // values 40 then 60 the offsets are 40 and 100.
            containerWidth += placeable.c;
            Object rawData = ((u0.K_2) constraints.get(index)).v();
            SpacingOverride override = rawData instanceof SpacingOverride ? (SpacingOverride) rawData : null;
            // Children at or past `z1.q_2.s0(placeables)` add to the running total but record
            // nothing.
            if (index < z1.q_2.s0(placeables)) {
                // A disabled override drops both the offset and the spacing together, which keeps
                // the two arrays the same length and index-aligned.
                if (override == null || override.enabled) {
                    offsetList.add(Float.valueOf((float) containerWidth));
                    R0.g_2 spacing = override != null ? override.spacing : null;
                    spacingList.add(Float.valueOf(measurables.O(spacing != null ? spacing.b : defaultSpacing)));
                }
            }
            index = nextIndex;
        }
        float[] newOffsets = z1.p_2.V0(offsetList);
        float[] newSpacings = z1.p_2.V0(spacingList);
        CalendarState it = state;
        // The arrays are compared by content, so a measure pass with an unchanged layout leaves
        // the stored arrays and `version` untouched.
        if (!Arrays.equals(newOffsets, it.offsets) || !Arrays.equals(newSpacings, it.spacings)) {
            it.offsets = newOffsets;
            it.spacings = newSpacings;
            it.version.i(it.version.h() + 1);
        }
        DispatchLambda block = new DispatchLambda(10, placeables);
        // The placeables reach placement through `DispatchLambda` kind 10, measured in the same
        // order as `constraints`.
        return measurables.A(measurable, sum, z1.y_2.b, block);
    }
}
