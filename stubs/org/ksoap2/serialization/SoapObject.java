/*
 * A small replacement of ksoap2, written for this project: only what net/WebServiceUtil and
 * net/AnalyzeDataUtil use.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with named properties, kept in order; a name may repeat. Values are Strings,
 * Integers or nested SoapObjects going out, and SoapPrimitives or SoapObjects coming back.
 */
public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name; an unknown name throws, as in ksoap2. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	/** Reads like ksoap2's: "anyType{a=1; b=anyType{}; }". */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			buf.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return buf.append('}').toString();
	}
}
