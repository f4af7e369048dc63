package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for what the rewards SDK's offer, coupon and game screens need beside SdkApi: the
 * images that the API's data name, at /telbevio/img/<kind><number>.png (a plain PNG, its colour
 * worked out from the name; any other name is 404), and the purchase of an offer with points
 * ("bo"), which SdkApi hands here with the caller's profile, coupons and the offer.
 */
public final class SdkScreensApi {

	private static final String KINDS = "offer|banner|game|shot|platform|coupon|qr|avatar";

	private SdkScreensApi() {
	}

	public static void register(HttpServer server) {
		server.createContext("/telbevio/img/", SdkScreensApi::image);
	}

	private static void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/telbevio/img/".length());
		byte[] bytes = name.matches("(" + KINDS + ")\\d+\\.png") ? png(name.hashCode()) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", bytes.length > 0 ? "image/png" : "text/plain");
		exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Buys the offer (or passes on the error finding it): it costs the offer's points and one of
	 * its stock (a negative stock is unlimited); the user gets a coupon with a purchase code.
	 * Errors: 1 not enough points, 2 sold out.
	 */
	static JsonObject buy(JsonObject profile, List<JsonObject> coupons, JsonObject offer) {
		if (offer.has("_e")) {
			return offer;
		}
		int points = profile.get("points").getAsInt();
		int price = offer.get("points").getAsInt();
		int stock = offer.get("stockCount").getAsInt();
		if (stock == 0) {
			return SdkApi.error(2, "this offer is sold out");
		}
		if (points < price) {
			return SdkApi.error(1, "not enough points: " + points + " of " + price);
		}
		profile.addProperty("points", points - price);
		if (stock > 0) {
			offer.addProperty("stockCount", stock - 1);
		}
		offer.addProperty("boughtCount", offer.get("boughtCount").getAsInt() + 1);
		int id = 401;
		for (JsonObject coupon : coupons) {
			id = Math.max(id, coupon.get("id").getAsInt() + 1);
		}
		String code = "ZEE-" + offer.get("id").getAsInt() + "-" + id;
		JsonObject coupon = new JsonObject();
		coupon.addProperty("id", id);
		coupon.addProperty("title", offer.get("title").getAsString());
		coupon.addProperty("info", offer.get("description").getAsString());
		coupon.addProperty("code", code);
		coupon.addProperty("points", price);
		coupon.addProperty("discount", offer.get("discountPercent").getAsInt());
		coupon.addProperty("imageUrl", offer.getAsJsonArray("imageUrls").get(0).getAsString());
		coupon.addProperty("qrUrl", "http://127.0.0.1:18089/telbevio/img/qr" + id + ".png");
		coupon.add("validUntil", offer.get("validUntil"));
		coupons.add(coupon);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("points", points - price);
		return answer;
	}

	/**
	 * Sort options in pairs under one label, descending then ascending: ids 2k+1 and 2k+2 sort by
	 * the k-th of the fields named.
	 */
	static JsonArray sortOptions(String... labelKeys) {
		JsonArray sorts = new JsonArray();
		for (int i = 0; i < labelKeys.length * 2; i++) {
			JsonObject sort = new JsonObject();
			sort.addProperty("id", i + 1);
			sort.addProperty("labelKey", labelKeys[i / 2]);
			sorts.add(sort);
		}
		return sorts;
	}

	/**
	 * Orders offers by the sort option id ("s"; see sortOptions) over the fields named.
	 */
	static void sort(List<JsonObject> offers, int sortId, String... fields) {
		if (sortId < 1 || sortId > fields.length * 2) {
			return;
		}
		String field = fields[(sortId - 1) / 2];
		int direction = sortId % 2 == 1 ? -1 : 1;
		offers.sort((a, b) -> direction * Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble()));
	}

	/** A 48x48 PNG of one colour. */
	private static byte[] png(int seed) throws IOException {
		int size = 48;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++) {
			int row = y * (1 + size * 3);
			for (int x = 0; x < size; x++) {
				raw[row + 1 + x * 3] = (byte) (0x40 + (seed & 0x7f));
				raw[row + 2 + x * 3] = (byte) (0x40 + (seed >> 8 & 0x7f));
				raw[row + 3 + x * 3] = (byte) (0x40 + (seed >> 16 & 0x7f));
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			data.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", data.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(int4(data.length));
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int value) {
		return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}
}
