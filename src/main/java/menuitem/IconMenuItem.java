package menuitem;

/** A menu entry shown by its icon, with its label under it when it has one. */
public class IconMenuItem extends MenuItem2 {

    public IconMenuItem(String label, String assetPath, int command) {
        super(label, assetPath, command);
    }
}
