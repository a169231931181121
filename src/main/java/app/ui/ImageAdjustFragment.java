/*
 * Adjusts a background setting and holds the current mode with its value: a color picked from a
 * palette strip, an image or item chosen from a grid, or a strength from a slider. Each user
 * change stores the value, sets mode and calls OnChangeListener.onChanged, and getCurrentValue
 * returns the value that matches the mode. Two ConstraintLayout groups swap the slider panel and
 * the picker panel, and tryDismiss swaps them back. setSelection can preset the state before the
 * view exists, and a listener must be set before the user interacts.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.base.ActivityClasses;
import app.picker2.BaseEditFragment;
import app.videoedit.DrawableIds;
import app.videoedit.LayoutIds;
import app.videoedit.ViewIds;
import background.model.BlurBackgroundModel;
import model.Thumbnail;

public class ImageAdjustFragment extends BaseEditFragment {

    @Override
    public boolean tryDismiss() {
        // Before onCreateView both groups are null and nothing is handled. A hidden slider panel
        // means the picker is open, so the picker is closed and true reports the request as
        // consumed.
        if (sliderGroup != null && pickerGroup != null) {
            if (sliderGroup.getVisibility() == View.GONE) {
                sliderGroup.setVisibility(View.VISIBLE);
                pickerGroup.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    public interface OnChangeListener {
        /*
         * @param mode: 1 - color, 2 - image, 3 - background item, 4 - strength
         * @param value: color, item or strength, depending on mode
         */
        void onChanged(int mode, Object value);
    }

    /**
     * Defaults: strength mode with strength 20 on the 0 to 30 scale the slider produces, and color
     * -1.
     */
    private int mode=4;
    private int color=-1;
    private int strength=20;
    private OnChangeListener listener;
    private Group sliderGroup;
    private Group pickerGroup;
    private Bitmap previewBitmap;
    private Thumbnail currentItem;
    /**
     * mode always takes source, even for values outside 1 to 4, and getCurrentValue then returns
     * null. Source 2 with null data keeps the previous item.
     */
    public void setSelection(int source, int item, String data){
        this.mode=source;
        if(source==1){
            color=item;
        }
        else if(source==2){
            if(data!=null){
                Uri imageUri=Uri.parse(data);
                currentItem=new BlurBackgroundModel(imageUri);
            }
        }
        else if(source==3){
            currentItem=new BlurBackgroundModel(item);
        }
        else if(source==4){
            strength=item;
        }
    }
    public int getMode() {
        return mode;
    }
    public Object getCurrentValue(){
        if(mode==1){
            return color;
        }
        else if(mode==2||mode==3){
            return currentItem;
        }
        else if(mode==4){
            return strength;
        }
        return null;
    }
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public ImageAdjustFragment() {
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.imageAdjust, container, false);

        sliderGroup = view.findViewById(ViewIds.sliderGroup);
        pickerGroup = view.findViewById(ViewIds.pickerGroup);
        ImageView button = view.findViewById(ViewIds.strengthButton);
        button.setOnClickListener(v -> onStrengthSelected(v));
        SeekBar seekBar = view.findViewById(ViewIds.strengthSeek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress 0 to 100 onto 0 to 30 with truncation: 50 gives 15, and 33
                    // gives 9.9, which becomes 9.
                    strength = (int) (progress * 1.0f / 100 * 30);
                    mode = 4;
                    listener.onChanged(mode, strength);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (listener != null) {
            // This is the inverse of the slider mapping. The default 20 gives 66.67, set as 66,
            // and moving from 66 maps back to 19.8, which becomes 19.
            int progress0 = (int) (strength * 1.0f / 30 * 100);
            seekBar.setProgress(progress0);
        }
        if(previewBitmap==null) {
            // The bitmap is decoded once and kept in the field, so a recreated view reuses it.
            previewBitmap = BitmapFactory.decodeResource(requireActivity().getResources(), DrawableIds.colorPalette);
        }
        View e=view.findViewById(ViewIds.palette);
        View thumb=view.findViewById(ViewIds.colorThumb);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)thumb.getLayoutParams();
        int bitmapWidth = previewBitmap.getWidth();
        // Picks the palette color under the touch point and moves the thumb there.
        e.setOnTouchListener((v,event)->{
            float x=event.getX();
            layoutParams.leftMargin= (int) x- thumb.getWidth()/2;
            thumb.setLayoutParams(layoutParams);
            // Scales the touch position from view width to bitmap width: a touch at 150 on a
            // 300-wide strip with a 600-pixel bitmap reads column 300. Column 0 and columns from
            // bitmapWidth up are skipped, but the thumb still moves. Every touch event, moves
            // included, reports a color.
            int x0=(int)(x/e.getWidth()*bitmapWidth);
            if(x0>0&&x0<bitmapWidth) {
                // Row 10 is sampled, so the palette bitmap must be at least 11 pixels tall.
                color = previewBitmap.getPixel(x0, 10);
                mode=1;
                listener.onChanged(mode, color);
            }
            return true;
        });
        e.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Ensure you call it only once :
            @Override
            public void onGlobalLayout() {
                // Walks the strip pixel by pixel, maps each one to a bitmap column and compares
                // RGB with alpha masked off. The thumb goes to the first match; if no column
                // matches, it stays where layout put it.
                int width=e.getWidth();
                for(int i=0;i<width;i++) {
                    int x0 = (int) (i * 1.0f / width * bitmapWidth);
                    int cl=previewBitmap.getPixel(x0,10)&0xffffff;
                    if (cl == (color&0xffffff)) {
                        layoutParams.leftMargin = i - thumb.getWidth() / 2;
                        thumb.setLayoutParams(layoutParams);
                        break;
                    }
                }
                e.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        View colorTab=view.findViewById(ViewIds.colorTab);
        view.findViewById(ViewIds.strengthTab).setOnClickListener(v->onStrengthTabClick(view,v));
        // When the flag is set, the color tab is hidden and sliderGroup is rebound to just these
        // four views, so later visibility swaps no longer touch the color tab.
        if(ActivityClasses.hasOpenedEditor) {
            colorTab.setVisibility(View.GONE);
            int[] ids ={ViewIds.strengthButton,ViewIds.strengthSeek,ViewIds.palette,ViewIds.strengthTab};
            sliderGroup.setReferencedIds(ids);
        }
        else {
            colorTab.setOnClickListener(v -> onColorTabClick(view, v));
        }

        return view;
    }

    /**
     * Both tabs hide the slider panel and show the picker; they differ only in which base-class
     * binder fills it.
     */
    private void onStrengthTabClick(View view,View button) {
        sliderGroup.setVisibility(View.GONE);
        pickerGroup.setVisibility(View.VISIBLE);
        bindPicker(view);
    }

    private void onColorTabClick(View view,View button) {
        sliderGroup.setVisibility(View.GONE);
        pickerGroup.setVisibility(View.VISIBLE);
        bindGrid(view);
    }

    /**
     * The base-class index is stored as the mode unchanged, so getCurrentValue returns the item
     * only when that index is 2 or 3.
     */
    @Override
    protected void applyItemSelection(int selectedIndex, Thumbnail item) {
        this.currentItem=item;
        this.mode =selectedIndex;
        listener.onChanged(mode,currentItem);
    }



    private void onStrengthSelected(View button) {
        mode = 4;
        listener.onChanged(mode, strength);
    }
}
