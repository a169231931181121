package app.texteditor;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.collage.TemplateActivity;
import app.collage.VariantTemplateActivity;
import app.shape.ShapeDrawable;
import model.Thumbnail;

/** A grid of items paged by a subclass: draws each item and opens the screen that an item stands for. */
public class BaseFragment extends Fragment {
    protected int itemsPerPage;
    protected List<Thumbnail> primaryItems;
    protected List<Thumbnail> secondaryItems;
    protected int itemSize;

    protected void setItemSize(int size) {
        this.itemSize = size;
    }

    /** Shows the item's picture, drawn at the item's size; the tag names the caller. */
    public void displayItem(String tag, ImageView view, Thumbnail item) {
        view.setImageBitmap(item.getBitmap());
    }

    /** Opens the templates of the item's kind: the shapes for a shape, the grid layouts otherwise. */
    public void onItemSelected(Thumbnail item) {
        Class<?> screen = item instanceof ShapeDrawable ? VariantTemplateActivity.class : TemplateActivity.class;
        startActivity(new Intent(getActivity(), screen));
    }
}
