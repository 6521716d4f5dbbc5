/*
 * Stand-in for ksoap2-android's SoapEnvelope, which no reachable registry serves: only the
 * members the app calls, written from its callers.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The answer's body: a SoapObject, or a SoapFault. */
	public Object bodyIn;
	/** The request's body. */
	public Object bodyOut;
}
