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

	@LeoInvariant("x<10")
	public static class Small extends Positive {
	}

	@LeoInvariant("booleanCondition")
	public static class Marked {
	}

	@Test
	public void brokenInvariantThrows() {
		Vettore vettore = new Vettore();
		vettore.elementi = -1;
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> vettore.aggiungi(1)).getMessage());
	}

	@Test
	public void subclassChecksBothInvariants() {
		new Small().set(5);
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> new Small().set(0)).getMessage());
		assertEquals("Wrong class invariant", assertThrows(ContractError.class, () -> new Small().set(10)).getMessage());
	}

	@Test
	public void markerInInvariantIsRefused() throws Exception {
		new Marked(); // the agent could not weave it: it loads unchanged
		assertThrows(CannotCompileException.class, () -> new InvariantTransformer().transform(ClassPool.getDefault().get(Marked.class.getName())));
	}

	@Test
	public void squareRootExampleRuns() {
		SquareRoot.main(new String[0]);
	}

}
