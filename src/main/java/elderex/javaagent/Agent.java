package elderex.javaagent;

import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Set;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import javassist.NotFoundException;

import elderex.javaagent.res.Constants;
import elderex.javaagent.transformations.ClassTransformer;
import elderex.javaagent.transformations.ConditionTransformer;
import elderex.javaagent.transformations.InvariantTransformer;

/**
 * The java agent: weaves the checks of the Leo tags into each class as the JVM loads it.
 */
public class Agent implements ClassFileTransformer {

	/**
	 * Prefixes are compared with dots, so transform converts the slash-separated JVM name first.
	 * The agent's own code and the support classes the woven checks call are never woven.
	 */
	private static final String[] UNTOUCHED = { "java.", "javax.", "jdk.", "sun.", "com.sun.", "javassist.", "elderex.javaagent.", "elderex.support." };

	private final ClassTransformer[] transformers = { new InvariantTransformer(), new ConditionTransformer() };
	private final ClassPool pool = new ClassPool(true);
	/**
	 * Each loader's class path is appended to the pool only once.
	 */
	private final Set<ClassLoader> loaders = new HashSet<ClassLoader>();
	/**
	 * Names already woven. A class reached first as a superclass is not woven again when it loads
	 * itself.
	 */
	private final Set<String> woven = new HashSet<String>();

	public static void premain(String args, Instrumentation instrumentation) {
		System.out.println("Leo design by contract agent " + Constants.VERSION);
		instrumentation.addTransformer(new Agent());
	}

	/**
	 * Synchronized because the pool and the two HashSets are shared by every thread that loads
	 * classes.
	 */
	@Override
	public synchronized byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] classfileBuffer) {
		// Returning null tells the JVM to keep the bytes it passed in. That happens for nameless
		// classes and excluded packages.
		if (className == null || isUntouched(className.replace('/', '.'))) return null;
		try {
			if (loader != null && loaders.add(loader)) pool.appendClassPath(new LoaderClassPath(loader));
			// a superclass woven on the spot is already in the pool: its woven bytes are handed back
			CtClass clazz = pool.makeClassIfNew(new ByteArrayInputStream(classfileBuffer));
			// Only a class that was actually changed is handed back as new bytes.
			return weave(clazz) && clazz.isModified() ? clazz.toBytecode() : null;
		} catch (Exception e) {
			System.err.println("Leo agent: " + className + " left unchanged: " + e);
			return null;
		}
	}

	/**
	 * Weaves clazz once, after its superclass, whose generated methods it looks for.
	 * Returns false when clazz cannot be woven: it is then read afresh and loads unchanged.
	 */
	private boolean weave(CtClass clazz) throws NotFoundException {
		// There is nothing to undo here, so the caller treats it as success.
		if (isUntouched(clazz.getName()) || !woven.add(clazz.getName())) return true;
		// Superclass first. The result is ignored, so if the superclass fails, this class is still
		// woven.
		weave(clazz.getSuperclass());
		// Interfaces get no checks of their own, but they stay in woven.
		if (clazz.isInterface()) return true;
		try {
			for (ClassTransformer transformer : transformers) {
				transformer.transform(clazz);
			}
			return true;
		} catch (Exception e) {
			System.err.println("Leo agent: " + clazz.getName() + " left unchanged: " + e);
			clazz.detach();
			return false;
		}
	}

	private static boolean isUntouched(String name) {
		for (String prefix : UNTOUCHED) {
			if (name.startsWith(prefix)) return true;
		}
		return false;
	}

}
