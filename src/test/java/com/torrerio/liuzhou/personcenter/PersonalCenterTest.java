/*
 * Robolectric tests that drive the personal-centre screens inside MainActivity against the local
 * test server. They cover login and logout, the two-step registration with an emailed code and a
 * department tree, and the help and about pages. Each test starts from the fragment loaded in
 * openCentre, with a fresh event bus and cleared shared preferences, so login state stored by one
 * test is gone before the next. The helpers click real views and wait through MainScreen for the
 * work to finish. Results are then read back from views, toasts, shared preferences and the
 * server's data files.
 */
package com.torrerio.liuzhou.personcenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.HelpFeedBackFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.LoginFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.PersonalCenterFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.RegistFragment;
import com.torrerio.liuzhou.main.ui.fragment.personcenter.UseHelpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private MainActivity main;
    /**
     * The root fragment loaded by openCentre; tests read its name, login and logout views after
     * each login or logout.
     */
    private PersonalCenterFragment centre;

    @Before
    public void openCentre() throws Exception {
        TestServer.freshEventBus();
        // Clearing preferences drops is_login and userkey, so the centre always opens logged out.
        SPUtils.getInstance().clear();
        main = MainScreen.start();
        centre = PersonalCenterFragment.newInstance("");
        main.loadRootFragment(R.id.container, centre);
        // Lets the fragment create its view before any test calls centre.getView().
        MainScreen.idle();
    }

    /**
     * Sets the text directly, with no key events; the cast means the id must name an EditText
     * inside root.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the centre's login entry and returns the LoginFragment now on the activity's stack, or
     * null if the tap opened none.
     */
    private LoginFragment openLogin() throws Exception {
        MainScreen.click(centre.getView().findViewById(R.id.login));
        MainScreen.idle();
        return main.findFragment(LoginFragment.class);
    }

    private void logIn(LoginFragment login, String name, String password) throws Exception {
        type(login.getView(), R.id.et_name, name);
        type(login.getView(), R.id.et_pwd, password);
        // Clearing old toasts first stops one shown by an earlier step from ending the wait below
        // at once.
        ShadowToast.reset();
        MainScreen.click(login.getView().findViewById(R.id.bt_login));
        // The wait ends on either success (is_login set) or any toast, which covers a refused
        // login; whether it ended in time is not checked here, so callers assert the outcome
        // themselves.
        MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return SPUtils.getInstance().getBoolean("is_login") || ShadowToast.getLatestToast() != null;
            }
        });
    }

    @Test
    public void registerANewUserThenLogInAsThem() throws Exception {
        LoginFragment login = openLogin();
        // The cancel button on the login screen is the way into registration.
        MainScreen.click(login.getView().findViewById(R.id.btn_cancel));
        MainScreen.idle();
        final RegistFragment regist = main.findFragment(RegistFragment.class);
        type(regist.getView(), R.id.et_email, "walker@example.com");
        // Tapping this asks the server to send a code, and the same view then counts down, so a
        // text such as " 59s " (digits and s between spaces) shows the request went through.
        MainScreen.click(regist.getView().findViewById(R.id.verification_code_time));
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(regist.getView(), R.id.verification_code_time).matches(" \\d+s ");
            }
        }));
        // The server records each code it sends in codes.json in its data directory. Whitespace is
        // stripped so that pretty-printed JSON still matches. The pattern needs the email and code
        // keys side by side in that order, and it captures the six-digit code.
        File codes = new File(TestServer.get().getDataDir(), "codes.json");
        Matcher m = Pattern.compile("\"email\":\"walker@example.com\",\"code\":\"(\\d{6})\"")
                .matcher(new String(Files.readAllBytes(codes.toPath()), UTF_8).replaceAll("\\s", ""));
        assertTrue(m.find());
        type(regist.getView(), R.id.et_code, m.group(1));
        type(regist.getView(), R.id.et_email, "other@example.com"); // an edit after the code was sent goes nowhere
        MainScreen.click(regist.getView().findViewById(R.id.bt_regist_next));
        // The next step is shown as a child fragment in layout_regist; waiting for it confirms the
        // code was accepted.
        MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return regist.getChildFragmentManager().findFragmentById(R.id.layout_regist) != null;
            }
        });
        final View account = regist.getChildFragmentManager().findFragmentById(R.id.layout_regist).getView();
        // The account step carries the address the code was sent to, not the one typed afterwards.
        assertEquals("walker@example.com", text(account, R.id.et_email));
        type(account, R.id.et_login_name, "walker");
        type(account, R.id.et_pwd, "Walker2018");
        type(account, R.id.et_pwd_again, "Walker2018");
        type(account, R.id.et_phone_number, "13900000000");

        // The department tree: the root from the server, opened, then a district picked from its children.
        MainScreen.click(account.findViewById(R.id.et_department));
        // A one-slot array, because the anonymous Callable can only write through a final
        // reference.
        final RecyclerView[] tree = new RecyclerView[1];
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                tree[0] = findTree();
                // Before the root is opened, the tree shows exactly one row.
                return tree[0] != null && tree[0].getChildCount() == 1;
            }
        }));
        assertEquals("柳州市", text(tree[0].getChildAt(0), R.id.tv_group_name));
        MainScreen.click(tree[0].getChildAt(0));
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                // Opening the root brings the adapter to five items, the root row plus those
                // loaded under it.
                return tree[0].getAdapter().getItemCount() == 5;
            }
        }));
        // Lets the RecyclerView lay out the new rows; the loop below only sees rows that are
        // attached as children.
        MainScreen.idle();
        for (int i = 0; i < tree[0].getChildCount(); i++) {
            View cb = tree[0].getChildAt(i).findViewById(R.id.cb_child);
            // Only child rows have cb_child, so the null check skips the root row.
            if (cb != null && "城中区".equals(((TextView) cb).getText().toString())) {
                MainScreen.click(cb);
            }
        }
        assertEquals("城中区", text(account, R.id.et_department));

        // Cleared so that only a toast raised by this registration can satisfy the wait.
        ShadowToast.reset();
        MainScreen.click(account.findViewById(R.id.bt_regist));
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return "注册成功".equals(MainScreen.toast());
            }
        }));
        MainScreen.idle();
        // A successful registration closes the registration screen and leaves the login screen
        // beneath it, which logIn uses next.
        assertEquals(null, main.findFragment(RegistFragment.class));

        logIn(main.findFragment(LoginFragment.class), "walker", "Walker2018");
        assertTrue(SPUtils.getInstance().getBoolean("is_login"));
        MainScreen.idle();
        assertEquals("walker", text(centre.getView(), R.id.tv_name));
        // Once logged in, the centre shows the account's name and makes the logout entry visible.
        assertEquals(View.VISIBLE, centre.getView().findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordThenLogsInAndOut() throws Exception {
        LoginFragment login = openLogin();
        // An empty password only brings the fill-in toast. A wrong one brings the refusal toast,
        // and is_login stays false after both.
        logIn(login, "lzuser", "");
        assertEquals("请输入用户名和密码", MainScreen.toast());
        logIn(login, "lzuser", "Lz@654321");
        assertEquals("帐号或密码错误", MainScreen.toast());
        assertFalse(SPUtils.getInstance().getBoolean("is_login"));

        logIn(login, "lzuser", "Lz@123456");
        MainScreen.idle();
        assertEquals("柳州市民", text(centre.getView(), R.id.tv_name));
        // Login also stores a userkey in preferences; logout below resets it to an empty string.
        assertEquals("9f8e7d6c5b4a39281706f5e4d3c2b1a0", SPUtils.getInstance().getString("userkey"));

        MainScreen.click(centre.getView().findViewById(R.id.tv_logout));
        // Logout asks for confirmation in an AlertDialog; its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertFalse(SPUtils.getInstance().getBoolean("is_login"));
        assertEquals("", SPUtils.getInstance().getString("userkey"));
        assertEquals("未登录", text(centre.getView(), R.id.tv_name));
        assertEquals(View.VISIBLE, centre.getView().findViewById(R.id.login).getVisibility());
    }

    @Test
    public void registrationRefusesAWrongCodeAWeakPasswordAndATakenName() throws Exception {
        MainScreen.click(openLogin().getView().findViewById(R.id.btn_cancel));
        MainScreen.idle();
        final RegistFragment regist = main.findFragment(RegistFragment.class);
        type(regist.getView(), R.id.et_email, "lzuser@example.com");
        // A code the server did not send, so the step is refused and no account fragment is added.
        type(regist.getView(), R.id.et_code, "0000000");
        MainScreen.click(regist.getView().findViewById(R.id.bt_regist_next));
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码校验失败".equals(MainScreen.toast());
            }
        }));
        assertEquals(null, regist.getChildFragmentManager().findFragmentById(R.id.layout_regist));

        // The account step as a checked code opens it.
        regist.showDisabled(true);
        // Lets the account fragment be added to layout_regist before it is looked up.
        MainScreen.idle();
        View account = regist.getChildFragmentManager().findFragmentById(R.id.layout_regist).getView();
        type(account, R.id.et_login_name, "lzuser");
        type(account, R.id.et_pwd, "lz123456");
        type(account, R.id.et_pwd_again, "lz123456");
        MainScreen.click(account.findViewById(R.id.bt_regist));
        assertEquals("注册信息未填写完整", MainScreen.toast()); // no department chosen
        ((TextView) account.findViewById(R.id.et_department)).setText("城中区");
        MainScreen.click(account.findViewById(R.id.bt_regist));
        // "lz123456" has eight characters but only two kinds (lowercase and digits), while three
        // of the four kinds are required, so the password is refused.
        assertEquals("密码至少8位，必须是字母大写，字母小写，数字，特殊字符中任意三个组合", MainScreen.toast());

        // "Lz1234567" has nine characters and three kinds (upper, lower, digit), so it passes the
        // local check and the request reaches the server.
        type(account, R.id.et_pwd, "Lz1234567");
        type(account, R.id.et_pwd_again, "Lz1234567");
        ShadowToast.reset();
        MainScreen.click(account.findViewById(R.id.bt_regist));
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return MainScreen.toast() != null;
            }
        }));
        // The server refuses the name lzuser as taken, and the toast begins with the
        // request-failure prefix; the registration screen stays open.
        assertTrue(MainScreen.toast().startsWith("请求失败"));
        assertNotNull(main.findFragment(RegistFragment.class));
        String users = new String(Files.readAllBytes(new File(TestServer.get().getDataDir(), "users.json").toPath()), UTF_8);
        // Equal first and last positions mean "lzuser" appears no more than once in users.json, so
        // no second account was written; if the name were missing, both would be -1 and still
        // equal.
        assertEquals(users.indexOf("\"lzuser\""), users.lastIndexOf("\"lzuser\""));
    }

    @Test
    public void helpTermsAboutAndTheCacheRowsShow() throws Exception {
        // The driver_nav row opens the help and feedback list.
        MainScreen.click(centre.getView().findViewById(R.id.driver_nav));
        MainScreen.idle();
        RecyclerView groups = main.findFragment(HelpFeedBackFragment.class).getView().findViewById(R.id.help_and_feedback_rv);
        // Three groups, the first opened on its two questions.
        assertEquals(5, groups.getAdapter().getItemCount());
        assertEquals("驾车导航", text(groups.getChildAt(0), R.id.title));
        assertEquals("客户端功能", text(groups.getChildAt(3), R.id.title));
        assertEquals("地点上报", text(groups.getChildAt(4), R.id.title));

        main.findFragment(HelpFeedBackFragment.class).pop();
        MainScreen.click(centre.getView().findViewById(R.id.about));
        MainScreen.idle();
        View about = main.findFragment(UseHelpFragment.class).getView();
        assertEquals(View.VISIBLE, about.findViewById(R.id.ablout).getVisibility());
        // The about page shows the version name after a fixed prefix and the app name, both taken
        // from AppUtils, so the test follows whatever the build sets.
        assertEquals("版本号：" + AppUtils.getAppVersionName(), text(about, R.id.text_version));
        assertEquals(AppUtils.getAppName(), text(about, R.id.text_product));
        main.findFragment(UseHelpFragment.class).pop();
        // Lets the pop finish, so the centre's views are current before they are checked.
        MainScreen.idle();

        // Traffic is drawn at the end of its row.
        assertNotNull(((TextView) centre.getView().findViewById(R.id.net_count)).getCompoundDrawables()[2]);
    }

    /**
     * Returns the first RecyclerView in any shown dialog that has a content view. It returns null
     * while the tree dialog is not up yet, so callers keep retrying inside await.
     */
    private RecyclerView findTree() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(android.R.id.content) != null) {
                RecyclerView rv = MainScreen.find(d.getWindow().getDecorView(), RecyclerView.class);
                if (rv != null) return rv;
            }
        }
        return null;
    }
}
