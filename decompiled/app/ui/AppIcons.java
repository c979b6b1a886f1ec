/*
 * Supplies vector icons. checkIcon, closeIcon and warningIcon first ask IconRegistry.resolveIcon
 * for a named icon, then fall back to a static field that holds an earlier result. Only when both
 * are null do they build the shape from hard-coded path steps and store it in that field.
 * buildIcon instead builds an icon from SVG-style path strings each time it is called, and
 * IconSupplier calls it with fixed arguments. Class initialization passes a fixed sequence of
 * CalHomeLambda and IconSupplier objects to V0.a_2.B.
 */
package app.ui;

import fun.harshit.keelcalendar.CalHomeLambda;

import java.util.List;

public final class AppIcons {

    public static final int baseIndex = 0;

    static {
        // Thirty objects go to V0.a_2.B in this order: CalHomeLambda 27 and 29, IconSupplier 11 to
        // 18, then 8, then 19 to 26, CalHomeLambda 28, IconSupplier 0 to 7, then 9 and 10. Each
        // IconSupplier index from 0 to 26 appears exactly once, and IconSupplier 27 and 28 are not
        // passed here. The IconSupplier constructor only stores the index and builds nothing.
        V0.a_2.B(new CalHomeLambda(27));
        V0.a_2.B(new CalHomeLambda(29));
        V0.a_2.B(new IconSupplier(11));
        V0.a_2.B(new IconSupplier(12));
        V0.a_2.B(new IconSupplier(13));
        V0.a_2.B(new IconSupplier(14));
        V0.a_2.B(new IconSupplier(15));
        V0.a_2.B(new IconSupplier(16));
        V0.a_2.B(new IconSupplier(17));
        V0.a_2.B(new IconSupplier(18));
        V0.a_2.B(new IconSupplier(8));
        V0.a_2.B(new IconSupplier(19));
        V0.a_2.B(new IconSupplier(20));
        V0.a_2.B(new IconSupplier(21));
        V0.a_2.B(new IconSupplier(22));
        V0.a_2.B(new IconSupplier(23));
        V0.a_2.B(new IconSupplier(24));
        V0.a_2.B(new IconSupplier(25));
        V0.a_2.B(new IconSupplier(26));
        V0.a_2.B(new CalHomeLambda(28));
        V0.a_2.B(new IconSupplier(0));
        V0.a_2.B(new IconSupplier(1));
        V0.a_2.B(new IconSupplier(2));
        V0.a_2.B(new IconSupplier(3));
        V0.a_2.B(new IconSupplier(4));
        V0.a_2.B(new IconSupplier(5));
        V0.a_2.B(new IconSupplier(6));
        V0.a_2.B(new IconSupplier(7));
        V0.a_2.B(new IconSupplier(9));
        V0.a_2.B(new IconSupplier(10));
    }

    public static l0.g_2 checkIcon() {
        // The registry lookup runs on every call ahead of the cached field, so a non-null registry
        // result wins even after the fallback has been built and cached.
        l0.g_2 cached = IconRegistry.resolveIcon("Check");
        if (cached != null) {
            return cached;
        }
        l0.g_2 cachedRounded = o0.f_2.c;
        if (cachedRounded != null) {
            return cachedRounded;
        }
        // This is reached only when both lookups return null. Because the result is written to
        // o0.f_2.c below, later calls with no registry entry skip this construction.
        l0.e_2 builder = new l0.e_2("Rounded.Check", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
        int fillValue = l0.H.a;
        f0.s0_2 brush = new f0.s0_2(f0.B_2.b);
        M.j1_2 pathBuilder = new M.j1_2(1);
        pathBuilder.f(9.0f, 16.17f);
        pathBuilder.d(5.53f, 12.7f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        pathBuilder.e(4.18f, 4.18f);
        pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        pathBuilder.d(20.29f, 7.71f);
        pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.d(9.0f, 16.17f);
        pathBuilder.a();
        l0.e_2.a(builder, pathBuilder.b, 0, "", brush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
        l0.g_2 vector = builder.b();
        o0.f_2.c = vector;
        return vector;
    }

    public static l0.g_2 closeIcon() {
        // Uses the same lookup order as checkIcon, with the name "Close" and N1.a_2.h as the cache
        // field.
        l0.g_2 cached = IconRegistry.resolveIcon("Close");
        if (cached != null) {
            return cached;
        }
        l0.g_2 cachedRounded = N1.a_2.h;
        if (cachedRounded != null) {
            return cachedRounded;
        }
        l0.e_2 builder = new l0.e_2("Rounded.Close", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
        int fillValue = l0.H.a;
        f0.s0_2 brush = new f0.s0_2(f0.B_2.b);
        M.j1_2 pathBuilder = new M.j1_2(1);
        pathBuilder.f(18.3f, 5.71f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.d(12.0f, 10.59f);
        pathBuilder.d(7.11f, 5.7f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        pathBuilder.d(10.59f, 12.0f);
        pathBuilder.d(5.7f, 16.89f);
        pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        pathBuilder.d(12.0f, 13.41f);
        pathBuilder.e(4.89f, 4.89f);
        pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
        pathBuilder.d(13.41f, 12.0f);
        pathBuilder.e(4.89f, -4.89f);
        pathBuilder.b(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f);
        pathBuilder.a();
        l0.e_2.a(builder, pathBuilder.b, 0, "", brush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
        l0.g_2 vector = builder.b();
        N1.a_2.h = vector;
        return vector;
    }

    public static l0.g_2 warningIcon() {
        l0.g_2 cached = IconRegistry.resolveIcon("Warning");
        if (cached != null) {
            return cached;
        }
        // Uses o0.f_2.d, a different field of the class where checkIcon caches in c, so the two
        // icons never overwrite each other's cached value.
        l0.g_2 cachedRounded = o0.f_2.d;
        if (cachedRounded != null) {
            return cachedRounded;
        }
        l0.e_2 builder = new l0.e_2("Rounded.Warning", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
        int fillValue = l0.H.a;
        f0.s0_2 brush = new f0.s0_2(f0.B_2.b);
        M.j1_2 pathBuilder = new M.j1_2(1);
        // The steps form three groups, each ended by a pathBuilder.a() call. All of them collect
        // in pathBuilder.b, which is passed to the builder below as one list.
        pathBuilder.f(4.47f, 21.0f);
        pathBuilder.c(15.06f);
        pathBuilder.b(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f);
        pathBuilder.d(13.73f, 4.99f);
        pathBuilder.b(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f);
        pathBuilder.d(2.74f, 18.0f);
        pathBuilder.b(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f);
        pathBuilder.a();
        pathBuilder.f(12.0f, 14.0f);
        pathBuilder.b(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
        pathBuilder.g(-2.0f);
        pathBuilder.b(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
        // This step is appended straight to the pathBuilder.b list instead of through a builder
        // method. Its position between the two g calls sets where it falls in the list read below.
        pathBuilder.b.add(new l0.y_2(1.0f, 0.45f, 1.0f, 1.0f));
        pathBuilder.g(2.0f);
        pathBuilder.b(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
        pathBuilder.a();
        pathBuilder.f(13.0f, 18.0f);
        pathBuilder.c(-2.0f);
        pathBuilder.g(-2.0f);
        pathBuilder.c(2.0f);
        pathBuilder.g(2.0f);
        pathBuilder.a();
        l0.e_2.a(builder, pathBuilder.b, 0, "", brush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
        l0.g_2 vector = builder.b();
        o0.f_2.d = vector;
        return vector;
    }

    /**
     * Only bits 8, 16 and 32 of flags are read, and other bits have no effect. Worked values: 56
     * sets all three, giving rounded false, strokeWidth 2 and no extra path. 40 resets rounded and
     * extraPath but keeps a passed strokeWidth of 1.5. 16 resets only strokeWidth, so a passed
     * rounded true and an extra path both survive.
     */
    public static l0.g_2 buildIcon(String name, String pathData, boolean filled, boolean rounded, float strokeWidth, String extraPath, int flags) {
        // Set bits in flags mark parameters that fall back to their defaults.
        if ((flags & 8) != 0) {
            rounded = false;
        }
        if ((flags & 16) != 0) {
            strokeWidth = 2.0f;
        }
        if ((flags & 32) != 0) {
            extraPath = null;
        }

        float size = 24.0f;
        l0.e_2 builder = new l0.e_2(name, size, size, size, size, false, 224);

        // When filled, the brush goes in the fifth argument with zero widths, and rounded picks 1
        // or 0 for the third argument. Otherwise the brush goes in the seventh argument together
        // with strokeWidth. So rounded affects only filled paths, and strokeWidth affects only
        // outlined paths and the extra path.
        if (filled) {
            List paragraphs = l0.H.a(pathData);
            int fillType;
            if (rounded) {
                fillType = 1;
            } else {
                fillType = 0;
            }
            long color = f0.B_2.b;
            f0.s0_2 brush = new f0.s0_2(color);
            l0.e_2.a(builder, paragraphs, fillType, null, brush, 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16372);
        } else {
            List paragraphs = l0.H.a(pathData);
            long color = f0.B_2.b;
            f0.s0_2 brush = new f0.s0_2(color);
            l0.e_2.a(builder, paragraphs, 0, null, null, 0.0f, brush, 0.0f, strokeWidth, 1, 1, 0.0f, 15454);
        }

        // extraPath gets the same arguments as the non-filled branch even when filled is true. For
        // example, DsMic (flags 24) gets a filled main path plus an extra path with strokeWidth 2.
        if (extraPath != null) {
            List paragraphs = l0.H.a(extraPath);
            long color = f0.B_2.b;
            f0.s0_2 brush = new f0.s0_2(color);
            l0.e_2.a(builder, paragraphs, 0, null, null, 0.0f, brush, 0.0f, strokeWidth, 1, 1, 0.0f, 15454);
        }

        // A new result is built on every call; unlike the three fixed icons, nothing is cached
        // here.
        return builder.b();
    }
}
