/*
 * Stand-in for ksoap2-android's SoapFault, which no reachable registry serves: the fault an
 * answer's body holds, with its faultstring.
 */
package org.ksoap2;

public class SoapFault {

	public String faultstring;

	public SoapFault(String faultstring) {
		this.faultstring = faultstring;
	}
}
