/*
 * Thumbnail grid of filters with a video selector above it. onCreateView adds an "All" button plus
 * one button per video, and selectThumbnail reports the chosen filter together with the video
 * checked at that moment. The result of requireActivity() is cast to VideoEditorActivity for the count and to
 * MultiVideoPlayerActivity for the thumbnails, so it must be both.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.ui.BaseThumbnailFragment;
import app.videoedit.MultiVideoPlayerActivity;
import app.videoedit.VideoEditorActivity;
import common.CommonViewIds;
import model.Thumbnail;

public class FilterFragment extends BaseThumbnailFragment {
    public FilterFragment() {
    }
    private RadioGroup filterGroup;
    // The first button stands for all videos, so index 0 maps to -1.
    private int getSelectedIndex(RadioGroup groupAll) {
        // With the buttons built in onCreateView, child 0 ("All") gives -1 and the button labelled
        // n gives n - 1.
        View radioButton =  groupAll.findViewById(groupAll.getCheckedRadioButtonId());
        int selectedIndex = groupAll.indexOfChild(radioButton);
        return selectedIndex - 1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created first so that the group can be found inside it.
        View view= super.onCreateView(inflater, container, savedInstanceState);

        int maxIndex=((VideoEditorActivity)requireActivity()).currentLayoutCount();
        filterGroup = view.findViewById(CommonViewIds.filterGroup);
        // Clears any buttons already in the group so child positions start at 0 and match the
        // index mapping.
        filterGroup.removeAllViews();
        for(int i=0;i<=maxIndex;i++){
            RadioButton item=new RadioButton(requireActivity());
            if(i==0)
                item.setText("All");
            else {
                // The button for video 1 starts checked, not "All", so a filter chosen before
                // touching the group goes to video index 0.
                if(i==1) {
                    item.setChecked(true);
                }
                item.setText(String.valueOf(i));
            }
            item.setId(View. generateViewId());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup. LayoutParams.WRAP_CONTENT, RadioGroup. LayoutParams.WRAP_CONTENT);
            params.leftMargin =8;
            params.rightMargin = 8;
            item.setLayoutParams(params);
            filterGroup.addView(item);
        }
        // With one video the group is hidden and stays on video 1.
        if(maxIndex==1){
            filterGroup.setVisibility(View.GONE);
        }
        else{
            filterGroup.setVisibility(View.VISIBLE);
        }
        return view;
    }
    public interface Listener {
        void onItemSelected(int videoIndex, int itemIndex, Thumbnail item);
    }
    private Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    protected void selectThumbnail(int index) {
        selectedIndex = index;
        // Without a listener the selection is still stored and the grid still refreshed.
        if(listener!=null){
            int videoIndex1= getSelectedIndex(filterGroup);
            listener.onItemSelected(videoIndex1, selectedIndex,thumbnails.get(index));
        }
        adapter. notifyDataSetChanged();
    }
    @Override
    protected void loadThumbnails(){
        MultiVideoPlayerActivity activity=(MultiVideoPlayerActivity) requireActivity();
        thumbnails=activity.getFilterItems();
    }
}
