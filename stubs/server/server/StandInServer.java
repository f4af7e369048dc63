package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers that the app talks to, on this machine only (127.0.0.1, port 18089 or
 * the system property standin.port). One JDK HttpServer; each part of the app registers its own
 * handlers here. State is kept in memory for the life of the process. The tests and the device
 * launcher start it; run it by hand with its main().
 */
public final class StandInServer {

	public static final int PORT = Integer.getInteger("standin.port", 18089);

	private static HttpServer server;

	private StandInServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		SdkApi.register(server);
		CatalogFeeds.register(server);
		server.start();
	}

	/** Stops it, as when the server goes away; a later start() brings it back. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server on 127.0.0.1:" + PORT);
	}
}
