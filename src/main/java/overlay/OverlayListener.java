package overlay;

/** A screen that covers itself with a waiting overlay while another app opens (share, store page). */
public interface OverlayListener {
    void showOverlay();

    void hideOverlay();
}
