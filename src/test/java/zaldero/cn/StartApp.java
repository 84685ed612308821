/*
 * Drives the app's start-up under Robolectric with the native graphics mode so that views really
 * draw. Each round builds the Activity named by the current intent and runs 3 seconds of its
 * queued main-looper work. It then draws the decor view into a bitmap and takes the next intent
 * the app started. The server's address reaches the app through the system property
 * zaldero.server, which is set before the first screen.
 */
package zaldero.cn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the replacement server, launches SplashActivity as the
 * launcher would, follows every Activity the app starts, and writes a PNG of each screen it reaches
 * to target/screens/. It does the host's part only: it clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The port comes from the system property server.port, or 0 when that property is unset.
		ReplacementServer server = ReplacementServer.start(Integer.getInteger("server.port", 0));
		System.setProperty("zaldero.server", server.url());
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, SplashActivity.class.getName());
		// The 20-round cap ends the walk even if screens keep starting each other. n numbers the
		// files, for example 1-SplashActivity.png, then 2-….
		for (int n = 1; intent != null && n <= 20; n++) {
			// asSubclass throws ClassCastException if the started component is not an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			// Runs main-looper tasks posted with delays of up to 3 seconds of simulated time, so a
			// screen that moves on after a timer has started its next Activity before the capture.
			shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
			snapshot(activity.getWindow().getDecorView(), new File(dir, n + "-" + screen.getSimpleName() + ".png"));
			System.out.println("screen " + n + ": " + screen.getName());
			// Takes the oldest started intent not yet read, or null when none is left, which ends
			// the loop.
			intent = shadowOf(app).getNextStartedActivity();
		}
		server.stop();
	}

	private static void snapshot(View view, File file) throws Exception {
		// A width of 0 means the window was never laid out, so the view is given a fixed 480×800
		// pixel layout before drawing.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		// ARGB_8888 uses 4 bytes per pixel: a 480×800 screen needs 1,536,000 bytes.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so Android ignores the quality value 100 here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
