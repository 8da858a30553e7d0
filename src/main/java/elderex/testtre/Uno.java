/*
 * Base interface whose somma precondition requires a positive sum.
 */
package elderex.testtre;

import elderex.support.LeoPost;
import elderex.support.LeoPre;

public interface Uno {

	@LeoPre(value = "($1+$2)>0")
	@LeoPost(value = "2<122")
	void somma(int a, int b);

}
