/*
 * Holds a Phosphor icon's name and its regular and fill path strings. It also keeps four y1.p_2
 * holders for plain, filled, mirrored and rotated vectors, each built by an IconVectorFactory of a
 * different kind. buildVector is the shared helper that parses one path string into a 24 by 24
 * vector with a 256 unit viewport.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class PhosphorIcon {
    public final String iconName;
    public final String regularPath;
    public final String fillPath;
    public final y1.p_2 plain;
    public final y1.p_2 filled;
    public final y1.p_2 mirrored;
    public final y1.p_2 rotated180;

    public PhosphorIcon(String iconName, String regularPath, String fillPath) {
        this.iconName = iconName;
        this.regularPath = regularPath;
        this.fillPath = fillPath;
        // Each holder is given its own factory kind, 0 to 3, which decides the name suffix, the
        // path and the transform. Its vector is read through getValue.
        this.plain = V0.a_2.B(new IconVectorFactory(this, 0));
        this.filled = V0.a_2.B(new IconVectorFactory(this, 1));
        this.mirrored = V0.a_2.B(new IconVectorFactory(this, 2));
        this.rotated180 = V0.a_2.B(new IconVectorFactory(this, 3));
    }

    public final l0.g_2 getPlain() {
        return (l0.g_2) this.plain.getValue();
    }

    public static l0.g_2 buildVector(String entryName, String pathData, boolean mirrored) {
        l0.e_2 builder = new l0.e_2(entryName, 24, 24, 256.0f, 256.0f, mirrored, 96);
        B.A_2 parser = new B.A_2(13);
        parser.z(pathData);
        ArrayList parsedNodes = (ArrayList) parser.c;
        // A null node list from the parser becomes the empty list z1.x_2.b, which yields a vector
        // with an empty path.
        List pathNodes = parsedNodes == null ? z1.x_2.b : parsedNodes;
        f0.B_2.Companion.getClass();
        // The path is filled with a single solid brush of color f0.B_2.b.
        l0.e_2.a(builder, pathNodes, 0, null, new f0.s0_2(f0.B_2.b), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);
        return builder.b();
    }
}
