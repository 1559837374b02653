/*
 * Message ids arrive from the request through postMessage or sendMessageWithObject, from any
 * thread, and handleMessage runs them on the main looper. It reads the request's listener and
 * container when each message is delivered, then either starts the load or reports one event to
 * the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns a request's messages (MessageId) into calls of its listener, on the main thread.
 */
public final class AdRequestHandler extends Handler {

    private final CtAdRequest request;

    AdRequestHandler(CtAdRequest request) {
        // The handler is bound to the main looper whatever thread creates it, so handleMessage and
        // every listener call run on the main thread.
        super(Looper.getMainLooper());
        this.request = request;
    }

    public void postMessage(int messageId) {
        sendEmptyMessage(messageId);
    }

    public void sendMessageWithObject(int messageId, Object obj) {
        // obj travels in msg.obj; only the failure branch reads it, for its log line.
        sendMessage(obtainMessage(messageId, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        AdLifecycleListener callback = request.info.callback;
        NativeAdContainer container = request.getAdContainer();
        switch (msg.what) {
            // The advertising id is ready, so the request's load starts here, on the main thread.
            case MessageId.MSG_ID_GAID_GOT_FINISHED:
                request.load();
                break;
            case MessageId.MSG_ID_AD_DATA_SUCCESSFUL:
                callback.onAdDownloaded(container);
                break;
            case MessageId.MSG_ID_RENDER_SUCCESSFUL:
                callback.onAdRendered(container);
                break;
            case MessageId.MSG_ID_INTERSTITIAL_AD_ON_OPEN:
                callback.onAdShown(container);
                break;
            case MessageId.MSG_ID_AD_CLICKED:
                callback.onAdClicked(container);
                break;
            case MessageId.MSG_ID_AD_CLICK_CLOSED:
                callback.onAdClosed(container);
                break;
            // All three failure ids take one path: log the info, the message object and the
            // recorded errors, then call onAdFailed. Ids without a case are ignored.
            case MessageId.MSG_ID_AD_DATA_FAIL:
            case MessageId.MSG_ID_AD_NETWORK_ERR:
            case MessageId.MSG_ID_RENDER_FAIL:
                AdLog.e("AdRequestHandler::failed " + request.info + " " + msg.obj + " " + request.getErrors());
                callback.onAdFailed(container);
                break;
        }
    }
}
