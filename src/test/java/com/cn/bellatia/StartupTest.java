/*
 * Drives the app's start-up through an AppDriver that is built fresh before each test and closed
 * after it. Each test launches the app, checks which activity it lands on, acts on that screen,
 * and then reads the next activity or intent through follow or nextIntent. Tests of a later run
 * call notFirstRun before launch. The splash tests first store a WelcomePage and put bytes into
 * Fresco's main disk cache under the image's address, so a cached splash image exists. The main
 * page's dialogs are looked up among the dialogs Robolectric recorded as shown.
 */
package com.cn.bellatia;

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

import androidx.viewpager.widget.ViewPager;

import com.cn.jalnenex.WelcomePage;
import com.cn.quanovo.PrivacyDlg;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.common.AppPrefs;

/** The start-up jobs: first run, splash run, plain run, privacy dialog, tabs and their login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * A new driver per test keeps the activities and intents of one test out of the next.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void firstRunShowsTheGuideAndItsStartButtonOpensTheMainPage() {
        Activity guide = driver.launch();
        assertTrue(guide instanceof UserGuideAct);
        View start = guide.findViewById(R.id.start_experiment);
        // The start button must be hidden on the first guide page and visible on the last; the two
        // assertions pin both states.
        assertEquals(View.INVISIBLE, start.getVisibility());
        ViewPager pager = guide.findViewById(R.id.user_guide_view_pager);
        // Jumping straight to index count minus one, the last page, is what reveals the button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(guide.isFinishing());
        // follow must yield MainPageAct, so the one click both finished the guide and started the
        // main page.
        assertTrue(driver.follow() instanceof MainPageAct);
    }

    @Test
    public void laterRunWithACachedSplashImageShowsTheSplashThenTheMainPage() throws Exception {
        launchSplash();
        // Right after launch the splash must have started nothing yet.
        assertNull(AppDriver.nextIntent());
        // The main page is expected only after the driver has idled 3100.
        AppDriver.idle(3100);
        assertTrue(driver.follow() instanceof MainPageAct);
    }

    @Test
    public void skipOnTheSplashOpensTheMainPageBeforeTheCountdownEnds() throws Exception {
        Activity splash = launchSplash();
        // The skip control is found by its exact visible text, using the finder in AccountTest.
        AppDriver.tap(AccountTest.findText(splash.getWindow().getDecorView(), "跳过"));
        assertTrue(splash.isFinishing());
        assertTrue(driver.follow() instanceof MainPageAct);
        // the countdown opens it no second time
        AppDriver.idle(3100);
        assertNull(AppDriver.nextIntent());
    }

    private Activity launchSplash() throws Exception {
        AppDriver.notFirstRun();
        WelcomePage page = new WelcomePage();
        // The image address is built on driver.server's base URL.
        page.setWelcomePageImg(driver.server.baseUrl() + "/stub/file/splash.png");
        new AppPrefs(AppDriver.app()).saveWelcomePage(page);
        // The cache key is the same string stored in the WelcomePage, so a lookup by that address
        // finds the three bytes written here.
        Fresco.getImagePipelineFactory().getMainFileCache()
                .insert(new SimpleCacheKey(page.getWelcomePageImg()), out -> out.write(new byte[] {1, 2, 3}));

        Activity splash = driver.launch();
        assertTrue(splash instanceof WelcomeActivity);
        return splash;
    }

    @Test
    public void laterRunWithoutASplashGoesStraightToTheMainPage() {
        AppDriver.notFirstRun();
        assertTrue(driver.launch() instanceof MainPageAct);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.cn.bellatia.dialog.MainActivityDialog);   // the home popup
    }

    @Test
    public void customerServiceOnTheMainPageOpensTheChat() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        AppDriver.tap(main.findViewById(R.id.menu_button));
        View menu = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        // Clearing the log first makes get(0) the first Unicorn entry written by the tap, not one
        // from launch; get(0) throws if the tap logged nothing under that tag.
        ShadowLog.clear();
        AppDriver.tap(AccountTest.findText(menu, "客服"));
        String chat = ShadowLog.getLogsForTag("Unicorn").get(0).msg;
        // The message itself is passed as the failure text, so a failing run shows what the chat
        // was opened with.
        assertTrue(chat, chat.contains("首页"));
    }

    @Test
    public void acceptingThePrivacyTermsIsRemembered() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        Dialog dialog = privacyDialog();
        assertTrue(dialog instanceof PrivacyDlg);
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        // getPrivacySure is unboxed by the cast; accepting must store 1.
        assertEquals(1, (int) new AppPrefs(main).getPrivacySure());
        assertFalse(main.isFinishing());
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        privacyDialog().findViewById(R.id.cancel).performClick();
        AppDriver.settle();
        assertTrue(main.isFinishing());
        // Declining must leave the stored value at 0.
        assertEquals(0, (int) new AppPrefs(main).getPrivacySure());
    }

    @Test
    public void cartAndMeTabsSendALoggedOutUserToLogIn() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        ViewPager pager = main.findViewById(R.id.custom_viewPager);
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);

        // Tab 1 is open to a logged-out user: the pager moves to it and no intent starts.
        tap(tabs, 1);
        assertEquals(1, pager.getCurrentItem());
        assertNull(AppDriver.nextIntent());

        tap(tabs, 3);
        // Tab 3 leaves the pager on 1 and starts the login screen instead.
        assertEquals(1, pager.getCurrentItem());
        Intent login = AppDriver.nextIntent();
        assertNotNull(login);
        assertEquals(LoginAct_NewVer.class.getName(), login.getComponent().getClassName());

        // The second gated tap comes only after idling 1100; tab 4 must likewise keep the pager on
        // 1 and start login.
        AppDriver.idle(1100);
        tap(tabs, 4);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // The second press comes 500 after the first, inside the two-second window, so it finishes
        // the activity.
        AppDriver.idle(500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private static void tap(AdvancedPagerSlidingTabStrip tabs, int index) {
        // The tab's icon may sit in a badge container: the tab is the nearest clickable parent.
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        // The click goes to the first ancestor with a listener, found by the loop above, rather
        // than to the icon view itself.
        tab.performClick();
        AppDriver.settle();
    }

    /** The privacy terms the main page shows first (the home popup may show above them). */
    private static Dialog privacyDialog() {
        // Searches every shown dialog instead of taking the latest one, because the home popup may
        // have been shown after the privacy terms.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PrivacyDlg) return d;
        throw new AssertionError("no privacy terms");
    }
}
