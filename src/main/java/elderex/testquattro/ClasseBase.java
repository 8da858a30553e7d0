/*
 * Contract examples where preconditions save values in _store and postconditions read them back.
 */
package elderex.testquattro;

import elderex.support.LeoArgCheck;
import elderex.support.LeoInvariant;
import elderex.support.LeoPost;
import elderex.support.LeoPre;

@LeoInvariant("count>=0")
public class ClasseBase {

    int count = 0;

    /**
     * The saved count lets the postcondition require exactly one increment: old 2, new 3.
     */
    @LeoPre("_store.putValue(\"oldcount\", count) && count>=0")
    @LeoPost("_store.getInt(\"oldcount\")==(count-1)")
    public void add(final @LeoArgCheck("$1!=null") Object o) {
        count++;
    }

    /**
     * Each recursive step keeps a+b fixed: somma(3,4) → (2,5) → (1,6) → (0,7) returns 7.
     */
    @LeoPre("_store.putValue(\"a\", $1) && _store.putValue(\"b\", $2) && _store.putValue(\"somma\", $1+$2)")
    @LeoPost("_store.getInt(\"somma\")==$1")
    public int somma(final int a, final int b) {
        if (a > 0) {
            return somma(a - 1, b + 1);
        } else {
            return b;
        }
    }
}
