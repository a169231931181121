/*
 * Lets the user pick a gradient background from a grid of swatches built from
 * HelperUtils.createColorThemes, and turns the pick into a cached image file. bindOpsGrid fills
 * the grid and routes taps to onOpsItemClick, which cycles the tapped theme's direction, redraws
 * its swatch and launches GradientBgRenderTask. That task renders the gradient to a 600 by 600 PNG
 * in the cache, or reuses the file already there, and passes a BlurBackgroundModel for it to
 * onBgSelected. The theme list is shared and changed in place, so grid cells and later renders
 * both see each new direction.
 */
package editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import background.model.BlurBackgroundModel;
import app.base.AppContext;
import app.util.HelperUtils;
import java.io.File;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import theme.ColorTheme;
import model.Thumbnail;
import app.util2.FileUtils;
import app.util2.ImageUtils;

public final class GradientBgPicker {
    private Activity activity;
    private Function1<? super Thumbnail, Unit> onBgSelected;
    /**
     * Backs both the adapter and the click handler; only bindOpsGrid sets it, and reading it
     * before then throws.
     */
    private List<ColorTheme> bgGradientOps;
    private BaseAdapter adapter;

    public GradientBgPicker(Activity activity, Function1<? super Thumbnail, Unit> onBgSelected) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onBgSelected, "onBgSelected");
        this.activity = activity;
        this.onBgSelected = onBgSelected;
    }

    /**
     * Renders one theme to a cached PNG off the main thread and returns a model pointing at that
     * file.
     */
    private static final class GradientBgRenderTask extends AsyncTask<ColorTheme, Void, BlurBackgroundModel> {
        private final Function1<Thumbnail, Unit> callback;

        public GradientBgRenderTask(Function1<? super Thumbnail, Unit> callback) {
            this.callback = (Function1<Thumbnail, Unit>) callback;
        }

        @Override
        protected BlurBackgroundModel doInBackground(ColorTheme... gradientBgs) {
            Intrinsics.checkNotNullParameter(gradientBgs, "gradientBgs");
            Uri uri;
            if (!(gradientBgs.length == 0)) {
                ColorTheme colorTheme = gradientBgs[0];
                // The cache name joins id and direction type, so theme 7 with type 3 becomes
                // /gradientbg/7_3.png; each direction is rendered once, and later taps on the same
                // combination reuse the file.
                File file = FileUtils.createCacheFile(Intrinsics.stringPlus("/gradientbg/", colorTheme.getId() + "_" + colorTheme.getType() + ".png"), false);
                if (file != null && !file.exists()) {
                    try {
                        // Render the gradient into a 600x600 bitmap and cache it as a PNG
                        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        GradientColorView.Companion companion = GradientColorView.Companion;
                        int type = colorTheme.getType();
                        // Uses the same endpoint mapping as the grid swatch, here over the full
                        // 600 by 600 square, so the saved image runs in the preview's direction.
                        float[] coords = companion.gradientCoordinates(type, 600, 600);
                        float f = coords[0];
                        float f2 = coords[1];
                        float f3 = coords[2];
                        float f4 = coords[3];
                        int[] colors = colorTheme.getColors();
                        Intrinsics.checkNotNull(colors);
                        LinearGradient gradient = new LinearGradient(f, f2, f3, f4, colors, null, Shader.TileMode.CLAMP);
                        Paint paint = new Paint();
                        paint.setShader(gradient);
                        canvas.drawRect(0.0f, 0.0f, 600, 600, paint);
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        ImageUtils.saveBitmap(bitmap, absolutePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (file == null) {
                    return null;
                }
                Intrinsics.checkNotNull(file);
                if (file.exists()) {
                    uri = Uri.fromFile(file);
                    return new BlurBackgroundModel(uri);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(BlurBackgroundModel blurBackgroundModel) {
            Function1<Thumbnail, Unit> function1;
            // A null result, from no argument, no cache file or a failed write, never reaches the
            // callback.
            if (blurBackgroundModel != null && (function1 = callback) != null) {
                function1.invoke(blurBackgroundModel);
            }
        }
    }

    /**
     * These static accessors let the anonymous adapter reach the picker's private fields.
     */
    public static final Activity getActivity(GradientBgPicker picker) {
        return picker.activity;
    }

    public static final List getGradientBgOps(GradientBgPicker picker) {
        return picker.bgGradientOps;
    }

    /**
     * Advances the tapped theme's direction, redraws that cell, then starts a render whose result
     * goes to onBgSelected.
     */
    private static final void onOpsItemClick(GradientBgPicker this$0, AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(view, "view1");
        List<ColorTheme> list = this$0.bgGradientOps;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgGradientOps");
            list = null;
        }
        if (position < list.size()) {
            ColorTheme colorTheme = list.get(position);
            int type = colorTheme.getType();
            // Cycle the gradient direction through types 1..8
            colorTheme.setType(type + 1 >= 9 ? 1 : type + 1);
            ((GradientColorView) view).rebuildGradient();
            view.invalidate();
            // Each tap starts its own task, and each task that ends with a file calls
            // onBgSelected.
            new GradientBgRenderTask(this$0.onBgSelected).execute(new ColorTheme[]{colorTheme});
        }
    }

    /**
     * Themes and adapter are created on the first call only and reused on later binds, so
     * direction changes made by taps survive rebinding.
     */
    public final void bindOpsGrid(GridView opsGv) {
        Intrinsics.checkNotNullParameter(opsGv, "opsGv");
        if (this.adapter == null) {
            List<ColorTheme> loadGradientBgs = HelperUtils.createColorThemes();
            Intrinsics.checkNotNullExpressionValue(loadGradientBgs, "loadGradientBgs()");
            this.bgGradientOps = loadGradientBgs;
            // Each cell is a square one eighth of the screen width, so 1080 px gives 135 by 135.
            int screenWidth = AppContext.instance.getScreenWidth(this.activity) / 8;
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth, screenWidth);
            this.adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    List list = GradientBgPicker.getGradientBgOps(GradientBgPicker.this);
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgGradientOps");
                        list = null;
                    }
                    return list.size();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    // A recycled cell is reused as it is; only a new cell gets 10 px padding.
                    if (convertView == null) {
                        GradientColorView gradientColorView = new GradientColorView(GradientBgPicker.getActivity(GradientBgPicker.this));
                        gradientColorView.setPadding(10, 10, 10, 10);
                        convertView = gradientColorView;
                    }
                    convertView.setLayoutParams(params);
                    List list = GradientBgPicker.getGradientBgOps(GradientBgPicker.this);
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgGradientOps");
                        list = null;
                    }
                    // Past the end of the list, a recycled cell keeps the theme it last showed.
                    if (position < list.size()) {
                        GradientColorView gradientView = (GradientColorView) convertView;
                        List list2 = GradientBgPicker.getGradientBgOps(GradientBgPicker.this);
                        if (list2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bgGradientOps");
                            list2 = null;
                        }
                        gradientView.setGradientBg((ColorTheme) list2.get(position));
                    }
                    return convertView;
                }
            };
        }
        opsGv.setAdapter(adapter);
        opsGv.setOnItemClickListener((parent, view, position, id) ->
                onOpsItemClick(GradientBgPicker.this, parent, view, position, id));
    }
}
