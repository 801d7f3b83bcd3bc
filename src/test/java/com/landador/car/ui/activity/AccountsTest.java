/*
 * Drives the account screens under Robolectric against TestBackend's in-memory Accounts state:
 * registering with an SMS code, logging in, changing the password, logging out, and the 我的 tab's
 * logged-in and logged-out views. Each test moves between screens by tapping a view and then
 * building the started intent's activity through open and next, which wait on TestBackend until
 * the asynchronous answer has landed. Dialogs are read and tapped by walking their view tree for
 * text.
 */
package com.landador.car.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.model.User;
import com.landador.car.utils.PrefShared;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

/** Accounts: register, log in, change the password, log out, the 我的 tab and About. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * Tests seed users into this shared state with add, and read it after backend calls to see the
	 * issued codes, users and passwords the server side recorded.
	 */
	private Accounts.State accounts;

	@Before
	public void backend() {
		accounts = TestBackend.get().store.get(Accounts.State.class, Accounts.State::new);
	}

	@Test
	public void registerWithTheIssuedCodeThenGoToLogin() {
		// The returned list is asserted only after the flow, so it collects the URLs of requests
		// matching this path fragment as they are sent.
		List<String> urls = TestBackend.sentTo("/mobile_api/");
		RegisterActivity reg = open(mineTab(), R.id.rigster_mine, RegisterActivity.class);
		fill(reg, R.id.userphone, "13900000001", R.id.userName, "wang", R.id.userPass, "pw1", R.id.userPassword, "pw1");
		TextView code = (TextView) reg.findViewById(R.id.tv_code);
		code.performClick();
		TestBackend.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send, the code button counts down with a seconds suffix and is
		// disabled. After 60 seconds of main-looper time it reads 重新验证 and is clickable again.
		assertTrue(code.getText().toString().endsWith(" S "));
		assertFalse(code.isClickable());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新验证", code.getText().toString());
		assertTrue(code.isClickable());

		// The code the backend issued for this phone is read from the store, so that registration
		// passes verification.
		fill(reg, R.id.tvCode_pass, accounts.codes.get("13900000001"));
		SuccessActivity done = open(reg, R.id.regist_finish, SuccessActivity.class);
		assertEquals("wang", accounts.users.get("13900000001").username);
		assertEquals(List.of("https://www.carprice.example/mobile_api/send_sms_verify/",
				"https://www.carprice.example/mobile_api/mobile_register/"), urls);
		open(done, R.id.regist_finish, LoginActivity.class);
	}

	@Test
	public void registerRefusesABadPhoneAndAWrongCode() {
		RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
		// A five-digit phone makes the code request fail and leaves the button's label unchanged.
		fill(reg, R.id.userphone, "12345", R.id.userName, "li", R.id.userPass, "pw", R.id.userPassword, "pw");
		reg.findViewById(R.id.tv_code).performClick();
		TestBackend.waitFor(() -> "发送验证码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("获取验证码", ((TextView) reg.findViewById(R.id.tv_code)).getText().toString());

		fill(reg, R.id.userphone, "13900000005");
		reg.findViewById(R.id.tv_code).performClick();
		TestBackend.waitFor(() -> accounts.codes.containsKey("13900000005"));
		// Appending a digit to the issued code makes it wrong, so registration must show 验证码错误,
		// start no screen and store no user.
		fill(reg, R.id.tvCode_pass, accounts.codes.get("13900000005") + "1");
		reg.findViewById(R.id.regist_finish).performClick();
		TestBackend.waitFor(() -> dialogText().contains("验证码错误"));
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertNull(accounts.users.get("13900000005"));
	}

	@Test
	public void loginFromMineSavesTheUserAndMineGreetsIt() {
		accounts.add("13900000002", "李四", "pw2");
		List<String> urls = TestBackend.sentTo("/login/");
		LoginActivity login = open(mineTab(), R.id.login_mine, LoginActivity.class);
		fill(login, R.id.etUserName, "13900000002", R.id.etUserPass, "pw2");
		MainActivity main = open(login, R.id.btnLogin, MainActivity.class);
		PrefShared prefs = PrefShared.getInstances();
		assertEquals("13900000002", prefs.getString("phone"));
		assertEquals(List.of("https://www.pricing-service.example/interface/login/"), urls);
		// The phone, user id and token are saved, but the password is not kept in preferences.
		assertNull(prefs.getString("password"));
		assertEquals(accounts.users.get("13900000002").id, prefs.getString("user_id"));
		assertNotNull(prefs.getString("token"));

		main.findViewById(R.id.radio_me).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("李四,您好", ((TextView) main.findViewById(R.id.welcome_tv)).getText().toString());
		assertTrue(shown(main, R.id.distory) && shown(main, R.id.updatepass));
		assertFalse(shown(main, R.id.login_mine) || shown(main, R.id.rigster_mine));
	}

	@Test
	public void loginAlertsOnAnEmptyFieldAndShowsTheServersMessage() {
		accounts.add("13900000006", "周七", "pw6");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// A single-space password counts as empty, so the alert shows at once with no request. The
		// next try, with a wrong password, reaches the server and gets its message.
		fill(login, R.id.etUserName, "13900000006", R.id.etUserPass, " ");
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(dialogText().contains("用户名或密码为空"));
		tapDialog("确定");

		fill(login, R.id.etUserPass, "wrong");
		login.findViewById(R.id.btnLogin).performClick();
		TestBackend.waitFor(() -> dialogText().contains("用户名或密码错误"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void backOnceOnLoginWarnsAndTheWarningLastsTwoSeconds() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// isExit is a static field, so it is read through reflection with get(null). A first back
		// press sets it, and it resets itself no sooner than two seconds later.
		Field armed = LoginActivity.class.getDeclaredField("isExit");
		armed.setAccessible(true);
		long start = System.currentTimeMillis();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue((Boolean) armed.get(null));
		TestBackend.waitFor(() -> {
			try {
				return !(Boolean) armed.get(null);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(System.currentTimeMillis() - start >= 2000);
		// A second press after the reset only warns again, making two toasts in all, and does not
		// finish the screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(login.isFinishing());
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		accounts.add("13900000003", "张三", "old3");
		logIn("13900000003", "old3");
		UpdataPassActivity change = open(mineTab(), R.id.updatepass, UpdataPassActivity.class);
		fill(change, R.id.beforPass, "old3", R.id.nowPass, "new3", R.id.officePass, "new3");
		change.findViewById(R.id.success_btn).performClick();
		TestBackend.waitFor(() -> dialogText().contains("修改密码成功"));
		tapDialog("确定");
		// Confirming the success dialog starts the login screen, where the new password must then
		// work.
		LoginActivity login = next(change, LoginActivity.class);
		fill(login, R.id.etUserName, "13900000003", R.id.etUserPass, "new3");
		open(login, R.id.btnLogin, MainActivity.class);
	}

	@Test
	public void changePasswordAlertsOnAnEmptyFieldAndFailsOnAWrongOldOne() {
		accounts.add("13900000007", "吴八", "pw7");
		logIn("13900000007", "pw7");
		UpdataPassActivity change = Robolectric.setupActivity(UpdataPassActivity.class);
		// A blank new password alerts without any request. Then a wrong old password is refused by
		// the server, and the stored password stays as it was.
		fill(change, R.id.beforPass, "pw7", R.id.nowPass, "  ", R.id.officePass, "x");
		change.findViewById(R.id.success_btn).performClick();
		assertTrue(dialogText().contains("你输入的内容不正确"));
		tapDialog("确定");

		fill(change, R.id.beforPass, "bad", R.id.nowPass, "x", R.id.officePass, "x");
		change.findViewById(R.id.success_btn).performClick();
		TestBackend.waitFor(() -> dialogText().contains("修改密码失败"));
		assertEquals("pw7", accounts.users.get("13900000007").password);
	}

	/** The session the login answer sets is kept and sent on later requests: logout ends it. */
	@Test
	public void logoutEndsTheLoginSessionClearsTheUserAndOpensLogin() {
		// LOGIN_SESSION is static and outlives each test, so it is cleared first to see the one
		// this login sets. The text after its '=' is the server's session id.
		User.LOGIN_SESSION = null;
		accounts.add("13900000004", "赵六", "pw4");
		logIn("13900000004", "pw4");
		String id = User.LOGIN_SESSION.substring(User.LOGIN_SESSION.indexOf('=') + 1);
		Map<String, Map<String, Object>> sessions = TestBackend.get().store.sessions;
		assertEquals("13900000004", sessions.get(id).get("user"));

		MainActivity main = mineTab();
		main.findViewById(R.id.distory).performClick();
		// btn_pos confirms the logout prompt, which sends the logout request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestBackend.waitFor(() -> dialogText().contains("退出成功"));
		assertFalse(sessions.containsKey(id));
		assertNull(PrefShared.getInstances().getString("phone"));
		tapDialog("确定");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Both the clear-task and new-task flags must be set, so that login replaces the whole
		// back stack.
		int clearTask = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
		assertEquals(clearTask, next.getFlags() & clearTask);
		assertTrue(shown(mineTab(), R.id.login_mine));
	}

	@Test
	public void mineLoggedOutOffersLoginAndRegisterAndRefusesHistory() {
		MainActivity main = mineTab();
		assertTrue(shown(main, R.id.login_mine) && shown(main, R.id.rigster_mine));
		assertFalse(shown(main, R.id.distory) || shown(main, R.id.updatepass));
		// The version label carries a trailing space.
		assertEquals("1.0 ", ((TextView) main.findViewById(R.id.version)).getText().toString());
		main.findViewById(R.id.history_mine).performClick();
		assertTrue(dialogText().contains("请先登录"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutOpensFromMineAndGoesBack() {
		AboutmeActivity about = open(mineTab(), R.id.mine_about_nine, AboutmeActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.titlebar_tv)).getText().toString());
		about.findViewById(R.id.titlebar_iv_left).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Opens the main screen and switches to the 我的 tab, idling so that the tab's contents are in
	 * place before any checks.
	 */
	private static MainActivity mineTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_me).performClick();
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/**
	 * Logs in through the real login screen, leaving the saved user and the session for later
	 * steps.
	 */
	static void logIn(String name, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		fill(login, R.id.etUserName, name, R.id.etUserPass, password);
		open(login, R.id.btnLogin, MainActivity.class);
	}

	/** Taps the view, then starts the screen it opens (once the answer it waits for has landed). */
	private static <T extends Activity> T open(Activity from, int view, Class<T> type) {
		from.findViewById(view).performClick();
		return next(from, type);
	}

	/**
	 * Waits until from has started a screen and takes that intent, consuming it. It checks the
	 * target class, then builds the activity from the same intent so that its extras arrive.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Fills fields: id, text, id, text... */
	private static void fill(Activity a, Object... idsAndTexts) {
		// Ids and texts alternate, so an odd-length argument list fails on the missing text.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Whether the button shows; the word over it (its frame) must follow it. */
	private static boolean shown(Activity a, int button) {
		View v = a.findViewById(button);
		// The parent frame's visibility must equal the button's, so a visible button inside a
		// hidden frame fails the test.
		assertEquals(v.getVisibility(), ((View) v.getParent()).getVisibility());
		return v.getVisibility() == View.VISIBLE;
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// An absent or dismissed dialog gives an empty string, so contains checks keep failing
		// until one shows.
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/**
	 * Collects every TextView's text in tree order, each followed by a newline. The search does
	 * not go inside a TextView.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	static void tapDialog(String label) {
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
	}

	private static void tap(View v, String label) {
		// Clicks each TextView whose text equals label and keeps walking the tree, so every match
		// is clicked, not only the first.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			tap(((ViewGroup) v).getChildAt(i), label);
		}
	}
}
