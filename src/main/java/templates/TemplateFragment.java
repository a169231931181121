/*
 * Shows template thumbnails in a grid and reports a tapped one to the listener. The report also
 * carries how many earlier templates in the list take the same number of images. onCreateView
 * fills the list through the overridable createTemplates hook and binds an inline adapter to it.
 * onItemClick reads that same list, so it relies on the view having been created first. Subclasses
 * change only where the list comes from.
 */
package templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.collage.Ids;
import app.collage.Layouts;
import data.ListFactory;
import drawables.DrawableBase;
import model.Thumbnail;

/** The grid layouts, by photo count; a pick hands on the template and its index among those for its photo count. */
public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface TemplateListener {
        void onTemplateSelected(DrawableBase drawable, int index);
    }

    /**
     * This is optional: a click while no listener is set is dropped.
     */
    private TemplateListener listener;
    /**
     * The list is rebuilt on each onCreateView, and the adapter and the click handler both index
     * into it.
     */
    private List<Thumbnail> templates;

    public void setTemplateListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick casts every item to DrawableBase, so the list an override returns must hold only
     * DrawableBase items.
     */
    protected List<Thumbnail> createTemplates() {
        return ListFactory.createPrimaryList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        templates = createTemplates();
        View view = inflater.inflate(Layouts.fragmentTemplate, container, false);
        GridView gridView = view.findViewById(Ids.templateGrid);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return templates.size();
            }

            @Override
            public Object getItem(int i) {
                return templates.get(i);
            }

            @Override
            public long getItemId(int i) {
                // The position doubles as the id because the list has no stable ids.
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Reuses the recycled ImageView when the grid offers one, instead of creating a
                // new view.
                ImageView imageView = convertView == null ? new ImageView(getActivity()) : (ImageView) convertView;
                imageView.setImageBitmap(templates.get(i).getBitmap());
                return imageView;
            }
        });
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawableBase template = (DrawableBase) templates.get(position);
        // Counts the earlier templates with the same image count. With image counts [1, 2, 1, 1]
        // and position 3, the index is 2.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (((DrawableBase) templates.get(i)).getImageCount() == template.getImageCount()) {
                index++;
            }
        }
        if (listener != null) {
            listener.onTemplateSelected(template, index);
        }
    }
}
