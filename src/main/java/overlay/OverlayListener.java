package overlay;

/** A screen that dims itself under a shown overlay. */
public interface OverlayListener {

    void showOverlay();

    void hideOverlay();
}
