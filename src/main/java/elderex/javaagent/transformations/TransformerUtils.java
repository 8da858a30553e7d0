package elderex.javaagent.transformations;

import javassist.CtClass;
import javassist.CtMethod;
import javassist.bytecode.Descriptor;

import elderex.support.LeoArgCheck;
import elderex.support.LeoPost;
import elderex.support.LeoPre;

public class TransformerUtils {

	/**
	 * Whether clazz (null for none), with what it inherits, has a public method of that name and parameter types.
	 */
	public static boolean classHasMethod(CtClass clazz, String name, CtClass[] parameterTypes) {
		// A null class has no methods.
		if (clazz == null) return false;
		String parameters = Descriptor.ofParameters(parameterTypes);
		// getMethods includes the public methods the class inherits.
		for (CtMethod m : clazz.getMethods()) {
			// Only the parameter part of the descriptor is compared. Example: for one int, "(I)"
			// matches "(I)V" but not "(II)V".
			if (m.getName().equals(name) && m.getSignature().startsWith(parameters)) return true;
		}
		return false;
	}

	/**
	 * Literal replacement (no regular expressions), of every occurrence when all is true.
	 */
	public static String replace(String text, String what, String with, boolean all) {
		// String.replace is literal, so characters like $ or . in the tag need no escaping.
		if (all) return text.replace(what, with);
		int i = text.indexOf(what);
		// Only the first occurrence is replaced. The text comes back unchanged when `what` is
		// absent.
		return i < 0 ? text : text.substring(0, i) + with + text.substring(i + what.length());
	}

	/**
	 * The value of a Leo tag, "" for null.
	 */
	public static String extractValueFromAnnotation(Object tag) {
		if (tag instanceof LeoPre) return ((LeoPre) tag).value();
		if (tag instanceof LeoPost) return ((LeoPost) tag).value();
		if (tag instanceof LeoArgCheck) return ((LeoArgCheck) tag).value();
		// Any object that is not a Leo tag, null included, gives "".
		return "";
	}

}
