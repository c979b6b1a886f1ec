/*
 * Measure lambda that measures its one child, then reports the child's own height and a width
 * passed through w with bounds taken from j and h of the incoming constraints.
 */
package app.ui;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

public final class DayGridMeasure implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MeasureScope measureScope = (MeasureScope) obj;
        Measurable measurable = (Measurable) obj2;
        Constraints constraints = (Constraints) obj3;
        int iMax = measurable.W(Integer.MAX_VALUE);
        boolean boundedWidth = Constraints.d(constraints.a);
        long value = constraints.a;
        // Take the full bounded width when it is wider than the content.
        int targetWidth = boundedWidth ? Math.max(iMax, Constraints.h(value)) : iMax;
        long measureValue = constraints.a;
        // The two width arguments are min(j(value), targetWidth) and targetWidth, so the first
        // never exceeds the second; e.g. W giving 120, d true, h 300 and j 0 yields 0 and 300.
        Placeable placeableMeasure = measurable.a(Constraints.a(measureValue, Math.min(Constraints.j(measureValue), targetWidth), targetWidth, 0, 0, 12));
        int width = placeableMeasure.b;
        int minWidth = Constraints.j(value);
        // The upper bound max(j, h) keeps w's range ordered even when h is below j.
        int iCoerceIn = N1.a_2.w(width, minWidth, Math.max(minWidth, Constraints.h(value)));
        int height = placeableMeasure.c;
        fun.harshit.keelcalendar.data.DispatchLambda placement = new fun.harshit.keelcalendar.data.DispatchLambda(7, placeableMeasure);
        return measureScope.A(iCoerceIn, height, z1.y_2.b, placement);
    }
}
