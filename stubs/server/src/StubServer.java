// Stand-in for the app's backend (the real one is not available): a small HTTP server that keeps its
// state in memory, seeded from seed.json beside it, and answers the URLs the app calls. It also serves
// the core config (call.json) over HTTPS for the config host mapped to 127.0.0.1 by a hosts file.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {

	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	static String base;
	static JsonObject db;
	static final Map<String, Route> ROUTES = new HashMap<>();
	static final Map<String, Long> TOKENS = new HashMap<>();
	static final Map<String, String> CODES = new HashMap<>();
	static final Map<String, byte[]> FILES = new HashMap<>();
	static final Random RANDOM = new Random();

	interface Route {
		JsonObject handle(Req r) throws Exception;
	}

	/** One request: its parameters from the query, a form, a multipart or a JSON body. */
	static class Req {
		String method, path;
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		String token;

		String text(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		boolean has(String k) {
			return !text(k).isEmpty() && !"null".equals(text(k));
		}

		long number(String k, long def) {
			try {
				return (long) Double.parseDouble(text(k));
			} catch (Exception e) {
				return def;
			}
		}

		double decimal(String k) {
			try {
				return Double.parseDouble(text(k));
			} catch (Exception e) {
				return 0;
			}
		}
	}

	/** A request that needs a user and carries no valid token. */
	static class NeedLogin extends RuntimeException {
	}

	/** A request the state refuses; its message goes back to the app. */
	static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	public static void main(String[] args) throws Exception {
		String dir = args.length > 0 ? args[0] : ".";
		int port = Integer.parseInt(env("STUB_PORT", "18080"));
		int tlsPort = Integer.parseInt(env("STUB_TLS_PORT", "443"));
		base = "http://127.0.0.1:" + port;
		String seed = new String(Files.readAllBytes(Paths.get(dir, "seed.json")), StandardCharsets.UTF_8);
		db = new JsonParser().parse(seed.replace("{base}", base)).getAsJsonObject();
		Routes.register();

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", StubServer::serve);
		http.setExecutor(Executors.newFixedThreadPool(8));
		http.start();

		String ks = Paths.get(dir, "target", "keystore.jks").toString();
		if (tlsPort > 0 && Files.exists(Paths.get(ks))) {
			char[] pw = env("STUB_STORE_PASSWORD", "standin").toCharArray();
			KeyStore store = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(ks)) {
				store.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", StubServer::serve);
			https.setExecutor(Executors.newFixedThreadPool(2));
			https.start();
		}
		// the hosts of the public environment that the test main screen can choose (EnvirEnmum.PUBLIC):
		// stubs/server/hosts points them at this machine, where this port answers them
		int publicPort = Integer.parseInt(env("STUB_PUBLIC_PORT", "80"));
		try {
			HttpServer pub = HttpServer.create(new InetSocketAddress("127.0.0.1", publicPort), 50);
			pub.createContext("/", StubServer::serve);
			pub.setExecutor(Executors.newFixedThreadPool(4));
			pub.start();
		} catch (java.io.IOException e) {
			System.out.println("public environment's port " + publicPort + " not served: " + e);
		}
		System.out.println("stand-in server on " + base);
	}

	static String env(String k, String def) {
		String v = System.getenv(k);
		return v == null || v.isEmpty() ? def : v;
	}

	// ---------------------------------------------------------------- transport

	static void serve(HttpExchange ex) {
		try {
			Req r = parse(ex);
			if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith("static.")) {
				r.path = "/images" + r.path; // the public environment's image host
			}
			String path = r.path;
			if (path.startsWith("/images")) {
				byte[] img = FILES.get(path);
				// Any image path with no bytes in FILES gets a generated 64x64 placeholder, so
				// image paths always answer 200 here.
				send(ex, 200, "image/png", img != null ? img : png(path));
				return;
			}
			if (path.startsWith("/page/")) {
				// web pages the data links to (banners, activities): a plain page naming the path
				send(ex, 200, "text/html;charset=UTF-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			// bizUri is base + /biz and userUri is base + /user; both share one table of paths.
			String key = path.replaceFirst("^/(biz|user)(?=/)", "");
			Route route = ROUTES.get(key);
			JsonObject out;
			if (route == null) {
				out = fail("no such endpoint: " + path);
				out.addProperty("failCode", 404);
				System.out.println("404 " + r.method + " " + path);
				send(ex, 404, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
				return;
			}
			// Every route runs under one class-wide lock, so handlers from the different servers'
			// thread pools never touch db, TOKENS or CODES at the same time.
			synchronized (StubServer.class) {
				try {
					out = route.handle(r);
				} catch (NeedLogin e) {
					out = fail("请先登录");
					out.addProperty("code", 6000);
					System.out.println("6000 " + r.method + " " + path);
				} catch (Refused e) {
					out = fail(e.getMessage());
				}
			}
			send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		form(r.params, ex.getRequestURI().getRawQuery());
		r.token = ex.getRequestHeaders().getFirst("cc");
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (body.length == 0) {
			return r;
		}
		if (type.startsWith("multipart/")) {
			multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (type.contains("json")) {
			JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
			if (json.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
					r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			}
		} else {
			form(r.params, new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	static void form(Map<String, String> p, String raw) throws Exception {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			// Repeated keys are joined with commas, so ids=1&ids=2 gives "1,2"; filter splits
			// stored fields on commas the same way.
			p.merge(k, v, (a, b) -> a + "," + b);
		}
	}

	static void multipart(Req r, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		// The body was decoded as ISO-8859-1, which maps each byte to one char, so file bytes come
		// back unchanged through getBytes.
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (head.contains("filename=")) {
				r.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A small solid PNG whose colour follows the path, for any image path the app loads. */
	static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- answers

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "successful");
		o.addProperty("message", "操作成功");
		return o;
	}

	static JsonObject ok(String key, Object value) {
		JsonObject o = ok();
		o.add(key, GSON.toJsonTree(value));
		return o;
	}

	static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "fail");
		o.addProperty("message", message);
		return o;
	}

	/** One page of rows under "datas", with the total under "count" (currPage counts from 1). */
	static JsonObject page(List<JsonObject> rows, Req r) {
		return page(rows, r, "datas");
	}

	static JsonObject page(List<JsonObject> rows, Req r, String key) {
		int size = (int) r.number("pageSize", 10);
		// For example, with 25 rows, pageSize 10 and currPage 3, from is 20 and rows 20 to 24 are
		// returned; a page past the end gives an empty list while count stays 25.
		int curr = (int) Math.max(1, r.number("currPage", r.number("curPage", 1)));
		int from = Math.min(rows.size(), (curr - 1) * size);
		JsonObject o = ok(key, rows.subList(from, Math.min(rows.size(), from + size)));
		o.addProperty("count", rows.size());
		o.addProperty("totalCount", rows.size());
		return o;
	}

	// ---------------------------------------------------------------- state

	static List<JsonObject> rows(String table) {
		if (!db.has(table)) {
			db.add(table, new JsonArray());
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static List<JsonObject> where(String table, Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : rows(table)) {
			if (test.test(o)) {
				list.add(o);
			}
		}
		return list;
	}

	static JsonObject find(String table, String key, Object value) {
		for (JsonObject o : rows(table)) {
			if (o.has(key) && !o.get(key).isJsonNull() && str(o, key).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	static JsonObject insert(String table, JsonObject row) {
		long id = 1;
		for (JsonObject o : rows(table)) {
			// New ids are one more than the largest existing id, starting at 1, so ids 3 and 7
			// give 8.
			id = Math.max(id, o.has("id") ? o.get("id").getAsLong() + 1 : id);
		}
		if (!row.has("id")) {
			row.addProperty("id", id);
		}
		db.getAsJsonArray(table).add(row);
		return row;
	}

	static void delete(String table, Predicate<JsonObject> test) {
		JsonArray kept = new JsonArray();
		for (JsonObject o : rows(table)) {
			if (!test.test(o)) {
				kept.add(o);
			}
		}
		db.add(table, kept);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** Keeps the rows whose field equals the request parameter of the same name, where both are given. */
	static List<JsonObject> filter(List<JsonObject> list, Req r, String... keys) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list) {
			boolean keep = true;
			for (String k : keys) {
				if (r.has(k) && o.has(k) && !Arrays.asList(str(o, k).split(",")).contains(r.text(k))) {
					keep = false;
				}
			}
			if (keep) {
				out.add(o);
			}
		}
		return out;
	}

	/** Keeps the rows where one of the given text fields contains the word. */
	static List<JsonObject> search(List<JsonObject> list, String word, String... fields) {
		if (word == null || word.isEmpty()) {
			return list;
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list) {
			for (String f : fields) {
				if (str(o, f).contains(word)) {
					out.add(o);
					break;
				}
			}
		}
		return out;
	}

	/** The user the token in the cc header belongs to, or a NeedLogin failure. */
	static JsonObject user(Req r) {
		Long id = r.token == null ? null : TOKENS.get(r.token);
		JsonObject u = id == null ? null : find("users", "id", id);
		if (u == null) {
			throw new NeedLogin();
		}
		return u;
	}

	static long lng(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String newCode(String phone) {
		// Codes are six digits with leading zeros and live only in CODES. A new code for the same
		// phone replaces the old one, and checkCode removes it on success, so each code works
		// once.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(phone, code);
		return code;
	}

	static void checkCode(String phone, String code) {
		if (code == null || !code.equals(CODES.get(phone))) {
			throw new Refused("验证码错误");
		}
		CODES.remove(phone);
	}

	static String issueToken(JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		// Tokens live only in TOKENS, so after a restart every old token fails in user() and the
		// app gets code 6000.
		TOKENS.put(token, user.get("id").getAsLong());
		return token;
	}
}
