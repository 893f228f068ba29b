/*
 * Robolectric tests that drive the account screens through their views, with every request going
 * to the HTTP server that AppDriver runs. Each test gets a new driver in setUp, points the upload
 * and WeChat API hosts at that server, and closes the driver in tearDown. Results are checked in
 * three places: the screens, the static AuthState.user plus the AppPrefs copy of the user, and the
 * server's debug endpoints (state collections, SMS codes, clock), which stub reads. Server answers
 * arrive asynchronously, so the tests wait with await, which runs the main looper while polling a
 * condition; settle is called after each click so the screen's follow-up work runs before the next
 * check.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.common.AppConfig;
import app.common.AppPrefs;

/** The account jobs: log in, sign up, WeChat binding, passwords, merchant authentication, profile, session end. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced in every setUp. Its server's baseUrl is the host the app is pointed at, and its
     * started list holds the activity controllers it created.
     */
    private AppDriver driver;
    /**
     * Set only by openLogin and logInFromTheCartTabGate. Tests that use logIn or driver.start
     * leave it null, so fromAccountSettings and the timeout test depend on openLogin running
     * first.
     */
    private MainPageAct main;

    @Before
    public void setUp() {
        // One driver, and so one server, per test. tearDown closes it again.
        driver = new AppDriver();
        // the app's other host settings, pointed at the stand-in as AppDriver does with webHost
        AppConfig.uploadHost = driver.server.baseUrl();
        AppConfig.wxApiHost = driver.server.baseUrl();
        // AuthState.user is static and survives from one test to the next. Without this reset,
        // assertions such as assertNull(AuthState.user) would see the previous test's log-in.
        AuthState.user = null;
    }

    @After
    public void tearDown() {
        // Closed before the user is cleared, so nothing the driver still runs can see the reset
        // half done.
        driver.close();
        AuthState.user = null;
    }

    /**
     * The cart tab is a log-in gate: while logged out, tapping it opens the log-in screen instead
     * of switching pages.
     */
    @Test
    public void logInFromTheCartTabGate() {
        // Launch happens here and not in setUp because this test and openLogin both need the
        // returned main page.
        AppDriver.notFirstRun();
        main = (MainPageAct) driver.launch();
        tapTab(main, 3);
        Activity login = driver.follow();
        assertTrue(login instanceof LoginAct_NewVer);

        // Only the user name is filled in. The empty password is rejected locally before any
        // request, so the toast can be read at once without await.
        type(login, R.id.user_name, "13800000001");
        click(login, R.id.login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password goes to the server and the refusal arrives later, hence await. No user
        // may be set after the refusal.
        type(login, R.id.password, "wrong-pw");
        click(login, R.id.login);
        await(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertNull(AuthState.user);

        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // A successful log-in finishes the screen. The token is then checked in three places:
        // AuthState, the saved prefs, and the server's tokens collection, whose keys are the
        // issued tokens.
        await(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(1L, AuthState.user.getUserId());
        assertEquals(AuthState.user.getAppToken(), new AppPrefs(main).loadUserInfo().getAppToken());
        assertTrue(stub("/__stub/state?collection=tokens").getJSONObject("data").containsKey(AuthState.user.getAppToken()));

        AppDriver.idle(1100);
        // Logged in now, the same tab tap really switches the pager, to item 3.
        tapTab(main, 3);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.custom_viewPager)).getCurrentItem());
    }

    @Test
    public void theLoginRouteOpensTheLogInScreen() {
        // BaseProjAct.onLoginRequired sends a logged-out user along this route
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/login").navigation();
        // Only the intent is checked; the log-in activity itself is never created.
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void weChatLogInOfABoundAccount() {
        LoginAct_NewVer login = openLogin();
        // Tapping the WeChat button comes before WeChat's answer, as in the app. idle lets the
        // screen's delayed work after the tap run.
        login.findViewById(R.id.wechatLogin).performClick();
        AppDriver.idle(600);
        // User 1 on the server already carries this unionId, so WeChat's answer logs straight into
        // that account (checked below). An empty nickname is passed through enc unchanged.
        signInWithWeChat("union-buyer-0001", "");
        await(login::isFinishing);
        assertEquals(1L, AuthState.user.getUserId());
        assertEquals(AuthState.user.getAppToken(), new AppPrefs(login).loadUserInfo().getAppToken());
    }

    @Test
    public void weChatAccountWithoutAPhoneAccountRegistersOne() {
        LoginAct_NewVer login = openLogin();
        // An unknown unionId leads to the bundle screen instead of a log-in. The screen greets the
        // person with the nickname given here.
        signInWithWeChat("union-new-7001", "小林");
        Activity bundle = await(() -> next());
        assertTrue(bundle instanceof AccountBundleActNewVer);
        assertTrue(AppDriver.texts(bundle).contains("小林，您好"));

        // Quick register makes a new phone account for the WeChat account. The new account must
        // carry the unionId and nickname, and end up logged in.
        click(bundle, R.id.quickRegister);
        RegisterBundleAct register = (RegisterBundleAct) driver.follow();
        register.userName.setText("13912345678");
        click(register, R.id.getVarifyCode);
        // The code is read from the server only after getVarifyCode was tapped, because that tap
        // makes the server record a code for the mobile.
        register.smsValidate.setText(smsCode("13912345678"));
        register.password.setText("abc123");
        click(register, R.id.submit);
        await(register::isFinishing);
        // A successful registration finishes the whole chain: log-in, bundle and register screens.
        assertTrue(login.isFinishing());
        assertTrue(bundle.isFinishing());
        JSONObject user = user("13912345678");
        assertEquals("union-new-7001", user.getString("unionId"));
        assertEquals("小林", user.getString("name"));
        assertEquals(user.getLongValue("id"), AuthState.user.getUserId());
    }

    @Test
    public void weChatAccountBindsToAnExistingPhoneAccount() {
        LoginAct_NewVer login = openLogin();
        signInWithWeChat("union-new-7002", "老王");
        Activity bundle = await(() -> next());
        // Binding to an existing phone account instead of registering. A wrong code must leave
        // everything unbound, and then the right code binds user 3.
        click(bundle, R.id.immidiateRegister);
        ImmidiateBundleAct bind = (ImmidiateBundleAct) driver.follow();
        bind.userName.setText("13800000003");
        click(bind, R.id.getVarifyCode);
        // The server refuses this code with the expiry toast. The test then checks that no log-in
        // happened before retrying with the recorded code.
        bind.smsValidate.setText("000000");
        click(bind, R.id.submit);
        await(() -> ShadowToast.showedToast("短信验证码错误或已过期"));
        assertNull(AuthState.user);

        bind.smsValidate.setText(smsCode("13800000003"));
        click(bind, R.id.submit);
        await(bind::isFinishing);
        assertTrue(login.isFinishing());
        // After binding, the unionId is stored on the existing user 3 and the app logs in as that
        // user.
        assertEquals("union-new-7002", user("13800000003").getString("unionId"));
        assertEquals(3L, AuthState.user.getUserId());
    }

    @Test
    public void signUpFromTheLogInScreen() {
        LoginAct_NewVer login = openLogin();
        click(login, R.id.register);
        RegisterForCAct_NewVer signUp = (RegisterForCAct_NewVer) driver.follow();
        // The agreement link only starts PrivateProtocolAct; its intent is checked and the
        // activity is not created.
        click(signUp, R.id.tv_tip_not_change_mobile);
        assertEquals(PrivateProtocolAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());

        signUp.mInputMobileNumber.setText("13700001111");
        // Read after the screen was opened, so the server has drawn this screen's single captcha.
        // onlyCaptcha asserts that there is exactly one.
        signUp.mInputPicIdentifyingCode.setText(onlyCaptcha());
        click(signUp, R.id.get_identifying_code);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        signUp.mInputIdentifyingCode.setText(smsCode("13700001111"));
        signUp.mEtPassword.setText("abc123");
        // The finish button enables itself from the field contents;
        // signUpChecksThePhoneAndThePassword covers the refused cases.
        assertTrue(signUp.mFinish.isEnabled());
        click(signUp, R.id.finish);
        // Success shows a dialog layout on the same screen instead of finishing it. The log-in
        // screen underneath is finished, and the server user holds the password exactly as typed.
        await(() -> signUp.mLlSuccessDialog.getVisibility() == View.VISIBLE);
        assertTrue(login.isFinishing());
        JSONObject user = user("13700001111");
        assertEquals("abc123", user.getString("password"));
        assertEquals(user.getLongValue("id"), AuthState.user.getUserId());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginAct_NewVer login = openLogin();
        click(login, R.id.find_password);
        // The find-password screen opens on top of the log-in screen, which stays open, so the
        // test can log in on it again afterwards.
        FindPasswordAct find = (FindPasswordAct) driver.follow();
        find.userName.setText("13800000001");
        click(find, R.id.getVarifyCode);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        find.smsValidate.setText(smsCode("13800000001"));
        find.password.setText("newpass1");
        click(find, R.id.submit);
        await(find::isFinishing);

        // The old password must now be refused and the new one accepted.
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        await(() -> ShadowToast.showedToast("用户名或密码错误"));
        type(login, R.id.password, "newpass1");
        click(login, R.id.login);
        await(login::isFinishing);
        assertEquals(1L, AuthState.user.getUserId());
    }

    @Test
    public void changePassword() {
        // User 2's current password is "123456", as fromAccountSettings logs in with it; "654321"
        // is therefore a wrong old password.
        ResetPasswordAct reset = (ResetPasswordAct) fromAccountSettings("13800000002", "修改密码");
        reset.oldPassword.setText("654321");
        reset.newPassword.setText("abc_12");
        click(reset, R.id.finish);
        await(() -> ShadowToast.showedToast("原密码错误"));
        reset.oldPassword.setText("123456");
        click(reset, R.id.finish);
        await(reset::isFinishing);
        // The change is checked on the server record, not just by the finished screen.
        assertEquals("abc_12", user("13800000002").getString("password"));
    }

    @Test
    public void profileShowsTheUserAndChangesHeadImageAndNickName() throws Exception {
        UserBaseInformationAct profile = (UserBaseInformationAct) fromAccountSettings("13800000001", "个人资料");
        // The profile loads its data asynchronously, so the name is awaited. The mobile appears
        // together with it.
        await(() -> AppDriver.texts(profile).contains("张伟"));
        assertTrue(AppDriver.texts(profile).contains("13800000001"));

        profile.findViewById(R.id.head_layout).performClick();
        // The head layout opens a dialog whose photo entry pickPicture answers with a generated
        // picture.
        pickPicture(profile, ShadowDialog.getLatestDialog());
        // Returns null while the favicon still holds the seeded "avatar-1" value, so await keeps
        // polling. It returns the new URL once the upload has been saved on the user.
        String favicon = await(() -> {
            String f = user("13800000001").getString("favicon");
            return f.contains("avatar-1") ? null : f;
        });
        assertTrue(favicon.startsWith(driver.server.baseUrl() + "/img/"));
        // The uploads collection lists stored file names, so the last path segment of the URL must
        // be among them.
        assertTrue(stub("/__stub/state?collection=uploads").getJSONArray("data").contains(favicon.substring(favicon.lastIndexOf('/') + 1)));

        profile.findViewById(R.id.nick_name).performClick();
        // The nickname row opens an editor screen. Saving it changes both the server user and,
        // awaited separately, the profile text.
        UserBasicInformationEditAct edit = (UserBasicInformationEditAct) driver.follow();
        edit.editor.setText("张大伟");
        edit.submit.performClick();
        await(() -> "张大伟".equals(user("13800000001").getString("name")));
        await(() -> AppDriver.texts(profile).contains("张大伟"));
    }

    @Test
    public void timedOutSessionLogsTheUserOut() {
        LoginAct_NewVer login = openLogin();
        logInOn(login, "13800000001", "123456");
        // Moves the server clock on by 31 days (31 × 86,400,000 ms), so the session issued at
        // log-in counts as timed out.
        stub("/__stub/clock?addMs=" + 31L * 86_400_000L);
        // the person leaves the app and comes back a month later: the me tab reloads its data
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.started) {
            // Only main's controller is cycled. Going through pause, stop, restart, start and
            // resume mirrors leaving the app and coming back, which makes the me tab reload and
            // hit the timed-out session.
            if (c.get() == main) c.pause().stop().restart().start().resume();
        }
        // The refusal clears AuthState.user, shows the timeout toast and removes the saved user
        // from prefs.
        await(() -> AuthState.user == null);
        assertTrue(ShadowToast.showedToast("登录超时"));
        assertNull(new AppPrefs(main).loadUserInfo());
    }

    @Test
    public void forcedOfflinePushSendsTheUserToLogIn() {
        logIn("13800000001", "123456");
        // setPackage confines the broadcast to this app's own receivers.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(AppDriver.app().getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", "");
        // An empty message with code OFFLINE in the extra JSON is what forces the log-out here.
        push.putExtra("cn.jpush.android.EXTRA", "{\"code\":\"OFFLINE\"}");
        AppDriver.app().sendBroadcast(push);
        // One settle is enough: the broadcast handling is checked synchronously, with no server
        // round trip awaited.
        AppDriver.settle();
        assertNull(AuthState.user);
        assertNull(new AppPrefs(AppDriver.app()).loadUserInfo());
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void merchantAuthenticationUploadsTheLicencePicksTheRegionAndSubmits() throws Exception {
        AuthenticateAct auth = (AuthenticateAct) fromAccountSettings("13800000003", "商户认证");
        // User 3's company name is prefilled from the server, so the screen has loaded once it
        // appears.
        await(() -> "杭州强盛汽配商行".equals(auth.mInputCompanyName.getText().toString()));

        click(auth, R.id.ll_cameraGallery);
        pickPicture(auth, ShadowDialog.getLatestDialog());
        // The licence photo is uploaded and the answer fills the licence number. The test accepts
        // a 15- or 18-character number, and exactly one upload must have been stored.
        await(() -> auth.mTvConfirm.getVisibility() == View.VISIBLE);
        String licence = auth.mInputMarketLicense.getText().toString();
        assertTrue(licence.length() == 15 || licence.length() == 18);
        assertEquals(1, stub("/__stub/state?collection=uploads").getJSONArray("data").size());

        click(auth, R.id.tv_register_addr);
        Activity regions = driver.follow();
        assertTrue(regions instanceof LocationThreeStepAct);
        // Each region level appears only after the previous tap loads it, so every tap is awaited.
        // The picker finishes itself after the third one.
        await(() -> tapText(regions, "广东省"));
        await(() -> tapText(regions, "深圳市"));
        await(() -> tapText(regions, "南山区"));
        assertTrue(regions.isFinishing());
        assertEquals("广东省 深圳市 南山区", auth.mTvRegisterAddr.getText().toString());

        auth.mAddressDetail.setText("科技园南路8号");
        auth.mInputOpenAccountBank.setText("招商银行深圳南山支行");
        auth.mInputBankAccount.setText("6214830200000003");
        click(auth, R.id.submit);
        await(() -> auth.mSuccessLayout.getVisibility() == View.VISIBLE);
        // Takes the first record, which relies on this submit making the only one in a fresh
        // server.
        JSONObject record = (JSONObject) stub("/__stub/state?collection=registerRecords").getJSONArray("data").get(0);
        assertEquals(1, record.getIntValue("status"));
        JSONObject fields = record.getJSONObject("fields");
        // The area id the server stored for the picked region is a number here, while the
        // four-step flow stores its area id as a string.
        assertEquals(440305L, fields.getLongValue("areaId"));
        assertEquals(licence, fields.getString("businessLicenseNumber"));
        assertTrue(fields.getString("businessLicenseImg").startsWith(driver.server.baseUrl() + "/img/"));
        assertEquals("authentication", user("13800000003").getString("state"));
    }

    @Test
    public void olderFlowsOpenWhenStartedDirectly() {
        logIn("13800000002", "123456");
        // Screens of older flows, each started directly with user 2 logged in. They only need to
        // come up without finishing themselves.
        Class<?>[] screens = {RegisterAct.class, RegisterAct_NewVer.class, RegisterForCAct.class, RegisterForCDetailAct.class,
                MerchantCertificationAct.class, MerchantCertificationSuccessAct.class, BusinessInfoAct.class,
                MyPicShowActivity.class, PlaceSelectAct.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen;
            Intent intent = new Intent(AppDriver.app(), type);
            // These two screens read a RegisterInfoBean from the "registerInfo" extra, so they get
            // one with an account set.
            if (screen == RegisterForCDetailAct.class || screen == RegisterAct_NewVer.class) {
                com.cn.jalnenex.RegisterInfoBean info = new com.cn.jalnenex.RegisterInfoBean();
                info.setAccount("13700002222");
                intent.putExtra("registerInfo", info);
            }
            Activity a = driver.start(type, intent);
            // The screen's name is the assertion message, so a failure says which screen did not
            // open.
            assertTrue(screen.getSimpleName(), a.getWindow().getDecorView().isShown() || !a.isFinishing());
            // the business information shows the logged-in seller's company
            if (screen == BusinessInfoAct.class) await(() -> AppDriver.texts(a).contains("广州鑫达汽配有限公司"));
        }
    }

    @Test
    public void olderConsumerSignUpVerifiesTheCodeThenRegistersAndLogsIn() {
        RegisterForCAct first = driver.start(RegisterForCAct.class, new Intent(AppDriver.app(), RegisterForCAct.class));
        first.mInputMobileNumber.setText("13900000009");
        first.mInputPicIdentifyingCode.setText(onlyCaptcha());
        click(first, R.id.get_identifying_code);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        first.mInputIdentifyingCode.setText(smsCode("13900000009"));
        // The first screen verifies the SMS code and then opens the detail screen. There the
        // password completes the registration, and the app goes on to the main page logged in.
        first.mNext.performClick();
        RegisterForCDetailAct detail = (RegisterForCDetailAct) await(() -> next());

        detail.mInputPassword.setText("abc123");
        detail.mRegister.performClick();
        Activity main = await(() -> next());
        assertTrue(main instanceof MainPageAct);
        assertEquals(user("13900000009").getLongValue("id"), AuthState.user.getUserId());
    }

    @Test
    public void olderMerchantSignUpRunsTheFourStepsAndLogsIn() throws Exception {
        RegisterForCAct first = driver.start(RegisterForCAct.class, new Intent(AppDriver.app(), RegisterForCAct.class));
        first.mInputMobileNumber.setText("13900000008");
        first.mInputPicIdentifyingCode.setText(onlyCaptcha());
        click(first, R.id.get_identifying_code);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        first.mInputIdentifyingCode.setText(smsCode("13900000008"));
        first.mNext.performClick();
        Activity steps = await(() -> next());
        assertTrue(steps instanceof RegisterAct_NewVer);
        // Verifying the code already creates a register record for the mobile with status 0. Later
        // steps fill its fields and submit turns the status to 1.
        JSONObject record = registerRecord("13900000008");
        assertNotNull(record);
        assertEquals(0, record.getIntValue("status"));

        // first step: the sponsor's invitation code and the password are saved to the record
        ((TextView) steps.findViewById(R.id.input_varifycode)).setText("S2002");
        // enter gives and then takes away focus, so the page's focus listeners run for the
        // password.
        enter(steps.getWindow().getDecorView(), R.id.input_password, "abc123");
        click(steps, R.id.finish);
        // The first step's values reach the server record asynchronously, so the invitation code
        // is awaited there before the pager is checked.
        await(() -> "S2002".equals(registerRecord("13900000008").getJSONObject("fields").getString("invitationCode")));

        // second step: company, legal person, the licence photo and number
        RegisterAct_NewVer reg = (RegisterAct_NewVer) steps;
        ViewPager pager = reg.findViewById(R.id.mainViewpager);
        await(() -> pager.getCurrentItem() == 1);
        View second = page(reg, R.id.mainViewpager, 1);
        enter(second, R.id.input_company_name, "杭州新风汽配商行");
        enter(second, R.id.input_legal_person_name, "陈新");
        // While the host is wrong, the licence upload fails. The progress bar going away shows the
        // failure was handled; the host is then restored and the picture picked again.
        AppConfig.uploadHost = driver.server.baseUrl() + "/none";   // an upload the server refuses ends the wait
        tap(second, R.id.frame_layout);
        pickPicture(reg, ShadowDialog.getLatestDialog());
        await(() -> second.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        AppConfig.uploadHost = driver.server.baseUrl();
        tap(second, R.id.frame_layout);
        pickPicture(reg, ShadowDialog.getLatestDialog());
        await(() -> second.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        tap(second, R.id.input_market_license);
        set(second, R.id.input_market_license, "330100000012345");
        tap(second, R.id.next);
        await(() -> pager.getCurrentItem() == 2);

        // third step: a shop picture
        View third = page(reg, R.id.mainViewpager, 2);
        tap(third, R.id.rl_choose_pic);
        pickPicture(reg, ShadowDialog.getLatestDialog());
        await(() -> third.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        tap(third, R.id.finish);
        // Finishing the third step switches the page at once, so no await is needed.
        assertEquals(3, pager.getCurrentItem());

        // fourth step: contact, phone, region and address, then submit; the success picture logs in
        View fourth = page(reg, R.id.mainViewpager, 3);
        enter(fourth, R.id.input_et_contact, "陈新");
        // A landline-style number is accepted as the contact phone here.
        enter(fourth, R.id.input_mobile_number, "057188880000");
        tap(fourth, R.id.tv_location);
        Activity regions = driver.follow();
        await(() -> tapText(regions, "浙江省"));
        await(() -> tapText(regions, "杭州市"));
        await(() -> tapText(regions, "西湖区"));
        set(fourth, R.id.input_location_detail, "文三路1号");
        tap(fourth, R.id.submit);
        // A successful submit shows the success picture pager. Tapping its image finishes the
        // screen, and by then the user is logged in with state "authentication".
        await(() -> reg.mHackyViewpager.getVisibility() == View.VISIBLE);
        JSONObject fields = registerRecord("13900000008").getJSONObject("fields");
        assertEquals(1, registerRecord("13900000008").getIntValue("status"));
        assertEquals("杭州新风汽配商行", fields.getString("companyName"));
        assertEquals("330106", fields.getString("areaId"));
        assertTrue(fields.getString("shopImg").length() > 0);
        tap(reg.mHackyViewpager, R.id.image);
        await(reg::isFinishing);
        assertEquals("authentication", user("13900000008").getString("state"));
        assertEquals(user("13900000008").getLongValue("id"), AuthState.user.getUserId());
    }

    @Test
    public void olderMerchantRegisterStepsRegisterTheSellerAndLogIn() throws Exception {
        RegisterAct reg = driver.start(RegisterAct.class, new Intent(AppDriver.app(), RegisterAct.class));
        ViewPager pager = reg.findViewById(R.id.main_viewpager);
        // All four pages are set directly, without focus handling; only the next taps settle.
        View first = page(reg, R.id.main_viewpager, 0);
        set(first, R.id.input_varifycode, "S2002");
        set(first, R.id.input_company_name, "杭州新风汽配商行");
        set(first, R.id.input_market_license_number, "330100000012345");
        set(first, R.id.input_legal_person_name, "陈新");
        tap(first, R.id.next);
        assertEquals(1, pager.getCurrentItem());

        View second = page(reg, R.id.main_viewpager, 1);
        // Next without the photos is refused with a toast and stays on page 1.
        tap(second, R.id.next);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        tap(second, R.id.send_license_photo);
        pickPicture(reg, ShadowDialog.getLatestDialog());
        // await returns once the register params hold the uploaded image address, that is once the
        // upload has answered.
        await(() -> reg.getRegisterParams().get("businessLicenseImg"));
        tap(second, R.id.send_market_photo);
        pickPicture(reg, ShadowDialog.getLatestDialog());
        await(() -> reg.getRegisterParams().get("shopImg"));
        tap(second, R.id.next);
        assertEquals(2, pager.getCurrentItem());

        View third = page(reg, R.id.main_viewpager, 2);
        set(third, R.id.input_contact_person_name, "陈新");
        set(third, R.id.input_company_address, "科技园南路8号");
        tap(third, R.id.select_location);
        Activity regions = driver.follow();
        await(() -> tapText(regions, "广东省"));
        await(() -> tapText(regions, "深圳市"));
        await(() -> tapText(regions, "南山区"));
        tap(third, R.id.next);
        assertEquals(3, pager.getCurrentItem());

        View fourth = page(reg, R.id.main_viewpager, 3);
        set(fourth, R.id.input_phone_number, "13900000007");
        set(fourth, R.id.input_rightside_varifycode, onlyCaptcha());
        tap(fourth, R.id.get_varify_code);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        set(fourth, R.id.input_sms_code, smsCode("13900000007"));
        set(fourth, R.id.input_password_6_16, "abc123");
        // The last step registers the seller with every value gathered on the earlier pages, then
        // logs in and finishes.
        tap(fourth, R.id.next);
        await(reg::isFinishing);
        JSONObject user = user("13900000007");
        assertEquals("authentication", user.getString("state"));
        assertEquals("杭州新风汽配商行", user.getString("companyName"));
        assertEquals(440305L, user.getLongValue("areaId"));
        assertTrue(user.getString("shopImg").startsWith(driver.server.baseUrl() + "/img/"));
        assertEquals(user.getLongValue("id"), AuthState.user.getUserId());
    }

    @Test
    public void olderMerchantCertificationSubmitsAndOpensTheSuccessScreen() throws Exception {
        logIn("13800000002", "123456");
        MerchantCertificationAct cert = driver.start(MerchantCertificationAct.class, new Intent(AppDriver.app(), MerchantCertificationAct.class));
        await(() -> "广州鑫达汽配有限公司".equals(((TextView) cert.findViewById(R.id.company_name)).getText().toString()));
        // S0003 is the invitation code that the test expects to turn into inviterUserId 3 on the
        // server.
        type(cert, R.id.invite_num, "S0003");
        click(cert, R.id.send_license_photo);
        // The two pictures get different colours, so the two uploaded files differ in content.
        pickAndCrop(cert, ShadowDialog.getLatestDialog(), 0xff3366cc);
        click(cert, R.id.send_market_photo);
        pickAndCrop(cert, ShadowDialog.getLatestDialog(), 0xffcc6633);
        // Both uploads are awaited on the server before submit. The settle after that lets the
        // second answer reach the screen too.
        await(() -> stub("/__stub/state?collection=uploads").getJSONArray("data").size() == 2);
        AppDriver.settle();   // the second upload's answer reaches the screen
        click(cert, R.id.submit);
        // Submit opens the success screen and finishes the form. The shop image saved on the user
        // must be one of the stored uploads.
        Activity success = await(() -> next());
        assertTrue(success instanceof MerchantCertificationSuccessAct);
        assertTrue(cert.isFinishing());
        JSONObject user = user("13800000002");
        assertEquals("authentication", user.getString("state"));
        assertEquals(3L, user.getLongValue("inviterUserId"));
        String shop = user.getString("shopImg");
        assertTrue(stub("/__stub/state?collection=uploads").getJSONArray("data").contains(shop.substring(shop.lastIndexOf('/') + 1)));
    }

    /** The view of the pager's step (the pager keeps all four). */
    static View page(androidx.fragment.app.FragmentActivity a, int pager, int step) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". A step
        // whose fragment was never created has no fragment here, and getView is then called on
        // null.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + step).getView();
    }

    /** Types into the field as a person does: it takes the focus, and loses it afterwards. */
    static void enter(View page, int id, String text) {
        // Focus is taken before the text is set and cleared after it, so listeners that act on
        // focus loss see the new text; settle runs what they start.
        View field = page.findViewById(id);
        field.requestFocus();
        set(page, id, text);
        field.clearFocus();
        AppDriver.settle();
    }

    /**
     * No focus change and no settle, unlike enter.
     */
    static void set(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        AppDriver.settle();
    }

    /**
     * Fetches the server's records anew on every call, so each call sees the latest state. Returns
     * the first record whose mobileNumber matches, or null.
     */
    JSONObject registerRecord(String mobile) {
        for (Object o : stub("/__stub/state?collection=registerRecords").getJSONArray("data")) {
            if (mobile.equals(((JSONObject) o).getString("mobileNumber"))) return (JSONObject) o;
        }
        return null;
    }

    // ---- rules and error paths ----

    @Test
    public void signUpChecksThePhoneAndThePassword() {
        RegisterForCAct_NewVer signUp = driver.start(RegisterForCAct_NewVer.class, new Intent(AppDriver.app(), RegisterForCAct_NewVer.class));
        // The hint is updated while the text changes, so it is checked at once. This number is
        // refused and a valid one hides the hint again.
        signUp.mInputMobileNumber.setText("12000000000");
        assertEquals(View.VISIBLE, signUp.mTvMobileErrorHint.getVisibility());
        signUp.mInputMobileNumber.setText("13700001111");
        assertEquals(View.GONE, signUp.mTvMobileErrorHint.getVisibility());
        signUp.mInputPicIdentifyingCode.setText("1234");
        signUp.mInputIdentifyingCode.setText("123456");
        // A digits-only password shows the password hint and keeps finish disabled; "abc123"
        // passes.
        signUp.mEtPassword.setText("123456");
        assertEquals(View.VISIBLE, signUp.mTvPasswordErrorHint.getVisibility());
        assertTrue(!signUp.mFinish.isEnabled());
        signUp.mEtPassword.setText("abc123");
        assertTrue(signUp.mFinish.isEnabled());
    }

    @Test
    public void aWrongCaptchaGetsNoSmsCode() {
        RegisterForCAct_NewVer signUp = driver.start(RegisterForCAct_NewVer.class, new Intent(AppDriver.app(), RegisterForCAct_NewVer.class));
        String captcha = onlyCaptcha();
        signUp.mInputMobileNumber.setText("13700001111");
        // Picks a value guaranteed to differ from the drawn captcha: "2222" when the captcha is
        // "1111", else "1111".
        signUp.mInputPicIdentifyingCode.setText(captcha.equals("1111") ? "2222" : "1111");
        click(signUp, R.id.get_identifying_code);
        await(() -> ShadowToast.showedToast("图形验证码错误"));
        // The SMS endpoint's returnCode for the mobile must be "000002", the same value checked
        // for a registered mobile below.
        assertEquals("000002", stub("/__stub/sms?mobile=13700001111").getString("returnCode"));
    }

    @Test
    public void aRegisteredMobileCannotSignUpAgain() {
        RegisterForCAct_NewVer signUp = driver.start(RegisterForCAct_NewVer.class, new Intent(AppDriver.app(), RegisterForCAct_NewVer.class));
        signUp.mInputMobileNumber.setText("13800000001");
        signUp.mInputPicIdentifyingCode.setText(onlyCaptcha());
        click(signUp, R.id.get_identifying_code);
        // A mobile that is already registered gets a dialog instead of a code. await returns the
        // dialog once one has been shown.
        android.app.Dialog dialog = await(() -> ShadowDialog.getLatestDialog());
        assertTrue(dialog instanceof com.afollestad.materialdialogs.MaterialDialog);
        assertEquals("000002", stub("/__stub/sms?mobile=13800000001").getString("returnCode"));
    }

    @Test
    public void registeringBeforeTheCodeIsVerifiedIsRefused() {
        com.cn.jalnenex.RegisterInfoBean info = new com.cn.jalnenex.RegisterInfoBean();
        info.setAccount("13700004444");
        // Started directly, skipping the code verification of the first screen, so the server must
        // refuse to register and create no user.
        Intent intent = new Intent(AppDriver.app(), RegisterForCDetailAct.class).putExtra("registerInfo", info);
        RegisterForCDetailAct detail = driver.start(RegisterForCDetailAct.class, intent);
        detail.mInputPassword.setText("abc123");
        detail.mRegister.performClick();
        await(() -> ShadowToast.showedToast("请先验证手机号"));
        assertNull(user("13700004444"));
    }

    @Test
    public void anExpiredSmsCodeDoesNotResetThePassword() {
        FindPasswordAct find = driver.start(FindPasswordAct.class, new Intent(AppDriver.app(), FindPasswordAct.class));
        find.userName.setText("13800000001");
        click(find, R.id.getVarifyCode);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        // Moves the server clock six minutes (6 × 60,000 ms) past the sending of the code. The
        // right code is then refused as expired, the screen stays open and the password keeps its
        // old value.
        stub("/__stub/clock?addMs=" + 6 * 60_000);
        find.smsValidate.setText(smsCode("13800000001"));
        find.password.setText("newpass1");
        click(find, R.id.submit);
        await(() -> ShadowToast.showedToast("短信验证码错误或已过期"));
        assertTrue(!find.isFinishing());
        assertEquals("123456", user("13800000001").getString("password"));
    }

    // ---- helpers ----

    /** Taps the list row showing the text; false while it is not on the screen yet. */
    static boolean tapText(Activity a, String text) {
        // Returns false instead of failing while the text is not shown, so await(() ->
        // tapText(...)) keeps polling until a list has loaded.
        View v = findText(a.getWindow().getDecorView(), text);
        if (v == null) return false;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle();
        return true;
    }

    /**
     * Depth-first, in child order, returning the first match. Views that are not VISIBLE are
     * skipped together with their subtrees. contentEquals compares the shown characters, whatever
     * CharSequence type holds them.
     */
    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in from the me tab, opens the account settings there and taps the entry showing the label. */
    Activity fromAccountSettings(String mobile, String label) {
        // Every account used this way is logged in with "123456". idle runs delayed main-looper
        // work before the me tab is tapped.
        logInOn(openLogin(), mobile, "123456");
        AppDriver.idle(1100);
        tapTab(main, 4);
        click(main, R.id.me_account_setting_msg_center);
        Activity settings = driver.follow();
        assertTrue(settings instanceof AccountSetting);
        assertTrue(tapText(settings, label));
        // The entry opens its screen, which await returns once the app has started it.
        return await(() -> next());
    }

    /** Logs in on the log-in screen, started as the app starts it. */
    void logIn(String mobile, String password) {
        // Starts the log-in screen directly, not from the main page, so main stays as it was.
        logInOn(driver.start(LoginAct_NewVer.class, new Intent(AppDriver.app(), LoginAct_NewVer.class)), mobile, password);
    }

    static void logInOn(Activity login, String mobile, String password) {
        type(login, R.id.user_name, mobile);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Waits for the screen to finish, which happens only on a successful log-in; a wrong
        // password makes await fail after its rounds.
        await(login::isFinishing);
    }

    /** The captcha the stand-in drew for the screen (the only one asked for). */
    String onlyCaptcha() {
        // The collection maps each captcha request to its text. With exactly one entry, that entry
        // must belong to the screen under test.
        JSONObject captchas = stub("/__stub/state?collection=captchas").getJSONObject("data");
        assertEquals(1, captchas.size());
        return captchas.values().iterator().next().toString();
    }

    /** Picks a picture in the photo picker the dialog opens (the person chooses one in the gallery). */
    static void pickPicture(Activity activity, android.app.Dialog dialog) throws Exception {
        dialog.findViewById(R.id.take_photo).performClick();
        // The photo entry starts a picker for a result. The test answers that same intent with
        // RESULT_OK and a file Uri, as the gallery would.
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture(0xff3366cc))));
        AppDriver.settle();
    }

    /** Picks a picture in the album and keeps it whole in the crop screen the app opens next. */
    static void pickAndCrop(Activity activity, android.app.Dialog dialog, int color) throws Exception {
        dialog.findViewById(R.id.from_album).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        java.io.File file = picture(color);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // After the album result, the app starts the crop screen for a result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        android.net.Uri out = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        // The test writes the "cropped" file itself at the output Uri the app chose, keeping the
        // picture whole. Files.copy throws if that file already exists.
        java.nio.file.Files.copy(file.toPath(), new java.io.File(out.getPath()).toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, out));
        AppDriver.settle();
    }

    static java.io.File picture(int color) throws Exception {
        // An 8 × 8 PNG of one colour in a new temp file, enough for the upload paths.
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }


    /** The log-in screen, as the me tab's gate opens it for a logged-out user. */
    LoginAct_NewVer openLogin() {
        AppDriver.notFirstRun();
        main = (MainPageAct) driver.launch();
        // Tab 4 is the me tab. Tapped while logged out, it opens the log-in screen, which follow
        // creates.
        tapTab(main, 4);
        return (LoginAct_NewVer) driver.follow();
    }

    /**
     * The person agrees in the WeChat app (the stand-in hands back a code for that WeChat account)
     * and WeChat answers the log-in request with it.
     */
    void signInWithWeChat(String unionId, String nickname) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp granted = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // The server's authorize endpoint hands out a code tied to the unionId and nickname, as
        // WeChat would after the person agrees.
        granted.code = stub("/__stub/wechat/authorize?unionId=" + unionId + "&nickname=" + enc(nickname))
                .getJSONObject("data").getString("code");
        // The response is delivered to the app's WXEntryActivity, which must finish once it has
        // passed the code on.
        assertTrue(driver.weChatAnswers("WXEntryActivity", granted).isFinishing());
    }

    /** The SMS code the stand-in "sent" to the mobile. */
    String smsCode(String mobile) {
        // Reads the code the server recorded for the mobile; it exists only after the screen asked
        // for one.
        return stub("/__stub/sms?mobile=" + mobile).getJSONObject("data").getString("code");
    }

    JSONObject user(String mobile) {
        // Scans the whole users collection, fetched anew on each call; null when no user has the
        // mobile.
        for (Object o : stub("/__stub/state?collection=users").getJSONArray("data")) {
            JSONObject u = (JSONObject) o;
            if (mobile.equals(u.getString("mobileNumber"))) return u;
        }
        return null;
    }

    /** Creates the activity the app started, if it started one. */
    Activity next() {
        // Returns null when nothing was started yet, so await(() -> next()) polls until the app
        // starts its next screen.
        return org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() == null ? null : driver.follow();
    }

    static String enc(String s) {
        // The nickname goes into a query string and may hold non-ASCII text or be empty; an empty
        // one stays empty.
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (the app waits on the stand-in). */
    static <T> T await(java.util.function.Supplier<T> condition) {
        // At most 300 rounds of idle(10) plus a 50 ms sleep, so about 15 s at least before it
        // fails. The sleep lets other threads, such as HTTP calls, make progress between looper
        // runs.
        for (int i = 0; i < 300; i++) {
            T v = condition.get();
            // A result counts as reached when it is non-null and not Boolean.FALSE. It is
            // returned, so await also fetches a value such as a dialog, an activity or a URL.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            AppDriver.idle(10);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes later sleeps end at once, but polling still
                // goes on until the limit.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not reached");
    }


    /**
     * Sets the text only. Unlike click, it runs no settle, as setting the text starts no request.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // settle after the click lets the handlers' follow-up work run before the caller checks
        // the screen.
        AppDriver.settle();
    }

    static void tapTab(MainPageAct main, int index) {
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // The tab view's parent is the starting point. The click goes to the nearest ancestor with
        // a listener, which the tab strip sets.
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppDriver.settle();
    }

    /** An answer of the stand-in, e.g. its debug endpoints. */
    JSONObject stub(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
            // Reads the error stream for status 400 and above, so error answers are parsed as JSON
            // too instead of throwing.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, network or parsing, ends the test as an IllegalStateException carrying
            // the cause.
            throw new IllegalStateException(e);
        }
    }
}
