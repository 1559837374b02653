/*
 * Delivers one HTTP result Message to its callback. The Message's obj must be a HashMap holding
 * the callback under "callback". A what of 0 passes the "data" bytes to onResponse, 1 or 2 pass
 * the "error" string to onError, and any other value reports a generic error.
 */
package unnamed;

import android.os.Message;

import java.util.HashMap;

final class HttpResponseDispatcher implements Runnable {

    private Message message = null;

    public HttpResponseDispatcher(Message message){
        this.message = message;
    }

    public final void run() {

        try {
            @SuppressWarnings("unchecked")
            HashMap<String,Object> messageData = (HashMap<String,Object>) message.obj;
            AdServerClient.ResponseCallback callback = (AdServerClient.ResponseCallback)messageData.get("callback");

            if (message.what == 0) {
                callback.onResponse ((byte[]) messageData.get("data"));
            } else if (message.what == 1) {
                callback.onError((String)messageData.get("error"));
            }else if(message.what == 2){
                callback.onError((String)messageData.get("error"));
            } else {
                callback.onError("unkown error");
            }
        } catch (Exception e) {
            // If a cast or the callback itself throws, the map is read again and onError gets the
            // exception text, so one message can reach both onResponse and onError.
            @SuppressWarnings("unchecked")
            HashMap<String,Object> msgObj = (HashMap<String, Object>) message.obj;
            AdServerClient.ResponseCallback callback = (AdServerClient.ResponseCallback) msgObj.get("callback");
            callback.onError("HttpRequester get data error:" + e.getMessage());
        }
    }
}
