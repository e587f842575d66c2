// Stand-in for the phone: starts the manifest's launcher activity on Robolectric, taps the views named in
// -Dtaps (id names, comma separated) in turn, and after each step prints the screen's visible texts (and a PNG
// in target/phone/ where Robolectric's native graphics draw). Holds no app logic and asserts nothing.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /** Registers each sound file the app ships (res/raw) as the device would play it, duration from the file. */
    public static void registerSounds(Context context) throws Exception {
        for (Field field : Class.forName(context.getPackageName() + ".R$raw").getFields()) {
            int id = field.getInt(null);
            long durationMs;
            try (DataInputStream in = new DataInputStream(context.getResources().openRawResource(id))) {
                byte[] header = new byte[44];
                in.readFully(header);
                int byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
                int dataSize = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (header[43] & 0xff) << 24;
                durationMs = dataSize * 1000L / byteRate;
            }
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
    }

    @SuppressWarnings("unchecked")
    static List<View> roots() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void show(String step, int n) throws Exception {
        StringBuilder out = new StringBuilder("== " + step + '\n');
        for (View root : roots()) texts(root, out);
        System.out.print(out);
        try {
            List<View> roots = roots();
            View top = roots.get(roots.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            new File("target/phone").mkdirs();
            try (FileOutputStream png = new FileOutputStream("target/phone/step-" + n + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        } catch (Throwable noGraphics) {
            System.out.println("  (no picture: " + noGraphics + ")");
        }
    }

    static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        registerSounds(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        settle();
        show("start", 0);
        int n = 0;
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) continue;
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View target = null;
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0 && target == null; i--) target = shown(roots.get(i), id);
            if (target == null) {
                System.out.println("== tap " + name + ": no such view on screen");
                continue;
            }
            target.performClick();
            settle();
            show("tap " + name, ++n);
        }
    }

    static View shown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
