/*
 * Stand-in for the four outside servers that the app names and that can't be had here: the camera
 * feed, the incident API, the camera snapshot server and the static map server. It is an HTTP
 * server on 127.0.0.1 that serves as the JVM's HTTP proxy: while it runs, http.proxyHost and
 * http.proxyPort point at it, so every request line carries the whole address, and it answers by
 * the path. The feed and the incidents come from a data folder (stubs/data); a snapshot or a map
 * is a plain image of one colour, as a camera and a map renderer are not rebuilt.
 */
package com.pelnonex.isymphonyz.thetraffy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServers implements AutoCloseable {
	private static final Pattern SIZE = Pattern.compile("(?:^|&)size=(\\d+)x(\\d+)");

	/** The whole address of each request, in the order they came. */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final File data;
	private final HttpServer server;

	public StandInServers(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI address = exchange.getRequestURI();
		requests.add(address.toString());
		String path = address.getPath();
		String query = address.getRawQuery() == null ? "" : address.getRawQuery();
		byte[] body = null;
		if (path.startsWith("/snapshots/")) {
			body = image(320, 240, 0x607d8b, "jpg");
		} else if (path.equals("/maps/api/staticmap")) {
			Matcher size = SIZE.matcher(query);
			if (size.find()) {
				body = image(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), 0xc8e6c9, "png");
			}
		} else if (path.equals("/apis/apitraffy.php")) {
			if (("&" + query + "&").contains("&api=getIncident&")) {
				body = Files.readAllBytes(new File(data, "incidents.json").toPath());
			}
		} else if (new File(data, path).isFile()) {
			body = Files.readAllBytes(new File(data, path).toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static byte[] image(int width, int height, int rgb, String format) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** Stops the server and clears the proxy setting. */
	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
