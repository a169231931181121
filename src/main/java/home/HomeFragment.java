/*
 * Holds the home screen's thumbnail pages. onCreate merges the primary and secondary lists and
 * sorts them by order, and onCreateView then waits for the ViewPager's first layout to learn its
 * size. From that size, createLayoutUI works out how many items fit on a page and each item's
 * pixel size, and only then is the pager adapter created with the total and per-page counts. Child
 * page fragments read the shared list through getItems.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.texteditor.BaseFragment;
import data.ListFactory;
import item.SizedItem;
import logging.Logger;
import model.Thumbnail;
import app.collage.DimenIds;
import app.collage.Ids;
import app.collage.Layouts;
import widget.PageIndicator;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    private List<Thumbnail> items;

    List<Thumbnail> getItems() {
        return this.items;
    }

    private void createLayoutUI(View view, int width, int height) {
        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }
        Logger.log(TAG, "createLayoutUI() width:" + width + " height:" + height);
        // Example: a 1080 by 1500 pager gives columns of 216, six full rows and 30 items per page,
        // and each item gets 216 minus twice the item padding.
        int columnWidth = width / 5;
        // five columns, as many full rows as fit the height
        this.itemsPerPage = (height / columnWidth) * 5;
        // A height shorter than one column leaves no rows, and the items are then not resized.
        if (this.itemsPerPage == 0) {
            return;
        }
        int dimensionPixelSize = columnWidth - (getResources().getDimensionPixelSize(DimenIds.itemPadding) * 2);
        for (Thumbnail thumbnail : this.items) {
            ((SizedItem) thumbnail).setSize(dimensionPixelSize);
        }
        setItemSize(dimensionPixelSize);
    }

    /**
     * Sorts ascending by getOrder.
     */
    private static int compareItems(Thumbnail thumbnail, Thumbnail thumbnail2) {
        SizedItem sizedItem = (SizedItem) thumbnail;
        SizedItem sizedItem2 = (SizedItem) thumbnail2;
        return sizedItem.getOrder() - sizedItem2.getOrder();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.items = new ArrayList();
        this.primaryItems = ListFactory.createPrimaryList();
        this.secondaryItems = ListFactory.createSecondaryList();
        this.items.addAll(this.primaryItems);
        this.items.addAll(this.secondaryItems);
        // Collections.sort is stable, so items with equal order keep primary items before
        // secondary ones.
        Collections.sort(this.items, (thumbnail, thumbnail2) -> compareItems(thumbnail, thumbnail2));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(Layouts.homeFragment, viewGroup, false);
        final ViewPager viewPager = (ViewPager) inflate.findViewById(Ids.viewPager);
        // The pager's size is known only after layout, so the adapter is built in this callback.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can fire after the fragment is detached; the listener then stays
                // registered and tries again on the next layout.
                if (HomeFragment.this.getActivity() == null) {
                    return;
                }
                if (!HomeFragment.this.isAdded()) {
                    return;
                }
                // Removed here so the pages are built only once.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = viewPager.getWidth();
                int height = viewPager.getHeight();
                Logger.log(HomeFragment.TAG, "vpWidth:" + width + " vpHeight:" + height);
                HomeFragment.this.createLayoutUI(inflate, width, height);
                // itemsPerPage keeps its earlier value if createLayoutUI returned early, and a
                // value of 0 gives the adapter a single page.
                viewPager.setAdapter(new HomePagerAdapter(HomeFragment.this.getChildFragmentManager(), HomeFragment.this.items.size(), HomeFragment.this.itemsPerPage));
                ((PageIndicator) inflate.findViewById(Ids.pageIndicator)).setViewPager(viewPager);
            }
        });
        return inflate;
    }
}
