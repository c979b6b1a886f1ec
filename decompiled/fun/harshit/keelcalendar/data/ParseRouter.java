/*
 * Holds a parser and a kind code so that one object can pass a single argument to one of two
 * NlParse matching routines.
 */
package fun.harshit.keelcalendar.data;

public final class ParseRouter implements L1.c_2 {
    public final int kind;
    public final W1.k_2 parser;

    public ParseRouter(W1.k_2 p, int k) { this.kind = k; this.parser = p; }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 selects parseMatch. Every other value, not only 1, falls through to
        // parseAltMatch.
        switch (this.kind) {
            case 0: return NlParse.parseMatch(this.parser, (T1.m_2) o);
            default: return NlParse.parseAltMatch(this.parser, (T1.m_2) o);
        }
    }
}
