/*
 * Wraps one blocking ksoap2 SOAP 1.1 call: checkprogress puts a caller-built request into an
 * envelope, posts it to the given URL under the given action, and reduces the reply to a single
 * string. The parsed response and that string are stored in the fields result and returnvalue, so
 * each call on an instance overwrites what the previous call left there.
 */
package com.elvofen.tpvisitor;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Connection {
	
	public Connection(){}
	
	protected String  returnvalue;
	/**
	 * Whole response body of the last successful call; it is left unchanged when the reply is a
	 * fault or an exception is caught.
	 */
	protected SoapObject result;
	/**
	 * Sends request as a SOAP 1.1 call to URL and returns the first response property as text,
	 * or a SOAP fault's faultstring; caught failures return "Timeout" or "Invalid URL" instead.
	 */
	public String checkprogress(SoapObject request,String SOAP_ACTION,String URL)
	{
		try{
			System.out.println("url=="+URL);
			System.out.println("Entering into connection classs.............");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Tells ksoap2 to encode the request the way .NET web services expect.
		envelope.dotNet = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(SOAP_ACTION, envelope);
		 if (envelope.bodyIn instanceof SoapFault) {
		      String str = ((SoapFault) envelope.bodyIn).faultstring;
		      Log.i("", str);
		      return str;
		    } else {

		      SoapObject result2 = (SoapObject) envelope.bodyIn;
		      // result is ok, use it !!
		      Log.d("WS", String.valueOf(result2));
		    }
		 result = (SoapObject) envelope.bodyIn;
		 

		 returnvalue = result.getProperty(0).toString();
		 System.out.println("returnresult = "+returnvalue);
		 
		  
		}
		catch (UnknownHostException e) {
			e.printStackTrace();
			returnvalue = "Timeout";
		}
		
		catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println("MalFormedException ="+e);
			returnvalue = "Invalid URL";
		}
		catch (UnsupportedOperationException e) {
			e.printStackTrace();
			System.out.println("IllegalArgumentsException ="+e);
			returnvalue = "Invalid URL";
		}
		catch (SocketTimeoutException e) {
			e.printStackTrace();
			System.out.println("SocketTimeoutException ="+e);
			returnvalue = "Timeout";
		}
		catch (IOException e) {
			// Any other I/O failure lands here and reads as "Invalid URL"; the more specific
			// IOException subclasses caught above must stay before this catch.
			e.printStackTrace();
			returnvalue = "Invalid URL";
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
			returnvalue = "Invalid URL";
		}
		
return returnvalue;
}
}
