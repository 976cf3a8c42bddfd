/*
 * Drives the account screens end to end against the test server: registration, login from the
 * personal tab, the remember-password box, password change, blank-field tips and the server's
 * refusal messages. Each flow opens real activities with Robolectric and follows the Intent each
 * screen starts. It then idles the main looper until the background reply arrives. Login state
 * lives in NavSingleton, which AppTestBase resets before every test. New user names carry
 * System.nanoTime() so they never clash with names already registered on the one server shared by
 * the whole run.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.ChangePwdActivity;
import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.LoginActivity;
import com.ixlarix.newpatent.activity.RegistActivity;
import com.ixlarix.newpatent.fragment.ChangePwdFragment;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register, log in, remember password, change password, personal page; tips and refusals. */
public class AccountTest extends AppTestBase {

	@Test
	public void registerOpensIndexWithPersonalPage() throws Exception {
		// While logged out, tapping the personal tab starts LoginActivity; that Intent is opened
		// to reach the login screen.
		Intent toLogin = personTab(open(IndexActivity.class, intent(IndexActivity.class)));
		LoginActivity login = open(LoginActivity.class, toLogin);
		tap(login, R.id.login_regist_btn);
		RegistActivity reg = open(RegistActivity.class, shadowOf(login).getNextStartedActivity());
		// The server stays up for the whole run, so a nanoTime suffix keeps this name from
		// clashing with any earlier registration.
		String name = "u" + System.nanoTime();
		fill(reg, name, "pw1", "pw1", "张三", "a@b.cn", "13800000000", "025-1234");
		tap(reg, R.id.btnregist);
		// The reply comes back asynchronously; waitFor idles the looper until the registration
		// screen finishes.
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		IndexActivity index = open(IndexActivity.class, shadowOf(reg).getNextStartedActivity());
		// A null here means the personal tab started no login screen, so registration left the
		// user logged in.
		assertNull(personTab(index));
		assertEquals(name, text(index, R.id.user_name));
	}

	@Test
	public void loginFromPersonTabShowsNameAndRemembersPassword() throws Exception {
		IndexActivity index = open(IndexActivity.class, intent(IndexActivity.class));
		Intent toLogin = personTab(index);
		// Passing true ticks chkuser before logging in, which the reopened login screen checks
		// below.
		LoginActivity login = logIn(toLogin, "test", "123456", true);
		waitFor(login::isFinishing);
		// Clicking the tab again after login shows the personal page in place, so user_name can be
		// read.
		personTab(index);
		assertEquals("test", text(index, R.id.user_name));
		// Reopening with the same Intent builds a fresh LoginActivity. Filled fields and a ticked
		// box therefore show the earlier login was saved.
		LoginActivity again = open(LoginActivity.class, toLogin);
		assertEquals("test", text(again, R.id.login_user_edit));
		assertEquals("123456", text(again, R.id.login_passwd_edit));
		assertTrue(((CheckBox) again.findViewById(R.id.chkuser)).isChecked());
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String name = "c" + System.nanoTime();
		// Registers through WebServiceUtil directly and installs the returned user as logged in,
		// skipping the login screen.
		NavSingleton.setUser(WebServiceUtil.register(name, "old", "李四", "1", "", "2", "c@d.cn"));
		NavSingleton.setLogin(true);
		IndexActivity index = open(IndexActivity.class, intent(IndexActivity.class));
		personTab(index);
		// The xgmm entry on the personal page starts ChangePwdActivity.
		index.findViewById(R.id.xgmm).performClick();
		ChangePwdActivity change = open(ChangePwdActivity.class, shadowOf(index).getNextStartedActivity());
		((EditText) change.findViewById(R.id.changepwd_edit)).setText("new");
		submitButton(change).performClick();
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Clearing the flag makes the personal tab start LoginActivity again, so the new password
		// is tried through the real login screen.
		NavSingleton.setLogin(false);
		LoginActivity login = logIn(personTab(index), name, "new", false);
		waitFor(login::isFinishing);
		assertEquals(name, NavSingleton.getUser().getUsername());
	}

	@Test
	public void emptyFieldTips() throws Exception {
		// With both fields empty the user-name tip appears, so the name is checked before the
		// password.
		LoginActivity login = logIn(intent(LoginActivity.class), "", "", false);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "test", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		RegistActivity reg = open(RegistActivity.class, intent(RegistActivity.class));
		String[] full = { "n", "p", "p", "l", "e", "m", "t" };
		String[] tips = { "用户名不能为空", "密码不能为空", "确认密码不能为空", "联系人不能为空", "电子邮箱不能为空", "手机号码不能为空",
				"联系电话不能为空" };
		// Round i fills only the first i fields and blanks the rest, leaving field i as the first
		// empty one. For example, i = 3 fills name, password and confirm, and expects the contact
		// tip.
		for (int i = 0; i < tips.length; i++) {
			fill(reg, Arrays.copyOf(full, i));
			tap(reg, R.id.btnregist);
			assertEquals(tips[i], ShadowToast.getTextOfLatestToast());
		}
		// Every field is filled but the confirmation differs (p against q), so only the mismatch
		// tip is left.
		fill(reg, "n", "p", "q", "l", "e", "m", "t");
		tap(reg, R.id.btnregist);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		ChangePwdActivity change = open(ChangePwdActivity.class, intent(ChangePwdActivity.class));
		submitButton(change).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		LoginActivity login = logIn(intent(LoginActivity.class), "test", "bad", false);
		// Refusals arrive as an alert dialog message, not a toast; dialog() gives an empty string
		// until a dialog exists.
		waitFor(() -> dialog().equals("密码错误"));
		logIn(login, "nobody" + System.nanoTime(), "x");
		waitFor(() -> dialog().equals("用户名不存在"));
		// After both refusals the login screen stays open and nobody is logged in.
		assertTrue(!login.isFinishing() && !NavSingleton.isLogin());
		RegistActivity reg = open(RegistActivity.class, intent(RegistActivity.class));
		// The name test already exists on the server, as the login test shows, so registration is
		// refused.
		fill(reg, "test", "p", "p", "l", "e", "m", "t");
		tap(reg, R.id.btnregist);
		waitFor(() -> dialog().equals("用户名已存在"));
	}

	/**
	 * Clicks the personal tab and runs pending main-looper work. It returns the next Intent the
	 * index started, or null if none was started; callers read null as the personal page having
	 * been shown in place.
	 */
	private static Intent personTab(IndexActivity index) {
		index.findViewById(R.id.grzx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(index).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The newest alert dialog's message, or an empty string when none has been shown, so waitFor
	 * can compare it without a null check.
	 */
	private static String dialog() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Takes the third child of the edit field's parent layout; reordering that layout changes
	 * which view this returns.
	 */
	private static View submitButton(ChangePwdActivity change) {
		return ((ViewGroup) change.findViewById(R.id.changepwd_edit).getParent()).getChildAt(2);
	}

	/**
	 * Opens a fresh login screen, sets the remember box first, then fills both fields and taps
	 * login.
	 */
	private static LoginActivity logIn(Intent intent, String user, String pwd, boolean remember) throws Exception {
		LoginActivity login = open(LoginActivity.class, intent);
		((CheckBox) login.findViewById(R.id.chkuser)).setChecked(remember);
		logIn(login, user, pwd);
		return login;
	}

	private static void logIn(LoginActivity login, String user, String pwd) throws Exception {
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(pwd);
		tap(login, R.id.login_login_btn);
	}

	/**
	 * Fills the seven registration fields in order. Missing trailing values become empty strings,
	 * and values past the seventh are ignored.
	 */
	private static void fill(Activity reg, String... values) {
		int[] ids = { R.id.txtusername, R.id.txtpwd, R.id.txtpwd2, R.id.txtlxr, R.id.txtemail, R.id.txtphone,
				R.id.txttel };
		for (int i = 0; i < ids.length; i++) {
			((EditText) reg.findViewById(ids[i])).setText(i < values.length ? values[i] : "");
		}
	}

	/**
	 * The 850 ms sleep is longer than the 800 ms window CommonUtil.isFastDoubleClick rejects. Its
	 * last-click time is static, so without the pause a tap from a previous step or test could
	 * still fall inside that window.
	 */
	private static void tap(Activity activity, int id) throws InterruptedException {
		Thread.sleep(850);
		activity.findViewById(id).performClick();
	}

	@Test
	public void changePwdFragmentLeftBeforeTheReplyDoesNotCrash() throws Exception {
		NavSingleton.setUser(WebServiceUtil.register("f" + System.nanoTime(), "old", "王五", "1", "", "2", "f@g.cn"));
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		ChangePwdFragment change = new ChangePwdFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, change).commit();
		// Runs the commit now so the fragment's view exists before it is used below.
		host.get().getSupportFragmentManager().executePendingTransactions();
		((EditText) change.getView().findViewById(R.id.changepwd_edit)).setText("new");
		change.getView().findViewById(R.id.changepwd_btn).performClick();
		// The host is torn down while the password request may still be running.
		host.pause().stop().destroy();
		// Reads the fragment's private task by reflection and waits until it finishes; the test
		// passes if nothing throws on the way.
		AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(change, "changePwdTask");
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}
}
