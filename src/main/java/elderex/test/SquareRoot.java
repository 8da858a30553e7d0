/*
 * Subclass of SquareRootBase whose sqrt ignores its argument, returns -5 and increments pippo;
 * main runs Vettore, SommatoreNuovo and ClasseBase in turn.
 */
package elderex.test;

import elderex.support.LeoInvariant;
import elderex.support.LeoPost;
import elderex.support.LeoPre;
import elderex.testdue.Vettore;
import elderex.testquattro.ClasseBase;
import elderex.testtre.SommatoreNuovo;

@LeoInvariant(value = "pippo!=5")
public class SquareRoot extends SquareRootBase {

	private int pippo;

	@Override
	@LeoPre("$1<100")
	@LeoPost("$1>=0")
	public double sqrt(double x) {
		// pippo starts at 0, so the fifth call sets it to 5 and breaks the invariant pippo!=5.
		pippo++;
		return -5;
	}

	public static void main(String args[]) {
		Vettore k = new Vettore();
		k.aggiungi(4);

		new SommatoreNuovo();

		new ClasseBase().add(new Integer(3));
		new ClasseBase().somma(3, 4);

	}
}
