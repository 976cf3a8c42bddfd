// A stand-in for the app's four SOAP services and its version check, written for this project.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves, on 127.0.0.1, the paths of net/WebServiceUtil (SOAP 1.1, namespace http://tempuri.org/),
 * the pictures under /img/, the update check at / (req=getAppVersion) and the update file at
 * /files/newpatent.apk. The data comes from stubs/stubserver/data.xml (system property
 * stubserver.data to use another file).
 */
public class PatentServer implements HttpHandler {
	private static final String NS = "http://tempuri.org/";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File imgDir;
	private final Services services;

	private PatentServer(int port) throws Exception {
		File data = new File(System.getProperty("stubserver.data", "stubs/stubserver/data.xml"));
		imgDir = new File(data.getAbsoluteFile().getParentFile(), "img");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		services = new Services(parse(Files.readAllBytes(data.toPath())), url());
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts the server on that port, or on a free one for 0. */
	public static PatentServer start(int port) {
		try {
			return new PatentServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** "http://127.0.0.1:PORT" */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The version the update check publishes. */
	public void setVersion(String version) {
		services.setVersion(version);
	}

	public static void main(String[] args) {
		PatentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.url());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/svc/CprsGIISWebSvc.asmx") || path.equals("/svc/CprsMobileExtSvc.asmx")
					|| path.equals("/svc/CprsMobileWebSvc.asmx") || path.equals("/Service.asmx")) {
				soap(ex, body);
			} else if (path.startsWith("/img/") && path.indexOf("..") < 0
					&& new File(imgDir, path.substring(5)).isFile()) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(imgDir, path.substring(5)).toPath()));
			} else if (path.equals("/files/newpatent.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else if (path.equals("/") && ("&" + ex.getRequestURI().getRawQuery() + "&"
					+ new String(body, "UTF-8") + "&").contains("&req=getAppVersion&")) {
				send(ex, 200, "application/json; charset=utf-8", services.versionJson().getBytes("UTF-8"));
			} else {
				send(ex, 404, "text/plain", ("no such path: " + path).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	/**
	 * Answers the method element in the Body, <Method>, with <MethodResponse><MethodResult>, or
	 * with a Fault for a method the services don't have. Any of the four paths takes any method.
	 */
	private void soap(HttpExchange ex, byte[] body) throws Exception {
		Element envelope = parse(body).getDocumentElement();
		Element method = child(child(envelope, "Body"));
		String name = method == null ? "" : method.getLocalName();
		String result = method == null ? null : services.answer(name, method);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
		if (result == null) {
			sb.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>")
					.append(Services.esc("Unknown method: " + name)).append("</faultstring></soap:Fault>");
		} else {
			sb.append("<").append(name).append("Response xmlns=\"").append(NS).append("\"><")
					.append(name).append("Result>").append(result).append("</").append(name)
					.append("Result></").append(name).append("Response>");
		}
		sb.append("</soap:Body></soap:Envelope>");
		send(ex, result == null ? 500 : 200, "text/xml; charset=utf-8", sb.toString().getBytes("UTF-8"));
	}

	/** A small zip made from the published version: an update file that is not a signed APK. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(buf);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(services.version().getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return buf.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/** The first child element with that local name, or the first child element for null. */
	private static Element child(Element parent, String... localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName.length == 0 || localName[0].equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
