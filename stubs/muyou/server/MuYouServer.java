/**
 * Stand-in for the MuYou pay server, on loopback: a request gets an order id, a long number and an
 * SMS text made from what was asked; every order's result is unpaid unless a test sets paid.
 * Run: java -cp target/classes muyou.server.MuYouServer [port, 8087]
 */
package muyou.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MuYouServer {
	public static final String LONG_NUMBER = "106900008087";
	public static boolean paid = false;
	private static final AtomicInteger orders = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
		System.out.println("MuYou pay server stand-in on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/request", exchange -> {
			Map<String, String> q = query(exchange);
			String order = "MY" + System.currentTimeMillis() % 100000000L + orders.incrementAndGet();
			String sms = "MY#" + q.get("money") + "#" + q.get("name") + "#" + q.get("imsi") + "#" + q.get("channel") + "#" + order;
			answer(exchange, sms + "\n" + LONG_NUMBER + "\n" + order);
		});
		server.createContext("/result", exchange -> answer(exchange, paid ? "success" : "unpaid"));
		server.start();
		return server;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
