/*
 * Walks each method and constructor a class declares and inserts Java source built from its Leo
 * tags through Javassist. Method preconditions and postconditions go through the generated-method
 * helpers, while constructor conditions are inserted here directly. Argument checks are added last
 * for both. Any compile failure propagates, and Agent.weave then detaches the class so it loads
 * unchanged.
 */
package elderex.javaagent.transformations;

import java.lang.reflect.Modifier;

import javassist.CannotCompileException;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtMethod;
import javassist.NotFoundException;

import elderex.javaagent.generation.GeneratedPostConditionMethod;
import elderex.javaagent.generation.GeneratedPreConditionMethod;
import elderex.javaagent.res.Constants;
import elderex.support.LeoArgCheck;
import elderex.support.LeoPost;
import elderex.support.LeoPre;

/**
 * Weaves the preconditions, postconditions and argument checks of the methods and constructors a class declares.
 */
public class ConditionTransformer implements ClassTransformer {

	@Override
	public void transform(final CtClass clazz) throws CannotCompileException, ClassNotFoundException, NotFoundException {
		// the methods the class declared before the generated ones are added
		for (final CtMethod method : clazz.getDeclaredMethods()) {
			// Abstract methods have no body to insert into, so they get no checks at all, not even
			// argument checks.
			if (Modifier.isAbstract(method.getModifiers())) continue;
			// Static methods skip the conditions but still get their argument checks below.
			if (!Modifier.isStatic(method.getModifiers())) {
				new GeneratedPreConditionMethod(method).handleTag(method.getAnnotation(LeoPre.class));
				new GeneratedPostConditionMethod(method).handleTag(method.getAnnotation(LeoPost.class));
			}
			checkArguments(method);
		}
		for (final CtConstructor constructor : clazz.getDeclaredConstructors()) {
			final Object pre = constructor.getAnnotation(LeoPre.class);
			// insertBeforeBody places the check after the super() or this() call, so the
			// precondition can read fields; argument checks, added with insertBefore, run before
			// that call.
			if (pre != null) constructor.insertBeforeBody(check(Constants.CHECK_PRECONDITION_CONSTRUCTOR, pre));
			final Object post = constructor.getAnnotation(LeoPost.class);
			if (post != null) constructor.insertAfter(check(Constants.CHECK_POSTCONDITION_CONSTRUCTOR, post));
			checkArguments(constructor);
		}
	}

	/**
	 * Inserted last, at the very start, the argument checks run before the precondition.
	 */
	private static void checkArguments(final CtBehavior behavior) throws CannotCompileException {
		for (final Object[] tags : behavior.getAvailableParameterAnnotations()) {
			for (final Object tag : tags) {
				// insertBefore prepends, so with two tagged parameters the second one's check ends
				// up running first.
				if (tag instanceof LeoArgCheck) behavior.insertBefore(check(Constants.CHECK_ILLEGAL_ARGUMENT, tag));
			}
		}
	}

	/**
	 * The braces make the substituted tag a single block statement for Javassist's compiler.
	 */
	private static String check(final String code, final Object tag) {
		return "{" + TransformerUtils.replace(code, Constants.CONDITION_MARKER, TransformerUtils.extractValueFromAnnotation(tag), true) + "}";
	}

}
