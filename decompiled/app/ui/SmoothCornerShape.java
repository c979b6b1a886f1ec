/*
 * Shape whose g method builds an outline path for a given size. The corner size is the radius
 * limited to half the shorter side, and smoothing widens each corner into an extent made of
 * straight runs, a circular arc and transition curves. All four corners are drawn by drawCorner,
 * with offset mappers placing each one. roundStart governs the two top corners and is always true;
 * roundEnd governs the two bottom corners. A zero size or radius yields the plain bounds instead
 * of a path.
 */
package app.ui;

import android.graphics.Path;

public final class SmoothCornerShape implements f0.q0_2 {
    public final float radius;
    public final float smoothing;
    public final boolean roundStart;
    public final boolean roundEnd;

    public SmoothCornerShape(float radius, int mask) {
        this.radius = radius;
        this.smoothing = 0.6f;
        boolean z = false;
        this.roundStart = true;
        // Only bit value 8 of mask sets roundEnd, so mask 9 gives true and mask 7 gives false.
        if ((mask & 8) != 0) {
            z = true;
        }
        this.roundEnd = z;
    }

    // Appends the three cubic segments of one smoothed corner, placed by toOffset
    public static final void drawCorner(CornerSegments segment, f0.k_2 pathBuilder, float cornerRadius, L1.e_2 toOffset, boolean shouldRound) {
        if (!shouldRound) {
            return;
        }
        // Lengths A, B, C and D plus arcChord add up to the corner extent, because in g, A is 2B
        // and B is a third of what remains.
        float lengthA = segment.lengthA;
        long start1 = ((e0.e_2) toOffset.invoke(lengthA, 0.0f)).a;
        float lengthB = segment.lengthB;
        float afterB = lengthA + lengthB;
        long control1 = ((e0.e_2) toOffset.invoke(afterB, 0.0f)).a;
        float lengthC = segment.lengthC;
        float afterC = afterB + lengthC;
        float lengthD = segment.lengthD;
        long end1 = ((e0.e_2) toOffset.invoke(afterC, lengthD)).a;
        pathBuilder.c(e0.e_2.d(start1), e0.e_2.e(start1), e0.e_2.d(control1), e0.e_2.e(control1), e0.e_2.d(end1), e0.e_2.e(end1));
        float radius = segment.radius;
        // The arc's centre sits at (cornerRadius - radius, radius) in corner-local terms, and the
        // perpendiculars of the radii from that centre give the tangents at both arc ends.
        float arcCenter = cornerRadius - radius;
        float arcChord = segment.arcChord;
        float arcEndX = afterC + arcChord;
        float arcEndY = arcChord + lengthD;
        // The handle length is 4/3 times the tangent of a quarter of the arc angle, times the
        // radius, which is the usual cubic handle length for approximating a circular arc.
        float handle = (float) Math.tan((float) Math.toRadians(segment.arcAngle) / 4.0f) * 1.3333334f * radius;
        long startDirection = cornerDirection(arcCenter, radius, afterC, lengthD);
        long endDirection = cornerDirection(arcCenter, radius, arcEndX, arcEndY);
        long control2 = ((e0.e_2) toOffset.invoke((e0.e_2.d(startDirection) * handle) + afterC, (e0.e_2.e(startDirection) * handle) + lengthD)).a;
        long control3 = ((e0.e_2) toOffset.invoke(arcEndX - (e0.e_2.d(endDirection) * handle), arcEndY - (e0.e_2.e(endDirection) * handle))).a;
        long end2 = ((e0.e_2) toOffset.invoke(arcEndX, arcEndY)).a;
        pathBuilder.c(e0.e_2.d(control2), e0.e_2.e(control2), e0.e_2.d(control3), e0.e_2.e(control3), e0.e_2.d(end2), e0.e_2.e(end2));
        // outerX equals cornerRadius because the lengths add up to the extent, so the last two
        // control points lie on the corner's far edge, mirroring the first segment.
        float outerX = arcEndX + lengthD;
        long control4 = ((e0.e_2) toOffset.invoke(outerX, arcEndY + lengthC)).a;
        long control5 = ((e0.e_2) toOffset.invoke(outerX, arcEndY + lengthB + lengthC)).a;
        long end3 = ((e0.e_2) toOffset.invoke(cornerRadius, cornerRadius)).a;
        pathBuilder.c(e0.e_2.d(control4), e0.e_2.e(control4), e0.e_2.d(control5), e0.e_2.e(control5), e0.e_2.d(end3), e0.e_2.e(end3));
    }

    // Unit vector perpendicular to the line from start to end
    public static final long cornerDirection(float startX, float startY, float endX, float endY) {
        float deltaX = endX - startX;
        float deltaY = endY - startY;
        float length = N1.a_2.s((float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX)), 1.0E-6f);
        return V1.c_2.i((-deltaY) / length, deltaX / length);
    }

    @Override
    public final boolean equals(Object other) {
        // equals and hashCode cover the same four fields, so a new field must be added to both.
        return (other instanceof SmoothCornerShape) && R0.g_2.a(this.radius, ((SmoothCornerShape) other).radius) && this.smoothing == ((SmoothCornerShape) other).smoothing && this.roundStart == ((SmoothCornerShape) other).roundStart && this.roundEnd == ((SmoothCornerShape) other).roundEnd;
    }

    @Override
    public final f0.a0_2 g(long size, R0.r_2 layoutDirection, R0.c_2 density) {
        float width = e0.k_2.d(size);
        float height = e0.k_2.b(size);
        float radiusPx = density.O(this.radius);
        float halfMin = Math.min(width, height) / 2.0f;
        // A non-positive radius or an empty size returns the full bounds wrapped in f0.Y_2 rather
        // than a path.
        if (!(radiusPx <= 0.0f) && !(halfMin <= 0.0f)) {
            float cornerSize = N1.a_2.s(Math.min(radiusPx, halfMin), 0.0f);
            CornerSegments segments;
            if (cornerSize <= 0.0f) {
                segments = new CornerSegments(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f);
            } else {
                float clampedSmoothing = N1.a_2.v(this.smoothing, 0.0f, 1.0f);
                // For example, a 100x60 size with radius 20 gives halfMin 30 and cornerSize 20.
                // arcFraction is then min(0.6, 30/20 - 1) = 0.5, cornerExtent is min(1.6 * 20, 30)
                // = 30, and arcAngle is 45.
                float arcFraction = N1.a_2.s(Math.min(clampedSmoothing, halfMin / cornerSize - 1.0f), 0.0f);
                float cornerExtent = Math.min((clampedSmoothing + 1.0f) * cornerSize, halfMin);
                float arcAngle = (1.0f - arcFraction) * 90.0f;
                double sin = Math.sin(Math.toRadians(arcAngle / 2.0f));
                double cornerSizeD = cornerSize;
                float arcChord = (float) (sin * cornerSizeD * Math.sqrt(2.0));
                float tangentLength = (float) (Math.tan(Math.toRadians((90.0f - arcAngle) / 2.0f / 2.0f)) * cornerSizeD);
                double halfAngle = arcFraction * 45.0f;
                float lengthC = (float) (Math.cos(Math.toRadians(halfAngle)) * tangentLength);
                float lengthD = (float) (Math.tan(Math.toRadians(halfAngle)) * lengthC);
                float lengthB = (cornerExtent - arcChord - lengthC - lengthD) / 3.0f;
                segments = new CornerSegments(lengthB * 2.0f, lengthB, lengthC, lengthD, cornerExtent, arcChord, cornerSize, arcAngle);
            }
            f0.k_2 pathBuilder = f0.k0.h();
            float extent = segments.extent;
            boolean roundStart = this.roundStart;
            // Each straight edge stops one extent short of a rounded corner, which is where
            // drawCorner starts. An unrounded corner gets an inset of 0, so the edge runs all the
            // way to the true corner.
            float startX = roundStart ? extent : 0.0f;
            float topInset = roundStart ? extent : 0.0f;
            boolean roundEnd = this.roundEnd;
            float rightInset = roundEnd ? extent : 0.0f;
            float bottomX = roundEnd ? extent : 0.0f;
            Path path = pathBuilder.a;
            path.moveTo(startX, 0.0f);
            pathBuilder.e(width - topInset, 0.0f);
            // Corners are drawn top-right, bottom-right, bottom-left, then top-left, each ending
            // where the next edge begins.
            drawCorner(segments, pathBuilder, extent, new OffsetLambda(width, extent, 0), roundStart);
            pathBuilder.e(width, height - rightInset);
            drawCorner(segments, pathBuilder, extent, new BottomRightOffsetLambda(width, height, extent), roundEnd);
            pathBuilder.e(bottomX, height);
            drawCorner(segments, pathBuilder, extent, new OffsetLambda(extent, height, 1), roundEnd);
            pathBuilder.e(0.0f, startX);
            drawCorner(segments, pathBuilder, extent, new CornerOffsetLambda(extent), roundStart);
            path.close();
            return new f0.X_2(pathBuilder);
        }
        return new f0.Y_2(new e0.g_2(0.0f, 0.0f, width, height));
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.roundEnd) + D.o_2.c(this.roundStart, D.o_2.a(this.smoothing, Float.hashCode(this.radius) * 31, 31), 31);
    }
}
