/*
 * A dialog fragment that lets the user choose the output video resolution before exporting.
 * onCreateDialog reads the duration, aspect ratio, frame rate and a show-size flag from the
 * fragment arguments. It then builds one radio button per resolution name, optionally with an
 * estimated file size, and checks the button that matches the saved preference. Choices and the
 * always-ask checkbox are written to shared preferences as soon as they change. OK then calls
 * exportDraft on the host activity, which must be a BaseVideoUIActivity.
 */
package app.video.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.base.PrefsManager;
import logging.Logger;
import app.media2.VideoUtils;
import app.caldaza.ArrayIds;
import app.caldaza.AppStrings;
import app.caldaza.Constants;
import app.caldaza.LayoutIds;
import app.caldaza.ResId;

import video.BaseVideoUIActivity;

public class VideoResoDialog extends DialogFragment {

    // Stores the resolution value matching the position of the checked radio button
    private static void onResoChecked(RadioGroup r, String[] vals, RadioGroup group, int checkedId) {
        // If no child has checkedId, the index stays 0 and the first value is stored.
        int checkedIndex=0;
        for(int i=0;i<r.getChildCount();i++){
            View v=r.getChildAt(i);
            int id=v.getId();
            if(id == checkedId ){
                checkedIndex=i;
                break;
            }
        }
        // Skips saving when there are more buttons than values, since the buttons come from the
        // names array.
        if(checkedIndex < vals.length) {
            PrefsManager.getSharedInstance().putString("PREF_OUTPUT_VIDEO_SIZE", vals[checkedIndex]);
        }
    }

    private static void onAlwaysAskChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("VideoResoDialog","isChecked:" +isChecked);
        PrefsManager.getSharedInstance().putBoolean("PREF_ALWAYS_ASK_RESO",isChecked);
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        ((BaseVideoUIActivity)requireActivity()).exportDraft(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), Constants.dialogTheme);
        // Arguments must be present; a missing numeric key reads as 0, and the size display
        // defaults to shown.
        int videoDurationMs = getArguments().getInt("BUNDLE_VIDEO_LENGTH");
        float ratio = getArguments().getFloat("BUNDLE_VIDEO_RESO_RATIO");
        double frameRate = getArguments().getDouble("BUNDLE_VIDEO_FRAMERATE");
        boolean showVideoSize=getArguments().getBoolean("BUNDLE_SHOW_VIDEO_SIZE",true);
        Logger.log("VideoResoDialog","videoDurationMs:" +videoDurationMs);

        View view = requireActivity().getLayoutInflater().inflate(LayoutIds.dialog_video_reso, null);
        RadioGroup g=(RadioGroup)view.findViewById(ResId.reso_group);
        String[] vals=getContext().getResources().getStringArray(ArrayIds.video_reso_values);
        String[] items=getContext().getResources().getStringArray(ArrayIds.video_reso_names);
        String[] sizes=new String[items.length];
        if(showVideoSize) {
            for(int i=0;i<sizes.length;i++) {
                // The values array is indexed by the names' positions, so it needs at least as
                // many entries as there are names.
                sizes[i]= VideoUtils.estimateFileSize(vals[i], ratio, frameRate, videoDurationMs);
            }
        }
        for(int i=0;i<items.length;i++){
            RadioButton rb=new RadioButton(getContext());
            rb.setId(View.generateViewId());
            if(showVideoSize) {
                rb.setText(items[i] + " (" + sizes[i] + ")");
            }else{
                rb.setText(items[i]);
            }
            g.addView(rb);
        }
        // With no saved preference, "720" is taken as the current choice.
        String selectedReso=PrefsManager.getSharedInstance().getString("PREF_OUTPUT_VIDEO_SIZE", "720");
        int selected=0;
        // selected ends as the index of the matching value. When nothing matches it equals
        // vals.length, and the check below then falls back to the first button.
        for(String val:vals){
            if(val.equals(selectedReso))
                break;
            selected++;
        }
        if(selected < g.getChildCount())
            ((RadioButton)g.getChildAt(selected)).setChecked(true);
        else
            ((RadioButton)g.getChildAt(0)).setChecked(true);
        // The listener is attached only after the initial check, so opening the dialog does not
        // write the preference again.
        g.setOnCheckedChangeListener((group, checkedId) -> onResoChecked(g,vals,group,checkedId));
        CheckBox cb=view.findViewById(ResId.always_ask_checkbox);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> onAlwaysAskChanged(buttonView,isChecked));

        VideoResoDialog dialog=this;
        // The chosen resolution is already saved by the time OK is pressed; OK only triggers the
        // export.
        builder.setView(view).setTitle(AppStrings.video_resolution).setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog.onPositiveClick(dialog1,which));

        return builder.create();
    }

}
