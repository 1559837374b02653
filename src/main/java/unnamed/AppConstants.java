/*
 * Integer codes for the eight tracked events: impression and click, then start and end pairs for
 * download, install and open.
 */
package unnamed;

/**
 * The events that TrackManager tracks.
 */
public final class AppConstants {
    public static final int TRACK_IMPRESSION = 1;
    public static final int TRACK_CLICK = 2;
    public static final int TRACK_DOWNLOAD_START = 3;
    public static final int TRACK_DOWNLOAD_END = 4;
    public static final int TRACK_INSTALL_START = 5;
    public static final int TRACK_INSTALL_END = 6;
    public static final int TRACK_OPEN_START = 7;
    public static final int TRACK_OPEN_END = 8;
}
