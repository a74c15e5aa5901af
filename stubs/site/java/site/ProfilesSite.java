// Stand-in for the profiles site, https://www.profiles.example, which can't be reached here.
// It answers the web services the app posts to and serves the profiles' pictures, from the small
// list in stubs/site/profiles.txt; it serves no pages. The tests start it on 127.0.0.1:443 with
// the key pair the build makes in target/site.p12; stubs/site/hosts points the site's name here.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Handles every request in one synchronized method, and tests read the lists it records only
 * through copies made under the same lock. A search answers its running count as the id. A display
 * code or favourite answers {"d":"id"} for a listed code and 0 otherwise, and only listed codes
 * are added to the favourites. A GET for any listed picture path gets the same photo.png, and
 * everything else gets a 404.
 */
public class ProfilesSite {

  private static final char[] PASSWORD = "changeit".toCharArray();

  private final HttpsServer server;
  /** Display code to {profile id, picture path}. */
  private final Map<String, String[]> profiles = new HashMap<>();
  private final List<String> searches = new ArrayList<>();
  private final Set<String> favourites = new LinkedHashSet<>();

  private ProfilesSite() throws Exception {
    for (String line : Files.readAllLines(Paths.get("stubs/site/profiles.txt"))) {
      if (!line.startsWith("#") && !line.trim().isEmpty()) {
        String[] fields = line.trim().split("\\s+");
        profiles.put(fields[0], new String[] {fields[1], fields[2]});
      }
    }
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream("target/site.p12")) {
      keyStore.load(in, PASSWORD);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, PASSWORD);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keys.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", this::handle);
  }

  public static ProfilesSite start() throws Exception {
    ProfilesSite site = new ProfilesSite();
    site.server.start();
    return site;
  }

  public void stop() {
    server.stop(0);
  }

  /** @return the search arguments posted so far, in order */
  public synchronized List<String> searches() {
    return new ArrayList<>(searches);
  }

  /** @return the display codes added to the favourites */
  public synchronized Set<String> favourites() {
    return new LinkedHashSet<>(favourites);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    if (path.equals("/Catalog/Search.ashx")) {
      searches.add(body);
      answer(exchange, 200, "{\"d\":\"" + searches.size() + "\"}", "application/json");
    } else if (path.equals("/Catalog/CatalogItemWS.asmx/DisplayCode")) {
      answer(exchange, 200, idOf(field(body, "DisplayCode")), "application/json");
    } else if (path.equals("/Catalog/CatalogItemWS.asmx/AddToFavourite")) {
      String code = field(body, "ProfileCode");
      String id = idOf(code);
      if (!id.equals("0")) {
        favourites.add(code);
      }
      answer(exchange, 200, id, "application/json");
    } else if (exchange.getRequestMethod().equals("GET") && isPicture(path.substring(1))) {
      byte[] picture = Files.readAllBytes(Paths.get("stubs/site/photo.png"));
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, picture.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(picture);
      }
    } else {
      answer(exchange, 404, "Not found", "text/plain");
    }
  }

  /** @return {"d":"id"} for a profile held, else 0 */
  private String idOf(String code) {
    String[] profile = code == null ? null : profiles.get(code);
    return profile == null ? "0" : "{\"d\":\"" + profile[0] + "\"}";
  }

  private boolean isPicture(String path) {
    for (String[] profile : profiles.values()) {
      if (profile[1].equals(path)) {
        return true;
      }
    }
    return false;
  }

  private static String field(String json, String name) {
    Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
    return m.find() ? m.group(1) : null;
  }

  private static void answer(HttpExchange exchange, int status, String text, String type)
      throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
