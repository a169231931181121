/*
 * Shows an empty placeholder screen by inflating the BLANK layout without attaching it to the
 * container; it holds no state of its own.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.caldaza.LayoutIds;

public class BlankFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.BLANK, container, false);
    }

}
