/*
 * Stand-in for the visitor web service that the app calls (SOAP 1.1 at
 * <link>/inc/ws/wsexternal.asmx), which can't be had here. It runs on the JDK's own HTTP server,
 * reads its users, sub-registers and companies from a data file at start, and keeps images and
 * visitors in memory.
 * Run: java stubs/service/visitorservice/VisitorService.java [port, 8080] [data file]
 */
package visitorservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers SOAP 1.1 POSTs on one path: handle parses the request body, takes the first element
 * under Body as the operation and its child elements as text parameters, and requires the
 * SOAPAction header, with quotes removed, to equal the namespace plus the operation name. It then
 * wraps the text from answer in an operation-named Result element, and any exception becomes a 500
 * reply carrying a Fault. Each result is JSON whose " Header " field holds a further JSON document
 * as a string. Users, sub-registers and companies come from pipe-separated lines read in the
 * constructor, and start must run before stop.
 */
public class VisitorService {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NAMESPACE = "http://tempuri.org/";

	/** id to {password, LocationID} */
	final Map<String, String[]> users = new HashMap<>();
	final Map<String, String> subRegisters = new LinkedHashMap<>();
	final Map<String, String> companies = new LinkedHashMap<>();
	public final Map<String, byte[]> images = new HashMap<>();
	/** Each registered visitor's register_visitor_self parameters. */
	public final List<Map<String, String>> visitors = new ArrayList<>();
	private HttpServer server;

	public VisitorService(Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] f = line.split("\\|");
			if (f[0].equals("user")) {
				users.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("subregister")) {
				subRegisters.put(f[1], f[2]);
			} else if (f[0].equals("company")) {
				companies.put(f[1], f[2]);
			}
		}
	}

	/** Listens on this machine's loopback address; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/inc/ws/wsexternal.asmx", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String op = "", answer;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element request = firstElement(doc.getElementsByTagNameNS(ENV, "Body").item(0));
			Map<String, String> params = new HashMap<>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			op = request.getLocalName();
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (!(NAMESPACE + op).equals(action == null ? null : action.replace("\"", ""))) {
				throw new IllegalArgumentException("SOAPAction " + action + " does not name the operation");
			}
			String result = answer(op, params);
			answer = "<" + op + "Response xmlns=\"" + NAMESPACE + "\"><" + op + "Result>" + escape(result)
					+ "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ escape(op + ": " + e.getMessage()) + "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (!(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	/** The operation's result text. */
	String answer(String op, Map<String, String> p) {
		switch (op) {
		case "userlogin": {
			String[] user = users.get(p.get("id"));
			if (user == null || !user[0].equals(p.get("pwd"))) {
				return flag("F", "Invalid User Name or Password", "");
			}
			return flag("S", "", ",\"LocationID\":" + quote(user[1]));
		}
		case "getvisitorsubregisterlist":
			return list(subRegisters, "Name");
		case "getcompanylist":
			return list(companies, "CompanyName");
		case "IsVisitorContactDetailsUnique": {
			Set<String> clashes = new LinkedHashSet<>();
			for (Map<String, String> v : visitors) {
				if (v.get("PhoneNumber").equals(p.get("MobileNumber"))) {
					clashes.add("Mobile Number " + p.get("MobileNumber") + " is already registered");
				}
				if (!p.get("MailID").isEmpty() && v.get("Email").equals(p.get("MailID"))) {
					clashes.add("Email ID " + p.get("MailID") + " is already registered");
				}
			}
			return clashes.isEmpty() ? flag("S", "", "") : flag("F", String.join("<br/>", clashes), "");
		}
		case "register_visitor_self":
			if (!subRegisters.containsKey(p.get("SubRegisterID"))) {
				return flag("F", "Sub Register " + p.get("SubRegisterID") + " not found", "");
			}
			visitors.add(p);
			return flag("S", "", "");
		case "addimage": {
			String name = p.get("ImageType") + "_" + (images.size() + 1);
			images.put(name, Base64.getMimeDecoder().decode(p.get("ImageBuffer")));
			return name;
		}
		default:
			throw new IllegalArgumentException("Unknown operation");
		}
	}

	private static String flag(String flag, String errorStg, String more) {
		return header("{\" ResultFlag \":" + quote(flag) + ",\" Body \":{\" ErrorStg \":" + quote(errorStg) + "}"
				+ more + "}");
	}

	private static String list(Map<String, String> entries, String nameKey) {
		List<String> body = new ArrayList<>();
		entries.forEach((id, name) -> body.add("{\"ID\":" + quote(id) + ",\"" + nameKey + "\":" + quote(name) + "}"));
		return header("{\" Result\":" + quote(String.valueOf(entries.size())) + ",\" Body \":[" + String.join(",", body) + "]}");
	}

	/** The answer's JSON: its " Header " is JSON held as a string. */
	private static String header(String json) {
		return "{\" Header \":" + quote(json) + "}";
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/service/visitors.txt");
		port = new VisitorService(data).start(port);
		System.out.println("Visitor service stand-in at http://localhost:" + port + "/inc/ws/wsexternal.asmx");
	}
}
