/*
 * A small replacement of ksoap2, written for this project: only what net/WebServiceUtil and
 * net/AnalyzeDataUtil use.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

/** Posts a SOAP envelope to one URL over HTTP and reads the reply into the envelope. */
public class HttpTransportSE {
	/** ksoap2's default time-out. */
	private static final int TIMEOUT = 20000;

	/** Set by the callers; nothing is recorded here. */
	public boolean debug;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends envelope.bodyOut and sets envelope.bodyIn. A SOAP Fault or an HTTP error status
	 * throws an IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Writer writer = new OutputStreamWriter(buf, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] request = buf.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();

			int status = conn.getResponseCode();
			if (status >= 400) {
				InputStream err = conn.getErrorStream();
				String type = conn.getContentType();
				if (err != null && type != null && type.contains("xml")) {
					// .NET sends a Fault with status 500; parsing it throws with the fault's text
					envelope.parse(err);
				}
				throw new IOException("HTTP " + status + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
