package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the game data server that the shell's resource manager downloads from (the links of
 * game.xml's <download>): /gamefiles/<folder>/main.<version>.zip and patch.<version>.zip. Each pack
 * is a zip made from its name: its version file (version.txt for main, version.patch.txt for
 * patch) holding the version, and a data file. HEAD gives the size; GET gives the pack, from the
 * byte that a "Range: bytes=N-" asks for.
 */
final class GameFiles {

	private static final Pattern PACK = Pattern.compile("/gamefiles/[^/]+/(main|patch)\\.(\\d+)\\.zip");
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
	private static final int DATA_SIZE = 64 * 1024;

	private GameFiles() {
	}

	static void register(HttpServer server) {
		server.createContext("/gamefiles/", GameFiles::handle);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Matcher pack = PACK.matcher(exchange.getRequestURI().getPath());
		if (!pack.matches()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] zip = pack(pack.group(1), pack.group(2));
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(zip.length));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			return;
		}
		int from = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher bytes = range != null ? RANGE.matcher(range) : null;
		if (bytes != null && bytes.matches()) {
			from = Math.min(Integer.parseInt(bytes.group(1)), zip.length);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
		}
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, zip.length - from);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(zip, from, zip.length - from);
		}
	}

	private static byte[] pack(String kind, String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.setLevel(0);
			zip.putNextEntry(new ZipEntry(kind.equals("main") ? "version.txt" : "version.patch.txt"));
			zip.write(version.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry(kind + ".dat"));
			byte[] data = new byte[DATA_SIZE];
			Arrays.fill(data, (byte) (kind + version).hashCode());
			zip.write(data);
		}
		return bytes.toByteArray();
	}
}
