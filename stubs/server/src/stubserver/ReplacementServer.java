package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that routes
 * by path whatever the host, keeps its data in memory (starting from seed.json beside it, which holds
 * only what no job of the app creates) and answers in the JSON shapes the app's readers expect.
 * The app reaches it when the system property zaldero.server holds its url (HttpHelper.resolve).
 */
public class ReplacementServer {

	/** One request: path, the params of the query and of a url-encoded form body, and the raw body. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		/** The file parts of a multipart body, by part name. */
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public byte[] body;

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	/** Answers one path: a Map or List becomes JSON, a String is sent as HTML. */
	public interface Route {
		Object answer(Request request);
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	public final Store store;

	private ReplacementServer(int port) throws IOException {
		store = new Store(readSeed());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		AccountRoutes.register(this);
		SharedRoutes.register(this);
		PositionRoutes.register(this);
		SeekerRoutes.register(this);
		CandidateRoutes.register(this);
		SeekerDealRoutes.register(this);
		ResumeRoutes.register(this);
		HunterRoutes.register(this);
		ForumRoutes.register(this);
	}

	/** Starts a server on the given port (0: a free one). */
	public static ReplacementServer start(int port) throws IOException {
		ReplacementServer server = new ReplacementServer(port);
		server.http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	void route(String path, Route route) {
		routes.put(path, route);
	}

	/** The common reply shapes: status "0" with data, or another status with an error text. */
	static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "0");
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	static Map<String, Object> fail(String status, String error) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", status);
		reply.put("error", error);
		return reply;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(path);
		parse(exchange.getRequestURI().getRawQuery(), request.params);
		request.body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(request.body, StandardCharsets.UTF_8), request.params);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), request);
		}
		Route route = routes.get(path);
		Object answer;
		byte[] file;
		synchronized (store) {
			answer = route == null ? null : route.answer(request);
			file = store.files.get(path);
		}
		byte[] bytes;
		if (answer == null && file != null) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, file.length);
			bytes = file;
		} else if (answer == null) {
			bytes = "not found".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(404, bytes.length);
		} else {
			boolean html = answer instanceof String;
			bytes = (html ? (String) answer : new GsonBuilder().serializeNulls().create().toJson(answer)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type",
					(html ? "text/html" : "application/json") + ";charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parse(String encoded, Map<String, String> into) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				// a malformed pair is left out
			}
		}
	}

	/** Splits a multipart/form-data body: text parts go to params, file parts to files. */
	private static void parseMultipart(String boundary, Request request) {
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + boundary.replace("\"", ""))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, headerEnd).contains("filename=")) {
				request.files.put(name, bytes);
			} else {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, Object> readSeed() throws IOException {
		InputStream in = ReplacementServer.class.getResourceAsStream("/stubserver/seed.json");
		return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
				new TypeToken<Map<String, Object>>() {}.getType());
	}

	/** Starts the server on the port given as the first argument (default 8765) until killed. */
	public static void main(String[] args) throws IOException {
		ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("replacement server at " + server.url());
	}
}
