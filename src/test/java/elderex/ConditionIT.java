/*
 * Runs tagged classes under the agent and checks that a broken precondition or postcondition
 * throws ContractError with "Wrong precondition" or "Wrong postcondition". This covers methods,
 * inherited and interface conditions, and constructors. It also checks that values a precondition
 * stores with _store reach the postcondition of the same call, even in recursion.
 */
package elderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import elderex.support.ContractError;
import elderex.support.LeoPost;
import elderex.support.LeoPre;
import elderex.test.SquareRoot;
import elderex.testdue.Vettore;
import elderex.testquattro.ClasseBase;
import elderex.testtre.SommatoreNuovo;
import elderex.tutortest.VectorOne;

public class ConditionIT {

	public static class Account {
		int balance;

		/**
		 * new Account(0) makes $1>0 false; new Account(1) in oldValuesAreKeptPerCall passes.
		 */
		@LeoPre("$1>0")
		public Account(int opening) {
			balance = opening;
		}

		/**
		 * With 50 and 60 the balance is 110, so the postcondition fails; 50 and 10 give 60 and
		 * pass.
		 */
		@LeoPost("balance<100")
		public Account(int opening, int bonus) {
			balance = opening + bonus;
		}

		// each level's postcondition must read the value its own precondition kept
		@LeoPre("_store.putValue(\"n\", $1)")
		@LeoPost("_store.getInt(\"n\")==$1")
		public int countDown(int n) {
			// countDown(3) nests calls for 3, 2, 1 and 0. Since getInt reads the newest "n", the
			// inner calls' values must be gone before each outer postcondition runs.
			if (n > 0) countDown(n - 1);
			return n;
		}
	}

	public interface Top {
		@LeoPre("$1>0")
		void go(int n);
	}

	public interface Left extends Top {
	}

	public interface Right extends Top {
	}

	/**
	 * Both inherits Top's tagged go through two interfaces; go(0) is expected to fail that
	 * precondition.
	 */
	public static class Both implements Left, Right {
		public void go(int n) {
		}
	}

	static String broken(ThrowingRunnable call) {
		return assertThrows(ContractError.class, call).getMessage();
	}

	@Test
	public void methodsCheckTheirSuperclassAndInterfaces() {
		assertEquals("Wrong postcondition", broken(() -> new SquareRoot().sqrt(4)));
		assertEquals("Wrong precondition", broken(() -> new SquareRoot().sqrt(-1)));
		assertEquals("Wrong precondition", broken(() -> new SquareRoot().sqrt(200)));
		assertEquals("Wrong precondition", broken(() -> new SommatoreNuovo().somma(1, 2)));
		assertEquals("Wrong postcondition", broken(() -> new SommatoreNuovo().somma(100, 50)));
		assertEquals("Wrong precondition", broken(() -> new Vettore().aggiungi(null)));
		new Vettore().aggiungi(4);
		assertEquals("Wrong precondition", broken(() -> new Both().go(0)));
	}

	@Test
	public void oldValuesAreKeptPerCall() {
		new ClasseBase().add(1);
		assertEquals(7, new ClasseBase().somma(3, 4));
		assertEquals(3, new Account(1).countDown(3));
		// length() has only a postcondition: it drops more than it marked
		VectorOne<Integer> vector = new VectorOne<Integer>();
		vector.add(3);
		vector.add(2);
		assertEquals(2, vector.length());
	}

	@Test
	public void constructorsCheckTheirConditions() {
		assertEquals("Wrong precondition", broken(() -> new Account(0)));
		assertEquals("Wrong postcondition", broken(() -> new Account(50, 60)));
		new Account(50, 10);
	}

}
