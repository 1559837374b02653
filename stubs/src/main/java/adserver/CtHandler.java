// Stand-in for the ct ad server (see the class comment).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ct ad server, under /ct/ of StubAdServer, answering from the "ct" part of its
 * data: {slot id: {"source", "fb_id", "admob_id", "templates": {slot id: html}, "ads": [{"title",
 * "desc", "icon_url", "image_url", "button_text", "click_url"}]}}.
 * GET api/v2/template/get?slot_id= answers the slot's config as plain JSON, with err_no "0" and
 * impression-monitor urls back here. POST api/v2/native/get (form, slot_id=) answers
 * {"err_no":"0","ad_list":[ad with "imp_trackers" and "click_trackers" back here]}, or err_no
 * "404" and err_msg for a slot without ads, encrypted as AdServerResponseListener expects.
 * Every other GET (trackers, monitors) answers 204 and is kept in getTracked(); the rest 404.
 */
public class CtHandler implements HttpHandler {

    /** AdServerResponseListener's key, in hex. */
    private static final String KEY_HEX = "6F46756B794C5535777A3534494150326F72503155325177644E447267494849";

    private final StubAdServer server;
    private final List<String> tracked = new CopyOnWriteArrayList<>();

    public CtHandler(StubAdServer server) {
        this.server = server;
    }

    /** The paths and queries of the tracking GETs received, in order. */
    public List<String> getTracked() {
        return tracked;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.endsWith("/v2/template/get")) {
                StubAdServer.send(ex, 200, template(slotIdOf(ex.getRequestURI().getRawQuery())).toString());
            } else if (path.endsWith("/v2/native/get")) {
                StubAdServer.send(ex, 200, encrypt(ads(StubAdServer.readForm(ex).get("slot_id")).toString()));
            } else if ("GET".equals(ex.getRequestMethod())) {
                tracked.add(ex.getRequestURI().toString());
                StubAdServer.send(ex, 204, null);
            } else {
                StubAdServer.send(ex, 404, null);
            }
        } catch (JSONException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private JSONObject slot(String slotId) {
        JSONObject data = server.getData();
        JSONObject ct = data == null ? null : data.optJSONObject("ct");
        return ct == null || slotId == null ? null : ct.optJSONObject(slotId);
    }

    private JSONObject template(String slotId) throws JSONException {
        JSONObject slot = slot(slotId);
        if (slot == null) {
            return new JSONObject().put("err_no", "404").put("err_msg", "no slot " + slotId);
        }
        JSONObject answer = new JSONObject(slot.toString());
        answer.remove("ads");
        String monitor = server.getBaseUrl() + "ct/logger/monitor/";
        return answer.put("err_no", "0").put("fb_imp_monitor", monitor + "fb").put("admob_imp_monitor", monitor + "admob");
    }

    private JSONObject ads(String slotId) throws JSONException {
        JSONObject slot = slot(slotId);
        JSONArray ads = slot == null ? null : slot.optJSONArray("ads");
        if (ads == null || ads.length() == 0) {
            return new JSONObject().put("err_no", "404").put("err_msg", "no ad for slot " + slotId);
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < ads.length(); i++) {
            String tracker = server.getBaseUrl() + "ct/logger/track/%s?slot_id=" + slotId + "&ad=" + i;
            list.put(new JSONObject(ads.getJSONObject(i).toString())
                    .put("imp_trackers", new JSONArray().put(String.format(tracker, "imp")))
                    .put("click_trackers", new JSONArray().put(String.format(tracker, "click"))));
        }
        return new JSONObject().put("err_no", "0").put("err_msg", "").put("ad_list", list);
    }

    private static String slotIdOf(String rawQuery) throws IOException {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("slot_id=")) {
                return URLDecoder.decode(pair.substring("slot_id=".length()), "UTF-8");
            }
        }
        return null;
    }

    /** Base64 of AES/ECB/PKCS5Padding keyed with the key's bytes (its 32 characters). */
    private static String encrypt(String json) throws GeneralSecurityException, IOException {
        byte[] key = new byte[KEY_HEX.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(KEY_HEX.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes("UTF-8")));
    }
}
