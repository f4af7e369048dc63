package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the rewards SDK's card, ad and profile-picture services, beside SdkApi. In the JSON
 * API (SdkApi hands these names here): "rdm" redeems a flyer card into a coupon (a guest by e-mail,
 * registered on the way), "uav" stores a profile picture, "sln" sets the profile's language,
 * "imp" and "adp" count ad impressions and their reported values. Over plain HTTP: the ads at
 * /telbevio/ad/&lt;n&gt; (markup and the ad's headers; n 1 to 3, any other is no fill, 204) and the
 * stored pictures at /telbevio/avatar/&lt;id&gt;.png. State in memory.
 */
public final class SdkCardsApi {

	private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/telbevio/";
	private static final Map<String, byte[]> avatars = new HashMap<>();
	private static final Map<String, Integer> impressions = new HashMap<>();
	private static final Map<String, String> reported = new HashMap<>();

	private SdkCardsApi() {
	}

	public static void register(HttpServer server) {
		server.createContext("/telbevio/ad/", SdkCardsApi::ad);
		server.createContext("/telbevio/avatar/", SdkCardsApi::avatar);
	}

	/**
	 * The answer to one of this part's calls, or null when the name is not one of them.
	 */
	static JsonObject answer(String name, JsonObject p, String key, JsonObject profile) {
		switch (name) {
		case "rdm":
			return redeem(p, key);
		case "imp":
			String ad = SdkApi.str(p, "i");
			impressions.merge(ad, 1, Integer::sum);
			JsonObject count = new JsonObject();
			count.addProperty("count", impressions.get(ad));
			return count;
		case "adp":
			reported.put(SdkApi.str(p, "k"), SdkApi.str(p, "v"));
			return new JsonObject();
		case "uav":
		case "sln":
			break;
		default:
			return null;
		}
		if (profile == null) {
			return SdkApi.error(-259, "no profile");
		}
		if (name.equals("uav")) {
			byte[] image;
			try {
				image = Base64.getDecoder().decode(SdkApi.str(p, "img"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return SdkApi.error(-259, "no picture");
			}
			String file = profile.get("id").getAsInt() + ".png";
			avatars.put(file, image);
			profile.addProperty("avatar", BASE + "avatar/" + file);
			JsonObject answer = new JsonObject();
			answer.addProperty("avatar", BASE + "avatar/" + file);
			return answer;
		}
		int language = p.has("li") ? p.get("li").getAsInt() : 0;
		for (JsonElement entry : SdkApi.answer("gccl", new JsonObject()).getAsJsonArray("languages")) {
			if (entry.getAsJsonObject().get("i").getAsInt() == language) {
				profile.addProperty("language", language);
				return new JsonObject();
			}
		}
		return SdkApi.error(-259, "unknown language");
	}

	/**
	 * The card's coupon for the caller; a guest ("e", no "_k") is registered with that e-mail
	 * first, and the answer then names the new profile.
	 */
	private static JsonObject redeem(JsonObject p, String key) {
		JsonObject card = null;
		for (JsonObject banner : SdkApi.banners) {
			if (banner.get("id").getAsInt() == (p.has("ci") ? p.get("ci").getAsInt() : 0)) {
				card = banner;
			}
		}
		if (card == null) {
			return SdkApi.error(-259, "unknown card");
		}
		String profileId = null;
		if (key == null) {
			String mail = SdkApi.str(p, "e");
			if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return SdkApi.error(-262, "not an e-mail address");
			}
			JsonObject registration = new JsonObject();
			registration.addProperty("e", mail);
			registration.addProperty("p", SdkApi.str(p, "p"));
			JsonObject registered = SdkApi.answer("reg", registration);
			if (registered.has("_e")) {
				return registered;
			}
			key = profileId = registered.get("profileId").getAsString();
		}
		List<JsonObject> coupons = SdkApi.coupons.get(key);
		JsonObject coupon = new JsonObject();
		coupon.addProperty("id", 500 + card.get("id").getAsInt() * 100 + coupons.size());
		coupon.addProperty("title", card.get("title").getAsString());
		coupon.addProperty("info", card.get("description").getAsString());
		coupon.addProperty("imageUrl", card.get("imageUrl").getAsString());
		coupon.addProperty("code", "FLY-" + (1000 + coupons.size() * 7 + card.get("id").getAsInt()));
		coupons.add(coupon);
		JsonObject answer = coupon.deepCopy();
		if (profileId != null) {
			answer.addProperty("profileId", profileId);
		}
		return answer;
	}

	private static void ad(HttpExchange exchange) throws IOException {
		String n = exchange.getRequestURI().getPath().substring("/telbevio/ad/".length());
		if (!n.matches("[123]")) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		}
		String[] advertisers = {"Coffee House", "City Cinema", "Sky Flights"};
		String advertiser = advertisers[Integer.parseInt(n) - 1];
		exchange.getResponseHeaders().set("X-Creativeid", "ad-" + n);
		exchange.getResponseHeaders().set("X-Adtype", "html");
		exchange.getResponseHeaders().set("X-Placement", "flyer");
		exchange.getResponseHeaders().set("X-Advertiser", advertiser);
		send(exchange, "text/html; charset=utf-8", ("<html><body><h1>" + advertiser + "</h1><p>Seen "
				+ impressions.getOrDefault("ad-" + n, 0) + " times</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void avatar(HttpExchange exchange) throws IOException {
		byte[] image = avatars.get(exchange.getRequestURI().getPath().substring("/telbevio/avatar/".length()));
		if (image == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		send(exchange, "image/png", image);
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
