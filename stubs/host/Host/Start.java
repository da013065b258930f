/*
 * The app's host for the README's start command, standing in for an Android device: it serves the
 * site stand-in, lets Robolectric start the app from its manifest (App_2, then the launcher
 * activity), installs Picasso's provider as Android would (Robolectric does not), waits for the
 * screen to load and prints the texts it shows. Surefire only runs it: mvn -q test -Dtest=Start
 */
package Host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        idleUntil(() -> !loading(activity.getWindow().getDecorView()));
        idleUntil(() -> false, 2000); // lets the pictures arrive
        System.out.println("== " + activity.getClass().getSimpleName());
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
        }
    }

    /**
     * Serves the site and installs Picasso's provider, the part of the host that comes before any
     * screen.
     */
    public static void host() throws Exception {
        SiteServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Hosts the app and starts the launcher activity of the manifest.
     */
    public static Activity launch() throws Exception {
        host();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return idleUntil(condition, 10000);
    }

    /**
     * Runs the main looper, moving its clock so that Picasso's loads complete, until the condition
     * holds or the time is up.
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) {
                return true;
            }
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    /**
     * Whether a progress bar is still shown in the view's tree.
     */
    public static boolean loading(View root) {
        return views(root).stream().anyMatch(view -> view instanceof ProgressBar && view.isShown());
    }

    /**
     * The view and all views below it, in layout order.
     */
    public static List<View> views(View view) {
        List<View> views = new ArrayList<>(List.of(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
