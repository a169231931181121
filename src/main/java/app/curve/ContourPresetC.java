package app.curve;

public class ContourPresetC extends CellLayout {
	public ContourPresetC() {
		super(4);
		// Node storage only; the cells are built from their bounds
		nodes = new ControlPoint[16];

		// Use simple cells that don't share any links
		cells[0] = addCell(0.0f, 1.0f, 0.0f, 1.0f);
		cells[1] = addCell(0.05f, 0.45f, 0.05f, 0.45f);
		cells[2] = addCell(0.30f, 0.70f, 0.30f, 0.70f);
		cells[3] = addCell(0.55f, 0.95f, 0.55f, 0.95f);
	}

	@Override
	public boolean isOutlined() {
		return true;
	}

	@Override
	public boolean isHighlighted(int cellId) {
		// Every cell but the first one is highlighted
		return cellId > 0;
	}
}
