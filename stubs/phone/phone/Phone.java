// Stand-in for the phone: starts the manifest's launcher activity on Robolectric, taps the views named in
// -Dtaps (id names, comma separated) in turn as a finger would (the topmost window only, a touch on a
// plain view reaching its clickable parent), and after each step prints the screen's visible texts (and a PNG
// in target/phone/ where Robolectric's native graphics draw). Holds no app logic and asserts nothing.
package phone;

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
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /** Registers each sound file the app ships (res/raw) as the device would play it, duration from the file. */
    public static void registerSounds(Context context) throws Exception {
        for (Field field : Class.forName(context.getPackageName() + ".R$raw").getFields()) {
            int id = field.getInt(null);
            byte[] h = new byte[44];
            try (DataInputStream in = new DataInputStream(context.getResources().openRawResource(id))) {
                in.readFully(h);
            }
            long bytes = (h[40] & 0xff | (h[41] & 0xff) << 8 | (h[42] & 0xff) << 16) * 1000L;
            int rate = h[28] & 0xff | (h[29] & 0xff) << 8 | (h[30] & 0xff) << 16;
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo((int) (bytes / rate), 0));
        }
    }

    /** Returns the first shown view with the id under view, and adds the shown texts to out. */
    static View walk(View view, int id, StringBuilder out) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append("  ").append(((TextView) view).getText()).append('\n');
        View found = view.getId() == id ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = walk(((ViewGroup) view).getChildAt(i), id, out);
            if (found == null) found = child;
        }
        return found;
    }

    /** Prints the screen (topmost window last) and returns the view with the id in the topmost window. */
    @SuppressWarnings("unchecked")
    static View screen(String step, int n, int id) throws Exception {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        StringBuilder out = new StringBuilder("== " + step + '\n');
        View target = null;
        for (View root : roots) target = walk(root, id, out);
        System.out.print(out);
        try {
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
        return target;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        registerSounds(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        String[] taps = System.getProperty("taps", "").split(",");
        String step = "start";
        for (int n = 0; n <= taps.length; n++) {
            int id = n < taps.length ? context.getResources().getIdentifier(taps[n], "id", context.getPackageName()) : 0;
            View target = screen(step, n, id);
            if (n == taps.length || taps[n].isEmpty()) break;
            step = "tap " + taps[n];
            if (target == null) step += ": no such view on screen";
            else {
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
            }
        }
    }
}
