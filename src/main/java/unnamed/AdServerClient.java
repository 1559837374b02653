package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ct SDK's HTTP client (ct server, trackers, images).
 */
public final class AdServerClient {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A 200 answers its body through onResponse. Any other status answers its code, as text,
     * through onError ("204" for a tracker's empty answer), and a failure its message.
     */
    public interface ResponseCallback {
        void onResponse(byte[] data);

        void onError(String error);
    }

    /**
     * A GET, answered on the main thread.
     */
    public static void request(String url, ResponseCallback callback) {
        send(AppContext.getContext(), url, true, callback, HttpMethod.GET, null);
    }

    /**
     * async: runs on a background thread and answers on the context's main thread; else runs and
     * answers on this thread. A body is sent form-encoded.
     */
    public static void send(final Context context, final String url, boolean async, final ResponseCallback callback,
                            final HttpMethod method, final String body) {
        if (async) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    new Handler(context.getMainLooper()).post(new HttpResponseDispatcher(fetch(url, method, body, callback)));
                }
            });
        } else {
            new HttpResponseDispatcher(fetch(url, method, body, callback)).run();
        }
    }

    /**
     * The message HttpResponseDispatcher reads: what 0 with "data", 1 (failure) or 2 (status
     * other than 200) with "error", and the "callback".
     */
    private static Message fetch(String url, HttpMethod method, String body, ResponseCallback callback) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("callback", callback);
        Message message = Message.obtain();
        message.obj = result;
        try {
            AdLog.d("AdServerClient::" + method + " " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.toString());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                message.what = 0;
                result.put("data", readAll(connection.getInputStream()));
            } else {
                message.what = 2;
                result.put("error", String.valueOf(status));
            }
            connection.disconnect();
        } catch (IOException e) {
            message.what = 1;
            result.put("error", e.getMessage());
        }
        return message;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
