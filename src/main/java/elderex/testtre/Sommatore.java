/*
 * Implements Due by printing the sum of both arguments.
 */
package elderex.testtre;

public class Sommatore implements Due {

	@Override
	public void somma(int a, int b) {
		System.out.println(a + b);

	}

}
