/*
 * Robolectric tests that open the detail screen through its intent as a caller would and check
 * display, stepping, edits, deletion, confirm and the picture flow. Before each test a stub
 * UploadServer listens on upload_url's port and stores files in a temporary folder, so the app's
 * uploads reach it. The picture tests chain the fragment's picker request, a real
 * PhotoPickerActivity run, the result handed back and the upload, waiting on the progress dialog.
 * Helpers build items from the JSON fragments HOTEL and FLIGHT and read the edited item back
 * through fragment.selectList.
 */
package cn.fenritor.android.approval.activity;

import static cn.fenritor.vip.ui.btlh.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenritor.android.approval.entity.TravelAndApprovalGetReimburseListinfos;
import cn.fenritor.android.commonly.utils.PraseUtils;
import cn.fenritor.android.libary.customview.dialog.ProgressDialog;
import cn.fenritor.android.libary.photo.PhotoPickerActivity;
import cn.fenritor.android.ticket.activity.TicketDetailsPictureInfoActivity;
import cn.fenritor.vip.ui.btlh.R;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.upload.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class TravelAndApprovalGenerateDetailActivityTest {

    /**
     * Left without its closing brace so fields such as bxfpjh can be appended; callers add "}"
     * themselves.
     */
    static final String HOTEL = "{\"ddlx\":\"99001\",\"ywlx\":\"03001\",\"ddbh\":\"SQ001\",\"cxrq\":\"2026-12-01\",\"pj\":\"300\"";
    /**
     * Complete object, with no field for the apply number, which the test shows makes that row
     * hidden.
     */
    static final String FLIGHT = "{\"ddlx\":\"01001\",\"cfd\":\"北京\",\"ddd\":\"上海\",\"pj\":\"1200\"}";

    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();
    /**
     * Stub server started and stopped around every test.
     */
    HttpServer server;
    /**
     * Base address ending in /files/, which uploaded picture urls are expected to start with.
     */
    String files;

    @Before
    public void startUploadServer() throws Exception {
        // Port taken from upload_url, so the app's posts reach the stub.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.upload_url)).getPort();
        server = UploadServer.start(port, uploads.getRoot());
        files = "http://127.0.0.1:" + port + "/files/";
    }

    @After
    public void stopUploadServer() {
        // Stops at once, with no delay.
        server.stop(0);
    }

    /** Opens the screen as the caller does: items parsed from JSON, TAG 0, IS_PEND set. */
    static TravelAndApprovalGenerateDetailActivity start(String items, int position, int scene, int model) {
        // Comma-joined items are wrapped in brackets and parsed as an array, e.g. HOTEL + "}," +
        // FLIGHT gives two items.
        TravelAndApprovalGetReimburseListinfos[] list = PraseUtils.parseJson("[" + items + "]", TravelAndApprovalGetReimburseListinfos[].class);
        // The list goes in as an ArrayList so it can travel as a Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAndApprovalGenerateDetailActivity.class)
                .putExtra("LIST", new ArrayList<>(Arrays.asList(list))).putExtra("position", position).putExtra("SCENE", scene)
                .putExtra("TAG", 0).putExtra("model", model).putExtra("IS_PEND", true);
        // setup() runs onCreate through resume, so the fragment is attached before any check.
        return Robolectric.buildActivity(TravelAndApprovalGenerateDetailActivity.class, intent).setup().get();
    }

    static TravelAndApprovalGenerateDetailActivity withPictures(int scene, String urls) {
        // Space-separated urls become the bxfpjh list, e.g. "a b" gives [{"url":"a"},{"url":"b"}];
        // the item opens at position 1 with model 1.
        return start(HOTEL + ",\"bxfpjh\":[{\"url\":\"" + urls.replace(" ", "\"},{\"url\":\"") + "\"}]}", 1, scene, 1);
    }

    static TravelAndApprovalGetReimburseListinfos item(TravelAndApprovalGenerateDetailActivity activity) {
        // index is 1-based, so item 1 is element 0.
        return activity.fragment.selectList.get(activity.index - 1);
    }

    /**
     * Joins the item's picture urls with spaces, the reverse of withPictures.
     */
    static String urls(TravelAndApprovalGenerateDetailActivity activity) {
        List<String> urls = new ArrayList<>();
        item(activity).getBxfpjh().forEach(fp -> urls.add(fp.getUrl()));
        return String.join(" ", urls);
    }

    static void assertText(Activity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    /**
     * Sets the text directly, as if typed, so listeners on the field see it.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static ViewGroup thumbnails(Activity activity) {
        return (ViewGroup) activity.findViewById(travel_approval_createdetail_pictrue_layout);
    }

    /**
     * Taps the add-picture image and returns the intent it started; code 233 shows it went through
     * PhotoPicker.
     */
    static Intent request(Activity activity) {
        click(activity, travel_approval_createdetail_pictrue_img);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(233, request.requestCode);
        return request.intent;
    }

    /** Hands the picker's answer back and waits for the upload. */
    static void answer(Activity activity, Intent request, ArrayList<String> paths) throws Exception {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper while the progress dialog
        // is up, since it closes only when the upload finishes.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsAnItemAndMovesBetweenItems() {
        // Two items, opening on the first.
        TravelAndApprovalGenerateDetailActivity activity = start(HOTEL + "}," + FLIGHT, 1, 0, 1);
        assertText(activity, travel_approval_createdetail_title_tv, "住宿费-酒店");
        assertText(activity, travel_approval_createdetail_apply_time, "2026-12-01");
        assertText(activity, travel_approval_apply_number_content, "SQ001");
        // The invoice row shows pj with a ¥ sign.
        assertText(activity, travel_approval_invoice_price_content, "¥300");
        assertText(activity, travel_approval_reimbursement_price_content, "300");
        assertText(activity, travel_approval_generate_detail_number_tv, "1/2");

        click(activity, travel_approval_generate_detail_next_btn);
        assertText(activity, travel_approval_createdetail_title_tv, "交通费-飞机票");
        assertText(activity, travel_approval_createdetail_city_tv, "北京-上海");
        // The flight has no ddbh, so the apply-number row is hidden.
        assertEquals(View.GONE, activity.findViewById(travel_approval_apply_number_layout).getVisibility());
        assertText(activity, travel_approval_generate_detail_number_tv, "2/2");
        click(activity, travel_approval_generate_detail_last_btn);
        assertText(activity, travel_approval_createdetail_title_tv, "住宿费-酒店");
    }

    @Test
    public void amountOverTheInvoiceIsCappedAndTheShownAmountStored() {
        TravelAndApprovalGenerateDetailActivity activity = start(HOTEL + "}", 1, 0, 1);
        // A lone "." is typed first as an edge case before the amount goes over the limit.
        type(activity, travel_approval_reimbursement_price_content, ".");
        type(activity, travel_approval_reimbursement_price_content, "350");
        // 350 is over pj 300, so the field is reset to 300.0 and that shown value is what editJe
        // keeps.
        assertText(activity, travel_approval_reimbursement_price_content, "300.0");
        assertEquals("不能超过300.000000元", ShadowToast.getTextOfLatestToast());
        assertEquals("300.0", item(activity).getEditJe());
    }

    @Test
    public void noteIsEditedApprovedOrOnlyShown() {
        TravelAndApprovalGenerateDetailActivity edit = start(HOTEL + "}", 1, 0, 1);
        type(edit, travel_approval_createdetail_note_edit, "住两晚");
        assertEquals("住两晚", item(edit).getNote());

        // Scene 1 with model 2 opens on the second flight; spfy starts as pj, 1200.
        TravelAndApprovalGenerateDetailActivity approve = start(FLIGHT + "," + FLIGHT.replace("}", ",\"note\":\"N\"}"), 2, 1, 2);
        assertEquals("1200", item(approve).getSpfy());
        type(approve, travel_approval_createdetail_note_edit, "同意");
        // Moving away and back checks that the approval text typed was kept in spyj.
        click(approve, travel_approval_generate_detail_last_btn);
        click(approve, travel_approval_generate_detail_next_btn);
        assertEquals("同意", item(approve).getSpyj());

        // Scene 1 with model 1 only shows values: no note gives 无, and spfy 900 is shown as it is.
        TravelAndApprovalGenerateDetailActivity readOnly = start(FLIGHT.replace("}", ",\"spfy\":\"900\"}"), 1, 1, 1);
        assertText(readOnly, travel_approval_createdetail_note_tv, "无");
        assertText(readOnly, travel_approval_approval_price_content, "900");
    }

    @Test
    public void deleteStepsBackAndKeepsTheLastItem() {
        // Three items opened on the third; deleting it steps back to the hotel, now 2 of 2.
        TravelAndApprovalGenerateDetailActivity activity = start(FLIGHT + "," + HOTEL + "}," + FLIGHT, 3, 0, 1);
        click(activity, travel_approval_createdetail_delete_img);
        assertText(activity, travel_approval_createdetail_title_tv, "住宿费-酒店");
        assertText(activity, travel_approval_generate_detail_number_tv, "2/2");
        click(activity, travel_approval_generate_detail_last_btn);
        // Deleting item 1 leaves the hotel as the only item.
        click(activity, travel_approval_createdetail_delete_img);
        assertText(activity, travel_approval_createdetail_title_tv, "住宿费-酒店");
        // Deleting the last item is refused with a toast and the counter stays 1/1.
        click(activity, travel_approval_createdetail_delete_img);
        assertEquals("至少保留一个行程", ShadowToast.getTextOfLatestToast());
        assertText(activity, travel_approval_generate_detail_number_tv, "1/1");
    }

    @Test
    public void confirmNeedsAnAmountAndReturnsTheEditedList() {
        TravelAndApprovalGenerateDetailActivity activity = start(HOTEL + "}", 1, 0, 1);
        // An empty amount blocks confirm and the screen stays open.
        type(activity, travel_approval_reimbursement_price_content, "");
        click(activity, travel_approval_generate_detail_sure_btn);
        assertEquals("请填写报销金额", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, travel_approval_reimbursement_price_content, "280");
        click(activity, travel_approval_generate_detail_sure_btn);
        assertTrue(activity.isFinishing());
        // The returned LIST carries the amount typed, 280.
        List<?> list = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("LIST");
        assertEquals("280", ((TravelAndApprovalGetReimburseListinfos) list.get(0)).getEditJe());
    }

    @Test
    public void picturesPickedAreUploadedAndAddedToTheItem() throws Exception {
        // One picture already on the item, so new ones must come after it.
        TravelAndApprovalGenerateDetailActivity activity = withPictures(0, files + "old.png");
        for (String name : new String[]{"a.png", "b.gif", "c.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // substring(2) gives png or gif, e.g. "b.gif" gives image/gif.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + name.substring(2));
            Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(image)) {
                // Each entry gets a real 40 by 30 PNG so it can be read later.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent request = request(activity);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
        GridView grid = (GridView) picker.findViewById(photo_picker_grid);
        // Three columns, which is also the picker's default.
        assertEquals(3, grid.getNumColumns());
        // The camera cell plus a.png and c.png; b.gif is left out.
        assertEquals(3, grid.getCount());
        // Positions 1 and 2 are the two PNGs, since position 0 is the camera cell.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        picker.findViewById(photo_picker_done_btn).performClick();
        // The picker's own answer is handed back to the detail screen, which uploads it.
        answer(activity, request, shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
        // The upload ran behind the progress dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        String[] urls = urls(activity).split(" ");
        assertEquals(files + "old.png", urls[0]);
        // The old url stays first, and the new ones come from the stub server.
        assertTrue(urls[2].startsWith(files));
        assertEquals(3, thumbnails(activity).getChildCount());
        // Exactly the two chosen pictures reached the server.
        assertEquals(2, uploads.getRoot().list().length);
    }

    @Test
    public void refusedOrEmptyUploadChangesNoPicture() throws Exception {
        TravelAndApprovalGenerateDetailActivity activity = withPictures(0, files + "old.png");
        // An empty choice gives a toast and no upload.
        answer(activity, request(activity), new ArrayList<String>());
        assertEquals("请选择要上传的图片！", ShadowToast.getTextOfLatestToast());
        // Choosing only the existing url leads to the toast naming wjjh, with the list and
        // thumbnails unchanged.
        answer(activity, request(activity), new ArrayList<>(Arrays.asList(files + "old.png")));
        assertEquals("没有图片（wjjh）", ShadowToast.getTextOfLatestToast());
        assertEquals(files + "old.png", urls(activity));
        assertEquals(1, thumbnails(activity).getChildCount());
    }

    @Test
    public void tappingAThumbnailShowsEveryPicture() {
        TravelAndApprovalGenerateDetailActivity activity = withPictures(0, "a b");
        // Tapping the first thumbnail's image starts the viewer; the id name is used as it stands.
        thumbnails(activity).getChildAt(0).findViewById(phote_item_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(TicketDetailsPictureInfoActivity.class, intent).setup().get();
        assertEquals("报销凭证", viewer.getTitle().toString());
        ViewGroup content = (ViewGroup) viewer.findViewById(android.R.id.content);
        // content holds the ScrollView, which holds the LinearLayout with one image per url, here
        // 2.
        assertEquals(2, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildCount());
    }

    @Test
    public void deleteButtonRemovesThatPictureAndIsHiddenInScene1() {
        TravelAndApprovalGenerateDetailActivity activity = withPictures(0, "a b c");
        // The third row is kept as a view, since deleting the first shifts the indexes; clicking
        // it removes c and leaves b.
        View third = thumbnails(activity).getChildAt(2);
        thumbnails(activity).getChildAt(0).findViewById(photo_item_delete_img).performClick();
        third.findViewById(photo_item_delete_img).performClick();
        assertEquals("b", urls(activity));
        assertEquals(1, thumbnails(activity).getChildCount());

        // In scene 1 the delete button of a thumbnail is hidden.
        View hidden = thumbnails(withPictures(1, "a")).getChildAt(0).findViewById(photo_item_delete_img);
        assertEquals(View.GONE, hidden.getVisibility());
    }
}
