/*
 * Checks LeoInvariant under the agent. A broken invariant throws ContractError with "Wrong class
 * invariant". Subclasses are held to their own and inherited invariants, and untagged subclasses,
 * including those of an abstract class, keep the superclass's invariant. An invariant may also
 * call the class's methods.
 */
package elderex.testdue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import javassist.CannotCompileException;
import javassist.ClassPool;

import org.junit.Test;

import elderex.javaagent.transformations.InvariantTransformer;
import elderex.support.ContractError;
import elderex.support.LeoInvariant;
import elderex.test.SquareRoot;

public class InvariantIT {

	@LeoInvariant("x>0")
	public static class Positive {
		int x = 1;

		public void set(int value) {
			x = value;
		}
	}

	/**
	 * set(5) meets both x>0 and x<10; set(0) breaks the inherited invariant and set(10) its own.
	 */
	@LeoInvariant("x<10")
	public static class Small extends Positive {
	}

	@LeoInvariant("name!=null")
	public static class Named extends Positive {
		String name;

		/**
		 * Named's invariant is checked after this body, when name is already "n".
		 */
		public Named(String name) {
			this.name = name;
		}
	}

	public static class Plain extends Positive {
		public void clear() {
			x = 0;
		}
	}

	@LeoInvariant("x>0")
	public static abstract class Shape {
		int x = 1;

		public abstract int area();

		public void set(int value) {
			x = value;
		}
	}

	public static class Square extends Shape {
		public int area() {
			return x * x;
		}
	}

	@LeoInvariant("getX()>0")
	public static class Getter {
		int x = 1;

		public int getX() {
			return x;
		}
	}

	@LeoInvariant("booleanCondition")
	public static class Marked {
	}

	@Test
	public void brokenInvariantThrows() {
		Vettore vettore = new Vettore();
		// A field write runs no check, so the broken value is only caught by the invariant check
		// of aggiungi(1).
		vettore.elementi = -1;
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> vettore.aggiungi(1)).getMessage());
	}

	@Test
	public void subclassChecksBothInvariants() {
		new Small().set(5);
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> new Small().set(0)).getMessage());
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> new Small().set(10)).getMessage());
		// the superclass's constructor does not check the subclass's invariant before its fields are set
		new Named("n");
		assertThrows(ContractError.class, () -> new Plain().clear());
		assertThrows(ContractError.class, () -> new Square().set(0));
	}

	@Test
	public void invariantMayCallTheClassMethods() {
		assertEquals(1, new Getter().getX());
	}

	@Test
	public void markerInInvariantIsRefused() throws Exception {
		new Marked(); // the agent could not weave it: it loads unchanged
		// Transformed directly, the exception surfaces; inside the agent, Agent.weave catches it,
		// detaches the class and lets it load as is.
		assertThrows(CannotCompileException.class, () -> new InvariantTransformer().transform(ClassPool.getDefault().get(Marked.class.getName())));
	}

	@Test
	public void squareRootExampleRuns() {
		SquareRoot.main(new String[0]);
	}

}
