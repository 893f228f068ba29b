/*
 * Robolectric tests drive the app's work-publishing, my-works, draft and refit screens through
 * AppDriver, then check the outcome by reading the server's collections (works, uploads, videos,
 * refitments) over HTTP. Each test gets its own driver from setUp, and tearDown clears the static
 * logged-in user before closing it. UI helpers find views by exact visible text or by walking the
 * view tree, and scroll lists one position at a time so the wanted row is bound. The upload-client
 * tests skip the UI: they log in over HTTP, fetch upload auth per file, and record UploadCallback
 * events in a Recorder.
 */
package com.cn.bellatia;

import static com.cn.bellatia.AppDriver.tap;
import static com.cn.bellatia.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vod.upload.UploadCallback;
import vod.upload.UploadClient;
import vod.upload.model.UploadFileInfo;
import vod.upload.state.FileStatus;

/** The works jobs: publish a work, the product's works tab, my works, drafts, refit pages, the video uploader. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * One driver per test; post and state send their requests to its server's base URL.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        // Created before every test, so no test starts from the activities or driver left by
        // another.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // AuthState.user is static and outlives the driver, so it is cleared here; otherwise a
        // login would carry into theWorksTabAsksALoggedOutPersonToLogIn.
        AuthState.user = null;
        driver.close();
    }

    // ---- publish a work ----

    @Test
    public void aWorkWithAPictureIsPublished() throws Exception {
        // A login comes first because the works tab sends a logged-out user to the login screen
        // instead of the upload form.
        MainPageAct main = driver.logIn("13800000001");
        // Camera and storage permissions are granted before the insert-picture flow, which reads
        // the picked file from the cache directory.
        grantMedia();
        UploadWorkAct upload = openUploadFromWorksTab(main);
        assertEquals("", text(upload, R.id.TV_work_prod));   // two skus: none chosen yet
        // fillForm chooses the sku by its visible label; afterwards the product field reads
        // product name, two spaces, then the sku label, as the next assertion expects.
        fillForm(upload, "加强版", "朗逸刹车片图解");
        assertEquals("博世陶瓷前刹车片  加强版", text(upload, R.id.TV_work_prod));
        assertTrue(text(upload, R.id.TV_work_car_type).contains("朗逸"));
        typeBody(upload, R.id.ed_work_content, "装好后的样子：");
        // ib_pic opens a chooser dialog, which the test reaches as Robolectric's latest dialog.
        tap(upload.findViewById(R.id.ib_pic));
        android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.take_photo));   // the gallery
        // Robolectric records startActivityForResult without launching anything; the test replays
        // a result whose data is the file URI of an 8x8 PNG made by picture().
        Intent pick = org.robolectric.Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture("brake.png"))));
        // The picture goes up off the main thread, so waitUntil keeps settling the looper until
        // the success toast has been shown.
        waitUntil(() -> "图片插入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one entry in uploads proves that one picture reached the server.
        JSONArray uploads = state("uploads");
        assertEquals(1, uploads.size());

        tap(upload.findViewById(R.id.TV_upload));
        JSONObject work = findRow(state("works"), "caseTitle", "朗逸刹车片图解");
        // Expected server row: state audit, type 2 for a picture work (the video test expects 1),
        // the chosen sku 10012 of product 1001, and car model 1112019 from the car picked in
        // fillForm.
        assertEquals("audit", work.getString("state"));
        assertEquals(2, work.getIntValue("type"));
        assertEquals(10012, work.getLongValue("skuId"));
        assertEquals(1001, work.getLongValue("spuId"));
        assertEquals(1112019, work.getLongValue("carModelId"));
        assertTrue(work.getString("content").contains("装好后的样子："));
        // The body embeds the uploaded picture's reference, and the cover ends with that same
        // reference.
        assertTrue(work.getString("content").contains(uploads.getString(0)));
        assertTrue(work.getString("cover").endsWith(uploads.getString(0)));
    }

    @Test
    public void aWorkWithAVideoIsPublished() throws Exception {
        MainPageAct main = driver.logIn("13800000001");
        grantMedia();
        UploadWorkAct upload = openUploadFromWorksTab(main);
        fillForm(upload, "标准版", "朗逸刹车片视频");
        typeBody(upload, R.id.ed_work_content, "视频：");
        // video() writes 4096 bytes; the size later read from the server must match this count.
        File clip = video("clip.mp4", 4096);
        // Registers an 8x8 frame at time 0 for the clip's path in Robolectric's retriever shadow,
        // so taking a thumbnail from the clip yields a bitmap.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(
                org.robolectric.shadows.util.DataSource.toDataSource(clip.getPath()), 0, frame);
        tap(upload.findViewById(R.id.ib_video));
        android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.from_album));
        Intent pick = org.robolectric.Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        // The album choice must ask the picker for any video type.
        assertEquals("video/*", pick.getType());
        org.robolectric.Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        // showedToast looks at every toast shown so far, not only the latest, so the two messages
        // may come in either order.
        waitUntil(() -> ShadowToast.showedToast("当前上传任务已完成") && ShadowToast.showedToast("视频插入成功"));

        JSONObject video = null;
        // Takes the last videos row named clip.mp4; its size of 4096 shows that every byte
        // arrived.
        for (Object o : state("videos")) if ("clip.mp4".equals(((JSONObject) o).getString("fileName"))) video = (JSONObject) o;
        assertNotNull(video);
        assertEquals(4096, video.getIntValue("size"));
        tap(upload.findViewById(R.id.TV_upload));
        JSONObject work = findRow(state("works"), "caseTitle", "朗逸刹车片视频");
        assertEquals("audit", work.getString("state"));
        // Type 1 marks a video work, and the work's videoId must point at the uploaded video row.
        assertEquals(1, work.getIntValue("type"));
        assertEquals(video.getString("videoId"), work.getString("videoId"));
    }

    @Test
    public void aVideoThatFailedToUploadKeepsTheWorkFromBeingPublished() throws Exception {
        MainPageAct main = driver.logIn("13800000001");
        grantMedia();
        UploadWorkAct upload = openUploadFromWorksTab(main);
        fillForm(upload, "标准版", "没传上的视频");
        typeBody(upload, R.id.ed_work_content, "视频：");
        File clip = video("clip.mp4", 1024);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(org.robolectric.shadows.util.DataSource.toDataSource(clip.getPath()), 0,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        tap(upload.findViewById(R.id.ib_video));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.from_album));
        Intent pick = org.robolectric.Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        assertTrue(clip.delete());   // gone (moved away) while its cover goes up
        // Only the insert toast is awaited; the clip's bytes cannot go up because the file was
        // deleted above.
        waitUntil(() -> ShadowToast.showedToast("视频插入成功"));
        // The editor still holds a video block, so the body is not empty and publishing reaches
        // the check on the video's upload state.
        assertTrue(((com.cn.bellatia.widget.RichEditor) upload.findViewById(R.id.ed_work_content)).hasVideo());

        tap(upload.findViewById(R.id.TV_upload));
        // Publishing is refused with this toast and no works row is written.
        assertEquals("视频未上传完成或视频上传失败,请删除后重新上传", ShadowToast.getTextOfLatestToast());
        assertNull(findRow(state("works"), "caseTitle", "没传上的视频"));
        // Reads the first videos row as this clip's row; a size of -1 is what the server shows for
        // a video whose bytes never arrived, as the refused-token test also checks.
        assertEquals(-1, state("videos").getJSONObject(0).getIntValue("size"));
    }

    /**
     * Opens the product-attribute screen, taps the sku by its exact text, confirms with mComplete,
     * then picks the car and types the title; the caller's upload screen is back in front
     * afterwards.
     */
    private void fillForm(UploadWorkAct upload, String sku, String title) {
        tap(upload.findViewById(R.id.TV_work_prod));
        // driver.open() gives the activity that the preceding tap started.
        Activity attrs = driver.open();
        tap(textView(attrs, sku));
        tap(attrs.findViewById(R.id.mComplete));
        pickCar(upload, "大众", "朗逸", "1.5L", "2019款");
        type(upload, R.id.et_title, title);
    }

    /**
     * Grants on the application's shadow, which covers every activity of the test.
     */
    private static void grantMedia() {
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes an 8x8 single-colour PNG at quality 100 into the cache directory; any decodable
     * picture serves the insert-picture flow.
     */
    private static File picture(String name) throws Exception {
        File file = new File(AppDriver.app().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (uploads run on their own threads). */
    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // At most 60 settle rounds; the condition is checked once more afterwards, so a condition
        // still false fails the assertion instead of looping forever.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) AppDriver.settle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The checks run in a fixed order: product attribute, car type, title, then body; each fix
     * uncovers the next message.
     */
    @Test
    public void thePublishFormNamesTheFirstMissingPart() {
        MainPageAct main = driver.logIn("13800000001");
        UploadWorkAct upload = openUploadFromWorksTab(main);
        // The count taken before any tap proves at the end that no rejected attempt added a works
        // row.
        int before = state("works").size();
        tap(upload.findViewById(R.id.TV_upload));
        assertEquals("产品属性不能为空", ShadowToast.getTextOfLatestToast());
        tap(upload.findViewById(R.id.TV_work_prod));
        Activity attrs = driver.open();
        tap(textView(attrs, "标准版"));
        tap(attrs.findViewById(R.id.mComplete));
        tap(upload.findViewById(R.id.TV_upload));
        assertEquals("车型不能为空", ShadowToast.getTextOfLatestToast());
        pickCar(upload, "大众", "朗逸", "1.5L", "2019款");
        tap(upload.findViewById(R.id.TV_upload));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_title, "标题");
        tap(upload.findViewById(R.id.TV_upload));
        assertEquals("正文不能为空", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the form open so the user can complete it.
        assertFalse(upload.isFinishing());
        assertEquals(before, state("works").size());
    }

    @Test
    public void theWorksTabAsksALoggedOutPersonToLogIn() {
        // Launches without logging in; only the first-run flag is set.
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        androidx.viewpager.widget.ViewPager pager = detail.viewPager;
        // Page index 2 is the works page, the one that shows the mUploadWork button.
        pager.setCurrentItem(2);
        AppDriver.settle();
        assertEquals(View.VISIBLE, detail.mUploadWork.getVisibility());
        tap(detail.mUploadWork);
        assertEquals("当前未登陆", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the next started intent must target the login activity.
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    // ---- my works and drafts ----

    @Test
    public void myWorksListsEachStateAndADraftIsDeleted() {
        MainPageAct main = driver.logIn("13800000001");
        // me_work opens the my-works screen; its first page already lists a published work.
        tap(main.findViewById(R.id.me_work));
        MyWorkAct works = (MyWorkAct) driver.open();
        androidx.viewpager.widget.ViewPager pager = works.findViewById(R.id.viewpager);
        assertTrue(AppDriver.texts(works).contains("朗逸更换博世陶瓷刹车片"));
        // Page index 3 holds the drafts, whose row for case 8003 is deleted below.
        pager.setCurrentItem(3);
        AppDriver.settle();
        View draft = textView(works, "高尔夫刹车盘升级（草稿）");
        assertNotNull(draft);
        // Climbs from the title TextView up to the RecyclerView's direct child, so the delete
        // button found is the one in this draft's row and no other.
        View row = draft;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row.findViewById(R.id.delete_btn));
        // The confirmation is a MaterialDialog; its positive action button is clicked directly.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.afollestad.materialdialogs.MaterialDialog) confirm).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        AppDriver.settle();
        // The draft is gone both on the server (caseId 8003) and from the visible list.
        assertEquals(null, findRow(state("works"), "caseId", "8003"));
        assertEquals(null, textView(works, "高尔夫刹车盘升级（草稿）"));
    }

    @Test
    public void aDraftIsOpenedChangedAndSaved() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_work));
        MyWorkAct works = (MyWorkAct) driver.open();
        androidx.viewpager.widget.ViewPager pager = works.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        AppDriver.settle();
        // Tapping the draft's title opens it in UploadWorkDraftAct, prefilled from the server row.
        tap(textView(works, "高尔夫刹车盘升级（草稿）"));
        Activity draft = driver.open();
        assertTrue(draft instanceof UploadWorkDraftAct);
        assertEquals("高尔夫刹车盘升级（草稿）", text(draft, R.id.et_work_title));
        assertTrue(text(draft, R.id.tv_work_car_type).contains("高尔夫"));
        type(draft, R.id.et_work_title, "高尔夫刹车盘升级");
        typeBody(draft, R.id.re_work_content, "换打孔刹车盘。");
        // Saving asks for confirmation first; confirmDialog taps that dialog's save button.
        tap(draft.findViewById(R.id.tv_work_save_draft));
        confirmDialog();
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());
        JSONObject saved = findRow(state("works"), "caseId", "8003");
        assertEquals("高尔夫刹车盘升级", saved.getString("caseTitle"));
        // After saving, the row keeps state edit, so it is still a draft and not sent to audit.
        assertEquals("edit", saved.getString("state"));
        assertTrue(saved.getString("content").contains("换打孔刹车盘。"));
    }

    // ---- refit pages, work detail ----

    @Test
    public void theRefitMenuShowsBannersAndListAndADetailIsShared() {
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        View menu = textView(main, "改装升级");
        tap(menu);
        Activity refit = driver.open();
        assertTrue(refit instanceof ModifyUpgradeAct);
        // findRecycler returns the first RecyclerView in a depth-first walk of the window.
        RecyclerView list = findRecycler(refit.getWindow().getDecorView());
        list.scrollToPosition(2);   // the banner header, then both refits
        // Gives the list time to bind the rows it scrolled to before their texts are read.
        AppDriver.idle(20);
        assertTrue(AppDriver.texts(refit).containsAll(List.of("高尔夫GTI刹车升级套件", "卡罗拉LED大灯改装")));
        assertNotNull(refit.findViewById(R.id.upgrade_modify_banner));
        tapRow(list, "高尔夫GTI刹车升级套件");
        Activity detail = driver.open();
        assertTrue(detail instanceof RefitmentDetailAct);
        tap(detail.findViewById(R.id.share));
        // The share tap is counted on the server: refit id 1 must read a shareCount of 13.
        assertEquals(13, findRow(state("refitments"), "id", "1").getIntValue("shareCount"));
    }

    @Test
    public void aWorkDetailPageOpens() {
        // Starts the detail screen directly with caseId 8001 as a long extra, without going
        // through any list.
        Intent intent = new Intent(AppDriver.app(), WorkDetailAct.class);
        intent.putExtra("caseId", 8001L);
        WorkDetailAct detail = driver.start(WorkDetailAct.class, intent);
        // Only checks that the screen accepts the extra and does not finish right away.
        assertFalse(detail.isFinishing());
    }

    private UploadWorkAct openUploadFromWorksTab(MainPageAct main) {
        // Taps tab 0 of the main page's tab strip before the home feed is searched.
        tap(main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip) == null ? null
                : ((com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip) main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip)).getTabView(0));
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        androidx.viewpager.widget.ViewPager pager = detail.viewPager;
        // Page index 2 is the product's works page, where mUploadWork is shown.
        pager.setCurrentItem(2);
        AppDriver.settle();
        tap(detail.mUploadWork);
        UploadWorkAct upload = (UploadWorkAct) driver.open();
        // Settles again so work posted while the upload screen starts up has run before the caller
        // reads its fields.
        AppDriver.settle();
        return upload;
    }

    /** The car type: brand and series on the first page, engine and year on the next. */
    private void pickCar(UploadWorkAct upload, String brand, String series, String engine, String year) {
        // The car screen lists brands in mRecyclerview and, after a brand is tapped, series in
        // secondRecyclerView.
        tap(upload.findViewById(R.id.TV_work_car_type));
        WorkCarTypeAct cars = (WorkCarTypeAct) driver.open();
        tapRow(cars.findViewById(R.id.mRecyclerview), brand);
        tapRow(cars.findViewById(R.id.secondRecyclerView), series);
        // Tapping a series starts the next-page activity that holds the engine and year lists.
        WorkChooseVehicleTypeNextPageAct page = (WorkChooseVehicleTypeNextPageAct) driver.open();
        tapRow(pageList(page, 0), engine);
        tapRow(pageList(page, 1), year);
        // Settles so the chosen car is back on the upload screen before the caller goes on.
        AppDriver.settle();
    }

    private static RecyclerView pageList(WorkChooseVehicleTypeNextPageAct page, int index) {
        // Fragment 0 holds the engine list and fragment 1 the year list, in the order the fragment
        // manager reports them.
        androidx.fragment.app.Fragment f = page.getSupportFragmentManager().getFragments().get(index);
        return findRecycler(f.getView());
    }

    /** Types into the rich editor's first text block. */
    private static void typeBody(Activity editor, int id, String value) {
        // The rich editor is a container; its first EditText in depth-first order is the first
        // text block.
        View content = editor.findViewById(id);
        EditText first = firstEdit(content);
        // Focus comes before setText, the same order as a user tapping into the block and then
        // typing.
        first.requestFocus();
        first.setText(value);
    }

    /**
     * Depth-first search returning the first EditText met, or null when the tree holds none.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void confirmDialog() {
        // The save prompt is the newest dialog; the assertion fails clearly if none was shown.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // The dialog's button is found by its visible text within the dialog's own window.
        tap(textView(d.getWindow().getDecorView(), "保存草稿"));
    }

    // ---- app helpers ----

    private ProductDetailNewVerAct openFromFeed(MainPageAct main, String name) {
        // Scrolls to each feed position in turn, idling 50 so that row is bound, then matches the
        // product by exact visible text anywhere in the row.
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        for (int pos = 0; pos < feed.getAdapter().getItemCount(); pos++) {
            feed.scrollToPosition(pos);
            AppDriver.idle(50);
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(pos);
            if (h != null && textView(h.itemView, name) != null) {
                // The whole row is clicked, not only its text, and the detail screen it starts is
                // returned.
                h.itemView.performClick();
                return (ProductDetailNewVerAct) driver.open();
            }
        }
        // Reached only when no bound row shows the name, so the failure names the missing product.
        throw new AssertionError(name + " is not in the home feed");
    }

    private static void tapRow(RecyclerView list, String text) {
        assertNotNull(list);
        // Same scroll-and-bind walk as openFromFeed with a shorter idle, but it taps the matching
        // TextView itself.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            AppDriver.idle(20);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            if (h != null && textView(h.itemView, text) != null) {
                tap(textView(h.itemView, text));
                return;
            }
        }
        // Fails with the missing text when every position has been tried.
        throw new AssertionError(text + " is not in the list");
    }

    /**
     * Pre-order depth-first search; the first RecyclerView met wins, so a list nested deeper is
     * never returned.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static TextView textView(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }

    /** The visible TextView whose text is the given text. */
    private static TextView textView(View v, String text) {
        // An INVISIBLE or GONE view hides its whole subtree from the search, not only itself.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // Compares the shown text as a string, so styled text still matches its plain characters.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Trims the shown text, so a field that holds only spaces compares equal to the empty
        // string.
        return String.valueOf(((TextView) activity.findViewById(id)).getText()).trim();
    }

    private static JSONObject findRow(JSONArray rows, String key, String value) {
        // getString turns numbers into their string form, so a numeric caseId 8003 matches "8003";
        // no match returns null.
        for (Object o : rows) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    // ---- the upload client library ----

    @Test
    public void theUploaderPutsEachQueuedFileWithTheServersUploadAuth() throws Exception {
        // Logs in over HTTP only; the token is used to ask the server for upload auth.
        String token = apiLogin("13800000001");
        File a = video("a.mp4", 3000), b = video("b.mp4", 500);
        List<String> events = new CopyOnWriteArrayList<>();
        UploadClient client = new UploadClient(AppDriver.app());
        // Auth for both files is fetched before the upload starts; the array lets the anonymous
        // callback below read it.
        JSONObject[] auth = {authFor(token, "a.mp4"), authFor(token, "b.mp4")};
        // The Recorder subclass applies a file's auth when that file starts, choosing a's or b's
        // auth by the path's ending.
        client.init(app.common.AppConfig.apiKeySecondary, app.common.AppConfig.apiKeyTertiary, new Recorder(events) {
            @Override
            public void onFileStarted(UploadFileInfo info) {
                super.onFileStarted(info);
                JSONObject x = info.getFilePath().endsWith("a.mp4") ? auth[0] : auth[1];
                client.applyUploadAuth(info, x.getString("uploadAuth"), x.getString("uploadAddress"));
            }
        });
        // Queued in order a then b; the queue runs one file at a time in this order.
        client.addFile(a.getPath(), app.common.AppConfig.ossEndpoint, "unused", "unused/a.mp4", new vod.upload.model.VodInfo());
        client.addFile(b.getPath(), app.common.AppConfig.ossEndpoint, "unused", "unused/b.mp4", new vod.upload.model.VodInfo());
        client.start();
        // b is the last file, so its success means the whole queue has run.
        waitFor(events, "succeeded b.mp4");

        assertEquals(FileStatus.SUCCESS, client.getFileList().get(0).getStatus());
        assertEquals(FileStatus.SUCCESS, client.getFileList().get(1).getStatus());
        // Strictly one after the other: a has succeeded before b is even started.
        assertTrue(events.indexOf("succeeded a.mp4") < events.indexOf("fileStarted b.mp4"));
        // Progress reports the bytes sent so far against the total, ending at 3000/3000 for the
        // 3000-byte file.
        assertTrue(events.contains("progress a.mp4 3000/3000"));
        // Each server video row's size equals its file's byte count, 3000 and 500.
        assertEquals(3000, videoRow(auth[0].getString("videoId")).getIntValue("size"));
        assertEquals(500, videoRow(auth[1].getString("videoId")).getIntValue("size"));
    }

    @Test
    public void aRefusedTokenFailsTheFileAndNewAuthUploadsItOnTheNextStart() throws Exception {
        String token = apiLogin("13800000001");
        File a = video("a.mp4", 1000);
        List<String> events = new CopyOnWriteArrayList<>();
        UploadClient client = new UploadClient(AppDriver.app());
        // The good auth supplies the real upload address and a videoId to check on the server.
        JSONObject good = authFor(token, "a.mp4");
        // the same address with credentials that carry another security token
        String forged = java.util.Base64.getEncoder().encodeToString(
                "{\"AccessKeyId\":\"STUB\",\"AccessKeySecret\":\"STUB\",\"SecurityToken\":\"0000\"}".getBytes(StandardCharsets.UTF_8));
        client.init("sts", "sts", new Recorder(events));
        client.addFile(a.getPath(), app.common.AppConfig.ossEndpoint, "unused", "unused/a.mp4", new vod.upload.model.VodInfo());
        // The entry taken from the queue before start is the same object whose status is checked
        // later.
        UploadFileInfo info = client.getFileList().get(0);
        client.applyUploadAuth(info, forged, good.getString("uploadAddress"));
        client.start();
        // A refused key gives both a per-file failure and a queue-wide error, each with the code
        // InvalidAccessKeyId.
        waitFor(events, "failure a.mp4 InvalidAccessKeyId");
        assertTrue(events.contains("error InvalidAccessKeyId"));   // credentials must be renewed
        // The refused file ends in FAIlURE, unlike a missing file, which goes back to INIT.
        assertEquals(FileStatus.FAIlURE, info.getStatus());
        // No bytes reached the server, so the video row keeps a size of -1.
        assertEquals(-1, videoRow(good.getString("videoId")).getIntValue("size"));

        client.start();   // nothing INIT is left: no new attempt
        // Waits a while; a second start of the file would be recorded as fileStarted a.mp4 #2.
        AppDriver.idle(50);
        assertFalse(events.contains("fileStarted a.mp4 #2"));

        // Applying new auth puts the file back to INIT, which makes it eligible on the next start.
        client.applyUploadAuth(info, good.getString("uploadAuth"), good.getString("uploadAddress"));
        assertEquals(FileStatus.INIT, info.getStatus());
        client.start();
        waitFor(events, "succeeded a.mp4");
        // The retry sends all 1000 bytes under the good credentials.
        assertEquals(1000, videoRow(good.getString("videoId")).getIntValue("size"));
    }

    @Test
    public void aMissingFileIsReportedAndTheQueueGoesOn() throws Exception {
        String token = apiLogin("13800000001");
        File b = video("b.mp4", 200);
        JSONObject auth = authFor(token, "b.mp4");
        List<String> events = new CopyOnWriteArrayList<>();
        UploadClient client = new UploadClient(AppDriver.app());
        client.init("sts", "sts", new Recorder(events));
        // The first entry names a file that does not exist and a local port 1 address.
        client.addFile(new File(b.getParentFile(), "gone.mp4").getPath(), "http://127.0.0.1:1", "x", "y", null);
        client.addFile(b.getPath(), app.common.AppConfig.ossEndpoint, "x", "y", null);
        // Only the second, real file gets auth, applied before start.
        client.applyUploadAuth(client.getFileList().get(1), auth.getString("uploadAuth"), auth.getString("uploadAddress"));
        try {
            // Queuing the same path a second time throws UploadException.
            client.addFile(b.getPath(), "e", "b", "o", null);
            throw new AssertionError("a file may be queued once");
        } catch (vod.upload.exception.UploadException expected) {
            // FileAlreadyExist
        }
        client.start();
        waitFor(events, "succeeded b.mp4");
        // The missing file is reported as FileNotExist, and the queue still goes on to b.
        assertTrue(events.contains("failure gone.mp4 FileNotExist"));
        // After that failure the missing file's status reads INIT again, not FAIlURE.
        assertEquals(FileStatus.INIT, client.getFileList().get(0).getStatus());
        assertEquals(200, videoRow(auth.getString("videoId")).getIntValue("size"));
    }

    /** Records the uploader's callbacks as short lines. */
    private static class Recorder implements UploadCallback {
        /**
         * Callbacks arrive on upload threads while the test thread reads, so callers pass a
         * CopyOnWriteArrayList.
         */
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        /**
         * Only the file name is kept, so events read like "succeeded a.mp4" whatever the
         * directory.
         */
        private static String name(UploadFileInfo info) {
            return new File(info.getFilePath()).getName();
        }

        public void onStarted() {
            events.add("started");
        }

        public void onFileStarted(UploadFileInfo info) {
            String e = "fileStarted " + name(info);
            // A repeated start of the same file is tagged #2; a third start would also read #2,
            // since the plain entry is still in the list.
            events.add(events.contains(e) ? e + " #2" : e);
        }

        public void onProgress(UploadFileInfo info, long uploaded, long total) {
            events.add("progress " + name(info) + " " + uploaded + "/" + total);
        }

        /**
         * Records the file and code but drops the message, e.g. "failure gone.mp4 FileNotExist".
         */
        public void onFailure(UploadFileInfo info, String code, String message) {
            events.add("failure " + name(info) + " " + code);
        }

        public void onError(String code, String msg) {
            events.add("error " + code);
        }

        public void onPaused() {
            events.add("paused");
        }

        public void onSucceeded(UploadFileInfo info) {
            events.add("succeeded " + name(info));
        }
    }

    private static void waitFor(List<String> events, String event) throws InterruptedException {
        // Uploads run on their own threads, so this sleeps instead of settling the looper: 200
        // rounds of 25 ms, about 5 seconds, and the failure message lists every event seen.
        for (int i = 0; i < 200 && !events.contains(event); i++) Thread.sleep(25);
        assertTrue(event + " in " + events, events.contains(event));
    }

    private static File video(String name, int size) throws Exception {
        // The videos directory is created when absent, and a file of the same name is overwritten.
        File dir = new File(AppDriver.app().getCacheDir(), "videos");
        dir.mkdirs();
        File f = new File(dir, name);
        byte[] data = new byte[size];
        // Byte i is i cast to byte, so the content cycles through all 256 values; only the length
        // matters to the assertions.
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        Files.write(f.toPath(), data);
        return f;
    }

    private JSONObject authFor(String token, String fileName) throws Exception {
        // The form values are not URL-encoded; the file names used here are plain ASCII.
        JSONObject answer = post("/api/video/upload-auth", "fileName=" + fileName + "&title=" + fileName, token);
        // A returnCode of "000000" marks success; data carries uploadAuth, uploadAddress and
        // videoId.
        assertEquals("000000", answer.getString("returnCode"));
        return answer.getJSONObject("data");
    }

    private JSONObject videoRow(String videoId) {
        // Unlike findRow, a missing video fails here instead of returning null.
        for (Object o : state("videos")) if (videoId.equals(((JSONObject) o).getString("videoId"))) return (JSONObject) o;
        throw new AssertionError("no video " + videoId);
    }

    // ---- stand-in access ----

    private String apiLogin(String mobile) throws Exception {
        // Logs in with the fixed password and returns data.appToken for later calls.
        return post("/api/user/login", "username=" + mobile + "&password=123456", null).getJSONObject("data").getString("appToken");
    }

    private JSONObject post(String path, String form, String token) throws Exception {
        // A new connection per call: the form is sent as the POST body, with the appToken header
        // only when a token is given.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("appToken", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failed request fails the test and is
        // never parsed.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private JSONArray state(String collection) {
        try {
            // Reads one named collection from the server and returns its data array.
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + "/__stub/state?collection=" + collection).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            }
        } catch (java.io.IOException e) {
            // Wraps IOException so callers, including the lambdas given to waitUntil, need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
