/*
 * Builds one vector variant of a PhosphorIcon, chosen by kind, each time it is invoked. Kinds 0 to
 * 2 delegate to PhosphorIcon.buildVector with a name suffix and a mirror flag. Every other kind
 * assembles a copy of the regular path turned 180 degrees inside its own group.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class IconVectorFactory implements L1.a_2 {
    public final int kind;
    public final PhosphorIcon icon;

    public IconVectorFactory(PhosphorIcon icon, int kind) {
        this.kind = kind;
        this.icon = icon;
    }

    @Override
    public final Object invoke() {
        PhosphorIcon phosphorIcon = this.icon;
        // Only kind 1 uses fillPath. Every other kind draws regularPath, and any kind above 2, or
        // negative, takes the rotated branch.
        switch (this.kind) {
            case 0:
                return PhosphorIcon.buildVector("ph-".concat(phosphorIcon.iconName), phosphorIcon.regularPath, false);
            case 1:
                return PhosphorIcon.buildVector(D.o_2.h("ph-", phosphorIcon.iconName, "-fill"), phosphorIcon.fillPath, false);
            case 2:
                // Same path as kind 0, but with the mirror flag set to true and an -rtl suffix on
                // the name.
                return PhosphorIcon.buildVector(D.o_2.h("ph-", phosphorIcon.iconName, "-rtl"), phosphorIcon.regularPath, true);
            default:
                // Regular path wrapped in a group rotated 180 degrees around the viewport centre.
                String name = D.o_2.h("ph-", phosphorIcon.iconName, "-180");
                float width;
                // The 24 by 24 size and 256 by 256 viewport match buildVector, so the rotated
                // variant lines up with the other three.
                float height = width = 24;
                l0.e_2 builder = new l0.e_2(name, width, height, 256.0f, 256.0f, false, 224);
                z1.x_2 emptyList = z1.x_2.b;
                int i = l0.H.a;
                // builder.k marks a builder that has already been consumed, and it is checked both
                // before the group is opened and before it is closed.
                if (builder.k) {
                    V0.a_2.R("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // The pivot of 128, 128 is the centre of the 256 by 256 viewport, so a 180 degree
                // turn keeps the glyph in place. Scale stays at 1.
                l0.d_2 group = new l0.d_2("", 180.0f, 128.0f, 128.0f, 1.0f, 1.0f, 0.0f, 0.0f, emptyList, 512);
                ArrayList groups = builder.i;
                groups.add(group);
                B.A_2 parser = new B.A_2(13);
                parser.z(phosphorIcon.regularPath);
                ArrayList parsedNodes = (ArrayList) parser.c;
                // If the parser produced no node list, an empty list is used and the group is left
                // with an empty path.
                List pathNodes = parsedNodes != null ? parsedNodes : emptyList;
                f0.B_2.Companion.getClass();
                long color = f0.B_2.b;
                l0.e_2.a(builder, pathNodes, 0, null, new f0.s0_2(color), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);
                if (builder.k) {
                    V0.a_2.R("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Closes the rotated group: the group is popped and added as an l0.G child of the
                // group beneath it. This needs a group already in builder.i below the pushed one,
                // and it must happen before builder.b().
                l0.d_2 popped = (l0.d_2) groups.remove(groups.size() - 1);
                ((l0.d_2) groups.get(groups.size() - 1)).j.add(new l0.G(popped.a, popped.b, popped.c, popped.d, popped.e, popped.f, popped.g, popped.h, popped.i, popped.j));
                return builder.b();
        }
    }
}
