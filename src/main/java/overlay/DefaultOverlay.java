/*
 * A SnapshotLayer whose fill color is set to opaque white, -1 as an ARGB int.
 */
package overlay;

import app.video.filter.SnapshotLayer;

public class DefaultOverlay extends SnapshotLayer {

	public DefaultOverlay() {
		super();
		setFillColor(-1);
	}
}
