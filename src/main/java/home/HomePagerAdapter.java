package home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private final int countPerPage;
    private final int totalItems;

    HomePagerAdapter(FragmentManager fragmentManager, int i, int i2) {
        super(fragmentManager);
        this.totalItems = i;
        this.countPerPage = i2;
    }

    @Override
    public int getCount() {
        int i;
        int i2 = this.countPerPage;
        if (i2 == 0) {
            return 1;
        }
        int i4 = this.totalItems;
        // one extra page for a partly filled last page
        if (i4 % i2 == 0) {
            i = 0;
        } else {
            i = 1;
        }
        return (i4 / i2) + i;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment homePageFragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HomePageFragment.BUNDLE_START_INDEX, this.countPerPage * i);
        bundle.putInt(HomePageFragment.BUNDLE_COUNT_PER_PAGE, this.countPerPage);
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }
}
