package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's backend (the real server can't be had): a JDK HttpServer on 127.0.0.1
 * serving the /yasi/*.do paths, upload paths and content packages that the app calls, with state in
 * memory loaded from the seed files in stubs/seed. The JVM's http.proxyHost / http.proxyPort point
 * at it, so the fixed addresses that the code names reach this machine only; requests arrive in
 * absolute form and are served by their path. Each area of the app registers its paths from its
 * own *Routes class.
 */
public class Backend {
	/** One path's answer: a JsonObject, a String or a byte[] (a file). */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	/** A request: its path, its parameters (query, form or multipart fields) and uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public String token;

		Request(String path) {
			this.path = path;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	private static Backend instance;

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Route> prefixes = new HashMap<String, Route>();
	/** The paths asked, in order. */
	public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
	/** The state: every seed file's top-level keys, changed by the requests. */
	public JsonObject state;

	/** Starts the replacement once for this JVM (or resets its state) and points the proxy at it. */
	public static synchronized Backend start() throws IOException {
		if (instance == null) {
			instance = new Backend();
		}
		instance.reset();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		return instance;
	}

	private Backend() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		// each exchange on its own thread: a client that stops sending or reading holds up no other
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		TopicRoutes.register(this);
		AccountRoutes.register(this);
		ClearanceRoutes.register(this);
		MockRoutes.register(this);
		FavoriteRoutes.register(this);
		WaitingRoutes.register(this);
		StudentRoutes.register(this);
		ClassRoutes.register(this);
		RechargeRoutes.register(this);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Loads the seed files afresh. */
	public synchronized void reset() throws IOException {
		state = new JsonObject();
		File[] seeds = seedFolder().listFiles();
		java.util.Arrays.sort(seeds);
		for (File seed : seeds) {
			if (seed.getName().endsWith(".json")) {
				JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
					state.add(entry.getKey(), entry.getValue());
				}
			}
		}
		asked.clear();
	}

	public static File seedFolder() {
		return new File("stubs/seed");
	}

	public void on(String path, Route route) {
		routes.put(path, route);
	}

	/** Serves every path that starts with the given prefix (content packages, images, uploads). */
	public void onPrefix(String prefix, Route route) {
		prefixes.put(prefix, route);
	}

	public JsonArray list(String key) {
		if (!state.has(key)) {
			state.add(key, new JsonArray());
		}
		return state.getAsJsonArray(key);
	}

	/** The first object of the list under key whose field has the value, or null. */
	public JsonObject find(String key, String field, String value) {
		for (JsonElement element : list(key)) {
			JsonObject object = element.getAsJsonObject();
			if (object.has(field) && object.get(field).getAsString().equals(value)) {
				return object;
			}
		}
		return null;
	}

	/** An answer with the given respCode. */
	public static JsonObject answer(String respCode) {
		JsonObject answer = new JsonObject();
		answer.addProperty("respCode", respCode);
		return answer;
	}

	public static JsonObject ok() {
		return answer("1000");
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		asked.add(path);
		int status = 200;
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			Request request = read(exchange, path);
			Route route = routes.get(path);
			if (route == null) {
				for (Map.Entry<String, Route> prefix : prefixes.entrySet()) {
					if (path.startsWith(prefix.getKey())) {
						route = prefix.getValue();
					}
				}
			}
			Object result;
			synchronized (this) {
				result = route == null ? null : route.handle(request);
			}
			if (result == null) {
				status = 404;
				body = answer("404").toString().getBytes(StandardCharsets.UTF_8);
			} else if (result instanceof byte[]) {
				body = (byte[]) result;
				type = path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
			} else {
				body = result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = answer("500").toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		// no keep-alive: a pooled connection that the server has closed while idle would fail a POST
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Request read(HttpExchange exchange, String path) throws IOException {
		Request request = new Request(path);
		request.token = exchange.getRequestHeaders().getFirst("token");
		decode(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
		} else if (body.length > 0) {
			decode(new String(body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	private static void decode(String form, Map<String, String> into) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				into.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				return;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = field(headers, "name");
			String fileName = field(headers, "filename");
			if (name != null && fileName != null) {
				request.files.put(name, content);
				request.fileNames.put(name, fileName);
			} else if (name != null) {
				request.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String field(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
