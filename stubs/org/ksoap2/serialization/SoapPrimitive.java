/*
 * A small replacement of ksoap2, written for this project: only what net/WebServiceUtil and
 * net/AnalyzeDataUtil use.
 */
package org.ksoap2.serialization;

/** A reply element that holds text; toString() gives the text. */
public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
