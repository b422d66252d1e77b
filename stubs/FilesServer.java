/*
 * Stand-in for the files server and the news server that the program asks by their addresses;
 * neither can be had here. The program's JVM is pointed at it as its HTTP proxy, so it gets the
 * whole address and routes it by path. Run as: java stubs/FilesServer.java <port> <data folder>...
 *   /fiscalwireserver/getfile?...&code=C&meta=true  <C>/meta.json of the first data folder holding C
 *   /fiscalwireserver/getfile?...&code=C            a zip of the other files of that folder
 *   /news.txt                                       news.txt of the first data folder
 * An unknown code or address gets 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FilesServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/news.txt", exchange -> send(exchange, null, Files.readAllBytes(Path.of(args[1], "news.txt"))));
		server.createContext("/fiscalwireserver/getfile", exchange -> {
			String code = null;
			boolean meta = false;
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
				if (kv[0].equals("code")) {
					code = value;
				} else if (kv[0].equals("meta")) {
					meta = value.equals("true");
				}
			}
			for (int i = 1; code != null && code.matches("[A-Za-z0-9_-]+") && i < args.length; i++) {
				Path folder = Path.of(args[i], code);
				if (Files.isDirectory(folder)) {
					if (meta) {
						send(exchange, "fiscalwire_meta.json", Files.readAllBytes(folder.resolve("meta.json")));
					} else {
						send(exchange, "fiscalwire_export.zip", zip(folder));
					}
					return;
				}
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
	}

	private static byte[] zip(Path folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
			for (Path file : (Iterable<Path>) files.sorted()::iterator) {
				if (!file.getFileName().toString().equals("meta.json")) {
					zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
					zip.write(Files.readAllBytes(file));
					zip.closeEntry();
				}
			}
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, String attachment, byte[] body) throws IOException {
		if (attachment != null) {
			exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + attachment);
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
