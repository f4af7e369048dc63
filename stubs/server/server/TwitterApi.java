package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Twitter API that twitter4j calls, under /twitter/ (twitter4j.properties in
 * src/main/resources points twitter4j here): the OAuth 1.0a sign-in (a request token for a
 * callback, the user's authorization page, which sends the browser back to the callback with a
 * verifier, and the access token given for both) and status updates, with or without a picture,
 * by the holder of an access token. The tokens it issued and the statuses posted to it are kept
 * in memory. Signatures are not checked.
 */
public final class TwitterApi {

	/** The statuses posted, oldest first: the text, then " [picture name]" when one came with it. */
	public static final List<String> STATUSES = new CopyOnWriteArrayList<String>();

	/** Request token to its callback, and then to the verifier the authorization page gave. */
	private static final Map<String, String> CALLBACKS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> VERIFIERS = new ConcurrentHashMap<String, String>();
	/** Access token to the id of the user who authorized it. */
	private static final Map<String, Integer> USERS = new ConcurrentHashMap<String, Integer>();
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private TwitterApi() {
	}

	public static void register(HttpServer server) {
		server.createContext("/twitter/oauth/request_token", TwitterApi::requestToken);
		server.createContext("/twitter/oauth/authenticate", TwitterApi::authenticate);
		server.createContext("/twitter/oauth/access_token", TwitterApi::accessToken);
		server.createContext("/twitter/1.1/statuses/", TwitterApi::update);
	}

	private static void requestToken(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String callback = params.get("oauth_callback");
		if (params.get("oauth_consumer_key") == null || callback == null) {
			send(exchange, 401, "text/plain", "no consumer key or callback");
			return;
		}
		String token = UUID.randomUUID().toString();
		CALLBACKS.put(token, callback);
		send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
	}

	/** The page the user signs in on; here the user always allows the app. */
	private static void authenticate(HttpExchange exchange) throws IOException {
		String token = params(exchange).get("oauth_token");
		String callback = token != null ? CALLBACKS.get(token) : null;
		if (callback == null) {
			send(exchange, 401, "text/plain", "unknown request token");
			return;
		}
		String verifier = UUID.randomUUID().toString();
		VERIFIERS.put(token, verifier);
		exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + verifier);
		send(exchange, 302, "text/plain", "");
	}

	private static void accessToken(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String token = params.get("oauth_token");
		String verifier = params.get("oauth_verifier");
		if (token == null || verifier == null || !verifier.equals(VERIFIERS.get(token))) {
			send(exchange, 401, "text/plain", "request token not authorized");
			return;
		}
		CALLBACKS.remove(token);
		VERIFIERS.remove(token);
		String access = UUID.randomUUID().toString();
		int user = USERS.size() + 1;
		USERS.put(access, user);
		send(exchange, 200, "text/plain", "oauth_token=" + access + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + user);
	}

	private static void update(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String token = params.get("oauth_token");
		Integer user = token != null ? USERS.get(token) : null;
		String text = params.get("status");
		if (user == null) {
			send(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
			return;
		}
		if (text == null) {
			send(exchange, 400, "application/json", "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
			return;
		}
		String picture = params.get("media[]");
		STATUSES.add(picture != null ? text + " [" + picture + "]" : text);
		Map<String, Object> status = new HashMap<String, Object>();
		status.put("id", STATUSES.size());
		status.put("text", text);
		status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
		status.put("user", Map.of("id", user));
		send(exchange, 200, "application/json", new Gson().toJson(status));
	}

	/**
	 * The OAuth header's parameters, the query's and the form's; a picture part of a multipart
	 * form gives its file name.
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null) {
			Matcher m = OAUTH_PARAM.matcher(authorization);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		form(exchange.getRequestURI().getRawQuery(), params);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
				if (split > 0 && name.find()) {
					String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
					params.put(name.group(1), name.group(3) != null ? name.group(3)
							: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void form(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
