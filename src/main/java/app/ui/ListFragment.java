/*
 * Thumbnail list whose items come from ListFactory.createList(5), with all other behavior from
 * BaseThumbnailFragment. setCurrentPage writes the selected index directly, without going through
 * selectThumbnail or refreshing the adapter.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.ui.BaseThumbnailFragment;
import data.ListFactory;

public class ListFragment extends BaseThumbnailFragment {
    public ListFragment() {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void loadThumbnails(){
        thumbnails= ListFactory.createList(5);
    }

    public void setCurrentPage(int page) {
        this.selectedIndex = page;
    }
}
