/*
 * Drives GameActivity through a scripted session inside Robolectric and prints what each step
 * leaves on screen. main packs the command-line steps into a system property and runs only the run
 * test through JUnit. run starts the activity, hands each step to step, which picks tap, touch,
 * frames, back or restart, prints the shown screen and its texts after each, and finally draws the
 * decor view into a PNG. The controller field holds the current activity and createdSurfaces the
 * renderers already set up; restart replaces the first and clears the second. tap, touch, back and
 * each frame end by idling the main looper, so posted work runs before the next step.
 */
package com.example.julian.endlessroll;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.main.screens.ScreenFlipper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs GameActivity under Robolectric and does a phone's part: it reports OpenGL ES 2.0, knows the
 * raw sounds and plays the GL thread of the shown screen. Steps, from the command line:
 * tap:NAME (a view by its id name or its text), touch:X,Y (on the game surface, in pixels of its
 * 1920x1080), frames:N (16 ms each), back, restart (a new activity on the same app data). Its
 * display has the surface's size, so views are laid out as the picture shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceHost {
    /**
     * The surface and picture size in pixels, which at mdpi equals the qualifiers' 1920x1080 dp,
     * and the main-looper time each frame moves on.
     */
    public static final int WIDTH = 1920, HEIGHT = 1080, FRAME_MS = 16;

    /**
     * Renderers get this proxy as their GL; its handler does no work for any call, so drawing code
     * can run without a real GL context.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);
    /**
     * Renderers that have had onSurfaceCreated and onSurfaceChanged, so each one is set up only on
     * its first frame.
     */
    private final Set<GLSurfaceView.Renderer> createdSurfaces = new HashSet<>();

    private ActivityController<GameActivity> controller;

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the steps travel as a property.
        System.setProperty("host.steps", String.join("\n", args));
        // Request.method limits the run to the single run test of this class.
        Result result = new JUnitCore().run(Request.method(DeviceHost.class, "run"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 when the test passed and 1 when it failed, so a script can check
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start();
        print("start");
        // With no arguments the property is the empty string, which splits into one empty step;
        // the check below skips it.
        for (String step : System.getProperty("host.steps", "").split("\n")) {
            if (step.isEmpty())
                continue;
            step(step);
            print(step);
        }
        // The path is relative to the working directory the host was started from.
        File png = new File("target/screen.png");
        savePicture(png);
        System.out.println("picture: " + png.getPath());
    }

    /**
     * A device with OpenGL ES 2.0 whose media player knows every sound; then the activity starts.
     */
    public GameActivity start() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // Encodes OpenGL ES 2.0 as major version 2 in the upper 16 bits and minor version 0 in the
        // lower.
        info.reqGlEsVersion = 0x20000;
        Shadows.shadowOf(am).setDeviceConfigurationInfo(info);
        // Every data source gets a duration of 3,600,000 ms and no preparation delay, so any raw
        // sound the game opens can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() drives the new activity through create, start and resume, so it is shown when
        // this returns.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return activity();
    }

    public GameActivity activity() {
        return controller.get();
    }

    public ActivityController<GameActivity> controller() {
        return controller;
    }

    public void step(String step) {
        // The limit of 2 keeps any further colons inside the argument; for touch:100,200 the
        // argument is 100,200, giving x 100 and y 200.
        String[] parts = step.split(":", 2);
        switch (parts[0]) {
            case "tap":
                tap(parts[1]);
                break;
            case "touch":
                String[] xy = parts[1].split(",");
                touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            case "frames":
                frames(Integer.parseInt(parts[1]));
                break;
            case "back":
                back();
                break;
            case "restart":
                restart();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * Clicks the shown view with that id name, or else the shown view with that text.
     */
    public void tap(String name) {
        View view = null;
        // getIdentifier gives 0 when no id has this name, and then no lookup by id is made.
        int id = activity().getResources().getIdentifier(name, "id", activity().getPackageName());
        if (id != 0)
            view = activity().findViewById(id);
        // An id that exists but whose view is hidden also falls back to matching by text.
        if (view == null || !view.isShown()) {
            for (View shown : shownViews()) {
                // The loop does not stop at a match, so the last shown TextView with this text in
                // depth-first order wins.
                if (shown instanceof TextView && name.contentEquals(((TextView) shown).getText()))
                    view = shown;
            }
        }
        if (view == null || !view.isShown())
            throw new IllegalArgumentException("no view shown named " + name);
        // Climbs to the nearest clickable ancestor, as the text may sit inside a clickable layout;
        // it stops when the parent is no longer a View, at the root.
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        idle();
    }

    public void touch(float x, float y) {
        // Down and up share one time, so the touch is a tap of no duration.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The coordinates are in the surface view's own pixels, with no meta keys.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            surfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    public void back() {
        // The key goes straight to the activity's onKeyDown, not through the window's dispatch.
        activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Destroys the activity and starts a new one on the same app data.
     */
    public void restart() {
        // Runs the lifecycle in the order a real device would before a new activity is built.
        controller.pause().stop().destroy();
        // Cleared so the set holds no renderer of the destroyed activity.
        createdSurfaces.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Plays the GL thread of the shown screen: the surface is created once, then each frame comes
     * 16 ms after the one before.
     */
    public void frames(int count) {
        // The surface is looked up again on every frame, as a frame may flip to another screen.
        for (int i = 0; i < count; i++) {
            GLSurfaceView view = surfaceView();
            // A screen without a GL surface ends the remaining frames early.
            if (view == null)
                return;
            // GLSurfaceView has no public getter for its renderer, so its private field is read.
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            // add is true only the first time a renderer is seen, so creation and the size change
            // happen once per renderer.
            if (createdSurfaces.add(renderer)) {
                renderer.onSurfaceCreated(GL, null);
                renderer.onSurfaceChanged(GL, WIDTH, HEIGHT);
            }
            // The main-looper clock moves 16 ms, and work due within that time runs, before the
            // frame is drawn.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            // The frame is drawn on the test's thread, not on a GL thread.
            renderer.onDrawFrame(GL);
            // Runs what the frame posted to the main thread, so views show its results before the
            // next frame or step.
            idle();
        }
    }

    public void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public Screen<?> shownScreen() {
        // The activity's flipper is a private field, read by reflection.
        ScreenFlipper flipper = ReflectionHelpers.getField(activity(), "flipper");
        return flipper.getCurrentScreen();
    }

    public GLSurfaceView surfaceView() {
        ViewGroup layout = shownScreen().get();
        // Only direct children of the screen's layout are searched; the first GLSurfaceView is
        // returned, or null if there is none.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof GLSurfaceView)
                return (GLSurfaceView) layout.getChildAt(i);
        }
        return null;
    }

    public List<View> shownViews() {
        List<View> views = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown())
            return;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    public List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (View view : shownViews()) {
            // TextViews with empty text are left out of the printed list.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private void print(String step) {
        // A finishing activity, such as one ended by back, is printed as finished without asking
        // for its screen.
        System.out.println("[" + step + "] screen: " + (activity().isFinishing() ? "finished" : shownScreen().getType())
                + " | texts: " + String.join(" | ", shownTexts()));
    }

    public void savePicture(File file) throws Exception {
        View decor = activity().getWindow().getDecorView();
        // Measures and lays out the decor exactly at the surface's size, so the picture matches
        // what the steps saw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
