// Stand-in for the analytics server, which can't be had here: an HTTP server on a loopback port
// that takes analytics requests, keeps each record's query fields as they came, prints them and
// answers 200.
package com.lorvotra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AnalyticsServer {
	private final HttpServer server;
	private final BlockingQueue<Map<String, String>> records = new LinkedBlockingQueue<Map<String, String>>();

	/** Starts on a free loopback port. */
	public AnalyticsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::receive);
		server.start();
	}

	public String getUrl() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/analyze";
	}

	/** The next record received, waiting up to the timeout; null when none came. */
	public Map<String, String> takeRecord(long timeoutMillis) throws InterruptedException {
		return records.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		server.stop(0);
	}

	private void receive(HttpExchange exchange) throws IOException {
		Map<String, String> record = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				record.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		System.out.println("analytics server received: " + record);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
		records.add(record);
	}
}
