/*
 * A small replacement of ksoap2, written for this project: only what net/WebServiceUtil and
 * net/AnalyzeDataUtil use.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Writes a SoapObject as a SOAP 1.1 request and reads the reply back into SoapObjects and
 * SoapPrimitives.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/**
	 * The callers always set it. Children are always written in the namespace of the outgoing
	 * object (a default xmlns on its element), which is how .NET services read them.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of bodyIn, or null when the reply has none. */
	public Object getResponse() {
		SoapObject in = (SoapObject) bodyIn;
		if (in == null || in.getPropertyCount() == 0) {
			return null;
		}
		return in.getProperty(0);
	}

	@Override
	public void write(Writer writer) throws IOException {
		SoapObject out = (SoapObject) bodyOut;
		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		writer.write("<soap:Envelope xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"" + XSD
				+ "\" xmlns:soap=\"" + ENV + "\"><soap:Body>");
		writer.write("<" + out.name + " xmlns=\"" + out.namespace + "\">");
		writeProperties(writer, out);
		writer.write("</" + out.name + "></soap:Body></soap:Envelope>");
	}

	/** One element per property, named by the property; a nested SoapObject nests its own. */
	private void writeProperties(Writer writer, SoapObject object) throws IOException {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.names.get(i);
			Object value = object.values.get(i);
			if (value == null) {
				writer.write("<" + name + " xsi:nil=\"true\" />");
			} else if (value instanceof SoapObject) {
				writer.write("<" + name + ">");
				writeProperties(writer, (SoapObject) value);
				writer.write("</" + name + ">");
			} else {
				writer.write("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
			}
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public void parse(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
		Element body = child(doc.getDocumentElement(), "Body");
		Element reply = child(body, null);
		if (ENV.equals(reply.getNamespaceURI()) && reply.getLocalName().equals("Fault")) {
			throw new IOException("SOAP Fault: " + child(reply, "faultstring").getTextContent());
		}
		SoapObject result = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
		readProperties(reply, result);
		bodyIn = result;
	}

	/**
	 * Each child element becomes a property: one with child elements a SoapObject, one with
	 * text a SoapPrimitive, an empty one an empty SoapObject (printed "anyType{}").
	 */
	private static void readProperties(Element element, SoapObject object) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = (Element) n;
			if (child(e, null) == null && e.getTextContent().length() > 0) {
				object.addProperty(e.getLocalName(), new SoapPrimitive(e.getTextContent()));
			} else {
				SoapObject nested = new SoapObject(XSD, "anyType");
				readProperties(e, nested);
				object.addProperty(e.getLocalName(), nested);
			}
		}
	}

	/** The first child element with that local name, or the first child element for null. */
	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
