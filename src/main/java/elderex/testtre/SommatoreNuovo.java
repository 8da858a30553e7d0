/*
 * Overrides Sommatore to print sum plus one: somma(2,3) prints 6.
 */
package elderex.testtre;

public class SommatoreNuovo extends Sommatore {

	@Override
	public void somma(int a, int b) {
		System.out.println(a + b + 1);
	}

}
