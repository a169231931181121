/*
 * Offers a menu of platform image effects, applies the chosen one live to the editor's GL view,
 * and keeps a history of confirmed adjustments that can be replayed. createEffectContext must run
 * first with a GL context current: it gets the EffectFactory and builds the menu, and while the
 * factory is null, menu clicks and replay do nothing. A menu click creates the effect for the
 * item's index, sets a default strength, previews it and opens the owner's panel, whose slider
 * feeds onSeekStopped. Confirm stores the index and values as an EffectCommand, cancel drops them,
 * and restoreEffects replays the stored list in order.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.ActivityClasses;
import app.collage.Ids;
import app.collage.Layouts;
import app.editor.ImageEditorHelper;
import app.editor.UiDelegate;

import collage.render.EditorGlView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import model.Thumbnail;
import crash.CrashReporter;
import host.ActivityContext;
import menuitem.IconMenuItem;
import menuitem.MenuItem2;
import views.ViewFactory;

public class BaseEditorHelper extends UiDelegate implements View.OnClickListener, ViewFactory
{
    /**
     * Effect class names. A position here is the effect index that menu items,
     * EffectCommand.effectIndex and currentCommand all refer to. The two names starting with
     * ".FLIP_" are not class names; wherever an effect is created they are turned into the
     * platform flip effect.
     */
    private final String[] effectClassNames;

    /**
     * Icon asset base names, matched to effectClassNames by position. It always holds the 20
     * entries of the longer class list.
     */
    private final String[] effectIconNames;

    protected List<Thumbnail> menuItems;

    /**
     * Confirmed adjustments in the order they were confirmed; reapplyCommands replays them front
     * to back.
     */
    protected List<EffectCommand> commands;

    /**
     * Slider value from 0 to 1 for the effect being edited; applyEffectParameter scales it to each
     * effect's own range.
     */
    private float strength;

    private float secondValue;

    /**
     * Index into effectClassNames of the effect being edited, or -1 when none is selected.
     */
    protected int currentCommand;

    /**
     * Null until createEffectContext succeeds, and left null if it fails.
     */
    private EffectFactory effectFactory;

    /**
     * The one live Effect. It is released before each replacement, so only one is held at a time.
     */
    private Effect currentEffect;

    public BaseEditorHelper(final ActivityContext activity, final ImageEditorHelper owner, final EditorGlView view) {
        super(activity, owner, view);
        // When this flag is set, only the first eleven adjustable effects are offered; otherwise
        // the list adds the flips and the fixed-look effects, ending at index 19.
        if (ActivityClasses.hasOpenedExport) {
            this.effectClassNames = new String[] {
                "android.media.effect.effects.AutoFixEffect",
                "android.media.effect.effects.ColorTemperatureEffect",
                "android.media.effect.effects.SaturateEffect",
                "android.media.effect.effects.VignetteEffect",
                "android.media.effect.effects.ContrastEffect",
                "android.media.effect.effects.BrightnessEffect",
                "android.media.effect.effects.TintEffect", 
                "android.media.effect.effects.SharpenEffect", 
                "android.media.effect.effects.GrainEffect",
                "android.media.effect.effects.FisheyeEffect",
                "android.media.effect.effects.FillLightEffect"};
        }
        else {
            this.effectClassNames = new String[] {
                "android.media.effect.effects.AutoFixEffect",
                    "android.media.effect.effects.ColorTemperatureEffect",
                    "android.media.effect.effects.SaturateEffect",
                    "android.media.effect.effects.VignetteEffect",
                    "android.media.effect.effects.ContrastEffect",
                    "android.media.effect.effects.BrightnessEffect",
                    "android.media.effect.effects.TintEffect", 
                    "android.media.effect.effects.SharpenEffect", 
                    "android.media.effect.effects.GrainEffect",
                    "android.media.effect.effects.FisheyeEffect",
                    "android.media.effect.effects.FillLightEffect",
                    ".FLIP_HEffect",
                    ".FLIP_VEffect",
                    "android.media.effect.effects.SepiaEffect",
                    "android.media.effect.effects.PosterizeEffect",
                    "android.media.effect.effects.NegativeEffect",
                    "android.media.effect.effects.LomoishEffect",
                    "android.media.effect.effects.GrayscaleEffect",
                    "android.media.effect.effects.DocumentaryEffect",
                    "android.media.effect.effects.CrossProcessEffect"};
        }
        this.effectIconNames = new String[] {
            "effect_auto_fix",
                "effect_temperature",
                "effect_saturate",
                "effect_vignette",
                "effect_contrast",
                "effect_brightness",
                "effect_tint", 
                "effect_sharpen", 
                "effect_grain",
                "effect_fisheye",
                "effect_fill_light",
                "flip_h",
                "flip_v",
                "effect_sepia",
                "effect_posterize",
                "effect_negative",
                "effect_lomoish",
                "effect_grayscale",
                "effect_documentary",
                "effect_cross_process"};
        // The history starts empty and nothing is selected until the user picks an effect.
        this.commands = new ArrayList<EffectCommand>();
        this.menuItems = new ArrayList<Thumbnail>();
        // The menu shown (overlayList) is this helper's menu list.
        this.overlayList = menuItems;
        this.currentCommand = -1;
    }
    
    /**
     * Builds a short label from the class name: the text between the last dot and the last
     * "Effect". Four names are swapped for fixed short forms, and any other name over six
     * characters is cut to six. For example, SharpenEffect gives "Sharpen", which is cut to
     * "Sharpe". ".FLIP_HEffect" gives "FLIP_H", which is kept at six characters.
     */
    private String getEffectLabel(final int i) {
        // -1 means no effect is selected, so there is nothing to name.
        if (i == -1) {
            return "";
        }
        String s;
        final String className = s = this.effectClassNames[i];
        final int beginIndex = className.lastIndexOf(".");
        final int endIndex = className.lastIndexOf("Effect");
        final String substring = s = className.substring(beginIndex + 1, endIndex);
        if (substring.equals("ColorTemperature")) {
            s = "Temp";
        }
        else if (substring.equals("Brightness")) {
            s = "Bright";
        }
        else if (substring.equals("Grayscale")) {
            s = "Gray";
        }
        else if (substring.equals("Posterize")) {
            s = "Poster";
        }
        else if (substring.length() > 6) {
            s = substring.substring(0, 6);
        }
        return s;
    }

    /**
     * Pushes strength into currentEffect in the form each effect takes: the class name is first
     * mapped to a case number, then to a parameter. Cases that set nothing leave the effect at its
     * own defaults, so the slider changes nothing for them. Needs currentEffect to have been
     * created for currentCommand.
     */
    private void applyEffectParameter() {
        if (this.currentCommand != -1) {
            int switch1 = -1;
            switch (effectClassNames[currentCommand]) {
                case "android.media.effect.effects.AutoFixEffect": switch1 = 0; break;
                case "android.media.effect.effects.ColorTemperatureEffect": switch1 = 1; break;
                case "android.media.effect.effects.BrightnessEffect": switch1 = 2; break;
                case "android.media.effect.effects.ContrastEffect": switch1 = 3; break;
                case "android.media.effect.effects.SaturateEffect": switch1 = 4; break;
                case "android.media.effect.effects.SepiaEffect": switch1 = 5; break;
                case "android.media.effect.effects.TintEffect": switch1 = 6; break;
                case ".FLIP_HEffect": switch1 = 7; break;
                case ".FLIP_VEffect": switch1 = 8; break;
                case "android.media.effect.effects.PosterizeEffect": switch1 = 9; break;
                case "android.media.effect.effects.VignetteEffect": switch1 = 10; break;
                case "android.media.effect.effects.NegativeEffect": switch1 = 11; break;
                case "android.media.effect.effects.FisheyeEffect": switch1 = 12; break;
                case "android.media.effect.effects.LomoishEffect": switch1 = 13; break;
                case "android.media.effect.effects.DocumentaryEffect": switch1 = 14; break;
                case "android.media.effect.effects.CrossProcessEffect": switch1 = 15; break;
                case "android.media.effect.effects.SharpenEffect": switch1 = 16; break;
                case "android.media.effect.effects.FillLightEffect": switch1 = 17; break;
                case "android.media.effect.effects.GrainEffect": switch1 = 18; break;
            }
            switch (switch1) {
            case 0:
                currentEffect.setParameter("scale", strength);
                break;
            case 1:
                currentEffect.setParameter("scale", strength);
                break;
            case 2:
                // Brightness and contrast take 0 to 2, so a strength of 0.7 becomes 1.4.
                currentEffect.setParameter("brightness", strength * 2.0f);
                break;
            case 3:
                currentEffect.setParameter("contrast", strength * 2.0f);
                break;
            case 4:
                // Saturation takes -1 to 1: a strength of 0 gives -1, 0.5 gives 0 and 0.8 gives
                // 0.6.
                currentEffect.setParameter("scale", strength * 2.0f - 1.0f);
                break;
            case 5:
                break;
            case 6:
                // 0xff000000 is a negative int, so the sum stays between -16777216 and -1 and the
                // cast always gives an opaque ARGB color. Strength 0 gives 0xFF000000 and 1 gives
                // 0xFFFFFFFF, with the RGB bits scaled by strength in between.
                final int tint = (int) (strength * 0xffffff + 0xff000000);
                currentEffect.setParameter("tint", tint);
                break;
            case 7:
                // Both flip entries build the same flip effect; only the axis set here differs,
                // and strength is not used.
                currentEffect.setParameter("horizontal", true);
                break;
            case 8:
                currentEffect.setParameter("vertical", true);
                break;
            case 9:
                break;
            case 10:
                currentEffect.setParameter("scale", strength);
                break;
            case 11:
                break;
            case 12:
                currentEffect.setParameter("scale", strength);
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                currentEffect.setParameter("scale", strength);
                break;
            case 17:
                currentEffect.setParameter("strength", strength);
                break;
            case 18:
                currentEffect.setParameter("strength", strength);
                break;
            default: break;
            }
        }
    }
    
    /**
     * Cancel drops the selection and has the view discard the previewed effect before the
     * superclass reset; nothing is added to the history.
     */
    @Override
    public boolean pickAndReset() {
        Logger.debug("PartHelper", "onCancel() cancel effect");
        this.currentCommand = -1;
        this.assetLoader.cancelEffect();
        return super.pickAndReset();
    }
    
    /**
     * Confirm records the current index and values in the history, then has the view keep the
     * previewed effect and clears the selection.
     */
    @Override
    public void pickAndClear() {
        Logger.debug("PartHelper", "onOK() confirm effect");
        if (this.commands != null) {
            // An entry is added even when no effect is selected; replay skips entries whose index
            // is -1.
            final EffectCommand effectCommand = new EffectCommand();
            effectCommand.strength = this.strength;
            effectCommand.secondValue = this.secondValue;
            effectCommand.effectIndex = this.currentCommand;
            this.commands.add(effectCommand);
        }
        this.currentCommand = -1;
        this.assetLoader.finishEffect();
        super.pickAndClear();
    }

    /**
     * Replays each stored command in order: it loads the entry's values into strength, secondValue
     * and currentCommand, rebuilds the effect and applies it with applyEffectDirect. It does
     * nothing while the factory is null. It leaves those fields holding the last entry's values,
     * which restoreEffects then clears.
     */
    protected void reapplyCommands() {
        if (this.effectClassNames != null && this.effectClassNames.length > 0) {
            if (effectFactory != null) {
                for (final EffectCommand effectCommand : commands) {
                    strength = effectCommand.strength;
                    secondValue = effectCommand.secondValue;
                    this.currentCommand = effectCommand.effectIndex;
                    Logger.debug("PartHelper", "v1:" + this.strength + " v2:" + this.secondValue + " curCmd:" + this.currentCommand);
                    if (this.currentCommand != -1) {
                        if (this.currentEffect != null) {
                            // Each replayed effect replaces the one before it, so the old one's
                            // resources are released first.
                            this.currentEffect.release();
                        }
                        final String s = effectClassNames[currentCommand];
                        // Both flip entries are served by the platform flip effect
                        if (s.contains(".FLIP_")) {
                            this.currentEffect = effectFactory.createEffect("android.media.effect.effects.FlipEffect");
                        }
                        else {
                            this.currentEffect = effectFactory.createEffect(s);
                        }
                        // Parameters are set after creation because each new Effect starts at its
                        // own defaults.
                        this.applyEffectParameter();
                        this.assetLoader.applyEffectDirect(this.currentEffect);
                    }
                }
            }
        }
    }

    /**
     * Fills menuItems (the list that overlayList shows) once, with one IconMenuItem per supported effect; each
     * item's command is the counter value. Later calls do nothing while menuItems is non-empty,
     * and nothing is added without a factory.
     */
    protected void buildMenu() {
        if (overlayList == null) {
            overlayList = new ArrayList<>();
        }
        if (this.menuItems.size() == 0) {
            if (effectFactory != null) {
                final String[] effectClassNames = this.effectClassNames;
                // The index advances for every entry, so it stays the position in effectClassNames
                int index = 0;
                for (final String s : effectClassNames) {
                    final String name = s.contains(".FLIP_") ? "android.media.effect.effects.FlipEffect" : s;
                    if (EffectFactory.isEffectSupported(name)) {
                        String str = this.effectIconNames[index];
                        // The label and icon both come from the counter position, and the counter
                        // also becomes the command that onMenuClick uses to index
                        // effectClassNames.
                        final IconMenuItem item = new IconMenuItem(this.getEffectLabel(index), "menus/" + str + ".png", index);
                        this.menuItems.add(item);
                    }
                    ++index;
                }
            }
        }
    }
    
    /**
     * Must be called with a GL context current on the calling thread, as
     * EffectContext.createWithCurrentGlContext needs one. On failure the factory stays null, the
     * exception and the view's log info go to the crash reporter, and the menu built afterwards
     * stays empty.
     */
    public void createEffectContext() {
        try {
            this.effectFactory = EffectContext.createWithCurrentGlContext().getFactory();
            Logger.debug("PartHelper", "mEffectContext created");
        }
        catch (Exception ex) {
            this.effectFactory = null;
            ex.printStackTrace();
            CrashReporter.log(this.assetLoader.getLogInfo().toString());
            CrashReporter.logException(ex);
        }
        // Runs on both paths. With a null factory, buildMenu only makes sure overlayList exists,
        // so onMenuClick's size check sees an empty list.
        this.buildMenu();
    }
    
    /**
     * Inflates the panel for an effect index, with the label from getEffectLabel and the slider
     * set from value, which runs from 0 to 1. Indexes 10 and above use the second layout. The
     * cancel and confirm buttons both route to onClick.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View createView(final int index, final float value) {
        int layoutId;
        if (index < 10) {
            layoutId = Layouts.effectPanel;
        } else {
            layoutId = Layouts.effectPanelExtra;
        }
        final View inflate = this.activity.getLayoutInflater().inflate(layoutId, null);
        ((TextView)inflate.findViewById(Ids.effectLabel)).setText(this.getEffectLabel(index));
        final View viewById = inflate.findViewById(Ids.effectSeekBar);
        if (viewById != null) {
            final SeekBar seekBar = (SeekBar)viewById;
            // Slider progress is value scaled to 0..100, so 0.7 shows as 70.
            seekBar.setProgress((int) (100.0f * value));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    // Divides back to 0..1. onSeekChanged does nothing here, so dragging alone
                    // does not change the preview.
                    BaseEditorHelper.this.onFirstValueChanged(progress / 100.0f);
                }
                
                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                }
                
                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // The effect is only updated when the user lets go, using the final progress;
                    // for example, 45 becomes 0.45.
                    BaseEditorHelper.this.onFirstValueCommitted(seekBar.getProgress() / 100.0f);
                }
            });
            // The listener always returns false, so the seek bar still handles every touch itself.
            seekBar.setOnTouchListener((v, e) -> ignoreTouch(v, e));
        }
        final ImageButton imageButton = inflate.findViewById(Ids.cancelButton);
        final ImageButton imageButton2 = inflate.findViewById(Ids.confirmButton);
        imageButton.setOnClickListener(this);
        imageButton2.setOnClickListener(this);
        return inflate;
    }

    private static boolean ignoreTouch(final View view, final MotionEvent motionEvent)
    {
        return false;
    }
    
    /**
     * Replays the history onto the view and redraws; with an empty history nothing is touched.
     * Replay needs the factory, so this only has an effect after createEffectContext succeeded.
     */
    public void restoreEffects() {
        Logger.debug("PartHelper", "restore effects");
        if (this.commands.size() > 0) {
            this.reapplyCommands();
            this.assetLoader.requestRender();
            // Replay leaves the last entry's index selected. Without this reset, clicking that
            // effect's menu item would count as a second click and cancel instead of select.
            this.currentCommand = -1;
        }
    }
    
    /**
     * Replaces the view that all effect calls go to; later previews, replays and render requests
     * use the new one.
     */
    /** Releases the effect being edited. */
    public void release() {
        if (currentEffect != null) {
            currentEffect.release();
            currentEffect = null;
        }
    }

    public void setHost(final EditorGlView assetLoader) {
        this.assetLoader = assetLoader;
    }
    
    /**
     * Applies the released slider value to the effect being edited through applyEffect, unlike
     * replay, which uses applyEffectDirect.
     */
    @Override
    public void onFirstValueCommitted(final float value) {
        this.strength = value;
        this.applyEffectParameter();
        this.assetLoader.applyEffect(this.currentEffect);
    }
    
    @Override
    public void onFirstValueChanged(final float value) {
    }

    /**
     * Confirm goes through pickAndClear. Cancel repeats pickAndReset's steps, apart from its log
     * line, and calls the superclass reset directly.
     */
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == Ids.confirmButton) {
            pickAndClear();
        }
        else if (id == Ids.cancelButton) {
            currentCommand = -1;
            assetLoader.cancelEffect();
            super.pickAndReset();
        }
    }

    /**
     * Selects the effect behind a menu item: releases the old effect, creates the new one, sets
     * its default strength, previews it and opens the owner's panel after an animation. Clicking
     * the item already selected cancels instead, and clicks past the list or without a factory are
     * ignored.
     */
    @Override
    public void onMenuItemSelected(final int position) {
        Logger.debug("PartHelper", "onMenuClick() position:" + position + " menu.size:" + overlayList.size());
        if (position < overlayList.size() && effectFactory != null) {
            final int command = ((MenuItem2)overlayList.get(position)).getCommand();
            Logger.debug("PartHelper", "onMenuClick() cmd:" + command);
            if (command != this.currentCommand) {
                // A -1 command has no effect to build, so the click is dropped.
                if (command == -1) {
                    return;
                }
                this.currentCommand = command;
                Logger.debug("PartHelper", "onMenuClick() type:OP_TYPE_ADJUST" + this.currentCommand + " curOpType:" + getOwnerPickIndex());
                if (this.currentEffect != null) {
                    this.currentEffect.release();
                }
                final String s = this.effectClassNames[this.currentCommand];
                if (s.contains(".FLIP_")) {
                    this.currentEffect = effectFactory.createEffect("android.media.effect.effects.FlipEffect");
                }
                else {
                    this.currentEffect = effectFactory.createEffect(s);
                }
                int customSwitch = -1;
                switch (s) {
                case "android.media.effect.effects.AutoFixEffect": customSwitch = 0; break;
                case "android.media.effect.effects.ColorTemperatureEffect": customSwitch = 1; break;
                case "android.media.effect.effects.BrightnessEffect": customSwitch = 2; break;
                case "android.media.effect.effects.ContrastEffect": customSwitch = 3; break;
                case "android.media.effect.effects.SaturateEffect": customSwitch = 4; break;
                case "android.media.effect.effects.SepiaEffect": customSwitch = 5; break;
                case "android.media.effect.effects.TintEffect": customSwitch = 6; break;
                case ".FLIP_HEffect": customSwitch = 7; break;
                case ".FLIP_VEffect": customSwitch = 8; break;
                case "android.media.effect.effects.PosterizeEffect": customSwitch = 9; break;
                case "android.media.effect.effects.VignetteEffect": customSwitch = 10; break;
                case "android.media.effect.effects.NegativeEffect": customSwitch = 11; break;
                case "android.media.effect.effects.FisheyeEffect": customSwitch = 12; break;
                case "android.media.effect.effects.LomoishEffect": customSwitch = 13; break;
                case "android.media.effect.effects.DocumentaryEffect": customSwitch = 14; break;
                case "android.media.effect.effects.CrossProcessEffect": customSwitch = 15; break;
                case "android.media.effect.effects.SharpenEffect": customSwitch = 16; break;
                case "android.media.effect.effects.FillLightEffect": customSwitch = 17; break;
                case "android.media.effect.effects.GrainEffect": customSwitch = 18; break;
                }
                // Effects without a default keep the previous strength
                switch (customSwitch) {
                // For example, picking Brightness sets 0.7, which applyEffectParameter turns into
                // a brightness of 1.4.
                case 0:
                    this.strength = 0.5f;
                    break;
                case 1:
                    this.strength = 0.8f;
                    break;
                case 2:
                    this.strength = 0.7f;
                    break;
                case 3:
                    this.strength = 0.7f;
                    break;
                case 4:
                    this.strength = 0.8f;
                    break;
                case 5:
                    break;
                case 6:
                    this.strength = 0.5f;
                    break;
                case 7:
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    this.strength = 0.5f;
                    break;
                case 11:
                    break;
                case 12:
                    this.strength = 0.5f;
                    break;
                case 13:
                    break;
                case 14:
                    break;
                case 15:
                    break;
                case 16:
                    this.strength = 0.5f;
                    break;
                case 17:
                    this.strength = 0.5f;
                    break;
                case 18:
                    this.strength = 0.5f;
                    break;
                }
                this.applyEffectParameter();
                this.assetLoader.applyEffect(this.currentEffect);
                // The owner is told about the effect only after its animation ends: it gets the
                // index offset by 4, the index itself and strength. currentCommand and strength
                // are read at that moment, not at click time.
                this.runOwnerAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        final BaseEditorHelper baseEditorHelper = BaseEditorHelper.this;
                        baseEditorHelper.applyOwnerEffect(baseEditorHelper, baseEditorHelper.currentCommand + 4, baseEditorHelper.currentCommand, strength);
                    }
                });
            }
            else {
                // A second click on the selected item acts as cancel.
                this.pickAndReset();
            }
        }
    }

    /**
     * One confirmed adjustment: the effect index into effectClassNames and the slider values at
     * confirm time.
     */
    public static class EffectCommand
    {
        float strength;
        
        float secondValue;
        
        int effectIndex;
    }
}
