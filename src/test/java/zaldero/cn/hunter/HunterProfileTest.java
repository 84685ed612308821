package zaldero.cn.hunter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.R;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HunterProfileTest extends HunterTestSupport {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void press(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
			view.performClick();
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				press(((ViewGroup) view).getChildAt(i), label);
			}
		}
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** A verified hunter's profile, as the profile save, the verification and the portrait upload leave it. */
	private Map<String, String> verifiedHunter() {
		Map<String, String> user = hunter();
		user.put("nickName", "周猎头");
		user.put("companyName", "猎才顾问公司");
		user.put("nowJobid", "3");
		user.put("nowJobName", "顾问");
		user.put("state", "1");
		user.put("score", "12");
		user.put("imagePath", "/upload/portrait/p" + user.get("userId") + ".png");
		server.store.files.put(user.get("imagePath"), png());
		for (int i = 0; i < 2; i++) {
			Map<String, String> view = new HashMap<String, String>();
			view.put("userId", "1");
			view.put("hunterId", user.get("userId"));
			view.put("createDate", String.valueOf(System.currentTimeMillis()));
			server.store.add("resumeViews", view);
		}
		return user;
	}

	@Test
	public void summaryShowsProfileScoreAndFreeViewsAndSharesTheApp() throws Exception {
		Map<String, String> user = verifiedHunter();
		HeadHunterFragmentActivity home = home().get();
		home.findViewById(R.id.tab_three).performClick();
		waitFor(() -> "周猎头".equals(text(home, R.id.user_nickname)));
		assertEquals("顾问", text(home, R.id.hunter_job));
		assertEquals("猎才顾问公司", text(home, R.id.hunter_company));
		assertEquals("12", text(home, R.id.totalScoreTextView));
		assertEquals("3", text(home, R.id.freeCountTextView));
		assertEquals("http://www.jobsite.example" + user.get("imagePath"), PrefsHelper.getSettingValue(app, 13));
		assertEquals("true", PrefsHelper.getSettingValue(app, 36));
		ImageView avatar = (ImageView) home.findViewById(R.id.hunter_avatar);
		waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

		home.findViewById(R.id.shareLayout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("每天登录[示例招聘]客户端,免费获赠5份简历。今天还可以免费查看3份简历。",
				((TextView) confirm.findViewById(2131165564)).getText().toString());
		confirm.findViewById(2131165566).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		press(share.getWindow().getDecorView(), "微信");
		assertEquals("请安装微信", latestToast());
	}
}
