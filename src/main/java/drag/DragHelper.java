package drag;

import android.view.View;
import android.widget.OverScroller;

/**
 * Settles a released view. Whoever releases the view starts the scroller.
 */
public final class DragHelper {
    public final View capturedView;
    public final OverScroller scroller;

    public DragHelper(View capturedView, OverScroller scroller) {
        this.capturedView = capturedView;
        this.scroller = scroller;
    }

    /**
     * Moves the captured view to the scroller's current position. True while the scroller still runs.
     */
    public final boolean continueSettling() {
        final boolean running = this.scroller.computeScrollOffset();
        this.capturedView.offsetLeftAndRight(this.scroller.getCurrX() - this.capturedView.getLeft());
        this.capturedView.offsetTopAndBottom(this.scroller.getCurrY() - this.capturedView.getTop());
        return running;
    }
}
