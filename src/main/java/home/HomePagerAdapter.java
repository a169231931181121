/*
 * Turns a total item count and a per-page count into pager pages, each a HomePageFragment given
 * its start index and page size.
 */
package home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private final int countPerPage;
    private final int totalItems;

    HomePagerAdapter(FragmentManager fragmentManager, int totalItems, int countPerPage) {
        super(fragmentManager);
        this.totalItems = totalItems;
        this.countPerPage = countPerPage;
    }

    @Override
    public int getCount() {
        int extraPage;
        // A per-page count of 0 still yields one page and avoids dividing by zero.
        if (this.countPerPage == 0) {
            return 1;
        }
        // one extra page for a partly filled last page
        if (this.totalItems % this.countPerPage == 0) {
            extraPage = 0;
        } else {
            extraPage = 1;
        }
        // Ceiling division: 47 items at 30 per page give 1 + 1 = 2 pages, and 60 items give
        // exactly 2.
        return (this.totalItems / this.countPerPage) + extraPage;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment homePageFragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        // At 30 per page, page 2 starts at index 60.
        bundle.putInt(HomePageFragment.BUNDLE_START_INDEX, this.countPerPage * position);
        bundle.putInt(HomePageFragment.BUNDLE_COUNT_PER_PAGE, this.countPerPage);
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }
}
