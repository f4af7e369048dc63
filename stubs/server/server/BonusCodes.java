package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the publisher's bonus-code service that AlawarServicesAgent asks at the fixed
 * http://mog.games.example/entry.php (stubs/server/hosts leads that name to 127.0.0.1, where
 * StandInServer also listens on port 80). The action get-user-bonus-code, with appid, userid and
 * hash, gives the app's user a code of 8 letters and digits: a new one the first time, the same
 * one after. The codes are kept in memory. The hash is not checked.
 */
public final class BonusCodes {

	private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private BonusCodes() {
	}

	public static void register(HttpServer server) {
		server.createContext("/entry.php", BonusCodes::entry);
	}

	private static void entry(HttpExchange exchange) throws IOException {
		String query = String.valueOf(exchange.getRequestURI().getRawQuery());
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String app = params.get("appid");
		String user = params.get("userid");
		int status = 200;
		String body;
		if (!params.containsKey("get-user-bonus-code")) {
			status = 404;
			body = "{\"Error\": \"unknown action\"}";
		} else if (app == null || user == null || params.get("hash") == null) {
			status = 400;
			body = "{\"Error\": \"appid, userid and hash are needed\"}";
		} else {
			String code = CODES.computeIfAbsent(app + "\n" + user, key -> {
				StringBuilder made = new StringBuilder();
				for (int i = 0; i < 8; i++) {
					made.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
				}
				return made.toString();
			});
			body = "{\"Response\": {\"code\": \"" + code + "\"}}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
