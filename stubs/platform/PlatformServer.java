/*
 * Stand-in for the hospital platform server of the T13 app (com.brinofen.t13), which can't be had.
 * A standalone program on the JDK's HTTP server: the app POSTs a form (application/x-www-form-urlencoded,
 * UTF-8) to <base>/<requestKey> and gets back XML <res><resultCode>0|1</resultCode><resultDesc>..</resultDesc>
 * ..fields..</res>, one element per reply field and one element per list item. Replies are computed from an
 * in-memory Store seeded from stubs/platform/data.xml (users, plugins, messages, hospitals with departments,
 * doctors and schedules relative to today, outpatient bills) and changed by the requests (register, passwords,
 * mobile, cards, contacts, orders, payments). SMS codes are printed to stdout instead of being sent; purchase
 * answers paid only for orders a test marked with Store.setPaid. Under files/ it serves the app update and the
 * plugin packages. An unknown request key gets HTTP 404.
 *
 * Start: java platform.PlatformServer [port (default 8080)] [data file (default stubs/platform/data.xml)];
 * tests: PlatformServer.start(0) and baseUrl(). The data file may also be set with -Dplatform.data=PATH.
 */
package platform;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PlatformServer {
	public static final String DEFAULT_DATA = "stubs/platform/data.xml";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;

	private PlatformServer(HttpServer http, ExecutorService pool, Store store) {
		this.http = http;
		this.pool = pool;
		this.store = store;
	}

	/** Starts on port (0 = a free one) with the data file of -Dplatform.data or the default one. */
	public static PlatformServer start(int port) {
		return start(port, System.getProperty("platform.data", DEFAULT_DATA));
	}

	public static PlatformServer start(int port, String dataPath) {
		try {
			Store store = Store.load(dataPath);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "platform-http");
				t.setDaemon(true);
				return t;
			});
			PlatformServer server = new PlatformServer(http, pool, store);
			http.createContext("/", server::serve);
			http.setExecutor(pool);
			http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the platform stand-in on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			if (key.startsWith("files/")) {
				byte[] body = store.file(key.substring("files/".length()));
				send(ex, body == null ? 404 : 200, "application/vnd.android.package-archive", body == null ? new byte[0] : body);
				return;
			}
			Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null) {
				params.putAll(form(ex.getRequestURI().getRawQuery()));
			}
			String code = "0", desc = "成功";
			Map<String, Object> reply;
			try {
				reply = store.handle(key, params, baseUrl());
			} catch (Store.Fail e) {
				code = "1";
				desc = e.getMessage();
				reply = Map.of();
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = "1";
				desc = "服务器处理异常";
				reply = Map.of();
			}
			System.out.println("[platform] " + key + " " + params.keySet() + " -> " + (reply == null ? "404" : code + " " + desc));
			if (reply == null) {
				send(ex, 404, "text/plain; charset=UTF-8", ("unknown request key: " + key).getBytes(StandardCharsets.UTF_8));
				return;
			}
			StringBuilder xml = new StringBuilder("<res><resultCode>").append(code).append("</resultCode><resultDesc>")
					.append(esc(desc)).append("</resultDesc>");
			fields(xml, reply);
			send(ex, 200, "text/xml; charset=UTF-8", xml.append("</res>").toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One element per field; a list field gives one element per item, holding the item's fields. */
	@SuppressWarnings("unchecked")
	static void fields(StringBuilder xml, Map<String, Object> m) {
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (e.getValue() instanceof List<?> list) {
				for (Object item : list) {
					xml.append('<').append(e.getKey()).append('>');
					fields(xml, (Map<String, Object>) item);
					xml.append("</").append(e.getKey()).append('>');
				}
			} else if (e.getValue() != null) {
				xml.append('<').append(e.getKey()).append('>').append(esc(e.getValue().toString())).append("</").append(e.getKey()).append('>');
			}
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	static Map<String, String> form(String body) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		PlatformServer server = args.length > 1 ? start(port, args[1]) : start(port);
		System.out.println("Hospital platform stand-in listening at " + server.baseUrl());
	}
}
