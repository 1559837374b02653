/*
 * A full-size overlay with a mostly opaque white background and a centred, wrap-content progress
 * spinner.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * @brief: use to loading ctAd.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 200 of 255 is about 78% opaque, so content beneath stays faintly visible.
        this.setBackgroundColor( Color.argb(200, 0xFF, 0xFF, 0xFF) );

        ProgressBar progressBar = new ProgressBar(context);

        LayoutParams lp = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // This gravity centres the spinner both horizontally and vertically within the frame.
        lp.gravity = Gravity.CENTER;
        this.addView(progressBar, lp);

    }
}
