/*
 * Shows an ad image that fills its parent. Construction starts a GET download of the ad response's
 * image URL through AdServerClient, and the inner ImageLoadCallback handles the result. On
 * success, decoding and display are posted to the ad's handler, followed by a render-successful
 * message. On error, the ad's handler gets an ad-data-fail message instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/*
 * @brief: using to render imageView.
 */
@SuppressLint("ViewConstructor")
public class AdImageView extends ImageView {

    public AdImageView(CtAdRequest ad) {
        super(AppContext.getContext());
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The download starts during construction, so the ad's response must already hold an image
        // URL when the view is created.
        downloadImage(ad);
    }

    /*
     * @brief: shows the downloaded image data.
     */
    private void setupImageView(byte[] imageData) {
        // Decodes the whole array; BitmapFactory returns null for bytes it cannot decode, which
        // leaves the view without an image.
        Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        this.setImageBitmap(image);
    }

    final class ImageLoadCallback implements AdServerClient.ResponseCallback {
        CtAdRequest ad = null;

        public ImageLoadCallback(CtAdRequest ad) {
            this.ad = ad;
        }

        @Override
        public void onResponse(final byte[] data) {
            // The view is changed inside a Runnable posted to the ad's handler, not directly in
            // the callback.
            this.ad.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdImageView.this.setupImageView(data);
                }
            });
            // Queued right after the decode step is posted, without waiting for that step to run.
            this.ad.getHandler().postMessage(MessageId.MSG_ID_RENDER_SUCCESSFUL);
        }

        @Override
        public void onError(String errorMessage) {
            this.ad.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "donwload image fail");

        }
    }

    /*
     * @brief: using to download image.
     */
    private void downloadImage(CtAdRequest ad) {
        AdServerClient.send(AppContext.getContext(), ad.getResponse().imageUrl, true, new ImageLoadCallback(ad), HttpMethod.GET, null);
    }
}
