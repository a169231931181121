/*
 * Runs the app in Robolectric the way a user would, steered by system properties. It builds a
 * start intent and follows each activity that the shown one starts, then applies the clicks in
 * order. After every step it idles (main looper, started services, GL step), answers permission
 * requests and follows new starts. It then unwinds finished screens into the one that started
 * them, passing their results. Static state ties the steps together: current is the window the GL
 * step draws, parents and startedWith record who started whom and with what, and granted stops a
 * request being answered twice. working and backNear decide how long idle waits.
 */
package app.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app as Android would. The manifest's Application is made by Robolectric, the launcher
 * activity (or -Dstart.activity, with -Dstart.action and -Dstart.data) is started, and each activity that the shown one
 * starts is followed. -Dstart.grant=true answers permission requests with a grant, as the user would, and
 * -Dstart.classExtra=name=class puts a Class extra, and -Dstart.click=id,id clicks views or menu items by id name
 * (an app id, else a framework one; on the screen, else in the dialog shown, such as android's button1; back presses
 * the back key, id:n clicks the item of id n within a view group such as the editor's menu strip, id@XxY taps at X,Y px
 * within the view). A screen that finishes hands its result to the one that started it. Unless -Dstart.gl=false, the
 * GL thread's part is played for each shown GLSurfaceView ({@link GlThread}) after each step.
 * Then the shown screen is printed and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GlThread.class, CodecSurfaces.class,
        CodecSurfaces.Texture.class, CodecSurfaces.Egl.class, CodecSurfaces.Clock.class, CodecSurfaces.Extractor.class, CodecSurfaces.Muxer.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        // When start.media is set, MediaRows.make runs before anything starts, and its result is
        // printed.
        String media = System.getProperty("start.media");
        if (media != null) System.out.println("media " + app.picker.MediaRows.make(media));
        // An empty name takes the launcher path, so the manifest's launcher activity starts with
        // action MAIN.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
        } else {
            // start.action may be absent, which gives an intent with no action.
            intent = new Intent(System.getProperty("start.action"));
            intent.setClassName(RuntimeEnvironment.getApplication(), name);
            String data = System.getProperty("start.data");
            String classExtra = System.getProperty("start.classExtra");
            // The property is split on "=": "SplashScreen=app.collage.HomeActivity" puts a Class
            // extra named SplashScreen holding HomeActivity, as SplashActivityTest does.
            if (classExtra != null) intent.putExtra(classExtra.split("=")[0], Class.forName(classExtra.split("=")[1]));
            if (data != null) intent.setDataAndType(Uri.parse(data), System.getProperty("start.type"));
            // A send also carries the data as EXTRA_STREAM, which is then moved into ClipData
            // below, as the framework would.
            if (data != null && Intent.ACTION_SEND.equals(intent.getAction())) intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(data));
            // start.extras holds "a=1,b=2" integer extras. An unset property splits to one empty
            // entry, which is skipped.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (!extra.isEmpty()) intent.putExtra(extra.split("=")[0], Integer.parseInt(extra.split("=")[1]));
            }
            intent.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        }
        // An unset property gives a single empty click, which the loop skips.
        String[] clicks = System.getProperty("start.click", "").split(",");
        // This is set before the first follow, because follow idles, and a leading back must
        // already shorten that wait.
        backNear = clicks[0].equals("back");
        Activity shown = follow(intent, null);
        for (int k = 0; k < clicks.length; k++) {
            String id = clicks[k];
            if (id.isEmpty()) continue;
            // This is true when this click or the next one is back. For "save,back" it is true
            // during save, so idle stops waiting on a running service.
            backNear = id.equals("back") || k + 1 < clicks.length && clicks[k + 1].equals("back");
            // Splits on ":" or "@": "list:3" gives list and 3, and "canvas@100x200" gives canvas
            // and 100x200.
            String[] click = id.split("[:@]");
            // The name is looked up among the app's ids, then android's. res stays 0 when neither
            // has it.
            int res = shown.getResources().getIdentifier(click[0], "id", shown.getPackageName());
            if (res == 0) res = shown.getResources().getIdentifier(click[0], "id", "android");
            View view = shown.findViewById(res);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(res);
            // found keeps the exact view. view climbs to the nearest clickable ancestor and stops
            // at the root, whose parent is not a View.
            View found = view;
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            System.out.println("click " + id);
            // Branches are tried in order: back; a tap at @X×Y on found; in a non-list group, the
            // child whose numeric id follows ":"; in a list, an item click; a plain click on the
            // clickable ancestor; then the action bar menu, whenever an action bar exists, even
            // for res 0; only without one, the shadow's options menu.
            if (id.equals("back")) shown.onBackPressed();
            else if (id.contains("@") && found != null) touch(found, click[1].split("x"));
            else if (found instanceof ViewGroup && !(found instanceof AdapterView) && click.length > 1) found.findViewById(Integer.parseInt(click[1])).performClick();
            else if (view instanceof AdapterView && click.length > 1) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = Integer.parseInt(click[1]);
                // The child index is relative to the first visible row: position 12 with row 10
                // first picks child 2. The position also serves as the item id.
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
            } else if (view != null) view.performClick();
            else if (shown.findViewById(androidx.appcompat.R.id.action_bar) != null)
                ((Toolbar) shown.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(res, 0);
            else if (res != 0 && shadowOf(shown).clickMenuItem(res)) System.out.println("menu item " + id);
            else System.out.println("no view or menu item " + id + " on the screen shown");
            // Each click is followed by the same settle, answer and follow steps that a start
            // gets.
            idle();
            grant(shown);
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) shown = follow(next, shown);
            // Only screens started within this run have a parent, so unwinding stops at the first
            // screen.
            while (shown.isFinishing() && parents.containsKey(shown)) {
                Activity parent = parents.get(shown);
                ShadowActivity finished = shadowOf(shown);
                System.out.println("finished " + shown.getClass().getName() + " with result " + finished.getResultCode()
                        + " " + describe(finished.getResultIntent()));
                try {
                    // The result is matched to the parent by the intent that started the finished
                    // screen. When the parent did not start it for a result, the shadow throws,
                    // and the catch reports a plain return.
                    shadowOf(parent).receiveResult(startedWith.get(shown), finished.getResultCode(), finished.getResultIntent());
                    System.out.println("result to " + parent.getClass().getName());
                } catch (RuntimeException e) {
                    System.out.println("back to " + parent.getClass().getName());
                }
                // current must move to the parent so that idle's GL step draws the window now
                // shown.
                shown = current = parent;
                idle();
                grant(shown);
                next = shadowOf(shown).getNextStartedActivity();
                // The parent may start another screen at once. If that one finishes too, the loop
                // keeps unwinding.
                if (next != null) shown = follow(next, shown);
            }
        }
        print(shown);
    }

    /** A tap (down, then up) at x,y px within the view, dispatched from its window as a finger would. */
    private static void touch(View view, String[] at) {
        // Offsets are taken from the view's place in its window: a view at (0,200) tapped @100x50
        // gets (100,250). Down and up share one time and go through the root, so hit testing runs
        // as it would for a finger.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + Float.parseFloat(at[0]), y = location[1] + Float.parseFloat(at[1]);
        long time = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0));
        }
    }

    // Follows at most 10 starts in a row and returns the last screen built. It stops early at an
    // intent with no component (a chooser or market link) or one naming a class not on the
    // classpath, returning the previous screen, which is null if none was built. Parent and start
    // intent are recorded only when a caller exists.
    private Activity follow(Intent intent, Activity activity) throws Exception {
        for (int hops = 0; intent != null && hops < 10; hops++) {
            System.out.println("start " + intent + (intent.getExtras() == null || intent.getExtras().isEmpty() ? "" : " extras " + intent.getExtras()));
            if (intent.getComponent() == null) {
                System.out.println("started, not followed: " + intent + " extras=" + intent.getExtras());
                return activity;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("started, not in the build: " + intent + " data=" + intent.getData() + " extras=" + intent.getExtras());
                return activity;
            }
            Activity caller = activity;
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            if (caller != null) {
                parents.put(activity, caller);
                startedWith.put(activity, intent);
            }
            current = activity;
            idle();
            ShadowActivity shadow = shadowOf(activity);
            grant(activity);
            intent = shadow.getNextStartedActivity();
            // Permission-dialog records are skipped because grant() has already answered them.
            while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                intent = shadow.getNextStartedActivity();
            }
        }
        return activity;
    }

    // getLastRequestedPermission keeps returning the same request object, so this reference stops
    // it being granted twice.
    private static ShadowActivity.PermissionsRequest granted;
    private static Activity current;
    private static final java.util.Map<Activity, Activity> parents = new java.util.HashMap<>();
    private static final java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<>();

    // Without -Dstart.grant=true nothing is granted, and a pending request is printed on every
    // call. With it, each permission is granted in the shadow application and the activity gets
    // results of 0 (PERMISSION_GRANTED) for all of them.
    private static void grant(Activity activity) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != granted) System.out.println("asks for " + String.join(",", request.requestedPermissions));
        if (request != null && request != granted && Boolean.getBoolean("start.grant")) {
            granted = request;
            System.out.println("grant " + String.join(",", request.requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
        }
    }

    // Keyed by class name, so each service class has one instance, rebuilt only after it stopped
    // itself.
    private static final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();

    /** Delivers each intent that was sent to a service with startService, to one running instance per class. */
    private static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The start id passed on is the number of distinct service classes seen so far. An
            // ACTION_START marks the service that idle waits on.
            String name = intent.getComponent().getClassName();
            android.app.Service service = services.get(name);
            if (service == null || shadowOf(service).isStoppedBySelf()) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create().get();
                services.put(name, service);
            }
            System.out.println("service " + name + " " + intent.getAction());
            service.onStartCommand(intent, 0, services.size());
            if ("ACTION_START".equals(intent.getAction())) working = service;
        }
    }

    // The last service given ACTION_START. idle keeps running rounds until it stops itself.
    private static android.app.Service working;
    /** This click or the next is back, which a user may press while a started service works: the start goes on at once. */
    private static boolean backNear;

    /** Runs the main looper for a second (longer, up to a minute, while a started service works, unless back is near), giving background loads real time between its steps, and plays the GL thread. */
    private static void idle() throws Exception {
        // Each round sleeps 30 ms of real time, delivers started services, moves the looper 100 ms
        // and steps the GL views. Ten rounds make the base second of looper time, and a working
        // service can stretch this to 600 rounds, a minute. With back near, two rounds in a row
        // that both see the service working end the wait, so back lands while it still runs.
        boolean wasWorking = false;
        for (int i = 0; i < 10 || (!backNear && working != null && !shadowOf(working).isStoppedBySelf() && i < 600); i++) {
            Thread.sleep(30);
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Setting start.gl to "false" skips the GL step.
            if (current != null && !"false".equals(System.getProperty("start.gl"))) GlThread.step(current.getWindow().getDecorView());
            boolean isWorking = working != null && !shadowOf(working).isStoppedBySelf();
            if (backNear && wasWorking && isWorking) return;
            wasWorking = isWorking;
        }
    }

    // Prints the visible tree of the window and of any showing dialog, then draws the decor view
    // into a bitmap of its size and writes target/start.png. The NATIVE graphics mode is what
    // makes the drawn pixels real.
    private static void print(Activity activity) throws Exception {
        System.out.println("shown: " + activity.getClass().getName());
        if (activity.isFinishing()) System.out.println("finished with result " + shadowOf(activity).getResultCode() + " " + describe(shadowOf(activity).getResultIntent()));
        View root = activity.getWindow().getDecorView();
        printView(root, "");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printView(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printView(View view, String indent) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with no id (NO_ID is -1) print no name.
        String id = view.getId() <= 0 ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printView(group.getChildAt(i), indent + "  ");
        }
    }

    /** The intent's extras, with the public fields of each Parcelable in a list. */
    static String describe(Intent intent) throws Exception {
        // A null intent prints as "null", and one without extras prints as its toString alone.
        // List values print each element's public instance fields, such as {uri=… type=1 } for an
        // image model. Every other value prints through its toString.
        if (intent == null || intent.getExtras() == null) return String.valueOf(intent);
        StringBuilder text = new StringBuilder(intent.toString());
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            text.append("\n  ").append(key).append(" = ");
            if (!(value instanceof java.util.List)) { text.append(value); continue; }
            for (Object item : (java.util.List<?>) value) {
                text.append("\n    {");
                for (java.lang.reflect.Field field : item.getClass().getFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) text.append(field.getName()).append('=').append(field.get(item)).append(' ');
                }
                text.append('}');
            }
        }
        return text.toString();
    }

    private static String idName(View view) {
        try {
            // Ids that are not resources, such as ones set in code, make the lookup throw, so the
            // number itself is printed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
