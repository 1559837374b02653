/*
 * Gives native ad proxies built from an icon bitmap and a cover bitmap their drawables. Each
 * getter wraps its bitmap in a BitmapDrawable on first request and returns that same drawable
 * afterwards. destroyAd drops all four references, so later calls return null. All access goes
 * through the object's monitor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brinedor.adlib.nativead.NativeAdProxy;

public abstract class BitmapNativeAdProxy implements NativeAdProxy {

    private Drawable iconDrawable = null;
    private Drawable coverDrawable = null;
    private Bitmap iconBitmap;
    private Bitmap coverBitmap;

    /**
     *  构造，从位图初始化
     */
    public BitmapNativeAdProxy(Bitmap icon, Bitmap cover) {
        this.iconBitmap = icon;
        this.coverBitmap = cover;
    }

    @Override
    public void destroyAd() {
        synchronized (this) {
            this.iconBitmap = null;
            this.iconDrawable = null;
            this.coverBitmap = null;
            this.coverDrawable = null;
        }
    }

    @Override
    public Drawable getAdCoverDrawable() {
        synchronized (this) {
            // A null bitmap yields null and nothing is cached, so the check repeats on every call.
            if (this.coverDrawable == null && this.coverBitmap != null) {
                this.coverDrawable = new BitmapDrawable(coverBitmap);
            }
            return coverDrawable;
        }
    }

    @Override
    public Drawable getAdIconDrawable() {
        synchronized (this) {
            if (this.iconDrawable == null && this.iconBitmap != null) {
                this.iconDrawable = new BitmapDrawable(iconBitmap);
            }
            return iconDrawable;
        }
    }
}
