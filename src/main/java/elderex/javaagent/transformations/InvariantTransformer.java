package elderex.javaagent.transformations;

import java.lang.reflect.Modifier;

import javassist.CannotCompileException;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;

import elderex.javaagent.res.Constants;
import elderex.support.LeoInvariant;

/**
 * Questa classe gestisce l'aggiunta delle invarianti ad una classe.
 */
public class InvariantTransformer implements ClassTransformer {

	/**
	 * Resolves annotations on the class and its interfaces, which can throw ClassNotFoundException
	 * if an annotation type cannot be loaded.
	 */
	@Override
	public void transform(final CtClass clazz) throws CannotCompileException, ClassNotFoundException, NotFoundException {

		LeoInvariant inv = null;

		for (final Object o : clazz.getAnnotations()) {
			if (o instanceof LeoInvariant) {
				inv = (LeoInvariant) o;
			}
		}

		// The invariant text is spliced into a template that uses these markers, so a value
		// containing either one is rejected.
		if (inv != null && (inv.value().indexOf(Constants.CONDITION_MARKER) != -1 || inv.value().indexOf(Constants.LAUNCH_SUPERCLASS_MARKER) != -1)) {
			throw new CannotCompileException("Wrong precondition: " + inv.value() + " it have \"" + Constants.CONDITION_MARKER + "\" inside!");
		}

		String codiceMetodo = Constants.INVARIANT_METHOD;

		// Se la superclasse possiede il metodo di controllo dell'invariante, ne aggiungiamo l'invocazione.
		final boolean hasInvariantSuperclass = TransformerUtils.classHasMethod(clazz.getSuperclass(), Constants.INVARIANT_METHOD_NAME, new CtClass[] { /* Nessun parametro */});
		// When the superclass already has an invariant method, the generated method calls it
		// first, so inherited invariants are checked too.
		if (hasInvariantSuperclass) {
			codiceMetodo = TransformerUtils.replace(codiceMetodo, Constants.LAUNCH_SUPERCLASS_MARKER, "super." + Constants.INVARIANT_METHOD_NAME + "();", true);
		} else {
			codiceMetodo = TransformerUtils.replace(codiceMetodo, Constants.LAUNCH_SUPERCLASS_MARKER, "", true);
		}

		// Invarianti dichiarate sulle interfacce implementate direttamente dalla classe
		String invariantiInterfacce = "";
		boolean hasInvariantInterface = false;

		for (final CtClass k : clazz.getInterfaces()) {
			for (final Object annotation : k.getAnnotations()) {
				if (annotation instanceof LeoInvariant) {
					final LeoInvariant li = (LeoInvariant) annotation;
					// Each interface invariant gets a trailing " &&", and the last one is cut off
					// below.
					invariantiInterfacce += li.value() + " &&";
					hasInvariantInterface = true;
				}
			}
		}

		// With no class invariant, "true" keeps the conjunction valid when only interfaces or the
		// superclass supply conditions.
		String condizioni = inv != null ? inv.value() : "true";

		if (invariantiInterfacce.length() > 0) {
			// Example: "a>0 &&b<5 &&" loses its last 3 characters, giving "x!=0 && a>0 &&b<5".
			condizioni += " && " + invariantiInterfacce.substring(0, invariantiInterfacce.length() - 3);
		}

		codiceMetodo = TransformerUtils.replace(codiceMetodo, Constants.CONDITION_MARKER, condizioni, true);

		/* Ora autogeneriamo un metodo che controlla la validita' dell'invariante */
		if (inv != null || hasInvariantInterface || hasInvariantSuperclass) {
			// Se il debugger interno e' abilitato stampiamo con sysout il metodo aggiunto
			if (Constants.INTERNAL_DEBUGGING) {
				// Prints the full generated method source.
				System.out.println(clazz.getName() + ": " + codiceMetodo);
			}
			// Aggiungiamo il metodo alla classe, con il campo che ne evita la ricorsione
			clazz.addField(CtField.make("private boolean " + Constants.INVARIANT_CHECKING_FIELD + ";", clazz));
			clazz.addMethod(CtNewMethod.make(codiceMetodo, clazz));
			// Successivamente a questa operazione dobbiamo ancora aggiungere la chiamata di validazione in tutti i punti dove esiste
			// un cambio di stato/chiamata di metodo
			for (final CtMethod method : clazz.getDeclaredMethods()) {
				// Se il metodo non e' statico ed ha un corpo allora aggiungiamo alla fine di ogni metodo l'invocazione al controllo dell'invariante
				if (!Modifier.isStatic(method.getModifiers()) && !Modifier.isAbstract(method.getModifiers()) && !Modifier.isNative(method.getModifiers()) && !method.getName().equals(Constants.INVARIANT_METHOD_NAME)) {
					// The invariant method is excluded, since otherwise it would call itself at
					// its own end; insertAfter code runs only on a normal return.
					method.insertAfter("{" + Constants.INVARIANT_METHOD_NAME + "(); }");
				}
			}

			// Aggiungiamo il codice di controllo dell'invarianza anche al costruttore, della sola classe costruita:
			// quello di una superclasse finisce prima che la sottoclasse abbia assegnato i suoi campi
			for (final CtConstructor con : clazz.getDeclaredConstructors()) {
				con.insertAfter("{ if (getClass() == " + clazz.getName() + ".class) " + Constants.INVARIANT_METHOD_NAME + "(); }");
			}

		}
	}

}
