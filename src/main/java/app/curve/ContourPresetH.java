package app.curve;

public class ContourPresetH extends CellLayout {
	public ContourPresetH() {
		super(3);
		// Node storage only; the cells are built from their bounds
		nodes = new ControlPoint[12];

		// Use simple cells that don't share any links
		cells[0] = addCell(0.0f, 1.0f, 0.0f, 1.0f);
		cells[1] = addCell(0.1f, 0.6f, 0.1f, 0.6f);
		cells[2] = addCell(0.4f, 0.9f, 0.4f, 0.9f);
	}

	@Override
	public boolean isOutlined() {
		return true;
	}

	@Override
	public boolean isHighlighted(int cellId) {
		return cellId == 1 || cellId == 2;
	}
}
