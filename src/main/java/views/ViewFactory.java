package views;

import android.view.View;

/**
 * Creates a View for a given index and float scale ratio.
 */
public interface ViewFactory {
    View createView(int index, float scaleRatio);
}
