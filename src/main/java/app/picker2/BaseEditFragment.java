/*
 * Fills the view's gridView in one of two ways. bindGrid shows the numbered thumbnails from
 * HelperUtils in square cells, and bindPicker hands the grid to a GradientBgPicker. Both routes
 * end in applyItemSelection, with 3 for a grid click and 2 for a picker choice. That method is
 * empty here, so a selection has effect only through a subclass; tryDismiss always returns false.
 */
package app.picker2;

import editor.GradientBgPicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.callback.Dismissable;
import app.util.HelperUtils;
import app.base.AppContext;
import model.Thumbnail;
import app.util2.AssetLoader;

import java.util.List;

import kotlin.Unit;

import app.caldaza.ResId;

public class BaseEditFragment extends Fragment implements Dismissable {
    private List<Thumbnail> items;
    private GradientBgPicker picker;
    private BaseAdapter adapter;

    /**
     * Hook called with the source number and the chosen thumbnail. It does nothing in this class.
     */
    protected void applyItemSelection(int gradient, Thumbnail thumbnail) {
    }


    /**
     * Receives the picker's choice; a null item is ignored.
     */
    private Unit onPhotoSelected(Thumbnail item) {
        if(item!=null){
            applyItemSelection(2,item);
        }
        return null;
    }

    protected void bindGrid(View root) {
        GridView list = root.findViewById(ResId.gridView);
            // The adapter and items are built on the first call only and then reused, so later
            // calls just reattach them to the grid.
            if(adapter == null) {
                items = HelperUtils.createNumberedItems();
                final int OFFSET = 10;
                // Each square cell is an eighth of the screen width. For example, 1080 px gives
                // 135 px cells, and with 10 px padding per side 115 px remain for the image.
                final int size = AppContext.getScreenWidth(requireActivity()) / 8;
                final AbsListView.LayoutParams params = new AbsListView.LayoutParams(size, size);

                adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                    @Override
                    public Object getItem(int position) {
                        return null;
                    }
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Padding is set only on new views, but layout params are applied on every
                        // call, so recycled views also get the cell size.
                        if (convertView == null) {
                            convertView = new ImageView(requireActivity());
                            convertView.setPadding(OFFSET, OFFSET, OFFSET, OFFSET);
                        }
                        convertView.setLayoutParams(params);
                        if (position < items.size()) {
                            Thumbnail thumb = items.get(position);
                            ImageView img = (ImageView) convertView;
                            // An asset path takes precedence; otherwise the thumbnail's own bitmap
                            // is shown.
                            if(thumb.getAssetPath()!=null) {
                                String path = thumb.getAssetPath();
                                img.setImageBitmap(AssetLoader.load(path, 1));
                            } else {
                                img.setImageBitmap(thumb.getBitmap());
                            }
                        }
                        return convertView;
                    }
                };
            }

            list.setAdapter(adapter);

            list.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent,view,position,id));
    }

    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(requireActivity()!=null) {
            // The click position indexes the same items list the adapter displays.
            applyItemSelection(3,items.get(position));
        }
    }

    protected void bindPicker(View root) {
        GridView list = root.findViewById(ResId.gridView);
        // Built once and reused. Its selections come back through onPhotoSelected.
        if(picker == null){
            picker = new GradientBgPicker(requireActivity(), this::onPhotoSelected);
        }
        picker.bindOpsGrid(list);
    }

    @Override
    public boolean tryDismiss() {
        return false;
    }
}
