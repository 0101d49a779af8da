// Stand-in for the camhost.example server, which is not ours: java stubs.CamhostServer PORT LOGIN PASSWORD FOLDER.
// Listens on 127.0.0.1 as the MIDlet's HTTP proxy. A file dropped into FOLDER/commands holds one command line
// (such as id=7&type=3&interval=120), served once and deleted; uploaded images are stored whole in FOLDER/images.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CamhostServer {
    private final String hash;
    private final File commands;
    private final File images;
    private final Map<String, ByteArrayOutputStream> parts = new HashMap<String, ByteArrayOutputStream>();

    public CamhostServer(String login, String password, File folder) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((login + password).toLowerCase().getBytes(StandardCharsets.UTF_8));
        hash = String.format("%032x", new BigInteger(1, digest));
        commands = new File(folder, "commands");
        images = new File(folder, "images");
        commands.mkdirs();
        images.mkdirs();
    }

    public static void main(String[] args) throws Exception {
        CamhostServer camhost = new CamhostServer(args[1], args[2], new File(args[3]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", camhost::handle);
        server.start();
        System.out.println("camhost.example stand-in on 127.0.0.1:" + args[0]);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        boolean get = exchange.getRequestMethod().equals("GET");
        String camera = query.get("c");
        String answer;
        if (!hash.equals(query.get("h"))) {
            answer = "loginError";
        } else if (get && path.equals("/command.html")) {
            answer = "loginOk" + nextCommand();
        } else if (path.equals("/command.html")) {
            System.out.println("report from camera " + camera + ": " + new String(body, StandardCharsets.ISO_8859_1));
            answer = "loginOk";
        } else if (path.equals("/up.html")) {
            answer = upload(query, body);
        } else {
            answer = "unknown " + path;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // "&" and the oldest queued command, or "" when none waits
    private String nextCommand() throws IOException {
        File[] queued = commands.listFiles();
        if (queued == null || queued.length == 0) {
            return "";
        }
        Arrays.sort(queued, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        String command = new String(Files.readAllBytes(queued[0].toPath()), StandardCharsets.ISO_8859_1).trim();
        queued[0].delete();
        System.out.println("command served: " + command);
        return "&" + command;
    }

    private String upload(Map<String, String> query, byte[] part) throws IOException {
        String id = query.get("f_id");
        ByteArrayOutputStream image = parts.get(id);
        if (image == null) {
            image = new ByteArrayOutputStream();
            parts.put(id, image);
        }
        image.write(part);
        if (!"1".equals(query.get("f"))) {
            return "uploadOk";
        }
        parts.remove(id);
        byte[] bytes = image.toByteArray();
        String type = bytes.length > 1 && bytes[0] == (byte) 0x89 ? ".png" : ".jpg";
        Files.write(new File(images, id + type).toPath(), bytes);
        System.out.println("image " + id + " from camera " + query.get("c") + ": " + bytes.length + " bytes"
                + (query.get("d") != null ? ", d=" + query.get("d") : ""));
        return "uploadFinishOk";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
