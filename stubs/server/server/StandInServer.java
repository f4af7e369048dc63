package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers that the app talks to, on this machine only (127.0.0.1, port 18089 or
 * the system property standin.port). One JDK HttpServer; each part of the app registers its own
 * handlers here. A second listener on 127.0.0.1:80 serves the host names that the app fixes in its
 * code (stubs/server/hosts, given to the JVM as jdk.net.hosts.file, leads them here). State is
 * kept in memory for the life of the process. The tests and the device launcher start it; run it
 * by hand with its main().
 */
public final class StandInServer {

	public static final int PORT = Integer.getInteger("standin.port", 18089);
	/** The port of the app's fixed host names that stubs/server/hosts leads to 127.0.0.1. */
	public static final int HOSTS_PORT = 80;

	private static HttpServer server;
	private static HttpServer hostsServer;

	private StandInServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		SdkApi.register(server);
		SdkCardsApi.register(server);
		SdkScreensApi.register(server);
		TwitterApi.register(server);
		BonusCodes.register(server);
		GameFiles.register(server);
		CatalogFeeds.register(server);
		server.start();
		hostsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", HOSTS_PORT), 0);
		hostsServer.setExecutor(server.getExecutor());
		BonusCodes.register(hostsServer);
		hostsServer.start();
	}

	/** Stops it, as when the server goes away; a later start() brings it back. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			hostsServer.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server on 127.0.0.1:" + PORT);
	}
}
