package com.elvofen.tpvisitor;

import android.util.Patterns;

public class URLDetails {
	
	/**
	 * Namespace of the visitor service; each SOAP action is this namespace plus the operation.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	
	public String getNameSpace() {
		return NAMESPACE;
	}
	
	public static boolean validEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
