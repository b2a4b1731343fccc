/*
 * Walks the app's activity chain one activity at a time and dumps each screen to standard output.
 * start() builds each activity from the intent the previous one started. It prints that activity's
 * content view tree and, for WiEngineTestActivity, the running scene's node tree. The loop ends
 * when an activity starts nothing within about three seconds. printView and printNode recurse,
 * adding two spaces of indent per level, and name resources by their entry name through name().
 */
package cn.com.tellenor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android's part. It launches MainActivity as the launcher does, lets
 * the app's own flow run, follows each activity that the app starts and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent next = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		while (next != null) {
			// The activity class is loaded from the intent's component name, and the intent itself
			// is passed in, so its extras reach the new activity.
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
					next).setup().get();
			// Up to 30 rounds of 100 ms each. next is assigned inside the condition, so it stays
			// null when nothing is started, and the outer while loop then stops.
			for (int i = 0; i < 30 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
				Thread.sleep(100); // the splash waits on real-time timers
				// Idling the main looper runs posted messages, including delayed ones that fall
				// due within the 100 ms.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			System.out.println("== " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finishing)" : ""));
			printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
			if (activity instanceof WiEngineTestActivity)
				printNode(Director.getInstance().getRunningScene(), "  ");
		}
	}

	private static String name(int resId) {
		// Id 0 means no resource and prints as empty text.
		return resId == 0 ? "" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId);
	}

	private static String drawable(Drawable d) {
		return d == null ? "" : " drawable=" + name(shadowOf(d).getCreatedFromResId());
	}

	private static void printView(View v, String indent) {
		String line = indent + v.getClass().getSimpleName()
				+ (v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " id=" + name(v.getId()) : "")
				+ drawable(v.getBackground());
		if (v instanceof TextView)
			line += " text=\"" + ((TextView) v).getText() + "\"";
		if (v instanceof ImageView)
			line += drawable(((ImageView) v).getDrawable());
		System.out.println(line);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printView(((ViewGroup) v).getChildAt(i), indent + "  ");
	}

	private static void printNode(Node n, String indent) {
		// Only sprites and buttons carry a texture here; other nodes print without a resource
		// name.
		Texture2D t = n instanceof Sprite ? ((Sprite) n).getTexture()
				: n instanceof Button ? ((Button) n).getTexture() : null;
		System.out.println(indent + n.getClass().getSimpleName()
				+ (t != null ? " " + name(t.getResId()) : "")
				+ (n instanceof AtlasLabel ? " \"" + ((AtlasLabel) n).getText() + "\"" : "")
				+ " at " + n.getPositionX() + "," + n.getPositionY()
				+ (n.isVisible() ? "" : " (hidden)"));
		for (Node child : n.getChildren())
			printNode(child, indent + "  ");
	}
}
