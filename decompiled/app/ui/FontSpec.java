/*
 * Pairs a name with an `IconVariant`; the one-argument constructor defaults the variant to
 * `IconVariant.Regular`.
 */
package app.ui;

public final class FontSpec {
    public final String name;
    public final IconVariant weight;

    public FontSpec(String name) {
        this(name, IconVariant.Regular);
    }

    public FontSpec(String name, IconVariant weight) {
        this.name = name;
        this.weight = weight;
    }
}
