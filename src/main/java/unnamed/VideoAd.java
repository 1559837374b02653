/*
 * Base for video slots: playVideo delegates to the subclass's play, and a play listener can be set
 * for subclasses to notify.
 */
package unnamed;

import com.brinedor.adlib.common.VideoAdPlayListener;

public abstract class VideoAd extends AdSlot {

    protected VideoAdPlayListener playListener;

    public void setPlayListener(VideoAdPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     *  进行播放
     */
    protected abstract boolean play();

    /**
     *  展示
     */
    public boolean playVideo() {
        return play();
    }

    protected VideoAd() {
        super(null, null, null);
    }
}
