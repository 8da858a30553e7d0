/*
 * Sub-interface of Uno that redeclares somma with its own contract annotations.
 */
package elderex.testtre;

import elderex.support.LeoPost;
import elderex.support.LeoPre;

public interface Due extends Uno {

	@LeoPre(value = "($1+$2)>120")
	@LeoPost(value = "1>10")
	void somma(int a, int b);

}
