/*
 * Overlay view contract; OverlayItem's transform constructor reads the fraction and effect-index
 * getters.
 */
package photo.edit;

public interface OverlayItemView {

	float getStartFraction();

	float getEndFraction();

	int getEffectIndex();

	void setStartFraction(float val);

	void setEndFraction(float val);

	float getScale();

	void setScale(float scale);

	float getRotation();

	void setRotation(float rotation);

	int getOverlayType();
}
