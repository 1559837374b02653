// Stand-in for the config/records server and the ct ad server (see the class comment).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the library's config and records server (ads/game_ads_lists, gameAds/updateDataV2,
 * reached through -Dadlib.api) and for the ct ad server (/ct/, see CtHandler, reached through
 * -Dct.api and -Dct.logger). Loopback only, any free port. Its data is one JSON object:
 * {"version":N,"data":[ad list entries],"init_data":{platform name: {...}},"ct":{...}}.
 * Run by hand: java adserver.StubAdServer data.json (android-all on the class path, for org.json).
 */
public class StubAdServer {

    private final HttpServer server;
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private volatile JSONObject data;
    /** Data that is not a JSON object, answered as it is (a broken answer). */
    private volatile String rawData;
    private volatile Map<String, String> listRequest;
    private static final String REFUSAL = "{\"code\":500,\"message\":\"upload refused\"}";
    /** The answer to every upload while uploads are refused, else null. */
    private volatile String refusal;
    private final CtHandler ctHandler = new CtHandler(this);

    private StubAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads/game_ads_lists", this::adList);
        server.createContext("/gameAds/updateDataV2", this::upload);
        server.createContext("/ct/", ctHandler);
    }

    /** dataJson may be null or empty: the config endpoint then refuses. */
    public static StubAdServer start(String dataJson) {
        try {
            StubAdServer s = new StubAdServer();
            s.setData(dataJson);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8") : null).getBaseUrl();
        System.out.println(base);
        System.out.println("-Dadlib.api=" + base + " -Dct.api=" + base + "ct/api/ -Dct.logger=" + base + "ct/logger/");
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setData(String dataJson) {
        try {
            rawData = null;
            data = dataJson == null || dataJson.trim().isEmpty() ? null : new JSONObject(dataJson);
        } catch (JSONException e) {
            data = null;
            rawData = dataJson;
        }
    }

    /** The parameters of the last ad list request. */
    public Map<String, String> getListRequest() {
        return listRequest;
    }

    public CtHandler getCtHandler() {
        return ctHandler;
    }

    public JSONObject getData() {
        return data;
    }

    /** The "json" batches received, in order. */
    public List<String> getUploads() {
        return uploads;
    }

    public void setRefuseUploads(boolean refuseUploads) {
        refuseUploadsWith(refuseUploads ? REFUSAL : null);
    }

    /** Refuses every upload with this answer, such as one that is not JSON; null takes them again. */
    public void refuseUploadsWith(String answer) {
        refusal = answer;
    }

    public void stop() {
        server.stop(0);
    }

    private void adList(HttpExchange ex) throws IOException {
        listRequest = readForm(ex);
        if (rawData != null) {
            send(ex, 200, rawData);
            return;
        }
        JSONObject d = data;
        JSONObject answer = new JSONObject();
        try {
            if (d == null || d.optJSONArray("data") == null) {
                answer.put("code", 404).put("message", "no ad list");
            } else {
                answer.put("code", 200).put("message", "ok").put("version", d.optInt("version"))
                        .put("data", d.getJSONArray("data")).put("init_data", d.optJSONObject("init_data"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(ex, 200, answer.toString());
    }

    private void upload(HttpExchange ex) throws IOException {
        String json = readForm(ex).get("json");
        String answer = refusal;
        if (answer != null || json == null) {
            send(ex, 200, answer != null ? answer : REFUSAL);
            return;
        }
        uploads.add(json);
        send(ex, 200, "{\"code\":200,\"message\":\"ok\"}");
    }

    /** The form-encoded (UTF-8) parameters of a POST body. */
    static Map<String, String> readForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    /** A null body sends none (as 204 needs). */
    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
