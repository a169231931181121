/*
 * Shows one page of the parent HomeFragment's items in a five-column grid. onCreate reads the
 * start index and per-page count that HomePagerAdapter puts in the arguments, then takes a subList
 * of the parent's list, so the parent must already hold its items. Cell display and taps are
 * passed back to the parent fragment.
 */
package home;

import android.annotation.SuppressLint;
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

import app.texteditor.BaseFragment;
import model.Thumbnail;
import app.collage.DimenIds;
import app.collage.Drawables;
import app.collage.Ids;
import app.collage.Layouts;

public class HomePageFragment extends Fragment implements AdapterView.OnItemClickListener {
    static final String BUNDLE_COUNT_PER_PAGE = "BUNDLE_COUNT_PER_PAGE";
    static final String BUNDLE_START_INDEX = "BUNDLE_START_INDEX";
    private List<Thumbnail> pageItems;
    private int pageItemCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int i2 = getArguments().getInt(BUNDLE_START_INDEX);
        int i3 = getArguments().getInt(BUNDLE_COUNT_PER_PAGE);
        this.pageItems = ((HomeFragment) getParentFragment()).getItems();
        List<Thumbnail> list = this.pageItems;
        if (list != null) {
            // The end index is clamped to the list size: with 47 items, start 30 and 30 per page,
            // the page shows items 30 to 46, 17 in all.
            int i4 = i2 + i3;
            if (i4 > list.size()) {
                i4 = this.pageItems.size();
            }
            // subList is backed by the parent's list rather than copied from it.
            this.pageItems = this.pageItems.subList(i2, i4);
            // If the parent list is null, this stays 0 and the grid is empty.
            this.pageItemCount = i4 - i2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(Layouts.homePageFragment, viewGroup, false);
        final int dimensionPixelSize = getResources().getDimensionPixelSize(DimenIds.itemPadding);
        GridView gridView = (GridView) inflate.findViewById(Ids.gridView);
        // Five columns match the width/5 column size that HomeFragment uses.
        gridView.setNumColumns(5);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public int getCount() {
                return HomePageFragment.this.pageItemCount;
            }

            @Override
            @SuppressLint({"InflateParams"})
            public View getView(int i, View view, ViewGroup viewGroup2) {
                // Recycled views already have their padding and background; only new ImageViews
                // set them, using the same padding that HomeFragment subtracts twice from the item
                // size.
                if (view == null) {
                    view = new ImageView(HomePageFragment.this.getActivity());
                    int i2 = dimensionPixelSize;
                    view.setPadding(i2, i2, i2, i2);
                    view.setBackgroundResource(Drawables.itemBackground);
                }
                // Skips display for positions beyond the sublist.
                if (i < HomePageFragment.this.pageItems.size()) {
                    Thumbnail thumbnail = (Thumbnail) HomePageFragment.this.pageItems.get(i);
                    ((BaseFragment) HomePageFragment.this.getParentFragment()).displayItem("T2", (ImageView) view, thumbnail);
                }
                return view;
            }
        });
        gridView.setOnItemClickListener(this);
        return inflate;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The grid position indexes this page's sublist, not the full list.
        Thumbnail thumbnail = this.pageItems.get(i);
        ((BaseFragment) getParentFragment()).onItemSelected(thumbnail);
    }
}
