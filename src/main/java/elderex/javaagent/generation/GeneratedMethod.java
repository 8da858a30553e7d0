/*
 * Builds a check method for one Javassist method from a code schema, adds it to the method's
 * declaring class, and has the subclass insert a call to it into that method. handleTag drives the
 * work. It collects a call to the superclass's check method of the same name, plus calls to check
 * methods built from annotations on matching interface methods. It then fills the schema's
 * condition and superclass markers and compiles the result. Subclasses supply the name prefix, the
 * schema, the parameter list and the call code.
 */
package elderex.javaagent.generation;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import javassist.CannotCompileException;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;

import elderex.javaagent.res.Constants;
import elderex.javaagent.transformations.TransformerUtils;


/**
 * Abstract base class for a method that has to be generated
 * to check precondition, postcondition and invariant.
 * Provides methods for generating them from templates,
 * inserting them as methods and call them.
 */

public abstract class GeneratedMethod {
    /**
     * The instrumented method; every generated name, parameter list and inserted call is derived
     * from it.
     */
    protected CtMethod method;
	public GeneratedMethod(CtMethod m) {
		method=m;
	}
	public abstract String getMethodPrefix();
	public String getGeneratedMethodName() throws NotFoundException {
		return getMethodPrefix()+method.getName();
	}
	
	/**
	 * Appending the declaring class name, with dots turned to underscores, keeps apart the check
	 * methods built from several interfaces for the same method in one class.
	 */
	public String getGeneratedMethodNameExplicitClass(CtMethod met) throws NotFoundException {
		return getMethodPrefix()+met.getName()+"_"+met.getDeclaringClass().getName().replace('.','_');
	}
	
	public abstract String handleTagInInterface(CtClass clazz,CtMethod method,Object tag) throws CannotCompileException, ClassNotFoundException, NotFoundException;
	public abstract String getMethodSchema();
	
	
	public abstract CtClass[] generatedMethodParameterTypes() throws NotFoundException;
	public abstract String getSuperclassMethodInvocation() throws NotFoundException;
	public abstract void injectMethodCall() throws NotFoundException, CannotCompileException;
	
	/**
	 * Walks the declaring class's interfaces and their superinterfaces depth-first with a stack;
	 * the visited set stops an interface reached on two paths from adding its calls twice. Each
	 * annotation on an interface method with the same signature goes to handleTagInInterface, and
	 * the call statements it returns are joined in visiting order.
	 */
	public String handleInterfaces() throws CannotCompileException, ClassNotFoundException, NotFoundException {
		String result="";
		Stack  <CtClass>interfacesStack = new Stack<CtClass>();
		Set<String> visited = new HashSet<String>();
		CtClass clazz=method.getDeclaringClass();
		
		for(CtClass inter:clazz.getInterfaces()) {
			interfacesStack.push(inter);
		}
		while(!interfacesStack.empty()) {
			CtClass inter=interfacesStack.pop();
			if (!visited.add(inter.getName())) continue; // an interface reached twice
			for(CtMethod intMethod: inter.getDeclaredMethods()) {
				if (intMethod.getSignature().equals(method.getSignature())) {
					for(Object annotation : intMethod.getAnnotations()) {
						String tmp=this.handleTagInInterface(clazz, intMethod, annotation);
						if (tmp.length()!=0) {
							result+=tmp;
						}
					}
				}
			}
			for(CtClass subinter:inter.getInterfaces()) {
				interfacesStack.push(subinter);
			}
		}
		return result;
	}
	
	public void handleTag(Object tag) throws CannotCompileException, ClassNotFoundException, NotFoundException {
		// a method is generated if a tag is assigned to this method or if
		// checks from the superclass or from interfaces have to be invoked
		CtClass clazz=method.getDeclaringClass();
		CtClass[] methodTypes=this.generatedMethodParameterTypes();
		String generatedMethodName=this.getGeneratedMethodName();
		String superMethodInvocation = "";
		// The superclass call is added only when the superclass already declares a method with
		// this generated name and these parameter types.
		if (TransformerUtils.classHasMethod(clazz.getSuperclass(), generatedMethodName, methodTypes)) {
			superMethodInvocation=getSuperclassMethodInvocation();
		}
		superMethodInvocation+=handleInterfaces();
		// With no tag and no inherited calls, no method is made and the original method is left
		// unchanged.
		if (tag!=null || (superMethodInvocation.trim().length())!=0) {		
			String methodCode=generateMethodCode(method,tag,superMethodInvocation);
		
			methodCode="public void "+getGeneratedMethodName()+"("+generatedMethodParameterList()+") "+methodCode;
			if (Constants.INTERNAL_DEBUGGING) System.out.println(clazz.getName()+": "+methodCode);
			clazz.addMethod(CtNewMethod.make(methodCode, clazz));
			
			// The call is inserted only after addMethod, because Javassist compiles the inserted
			// source at once and the generated method must already exist.
			injectMethodCall();
		}
		
	}
	public abstract String generatedMethodParameterList() throws NotFoundException;
	public String generateMethodCode(CtBehavior method,Object tag,String superMethodInvocation) throws NotFoundException {
		String assertions=TransformerUtils.extractValueFromAnnotation(tag);
		// A blank annotation value becomes true, so the generated method then only runs the
		// inherited checks.
		assertions = (assertions.trim().length()==0)? "true":assertions;
		String methodCode = TransformerUtils.replace(this.getMethodSchema(),Constants.CONDITION_MARKER,assertions,true);
		methodCode = TransformerUtils.replace(methodCode,Constants.LAUNCH_SUPERCLASS_MARKER,superMethodInvocation,true);
		return methodCode;
	}
	
	/**
	 * Interface checks get an empty superclass part, so they do not chain further. Their parameter
	 * list comes from the class method, whose signature matched.
	 */
	public String generateMethodFromInterfaceTag(CtClass clazz,Object tag,CtMethod met) throws CannotCompileException, ClassNotFoundException, NotFoundException {
		String methodParams=generatedMethodParameterList();
		String generatedMethodName=getGeneratedMethodNameExplicitClass(met);
		String methodCode=generateMethodCode(met, tag, "");
			
		methodCode="public void "+generatedMethodName+"("+methodParams+") "+methodCode;
		
		if (Constants.INTERNAL_DEBUGGING) System.out.println(clazz.getName()+": "+methodCode);
		clazz.addMethod(CtNewMethod.make(methodCode, clazz));
		return generatedMethodName;
	}
	


}
