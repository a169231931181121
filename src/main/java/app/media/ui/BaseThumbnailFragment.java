/*
 * Shows a grid of square thumbnails and keeps one selected index, which it highlights and reports
 * to a listener. onCreate sizes each cell to an eighth of the screen width, loads the highlight
 * drawable, and has the subclass fill the thumbnails list through loadThumbnails. onCreateView
 * builds a single adapter that draws each item from an asset path or an in-memory bitmap; later
 * view creations reuse that adapter. A tap goes through onItemClick to selectThumbnail, which
 * stores the index, notifies the listener and makes the adapter redraw so the highlight moves to
 * the tapped cell.
 */
package app.media.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.base.AppContext;
import app.util2.AssetLoader;
import app.caldaza.LayoutIds;
import app.caldaza.ResDrawable;
import app.caldaza.ResId;
import model.Thumbnail;

import java.util.List;

public abstract class BaseThumbnailFragment extends Fragment {

    protected List<Thumbnail> thumbnails;
    protected int selectedIndex;
    protected BaseAdapter adapter;
    private OnThumbnailSelectedListener listener;
    private int thumbnailSize;
    protected Drawable selectedBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a 1080-pixel-wide screen each cell is 135 pixels square; integer division drops any
        // remainder.
        thumbnailSize = AppContext.getScreenWidth(getActivity()) / 8;
        // These null checks keep a value that is already present rather than overwriting it, so
        // loadThumbnails runs only while the list is still unset.
        if (selectedBackground == null) {
            selectedBackground = getActivity().getResources().getDrawable(ResDrawable.PLACEHOLDER);
        }
        if (thumbnails == null) {
            loadThumbnails();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.THUMBNAIL_GRID, container, false);
        GridView grid = (GridView) view.findViewById(ResId.GRID_VIEW);

        // Every cell shares this one LayoutParams instance, which forces it to the square size
        // computed in onCreate.
        final AbsListView.LayoutParams params = new AbsListView.LayoutParams(thumbnailSize, thumbnailSize);
        // The adapter is built once per fragment instance and reused when the view is recreated;
        // it reads the thumbnails field on each call rather than holding a copy.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return thumbnails == null ? 0 : thumbnails.size();
                }

                @Override
                public Object getItem(int position) {
                    // Returns no item, so code that needs the data indexes thumbnails directly, as
                    // getView and selectThumbnail do.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View itemView, ViewGroup parent) {

                    // Recycled views are reused as they are; only newly created ones get the
                    // padding.
                    if (itemView == null) {
                        itemView = new ImageView(getActivity());
                        itemView.setPadding(10, 10, 10, 10);
                    }

                    itemView.setLayoutParams(params);

                    if (position < thumbnails.size()) {

                        Thumbnail item = thumbnails.get(position);
                        ImageView imageView = (ImageView) itemView;
                        // An asset path takes precedence over the item's bitmap.
                        if (item.getAssetPath() != null) {
                            imageView.setImageBitmap(AssetLoader.load(item.getAssetPath(), 1));
                        } else {
                            imageView.setImageBitmap(item.getBitmap());
                        }

                        updateThumbnailBackground(position, imageView);
                    }

                    return itemView;
                }
            };
        }

        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent1, view1, position1, id) -> onItemClick(parent1, view1, position1, id));
        // Scrolls the grid so the stored selection is visible each time the view is built.
        grid.setSelection(selectedIndex);

        return view;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The background of unselected cells must also be cleared, because a recycled ImageView still
     * carries the drawable from the item it showed before.
     */
    protected void updateThumbnailBackground(int position, ImageView imageView) {
        if (position == selectedIndex) {
            imageView.setBackgroundDrawable(selectedBackground);
        } else {
            imageView.setBackgroundDrawable(null);
        }
    }

    /**
     * The adapter must already exist, so this only works after onCreateView. When a listener is
     * set, the position must be a valid index into thumbnails. The listener is called before the
     * grid redraws.
     */
    protected void selectThumbnail(int position) {
        selectedIndex = position;
        if (listener != null) {
            listener.onThumbnailSelected(selectedIndex, thumbnails.get(selectedIndex));
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectThumbnail(position);
    }

    /**
     * Subclasses assign thumbnails here; onCreate calls it only while the list is null.
     */
    protected abstract void loadThumbnails();

    public void setOnThumbnailSelectedListener(OnThumbnailSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnThumbnailSelectedListener {
        void onThumbnailSelected(int index, Thumbnail item);
    }
}
