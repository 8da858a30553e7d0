package elderex.javaagent.transformations;

import javassist.CannotCompileException;
import javassist.CtClass;
import javassist.NotFoundException;

/**
 * A step of the agent that weaves checks into a class being loaded.
 */
public interface ClassTransformer {

	/**
	 * Changes clazz in place. Any exception makes the agent load the class unchanged.
	 */
	void transform(CtClass clazz) throws CannotCompileException, ClassNotFoundException, NotFoundException;

}
