/*
 * Builds the postcondition check for a method. The check takes the method's return value, or
 * nothing for a void method, and is called after the method returns. Its name carries the
 * flattened signature, and that same name is used for the superclass call, the inserted call and
 * the interface variants.
 */
package elderex.javaagent.generation;

import javassist.CannotCompileException;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.NotFoundException;

import elderex.javaagent.res.Constants;
import elderex.javaagent.transformations.TransformerUtils;
import elderex.support.LeoPost;

public class GeneratedPostConditionMethod extends GeneratedMethod {
	
	public GeneratedPostConditionMethod(CtMethod m) {
		super(m);
	}
	public String generatedMethodParameterList() throws NotFoundException {
		String methodParams="";
		if (method.getReturnType().equals(CtClass.voidType)) {
			methodParams="";
		} else {
		    methodParams = method.getReturnType().getName() + " a" ; 
		}
		return methodParams;
	}

	public CtClass[] generatedMethodParameterTypes() throws NotFoundException {
		CtClass[] methodTypes;
		if (method.getReturnType().equals(CtClass.voidType)) {
			methodTypes = new CtClass[0];
		} else  {
		    methodTypes = new CtClass[]{method.getReturnType()};
		}
		return methodTypes;		
	}

	/**
	 * The only parameter is the return value, so overloads sharing a name would clash; the
	 * flattened signature tells them apart. For example, int size(String) has the signature
	 * (Ljava/lang/String;)I, which becomes Ljava_lang_StringI and gives
	 * post_size_Ljava_lang_StringI.
	 */
	public String getGeneratedMethodName() throws NotFoundException {
		String sig=method.getSignature();
		sig=TransformerUtils.replace(sig,"(","",true);
		sig=TransformerUtils.replace(sig,")","",true);
		sig=TransformerUtils.replace(sig,"[","",true);
		sig=TransformerUtils.replace(sig,"]","",true);
		sig=TransformerUtils.replace(sig,".","_",true);
		sig=TransformerUtils.replace(sig,"/","_",true);
		sig=TransformerUtils.replace(sig,";","",true);
		
	    return getMethodPrefix() + method.getName() + "_"+ sig; 
		
	}

	public String getGeneratedMethodNameExplicitClass(CtMethod met) {
		// The signature is read from the instrumented method rather than met. handleInterfaces
		// passes only interface methods with the same signature, so the two agree.
		String sig=method.getSignature();
		sig=TransformerUtils.replace(sig,"(","",true);
		sig=TransformerUtils.replace(sig,")","",true);
		sig=TransformerUtils.replace(sig,"[","",true);
		sig=TransformerUtils.replace(sig,"]","",true);
		sig=TransformerUtils.replace(sig,".","_",true);
		sig=TransformerUtils.replace(sig,"/","_",true);
		sig=TransformerUtils.replace(sig,";","",true);
		return getMethodPrefix() + met.getName()+"_"+sig+"_" +met.getDeclaringClass().getName().replace('.','_');
	}
	
	public String getSuperclassMethodInvocation() throws NotFoundException {
		if (method.getReturnType().equals(CtClass.voidType)) {
			return "super." + this.getGeneratedMethodName()+ "();";
		}
		// In Javassist, $$ stands for all parameters of the method being compiled, here the single
		// return value.
		return "super." + this.getGeneratedMethodName()+ "($$);";
	}
	
	public String getMethodPrefix() {
		return Constants.POSTMETHOD_PREFIX;
	}



	public String handleTagInInterface(CtClass clazz,CtMethod method, Object tag) throws CannotCompileException, ClassNotFoundException, NotFoundException {
		String mname;
		if (tag instanceof LeoPost) {
			mname=generateMethodFromInterfaceTag(clazz,tag,method);
			if (method.getReturnType().equals(CtClass.voidType)) {
				return mname + "();";
			} else {
				// $1 passes the return value parameter on to the interface check.
				return mname + "($1);";
			}
		}
		return "";
	}
	public void injectMethodCall() throws NotFoundException, CannotCompileException {
		// now adding code for calling the method
		if (method.getReturnType().equals(CtClass.voidType)) {
			method.insertAfter("{ " + this.getGeneratedMethodName() + "(); }");
		} else {
			// Inside insertAfter, $_ is the value the method returns, which is handed to the
			// check.
			method.insertAfter("{ " + this.getGeneratedMethodName() + "($_); }");	
		}
	}
	public String getMethodSchema() {
		return Constants.POSTMETHOD_SCHEMA;
	}


	public String generateMethodCode(CtBehavior m, Object tag,
			String superMethodInvocation) throws NotFoundException {
		return super.generateMethodCode(m, tag, superMethodInvocation);
	}

	

}
