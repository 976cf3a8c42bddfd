/*
 * A small replacement of ksoap2, written for this project: only what net/WebServiceUtil and
 * net/AnalyzeDataUtil use.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

/**
 * A SOAP envelope: bodyOut is the outgoing object, bodyIn the first element of the reply's Body.
 */
public abstract class SoapEnvelope {
	/** SOAP 1.1, the only version the project uses. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public final int version;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the whole request envelope of bodyOut. */
	public abstract void write(Writer writer) throws IOException;

	/** Reads a reply envelope into bodyIn; a SOAP Fault throws an IOException with its text. */
	public abstract void parse(InputStream in) throws IOException;
}
