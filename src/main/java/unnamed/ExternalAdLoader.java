package unnamed;

import android.view.View;

/**
 * A source whose SDK handles the clicks of its ads itself (fb, admob).
 */
public interface ExternalAdLoader {
    void bindClickView(View target);
}
