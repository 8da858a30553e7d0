/*
 * Base sqrt delegating to Math.sqrt, which gives NaN for negative x.
 */
package elderex.test;

import elderex.support.LeoPost;
import elderex.support.LeoPre;

public class SquareRootBase {

	@LeoPre("$1>=0")
	@LeoPost("$1>344")
	public double sqrt(double x) {
		return Math.sqrt(x);
	}

}
