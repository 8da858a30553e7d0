/*
 * Builds the precondition check for a method. The check has the same parameter types, is called at
 * the start of the method with its arguments, and first runs the inherited and interface checks.
 */
package elderex.javaagent.generation;

import javassist.CannotCompileException;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.NotFoundException;

import elderex.javaagent.res.Constants;
import elderex.support.LeoPre;

public class GeneratedPreConditionMethod extends GeneratedMethod {

	public GeneratedPreConditionMethod(CtMethod m) {
		super(m);
	}
	public String handleTagInInterface(CtClass clazz, CtMethod method,Object tag) throws CannotCompileException, ClassNotFoundException, NotFoundException {
		String mname;
		if (tag instanceof LeoPre) {
			mname=generateMethodFromInterfaceTag(clazz,tag,method);
			// $$ passes the check method's own parameters on unchanged.
			return mname + "($$);";
		}
		return "";
	}

	public String generatedMethodParameterList() throws NotFoundException {
		String methodParams="";
		int i=1;
		for(CtClass type:method.getParameterTypes()) {
		    // For example, parameters (int, String) give int a1,java.lang.String a2 once the
		    // trailing comma is cut; no parameters give an empty list.
		    methodParams+= type.getName() + " a"+i +"," ; 
			i++;
		}
		if (methodParams.length()>0) {
			methodParams=methodParams.substring(0, methodParams.length()-1);
		}
		return methodParams;
	}

	public CtClass[] generatedMethodParameterTypes() throws NotFoundException {
		return method.getParameterTypes();		
	}


	
	public String getMethodPrefix() {
		return Constants.PREMETHOD_PREFIX;
	}


	
	public String getSuperclassMethodInvocation() throws NotFoundException {
		return "super." + super.getGeneratedMethodName()+ "($$);";
	}


	
	public void injectMethodCall() throws CannotCompileException, NotFoundException {
		// $$ forwards the method's own arguments, in order, to the check.
		method.insertBefore("{ " + this.getGeneratedMethodName() + "($$); }");	
		
	}

	
	public String getMethodSchema() {
		return Constants.PREMETHOD_SCHEMA;
	}

	

}
