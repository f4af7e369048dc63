package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the more-games catalogue's feed server (com.jaltezo.moregames): answers the games
 * and news posts of MoreGamesConnectionService (form fields pid, country, locale, catalog, uuid,
 * limit) with the XML that GamesParser and NewsParser read, from a small catalogue kept in memory.
 * A game or news item is sent only to the countries it is offered in (all when no country is
 * sent), its texts in the locale sent (English otherwise), a price in the country's currency.
 * It also draws the images the feeds link to (icons, screenshots, banners).
 */
public final class CatalogFeeds {

	static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/moregames/";

	private static final List<String> EVERYWHERE = Arrays.asList("us", "gb", "ca", "au", "de", "at", "fr", "ru");

	private static final List<String> EURO = Arrays.asList("de", "at", "fr");

	/** One game: apk id, version, tags, created, countries, and texts per language "en"/"de". */
	private static final class Game {
		final String apkId, version, tags, created;
		final String price;
		final List<String> countries;
		final Map<String, String[]> texts = new HashMap<String, String[]>();

		Game(String apkId, String version, String tags, String created, String price, List<String> countries) {
			this.apkId = apkId;
			this.version = version;
			this.tags = tags;
			this.created = created;
			this.price = price;
			this.countries = countries;
		}

		Game text(String lang, String name, String shdsc, String dsc) {
			texts.put(lang, new String[] { name, shdsc, dsc });
			return this;
		}
	}

	/** One news item; apkId null for a promo, which shows a banner instead. */
	private static final class Item {
		final String apkId;
		final int ageDays;
		final Map<String, String[]> texts = new HashMap<String, String[]>();

		Item(String apkId, int ageDays) {
			this.apkId = apkId;
			this.ageDays = ageDays;
		}

		Item text(String lang, String title, String shdsc, String dsc) {
			texts.put(lang, new String[] { title, shdsc, dsc });
			return this;
		}
	}

	private static final List<Game> GAMES = new ArrayList<Game>();
	private static final List<Item> NEWS = new ArrayList<Item>();
	private static final long STARTED = System.currentTimeMillis() / 1000;

	static {
		GAMES.add(new Game("com.telvinix.skyracer", "1.2", "hottest,arcade,recommendedforyou", "2013-03-14", null, EVERYWHERE)
				.text("en", "Sky Racer", "Race through the clouds.", "Steer your plane through thirty sky tracks and beat the clock.")
				.text("de", "Himmelsrenner", "Rennen durch die Wolken.", "Steuere dein Flugzeug durch dreißig Strecken am Himmel."));
		GAMES.add(new Game("com.telvinix.farmtycoon", "2.0", "hottest,sim,strategy", "2013-01-20", "2.99", EVERYWHERE)
				.text("en", "Farm Tycoon", "Grow the biggest farm.", "Plant, harvest and sell; build a farm empire over four seasons.")
				.text("de", "Hof-Tycoon", "Baue den größten Hof.", "Säen, ernten, verkaufen: ein Hof-Imperium in vier Jahreszeiten."));
		GAMES.add(new Game("com.telvinix.gemquest", "1.0", "new,puzzle,recommendedforyou", "2013-05-02", null, EVERYWHERE)
				.text("en", "Gem Quest", "Match three gems.", "Swap gems in rows of three across a hundred levels.")
				.text("de", "Juwelensuche", "Drei Juwelen in einer Reihe.", "Tausche Juwelen in Dreierreihen über hundert Level."));
		GAMES.add(new Game("com.telvinix.mysteryisle", "1.1", "new,quest,adventures", "2013-04-18", null, EVERYWHERE)
				.text("en", "Mystery Isle", "Find what the island hides.", "Search the island's ruins for hidden objects and solve its riddle.")
				.text("de", "Geheimnisinsel", "Finde, was die Insel verbirgt.", "Durchsuche die Ruinen der Insel und löse ihr Rätsel."));
		GAMES.add(new Game("com.telvinix.blockbrain", "3.1", "brain,action,recommendedforyou", "2012-11-30", null, Arrays.asList("us", "gb", "ca"))
				.text("en", "Block Brain", "Quick puzzles against the clock.", "Clear falling blocks by solving quick sums before they land."));
		NEWS.add(new Item("com.telvinix.gemquest", 2)
				.text("en", "Gem Quest is out", "A new puzzle game.", "<p>Gem Quest is out now: <b>100 levels</b> of gems.</p>")
				.text("de", "Juwelensuche ist da", "Ein neues Rätselspiel.", "<p>Juwelensuche ist da: <b>100 Level</b> voller Juwelen.</p>"));
		NEWS.add(new Item("com.telvinix.mysteryisle", 5)
				.text("en", "Mystery Isle update", "Ten new scenes.", "<p>Mystery Isle 1.1 adds ten scenes to search.</p>"));
		NEWS.add(new Item(null, 1)
				.text("en", "Summer sale", "All games half price.", "<p>All our games are half price this week.</p>")
				.text("de", "Sommerschlussverkauf", "Alle Spiele zum halben Preis.", "<p>Alle unsere Spiele diese Woche zum halben Preis.</p>"));
	}

	private CatalogFeeds() {
	}

	public static void register(HttpServer server) {
		server.createContext("/moregames/games", exchange -> games(exchange, form(exchange)));
		server.createContext("/moregames/news", exchange -> news(exchange, form(exchange)));
		server.createContext("/moregames/image/", CatalogFeeds::image);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static boolean offered(List<String> countries, Map<String, String> form) {
		String country = form.get("country");
		return country == null || country.isEmpty() || countries.contains(country.toLowerCase());
	}

	private static String[] texts(Map<String, String[]> texts, Map<String, String> form) {
		String[] t = texts.get(form.get("locale"));
		return t != null ? t : texts.get("en");
	}

	private static void games(HttpExchange exchange, Map<String, String> form) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><games>");
		for (int i = 0; i < GAMES.size(); i++) {
			Game game = GAMES.get(i);
			if (!offered(game.countries, form)) {
				continue;
			}
			String[] t = texts(game.texts, form);
			String image = BASE + "image/" + game.apkId;
			xml.append("<game>").append(el("id", String.valueOf(i + 1))).append(el("apkid", game.apkId))
					.append(el("url", BASE + "group/" + game.apkId)).append(el("name", t[0]))
					.append(el("version", game.version)).append(el("license", game.price == null ? "free" : "paid"))
					.append(el("icon", image + "/icon.png")).append(el("tags", game.tags))
					.append(el("created", game.created)).append(el("shdsc", t[1])).append(el("dsc", t[2]))
					.append(el("sharetext", t[0] + ": " + t[1]));
			if (game.price != null) {
				boolean euro = EURO.contains(String.valueOf(form.get("country")).toLowerCase());
				xml.append(el("price", game.price)).append(el("currency", euro ? "EUR" : "USD"));
			}
			xml.append("<screenshots>").append(el("screenshot", image + "/shot1.png"))
					.append(el("screenshot", image + "/shot2.png")).append("</screenshots></game>");
		}
		send(exchange, "text/xml; charset=UTF-8", xml.append("</games>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void news(HttpExchange exchange, Map<String, String> form) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>");
		for (int i = 0; i < NEWS.size(); i++) {
			Item item = NEWS.get(i);
			Game game = null;
			for (Game g : GAMES) {
				if (g.apkId.equals(item.apkId)) {
					game = g;
				}
			}
			if (!offered(game != null ? game.countries : EVERYWHERE, form)) {
				continue;
			}
			String[] t = texts(item.texts, form);
			long published = STARTED - item.ageDays * 86400L;
			xml.append("<item>").append(el("title", t[0])).append(el("apkid", item.apkId == null ? "" : item.apkId))
					.append(el("dsc", t[2])).append(el("shdsc", t[1])).append(el("pubDate", String.valueOf(published)))
					.append(el("expires", String.valueOf(published + 60 * 86400L)))
					.append(el("type", item.apkId == null ? "promo" : "news"));
			if (item.apkId == null) {
				xml.append(el("banner", BASE + "image/banner" + i + "/banner.png"));
			}
			xml.append("</item>");
		}
		send(exchange, "text/xml; charset=UTF-8", xml.append("</items>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A plain picture in a colour of its own name: icon 96x96, screenshot 160x240, banner 320x80. */
	private static void image(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int w = path.endsWith("icon.png") ? 96 : path.endsWith("banner.png") ? 320 : 160;
		int h = path.endsWith("icon.png") ? 96 : path.endsWith("banner.png") ? 80 : 240;
		BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = picture.getGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		send(exchange, "image/png", png.toByteArray());
	}

	private static String el(String name, String text) {
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
