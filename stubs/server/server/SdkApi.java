package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the rewards SDK's JSON API (com.telbevio.sdk), at /telbevio/api. A call is a POST of
 * {"meta":{..},"<name>":{params},..}; the answer holds one node per request name, its data or
 * {"_e":code,"_m":message}. State in memory: accounts with their passwords and profile keys,
 * profiles with points and coupons, offers, banners, games, players, filter options. Requests
 * that carry "_k" must name a known profile. Error codes are the SDK's own: -259 invalid request
 * (unknown profile, offer, coupon, game or request), -261 password, -262 e-mail.
 */
public final class SdkApi {

	private static final Map<String, String[]> accounts = new HashMap<>();
	private static final Map<String, JsonObject> profiles = new HashMap<>();
	static final Map<String, List<JsonObject>> coupons = new HashMap<>();
	private static final List<JsonObject> offers = new ArrayList<>();
	static final List<JsonObject> banners = new ArrayList<>();
	private static final List<JsonObject> games = new ArrayList<>();
	private static final List<JsonObject> players = new ArrayList<>();
	private static final Map<String, String> devices = new HashMap<>();
	private static int nextId = 1;

	private SdkApi() {
	}

	public static void register(HttpServer server) {
		seed();
		server.createContext("/telbevio/api", SdkApi::handle);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		JsonObject answer = new JsonObject();
		int status = 200;
		try {
			JsonObject call = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
			synchronized (SdkApi.class) {
				for (Map.Entry<String, JsonElement> entry : call.entrySet()) {
					if (!entry.getKey().equals("meta")) {
						answer.add(entry.getKey(), answer(entry.getKey(), entry.getValue().getAsJsonObject()));
					}
				}
			}
		} catch (RuntimeException e) {
			status = 400;
			answer = error(-259, "not a JSON call: " + e.getMessage());
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static JsonObject answer(String name, JsonObject p) {
		String key = p.has("_k") ? p.get("_k").getAsString() : null;
		JsonObject profile = key != null ? profiles.get(key) : null;
		if (key != null && profile == null) {
			return error(-259, "unknown profile");
		}
		JsonObject cards = SdkCardsApi.answer(name, p, key, profile);
		if (cards != null) {
			return cards;
		}
		switch (name) {
		case "gsp":
			return config();
		case "reg":
			return register(p);
		case "lgn":
			return login(p);
		case "tkn":
			return guest(p);
		case "gos":
			return offerPage(p);
		case "gor":
			return find(offers, p, "i", "offer");
		case "gfo":
		case "gmpo":
			return list("offers", offers, num(p, "l", 10));
		case "gdg":
			return list("games", games, num(p, "l", 10));
		case "ggm":
			return find(games, p, "gi", "game");
		case "gob":
			return list("banners", banners, num(p, "l", 10));
		case "gfl":
			return flyer(profile);
		case "gad":
			JsonObject ad = new JsonObject();
			ad.addProperty("url", "http://127.0.0.1:18089/telbevio/ad/" + (1 + Math.abs(str(p, "_d").hashCode()) % 3));
			return ad;
		case "ggl":
		case "gpl":
			return leaderboard(num(p, "l", 20));
		case "glt":
			return named("types", "Global", "Friends");
		case "goc":
			return named("categories", "Food", "Fun", "Travel");
		case "gof":
			return filters();
		case "gccl":
			return languages();
		case "gsl":
			JsonObject level = new JsonObject();
			level.addProperty("level", num(p, "_l", 0));
			return level;
		case "gdiu":
			return deviceId(p);
		case "gln":
			JsonObject free = new JsonObject();
			free.addProperty("free", nickOwner(str(p, "n")) == null);
			return free;
		default:
			break;
		}
		if (profile == null) {
			return error(-259, name.matches("gup|gua|upd|rfr|igp|ams|gur|gcn|gfpu|bo") ? "no profile" : "unknown request " + name);
		}
		switch (name) {
		case "gup":
			return profile;
		case "gua":
			return account(profile);
		case "upd":
			return update(profile, p);
		case "rfr":
			return new JsonObject();
		case "igp":
			profile.addProperty("points", profile.get("points").getAsInt() + num(p, "p", 0));
			profile.addProperty("time", profile.get("time").getAsInt() + num(p, "t", 0));
			JsonObject points = new JsonObject();
			points.addProperty("points", profile.get("points").getAsInt());
			return points;
		case "ams":
			profile.addProperty("amount", profile.get("amount").getAsDouble() + p.get("a").getAsDouble());
			return new JsonObject();
		case "gur":
			return page("rewards", coupons.get(key), num(p, "s", 0), num(p, "l", 7));
		case "gcn":
			return find(coupons.get(key), p, "ci", "coupon");
		case "bo":
			return SdkScreensApi.buy(profile, coupons.get(key), find(offers, p, "i", "offer"));
		default:
			// gfpu: the points earned since the last time it was asked
			JsonObject push = new JsonObject();
			push.addProperty("points", profile.get("points").getAsInt() - profile.get("reported").getAsInt());
			profile.addProperty("reported", profile.get("points").getAsInt());
			return push;
		}
	}

	private static JsonObject config() {
		JsonObject config = new JsonObject();
		config.addProperty("group", "telbevio-demo");
		config.addProperty("accountName", "telbevio-demo-game");
		config.add("features", new JsonArray());
		JsonArray modules = new JsonArray();
		modules.add("social");
		config.add("modules", modules);
		config.addProperty("enabled", true);
		config.addProperty("psr", 0);
		JsonObject ad = new JsonObject();
		ad.addProperty("sh", true);
		ad.addProperty("bfsh", false);
		ad.addProperty("admp", false);
		ad.addProperty("sadc", true);
		config.add("ad", ad);
		return config;
	}

	private static JsonObject register(JsonObject p) {
		String mail = str(p, "e").trim();
		if (mail.isEmpty()) {
			return error(-262, "e-mail is missing");
		}
		if (accounts.containsKey(mail.toLowerCase())) {
			return error(-262, "this e-mail is already registered");
		}
		// Without a password (e-mail-only registration) the server makes one; it would mail it.
		String password = str(p, "p").isEmpty() ? UUID.randomUUID().toString().substring(0, 8) : str(p, "p");
		return profileId(newAccount(mail, password, str(p, "n"), 0));
	}

	private static JsonObject login(JsonObject p) {
		String[] account = accounts.get(str(p, "e").trim().toLowerCase());
		if (account == null) {
			return error(-262, "no account with this e-mail");
		}
		if (!account[0].equals(str(p, "p"))) {
			return error(-261, "wrong password");
		}
		return profileId(account[1]);
	}

	private static JsonObject guest(JsonObject p) {
		String key = newProfile(str(p, "n"), null, 0);
		JsonObject data = account(profiles.get(key));
		data.addProperty("token", key);
		return data;
	}

	private static JsonObject profileId(String key) {
		JsonObject answer = new JsonObject();
		answer.addProperty("profileId", key);
		return answer;
	}

	private static String newAccount(String mail, String password, String nick, int points) {
		String key = newProfile(nick.isEmpty() ? mail.substring(0, Math.max(1, mail.indexOf('@'))) : nick, mail, points);
		accounts.put(mail.toLowerCase(), new String[] {password, key});
		return key;
	}

	private static String newProfile(String nick, String mail, int points) {
		String key = UUID.randomUUID().toString();
		JsonObject profile = new JsonObject();
		profile.addProperty("id", nextId++);
		profile.addProperty("nick", nick);
		profile.addProperty("mail", mail);
		profile.addProperty("points", points);
		profile.addProperty("reported", points);
		profile.addProperty("time", 0);
		profile.addProperty("amount", 0.0);
		profile.addProperty("gender", 2);
		profile.addProperty("notify", false);
		profiles.put(key, profile);
		coupons.put(key, new ArrayList<>());
		return key;
	}

	private static JsonObject account(JsonObject profile) {
		JsonObject data = new JsonObject();
		data.addProperty("points", profile.get("points").getAsInt());
		if (profile.has("avatar")) {
			data.add("avatar", profile.get("avatar"));
		}
		return data;
	}

	/** Only the fields the call carries change. */
	private static JsonObject update(JsonObject profile, JsonObject p) {
		String[][] fields = {{"k", "nick"}, {"n", "name"}, {"sn", "surname"}, {"co", "countryId"}, {"ci", "cityId"},
				{"g", "gender"}, {"b", "birthDate"}, {"f", "notify"}};
		for (String[] field : fields) {
			if (p.has(field[0])) {
				profile.add(field[1], p.get(field[0]));
			}
		}
		return new JsonObject();
	}

	/**
	 * Offers matching the category ("c"), brands ("b"), types ("tp", an empty list is no filter)
	 * and location ("lc"), sorted by "s", page "o" of "l".
	 */
	private static JsonObject offerPage(JsonObject p) {
		List<JsonObject> matching = new ArrayList<>();
		for (JsonObject offer : offers) {
			if ((!p.has("c") || offer.get("category").getAsInt() == num(p, "c", 0))
					&& (!p.has("b") || p.getAsJsonArray("b").isEmpty() || p.getAsJsonArray("b").contains(offer.get("brand")))
					&& (!p.has("tp") || p.getAsJsonArray("tp").isEmpty() || p.getAsJsonArray("tp").contains(offer.get("type")))
					&& (!p.has("lc") || offer.get("location").getAsInt() == num(p.getAsJsonObject("lc"), "i", 0))) {
				matching.add(offer);
			}
		}
		SdkScreensApi.sort(matching, num(p, "s", 0), "points", "discountPercent", "id");
		int limit = num(p, "l", 10);
		JsonObject answer = page("offers", matching, num(p, "o", 0) * limit, limit);
		answer.addProperty("total", matching.size());
		return answer;
	}

	private static JsonObject flyer(JsonObject profile) {
		JsonObject banner = banners.get(profile == null ? 0 : profile.get("id").getAsInt() % banners.size());
		JsonObject card = banner.deepCopy();
		card.addProperty("pushReward", profile != null);
		return card;
	}

	/** Seeded players and every profile with points, highest first. */
	private static JsonObject leaderboard(int limit) {
		List<JsonObject> rows = new ArrayList<>(players);
		for (JsonObject p : profiles.values()) {
			if (p.get("points").getAsInt() > 0) {
				rows.add(player(p.get("id").getAsInt(), p.get("nick").getAsString(), p.get("points").getAsInt()));
			}
		}
		rows.sort((a, b) -> b.get("points").getAsInt() - a.get("points").getAsInt());
		JsonArray top = new JsonArray();
		JsonObject answer = new JsonObject();
		for (int i = 0; i < rows.size(); i++) {
			JsonObject row = rows.get(i).deepCopy();
			row.addProperty("place", i + 1);
			if (i < limit) {
				top.add(row);
			}
		}
		answer.add("players", top);
		return answer;
	}

	private static JsonObject filters() {
		JsonObject answer = named("brands", "Cafe Roma", "CityCinema", "SkyTravel");
		answer.add("types", named("t", "Discount", "Gift").get("t"));
		answer.add("categories", named("c", "Food", "Fun", "Travel").get("c"));
		answer.add("sortOptions", SdkScreensApi.sortOptions("sort_points", "sort_discount", "sort_newest"));
		JsonArray locations = named("l", "Online", "Berlin", "Vienna").getAsJsonArray("l");
		for (int i = 0; i < locations.size(); i++) {
			locations.get(i).getAsJsonObject().addProperty("type", i == 0 ? 0 : 1);
		}
		answer.add("locations", locations);
		return answer;
	}

	private static JsonObject languages() {
		String[][] names = {{"English", "United Kingdom:London,Manchester", "United States:New York,Chicago"},
				{"Deutsch", "Deutschland:Berlin,Hamburg", "Österreich:Wien,Graz"}};
		JsonArray languages = new JsonArray();
		int id = 1;
		for (String[] language : names) {
			JsonObject entry = new JsonObject();
			entry.addProperty("i", id++);
			entry.addProperty("n", language[0]);
			JsonArray countries = new JsonArray();
			for (int c = 1; c < language.length; c++) {
				String[] parts = language[c].split(":");
				JsonObject country = new JsonObject();
				country.addProperty("id", id++);
				country.addProperty("name", parts[0]);
				JsonArray cities = new JsonArray();
				for (String city : parts[1].split(",")) {
					JsonObject entryCity = new JsonObject();
					entryCity.addProperty("ci", id++);
					entryCity.addProperty("cn", city);
					cities.add(entryCity);
				}
				country.add("cities", cities);
				countries.add(country);
			}
			entry.add("countries", countries);
			languages.add(entry);
		}
		JsonObject answer = new JsonObject();
		answer.add("languages", languages);
		return answer;
	}

	/** The same device, MAC and app key always get the same id. */
	private static JsonObject deviceId(JsonObject p) {
		String device = p.has("did") ? p.get("did").toString() : "";
		String id = devices.computeIfAbsent(device, d -> "dev-" + (devices.size() + 1));
		JsonObject answer = new JsonObject();
		answer.addProperty("deviceId", id);
		return answer;
	}

	private static String nickOwner(String nick) {
		for (Map.Entry<String, JsonObject> entry : profiles.entrySet()) {
			if (nick.equalsIgnoreCase(entry.getValue().get("nick").getAsString())) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static JsonObject find(List<JsonObject> items, JsonObject p, String idKey, String what) {
		for (JsonObject item : items) {
			if (p.has(idKey) && item.get("id").getAsInt() == num(p, idKey, 0)) {
				return item;
			}
		}
		return error(-259, "unknown " + what);
	}

	private static JsonObject list(String name, List<JsonObject> items, int limit) {
		return page(name, items, 0, limit);
	}

	private static JsonObject page(String name, List<JsonObject> items, int from, int limit) {
		JsonArray array = new JsonArray();
		for (int i = Math.max(0, from); i < items.size() && i < from + limit; i++) {
			array.add(items.get(i));
		}
		JsonObject answer = new JsonObject();
		answer.add(name, array);
		return answer;
	}

	private static JsonObject named(String name, String... names) {
		JsonArray array = new JsonArray();
		for (int i = 0; i < names.length; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("id", i + 1);
			item.addProperty("name", names[i]);
			array.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.add(name, array);
		return answer;
	}

	static JsonObject error(int code, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("_e", code);
		error.addProperty("_m", message);
		return error;
	}

	private static int num(JsonObject p, String key, int otherwise) {
		return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsInt() : otherwise;
	}

	static String str(JsonObject p, String key) {
		return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	private static JsonObject player(int id, String name, int points) {
		JsonObject row = new JsonObject();
		row.addProperty("id", id);
		row.addProperty("name", name);
		row.addProperty("points", points);
		return row;
	}

	private static JsonObject date(int y, int m, int d) {
		JsonObject date = new JsonObject();
		date.addProperty("y", y);
		date.addProperty("m", m);
		date.addProperty("d", d);
		return date;
	}

	/** A few offers, banners, games and players, and a demo account with two coupons. */
	private static void seed() {
		if (!offers.isEmpty()) {
			return;
		}
		String[] titles = {"Coffee for two", "Cinema ticket", "Weekend flight", "Pizza night", "Bowling hour"};
		for (int i = 0; i < titles.length; i++) {
			JsonObject offer = new JsonObject();
			offer.addProperty("id", 101 + i);
			offer.addProperty("title", titles[i]);
			offer.addProperty("description", titles[i] + " at a partner near you.");
			offer.addProperty("category", 1 + i % 3);
			offer.addProperty("brand", 1 + i % 3);
			offer.addProperty("type", 1 + i % 2);
			offer.addProperty("location", 1 + i % 3);
			offer.addProperty("price", 10.0 * (i + 1));
			offer.addProperty("discountPercent", 20 + 10 * i);
			offer.addProperty("discountedPrice", 10.0 * (i + 1) * (80 - 10 * i) / 100);
			offer.addProperty("savedAmount", 10.0 * (i + 1) * (20 + 10 * i) / 100);
			offer.addProperty("points", 100 * (i + 1));
			offer.addProperty("stockCount", i == 4 ? 0 : 50 - 5 * i);
			offer.addProperty("boughtCount", 3 * i);
			offer.addProperty("url", "http://127.0.0.1:18089/telbevio/offer/" + (101 + i));
			offer.addProperty("urlTitle", "Partner site");
			JsonArray images = new JsonArray();
			images.add("http://127.0.0.1:18089/telbevio/img/offer" + (101 + i) + ".png");
			offer.add("imageUrls", images);
			JsonArray conditions = new JsonArray();
			conditions.add("One per customer");
			offer.add("conditions", conditions);
			JsonArray features = new JsonArray();
			features.add("Valid all week");
			offer.add("features", features);
			offer.add("validUntil", date(2027, 1 + i, 28));
			offers.add(offer);
		}
		// more travel offers, so that the offers list has a second page
		String[] travel = {"City tour", "Museum pass", "Boat trip", "Train ride", "Ski day", "Spa day", "Zoo visit"};
		for (int i = 0; i < travel.length; i++) {
			JsonObject offer = offers.get(2).deepCopy();
			offer.addProperty("id", 106 + i);
			offer.addProperty("title", travel[i]);
			offer.addProperty("description", travel[i] + " at a partner near you.");
			offer.addProperty("points", 150 + 10 * i);
			offers.add(offer);
		}
		for (int i = 0; i < 3; i++) {
			JsonObject banner = new JsonObject();
			banner.addProperty("id", 201 + i);
			banner.addProperty("title", "Banner " + (i + 1));
			banner.addProperty("description", "Play and win " + titles[i].toLowerCase());
			banner.addProperty("imageUrl", "http://127.0.0.1:18089/telbevio/img/banner" + (201 + i) + ".png");
			banner.addProperty("link", "http://127.0.0.1:18089/telbevio/offer/" + (101 + i));
			banners.add(banner);
		}
		String[] gameTitles = {"Jewel Quest", "Farm Days", "Space Run"};
		for (int i = 0; i < gameTitles.length; i++) {
			JsonObject game = new JsonObject();
			game.addProperty("id", 301 + i);
			game.addProperty("title", gameTitles[i]);
			game.addProperty("version", "1." + i);
			game.addProperty("text", gameTitles[i] + ": a casual game.");
			game.addProperty("imageUrl", "http://127.0.0.1:18089/telbevio/img/game" + (301 + i) + ".png");
			JsonObject developer = new JsonObject();
			developer.addProperty("dn", "Telvinix");
			game.add("developer", developer);
			JsonArray shots = new JsonArray();
			shots.add("http://127.0.0.1:18089/telbevio/img/shot" + (301 + i) + "1.png");
			shots.add("http://127.0.0.1:18089/telbevio/img/shot" + (301 + i) + "2.png");
			game.add("screenshots", shots);
			JsonArray platforms = new JsonArray();
			for (int k = 1; k <= 2; k++) {
				JsonObject platform = new JsonObject();
				platform.addProperty("imageUrl", "http://127.0.0.1:18089/telbevio/img/platform" + k + ".png");
				platform.addProperty("link", "http://127.0.0.1:18089/telbevio/store/" + (301 + i) + "/" + k);
				platforms.add(platform);
			}
			game.add("platforms", platforms);
			games.add(game);
		}
		String[] names = {"Anna", "Boris", "Chen"};
		for (int i = 0; i < names.length; i++) {
			players.add(player(9001 + i, names[i], 3000 - 1000 * i));
		}
		String demo = newAccount("demo@telbevio.test", "demo123", "demo", 500);
		for (int i = 0; i < 2; i++) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("id", 401 + i);
			coupon.addProperty("title", titles[i]);
			coupon.addProperty("info", offers.get(i).get("description").getAsString());
			coupon.addProperty("code", "ZEE-" + (7300 + 11 * i));
			coupon.addProperty("pin", String.valueOf(4100 + i));
			coupon.addProperty("points", offers.get(i).get("points").getAsInt());
			coupon.addProperty("discount", offers.get(i).get("discountPercent").getAsInt());
			coupon.add("validUntil", date(2027, 6, 30));
			coupon.addProperty("imageUrl", "http://127.0.0.1:18089/telbevio/img/coupon" + (401 + i) + ".png");
			coupon.addProperty("qrUrl", "http://127.0.0.1:18089/telbevio/img/qr" + (401 + i) + ".png");
			coupons.get(demo).add(coupon);
		}
	}
}
