/*
 * Lets a test put a body under a request path in files and hand the app a URL built by url. The
 * handler looks up only the request path, whatever the method or query, and answers with exactly
 * those bytes.
 */
package com.tds.AndAppCMS.controllers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** A small HTTP server on 127.0.0.1 serving the test's own files; anything else is 404. */
class FeedServer {

	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final HttpServer server;

	FeedServer() throws IOException {
		// Port 0 lets the system choose a free port, which url then reads back from the bound
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer that no body follows the 404.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		server.stop(0);
	}
}
