package callback;

/** What the slideshow preview asks of its editor: the page shown, the next transition, and the play position. */
public interface SlideshowControls {

    /** The photo at index (from 0) is shown now. */
    void onPageChanged(int index);

    /** Chooses the transition out of the current photo. */
    void updateOperation();

    /** The played part of the whole slideshow, 0 to 1. */
    float getProgress();

    /** The play position in milliseconds. */
    long getDuration();
}
