/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, which no reachable registry serves:
 * writes the request as a SOAP 1.1 envelope and reads the answer's body into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Writes each property in the operation's namespace, as .NET services expect. */
	public boolean dotNet;

	/**
	 * The version is ignored here, unlike ksoap2, which records it and picks namespaces from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public String write() throws IOException, XmlPullParserException {
		SoapObject request = (SoapObject) bodyOut;
		StringWriter writer = new StringWriter();
		XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
		xml.setOutput(writer);
		xml.startDocument("utf-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(request.namespace, request.name);
		String propertyNamespace = dotNet ? request.namespace : "";
		for (int i = 0; i < request.names.size(); i++) {
			Object value = request.values.get(i);
			xml.startTag(propertyNamespace, request.names.get(i));
			xml.text(value == null ? "" : value.toString());
			xml.endTag(propertyNamespace, request.names.get(i));
		}
		xml.endTag(request.namespace, request.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
		return writer.toString();
	}

	/** Sets bodyIn to the SoapFault or SoapObject that the answer's Body holds. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
		xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xml.setInput(in, null);
		while (!(xml.next() == XmlPullParser.START_TAG && ENV.equals(xml.getNamespace())
				&& xml.getName().equals("Body"))) {
			if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("No SOAP Body in the answer");
			}
		}
		xml.nextTag();
		SoapObject body = new SoapObject(xml.getNamespace(), xml.getName());
		while (xml.nextTag() == XmlPullParser.START_TAG) {
			// Every property is read as text, so a nested element makes nextText throw; ksoap2
			// instead reads nested elements into their own SoapObjects.
			body.addProperty(xml.getName(), xml.nextText());
		}
		if (ENV.equals(body.namespace) && body.name.equals("Fault")) {
			int index = body.names.indexOf("faultstring");
			bodyIn = new SoapFault(index < 0 ? null : (String) body.values.get(index));
		} else {
			bodyIn = body;
		}
	}
}
