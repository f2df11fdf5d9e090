/*
 * Robolectric tests that drive the app's picture screens against a local backend: picking or
 * taking a picture, editing it, applying filters, making a meme, setting a profile picture, and
 * browsing a thread's pictures. Each test starts a fresh backend with two accounts and signs in as
 * the first. Screens hand work to each other with startActivityForResult, which the tests replay
 * through ShadowActivity.receiveResult. Picture bytes travel through the shared
 * TempMessage.INSTANCE, which the tests read back after the editor or ConfirmActivity finishes.
 * Server calls go through SendMessageTask and SetProfileImageTask, and the tests wait for them
 * with Host.runUntil, which takes a timeout.
 */
package mideria.android.picture;

import static mideria.android.Host.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.GetThreadAttachmentsRequest;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.ThreadAttachmentsCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.ConfirmActivity;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.Host;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.contact.Participant;
import mideria.android.editor.EditorView;
import mideria.android.sharing.ShareConfirmActivity;
import mideria.android.task.SendMessageTask;
import mideria.android.task.SetProfileImageTask;
import mideria.android.util.TempMessage;

/**
 * The picture jobs as a new user meets them, against the backend stand-in on 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

    /**
     * Opaque ARGB colours. BROWN's channels are red 100, green 60 and blue 20; the invert and
     * chromatic checks below work their expected values from these numbers.
     */
    private static final int BLUE = 0xff2040c0;
    private static final int GRAY = 0xff808080;
    private static final int BROWN = 0xff643c14;

    private BackendServer mBackend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        // a device never gives a process id of 0, which the thread screens take as "no PID handed on"
        org.robolectric.shadows.ShadowProcess.setPid(4242);
        // Each string describes one account, and Sam's is the one that sam() addresses. Signing in
        // as Pat means every message in these tests is sent from Pat to Sam.
        mBackend = Host.startBackend("pat@example.com:pw-123456:Pat:Doe", "sam@example.com:pw-654321:Sam:Roe");
        Host.signIn("pat@example.com", "pw-123456");
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    /** A picked picture goes through the editor (bubble, stamp, pencil, undo/redo) and is sent. */
    @Test
    public void aPickedPictureIsEditedAndSent() throws Exception {
        // The PID extra is set to this process's real, non-zero id, as the comment in setup
        // explains. The picker's first step is to open a chooser.
        PickPictureActivity pick = Robolectric.buildActivity(PickPictureActivity.class,
                new Intent().putExtra(Constants.EXTRA_PID, android.os.Process.myPid())).setup().get();
        ShadowActivity pickShadow = shadowOf(pick);
        ShadowActivity.IntentForResult chooser = pickShadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // No real chooser runs here, so the test answers the request itself with a file URI for a
        // 320×240 blue PNG. The picker's next step is to launch the editor for a result.
        pickShadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(solidPng(320, 240, BLUE))));
        ShadowActivity.IntentForResult toEditor = pickShadow.getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), toEditor.intent.getComponent().getClassName());

        EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class, toEditor.intent)
                .setup().visible().get();
        EditorView editor = (EditorView) edit.findViewById(R.id.editor_view);
        // The number of child views before editing. Bubbles and stamps count as added children,
        // while pencil strokes change only the rendered pixels.
        int widgets = editor.getChildCount();

        edit.toggleBubblePalette(edit.findViewById(R.id.editor_toolbar_bubble));
        edit.findViewById(R.id.bubble_ellipse).performClick();
        edit.toggleStampPalette(edit.findViewById(R.id.editor_toolbar_stamp));
        edit.findViewById(R.id.stamp_lol).performClick();
        assertEquals(widgets + 2, editor.getChildCount());

        // Undo takes back the most recent widget, which is the stamp, and redo puts it back. Each
        // widget is one undo step.
        edit.undo(null);
        assertEquals(widgets + 1, editor.getChildCount());
        edit.redo(null);
        assertEquals(widgets + 2, editor.getChildCount());

        edit.togglePencilPalette(edit.findViewById(R.id.editor_toolbar_pencil));
        edit.findViewById(R.id.pencil_largest).performClick();
        Bitmap unpenciled = editor.renderBitmap();
        // A diagonal stroke from corner to corner, inset 5 px, drawn with the largest pencil. Only
        // comparing renders shows the stroke, because it adds no child view.
        drag(editor, 5, 5, editor.getWidth() - 5, editor.getHeight() - 5);
        Bitmap penciled = editor.renderBitmap();
        assertFalse(penciled.sameAs(unpenciled));
        edit.undo(null);
        assertTrue(editor.renderBitmap().sameAs(unpenciled));
        edit.redo(null);
        assertTrue(editor.renderBitmap().sameAs(penciled));

        edit.finishEdit(null);
        // finishEdit does its work asynchronously, so the test polls for up to 20 s until the
        // activity is finishing.
        assertTrue(runUntil(edit::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Passes the editor's OK back to the picker by hand, because Robolectric does not deliver
        // it. The picker then finishes with OK as well.
        pickShadow.receiveResult(toEditor.intent, Activity.RESULT_OK, null);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, pickShadow.getResultCode());

        // The editor leaves its output in TempMessage.INSTANCE.image. The width stays 320, and the
        // centre pixel is no longer the source blue, which shows the edits reached the saved
        // pixels.
        Bitmap edited = BitmapFactory.decodeByteArray(TempMessage.INSTANCE.image, 0, TempMessage.INSTANCE.image.length);
        assertEquals(320, edited.getWidth());
        assertNotEquals(BLUE, edited.getPixel(160, 120));

        TempMessage.INSTANCE.message = "look";
        TempMessage.INSTANCE.participants = sam();
        NewMessageResult result = send(TempMessage.INSTANCE);
        // Fetches up to 10 attachments of the new thread and takes the first attachment's blob
        // URL. This is the picture just sent.
        String url = Services.getUserService().getThreadAttachments(GetThreadAttachmentsRequest.init()
                .setThreadId(result.getSummary().getId()).setCursor(ThreadAttachmentsCursor.init().setLimit(10)))
                .getAttachments().get(0).getAttachment().getBlobUrl();
        assertNotNull(url);
        Bitmap onServer;
        try (InputStream in = new URL(url).openStream()) {
            onServer = BitmapFactory.decodeStream(in);
        }
        // Downloads the stored picture and compares its centre pixel with the local edit, which
        // shows the server kept what was sent.
        assertEquals(edited.getPixel(160, 120), onServer.getPixel(160, 120));
    }

    /**
     * A picture from the camera: the camera writes its picture where the app asked; leaving the editor
     * opens the camera again and leaving the camera gives up; the edited picture becomes the
     * user's profile picture (setProfileImage).
     */
    @Test
    public void aTakenPictureIsEditedAndBecomesTheProfilePicture() throws Exception {
        TakePictureActivity take = Robolectric.buildActivity(TakePictureActivity.class,
                new Intent().putExtra(Constants.EXTRA_PID, android.os.Process.myPid())).setup().get();
        ShadowActivity takeShadow = shadowOf(take);
        ShadowActivity.IntentForResult camera = takeShadow.getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs, so the test writes the "photo" itself at the EXTRA_OUTPUT path that the
        // activity asked for.
        Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        copy(solidPng(160, 120, BLUE), new File(output.getPath()));
        takeShadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult toEditor = takeShadow.getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), toEditor.intent.getComponent().getClassName());

        // Cancelling the editor sends TakePictureActivity back to the camera instead of finishing.
        takeShadow.receiveResult(toEditor.intent, Activity.RESULT_CANCELED, null);
        camera = takeShadow.getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // This time no new file is written, so the editor is fed the 160×120 blue file that is
        // still at the output path.
        takeShadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        toEditor = takeShadow.getNextStartedActivityForResult();

        EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class, toEditor.intent)
                .setup().visible().get();
        edit.toggleStampPalette(edit.findViewById(R.id.editor_toolbar_stamp));
        edit.findViewById(R.id.stamp_star).performClick();
        edit.finishEdit(null);
        assertTrue(runUntil(edit::isFinishing, 20000));
        takeShadow.receiveResult(toEditor.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, takeShadow.getResultCode());

        ServerResponse[] set = new ServerResponse[1];
        // The single-element array lets the callback lambda store the response. runUntil then
        // polls until the callback has run.
        new SetProfileImageTask(r -> set[0] = r, TempMessage.INSTANCE.image).execute();
        assertTrue(runUntil(() -> set[0] != null, 20000));
        assertEquals(null, set[0].mThrowable);
        String url = User.getUserInfo().getAddress().getImageUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The bytes served at the profile image URL must equal the edited bytes exactly, so
            // the server stores them unchanged.
            assertTrue(java.util.Arrays.equals(TempMessage.INSTANCE.image, in.readAllBytes()));
        }

        // Replays a cancelled camera result on the same request. The activity gives up, which
        // overwrites the OK result code set earlier.
        takeShadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, takeShadow.getResultCode());
    }

    /** The editor refuses a picture it can't read: it says so and gives up. */
    @Test
    public void theEditorGivesUpOnAPictureItCantRead() throws Exception {
        TempMessage.INSTANCE.clear();
        // These bytes decode as no image format, so the editor's first decode fails.
        TempMessage.INSTANCE.image = "not a picture".getBytes("UTF-8");
        EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class,
                new Intent().putExtra(Constants.EXTRA_PID, android.os.Process.myPid())).setup().get();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(edit.getString(R.string.error_image_fetch), shadowOf(dialog).getMessage().toString());
        // The error dialog has only a neutral button. Pressing it makes the editor finish with
        // RESULT_CANCELED.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(runUntil(edit::isFinishing, 2000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    /**
     * Pencil: a second finger touches while drawing and the drawing finger lifts first; the
     * editor goes on, and the line drawn is one step that undo takes back.
     */
    @Test
    public void aPencilLineEndsWhenItsFingerLiftsBeforeASecondOne() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        EditPictureActivity edit = editorOn(picture);
        EditorView editor = (EditorView) edit.findViewById(R.id.editor_view);
        edit.togglePencilPalette(edit.findViewById(R.id.editor_toolbar_pencil));
        edit.findViewById(R.id.pencil_largest).performClick();
        Bitmap unpenciled = editor.renderBitmap();

        float w = editor.getWidth(), h = editor.getHeight();
        long t = SystemClock.uptimeMillis();
        // Pointer 0 goes down at (5,5) and moves to the centre.
        editor.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, new float[] {0, 5, 5}));
        editor.dispatchTouchEvent(touch(t + 1, MotionEvent.ACTION_MOVE, new float[] {0, w / 2, h / 2}));
        // The pointer index is packed into the action bits with ACTION_POINTER_INDEX_SHIFT. This
        // event means pointer id 1, at index 1, went down at the top right while pointer 0 was
        // still held.
        editor.dispatchTouchEvent(touch(t + 2, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {0, w / 2, h / 2}, new float[] {1, w - 5, 5}));
        // ACTION_POINTER_UP with no index bits refers to index 0. So the drawing finger lifts
        // first, at (w-5, h-5), while pointer 1 stays down.
        editor.dispatchTouchEvent(touch(t + 3, MotionEvent.ACTION_POINTER_UP,
                new float[] {0, w - 5, h - 5}, new float[] {1, w - 5, 5}));
        // Only pointer 1 remains, now at index 0. Its move and lift must not add to the line, or
        // start a new undo step.
        editor.dispatchTouchEvent(touch(t + 4, MotionEvent.ACTION_MOVE, new float[] {1, w - 10, 10}));
        editor.dispatchTouchEvent(touch(t + 5, MotionEvent.ACTION_UP, new float[] {1, w - 10, 10}));

        assertFalse(editor.renderBitmap().sameAs(unpenciled));
        edit.undo(null);
        // A single undo must return to the unpenciled render, so the whole line from the first
        // finger counts as one step.
        assertTrue(editor.renderBitmap().sameAs(unpenciled));
    }

    /** A touch event; each point is {pointer id, x, y}, the first one's index being 0. */
    private static MotionEvent touch(long t, int action, float[]... points) {
        // Builds a multi-pointer event from {id, x, y} triples. Array position becomes the pointer
        // index, so callers list pointers in index order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = (int) points[i][0];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][1];
            coords[i].y = points[i][2];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both t, with metaState, buttonState, deviceId, edgeFlags,
        // source and flags all 0, and x/y precision 1.
        return MotionEvent.obtain(t, t, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void copy(File from, File to) throws Exception {
        // The camera output path may sit in a directory that does not exist yet. REPLACE_EXISTING
        // overwrites any earlier file there.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Filters: with the debug pref imageFiltersEnabled the palette offers every filter, and
     * each changes the picture as its name says. The picture: a flat brown left half, and right of
     * x = 100 a gray ramp from white down.
     */
    @Test
    public void eachFilterChangesThePixelsAsItsNameSays() throws Exception {
        // Without this pref the palette does not show every filter, and the findViewById lookups
        // below would find nothing to click.
        Prefs.setBoolean("imageFiltersEnabled", true);
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BROWN);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                // Each column drops by 2, from 255 at x=100 to 57 at x=199, so neighbouring
                // columns differ in a known way.
                picture.setPixel(x, y, Color.rgb(255 - (x - 100) * 2, 255 - (x - 100) * 2, 255 - (x - 100) * 2));
            }
        }
        EditPictureActivity edit = editorOn(picture);
        EditorView editor = (EditorView) edit.findViewById(R.id.editor_view);
        edit.toggleFilterPalette(edit.findViewById(R.id.editor_toolbar_filter));

        // The filter buttons are clicked one after another in the same editor. Each check assumes
        // the render shows only the filter last clicked, and filter_none returns the untouched
        // brown.
        int flat = filtered(edit, editor, R.id.filter_none).getPixel(50, 75);
        assertEquals(BROWN, flat);

        Bitmap gray = filtered(edit, editor, R.id.filter_grayscale);
        assertTrue(isGray(gray.getPixel(50, 75)) && gray.getPixel(50, 75) != flat);

        // Inversion of brown (100, 60, 20) gives (155, 195, 235).
        assertEquals(Color.rgb(255 - 100, 255 - 60, 255 - 20), filtered(edit, editor, R.id.filter_invert).getPixel(50, 75));

        // Sampled in the grey ramp, where red, green and blue start equal, so any ordering red >
        // green > blue comes from the sepia tint.
        int sepia = filtered(edit, editor, R.id.filter_sepia).getPixel(150, 75);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

        Bitmap posterized = filtered(edit, editor, R.id.filter_posterize);
        for (int x = 100; x < 200; x++) {
            // Every red value across the ramp is a multiple of 85, which means 0, 85, 170 or 255:
            // four levels.
            assertEquals(0, Color.red(posterized.getPixel(x, 75)) % 85);
        }

        Bitmap pixelated = filtered(edit, editor, R.id.filter_pixelate);
        for (int x = 121; x < 132; x++) {
            // Columns 121 to 131 on row 3 share one value, 203 = 255 − 2·26. That is the ramp
            // value at column 126, the middle of that 11-pixel block.
            assertEquals(Color.rgb(203, 203, 203), pixelated.getPixel(x, 3));
        }

        Bitmap edges = filtered(edit, editor, R.id.filter_edge_detect);
        // Flat brown has no edges, so the result is black. At x=100 brown meets white, giving a
        // bright edge.
        assertEquals(Color.BLACK, edges.getPixel(50, 75));
        assertTrue(Color.red(edges.getPixel(100, 75)) > 100);

        Bitmap sketch = filtered(edit, editor, R.id.filter_sketch);
        // The sketch filter is light where the picture is flat (white at x=50) and dark along the
        // brown-to-white boundary.
        assertEquals(Color.WHITE, sketch.getPixel(50, 75));
        assertTrue(Color.red(sketch.getPixel(100, 75)) < 155);

        Bitmap emboss = filtered(edit, editor, R.id.filter_emboss);
        // Flat areas keep their colour under emboss. At x=99, just left of the boundary, the
        // relief turns white.
        assertEquals(BROWN, emboss.getPixel(50, 75));
        assertEquals(Color.WHITE, emboss.getPixel(99, 75));

        Bitmap toon = filtered(edit, editor, R.id.filter_toon);
        // Brown (100, 60, 20) cut down to steps of 85 becomes (85, 0, 0). The boundary at x=99
        // gets a black outline.
        assertEquals(Color.rgb(85, 0, 0), toon.getPixel(50, 75));
        assertEquals(Color.BLACK, toon.getPixel(99, 75));

        int chromatic = filtered(edit, editor, R.id.filter_chromatic).getPixel(50, 75);
        // Each channel is scaled by 256 over the channel sum 100+60+20 = 180, giving (142, 85, 28)
        // after integer division.
        assertEquals(Color.rgb(256 * 100 / 180, 256 * 60 / 180, 256 * 20 / 180), chromatic);

        Bitmap mono = filtered(edit, editor, R.id.filter_mono);
        // Dark brown becomes black. At x=101 the ramp value is 253, which becomes white.
        assertEquals(Color.BLACK, mono.getPixel(50, 75));
        assertEquals(Color.WHITE, mono.getPixel(101, 75));

        int[] fairey = {0xff00324d, 0xffd71921, 0xff719695, 0xffc2c7a9, 0xfffde3a8};
        // Every seventh pixel along row 75 must be one of the five listed colours.
        Bitmap poster = filtered(edit, editor, R.id.filter_fairey);
        for (int x = 0; x < 200; x += 7) {
            int pixel = poster.getPixel(x, 75);
            assertTrue(java.util.Arrays.stream(fairey).anyMatch(c -> c == pixel));
        }

        Bitmap text = filtered(edit, editor, R.id.filter_text);
        int dark = 0;
        // Counts pixels with red under 128 in the top-left 96×144 region. At least 201 must be
        // dark, while the far bottom-right corner stays white.
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 144; y++) {
                dark += Color.red(text.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 200);
        assertEquals(Color.WHITE, text.getPixel(199, 149));
    }

    /** Clicks the filter in the palette and renders the picture as the editor's done button does. */
    /** The picture editor opened on the picture of the message being composed, as ConfirmActivity opens it. */
    private static EditPictureActivity editorOn(Bitmap picture) {
        // Clears any state left in the shared message from earlier steps, then stores the
        // compressed picture where the editor reads it at start-up.
        TempMessage.INSTANCE.clear();
        TempMessage.INSTANCE.image = mideria.android.util.ImageUtil.compressImage(picture);
        return Robolectric.buildActivity(EditPictureActivity.class,
                new Intent().putExtra(Constants.EXTRA_PID, android.os.Process.myPid())).setup().visible().get();
    }

    /**
     * Renders right after the click with no wait, so this relies on the filter being applied
     * synchronously on the click.
     */
    private static Bitmap filtered(EditPictureActivity edit, EditorView editor, int filterId) {
        edit.findViewById(filterId).performClick();
        return editor.renderBitmap();
    }

    private static boolean isGray(int color) {
        return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    /** The meme picker lists the server's templates; the chosen one gets the user's text. */
    @Test
    public void aMemeIsMadeFromATemplateWithTheUsersText() throws Exception {
        Bitmap template = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        template.eraseColor(GRAY);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        template.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Puts a plain 300×200 grey PNG on the server's template list.
        mBackend.addMemeTemplate("Plain gray", png.toByteArray());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class)
                .putExtra(Constants.EXTRA_PID, android.os.Process.myPid())
                .putExtra(Constants.EXTRA_ACTIVITY_CLASS, PickMemeActivity.class)
                .putParcelableArrayListExtra(Constants.EXTRA_PARTICIPANTS, sam());
        // ConfirmActivity is told which activity to launch through EXTRA_ACTIVITY_CLASS. Its first
        // step is to start PickMemeActivity for a result.
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, intent).setup().visible().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(PickMemeActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        PickMemeActivity picker = Robolectric.buildActivity(PickMemeActivity.class, toPicker.intent)
                .setup().visible().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        // Waits until the adapter has two entries. The click below picks position 1.
        assertTrue(runUntil(() -> grid.getAdapter().getCount() == 2, 20000));
        // The grid has no child views until it is measured and laid out. Without this,
        // getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        assertTrue(runUntil(picker::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Delivers the picker's OK to ConfirmActivity by hand. Each meme text field is a view with
        // id text inside its own included layout.
        shadowOf(confirm).receiveResult(toPicker.intent, Activity.RESULT_OK, null);
        ((TextView) confirm.findViewById(R.id.meme_text_top).findViewById(R.id.text)).setText("TOP LINE");
        ((TextView) confirm.findViewById(R.id.meme_text_bottom).findViewById(R.id.text)).setText("BOTTOM");
        // Sending builds the meme picture into TempMessage.INSTANCE.image before the activity
        // finishes.
        confirm.sendMessage(null);
        assertTrue(runUntil(confirm::isFinishing, 20000));

        Bitmap meme = BitmapFactory.decodeByteArray(TempMessage.INSTANCE.image, 0, TempMessage.INSTANCE.image.length);
        // a square picture: the template in its middle, the lines in white over the top and bottom
        assertEquals(300, meme.getWidth());
        // The 300×200 template is centred in a 300×300 square, covering rows 50 to 249. Rows 130
        // to 169 carry no text, so all 300·40 = 12000 of their pixels stay grey.
        assertEquals(300, meme.getHeight());
        assertTrue(pixelsOf(meme, Color.WHITE, 0, 60) > 300);
        assertTrue(pixelsOf(meme, Color.WHITE, 240, 300) > 300);
        assertEquals(300 * 40, pixelsOf(meme, GRAY, 130, 170));
    }

    /**
     * Counts exact matches in rows fromY inclusive to toY exclusive, across the full width.
     */
    private static int pixelsOf(Bitmap bitmap, int color, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * A mutable single-item list addressed by email to the second account, usable both as a
     * parcelable extra and as a message's participants.
     */
    private static ArrayList<Participant> sam() {
        return new ArrayList<Participant>(Collections.singletonList(
                new Participant(Address.init().setType(AddressType.EMAIL).setId("sam@example.com"))));
    }

    /**
     * A thread's pictures in PhotoActivity's grid (getThreadAttachments); a message's picture
     * in FullImageActivity, a swipe to the next one, saving it to the gallery and sharing it.
     */
    @Test
    public void aThreadsPicturesAreShownSwipedSavedAndShared() throws Exception {
        // A null thread id starts a new thread. The second message reuses the returned id, so the
        // thread holds two pictures.
        NewMessageResult first = send(photoMessage(Color.RED, null));
        String threadId = first.getSummary().getId();
        send(photoMessage(Color.GREEN, threadId));

        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.photo_grid);
        assertTrue(runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 20000));

        // Opens the viewer on the first message, which is red.
        mideria.android.util.Activities.showPhoto(photos, first.getMessage());
        Intent toViewer = shadowOf(photos).getNextStartedActivity();
        FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class, toViewer)
                .setup().visible().get();
        assertTrue(runUntil(() -> centreOf(viewer) == Color.RED, 20000));

        // A leftward swipe from x=400 to 50, in steps of 35 px, moves to the next picture, which
        // is green.
        drag(viewer.findViewById(R.id.gestures), 400, 300, 50, 300);
        assertTrue(runUntil(() -> centreOf(viewer) == Color.GREEN, 20000));

        viewer.saveImage(null);
        // Saving happens in the background. The test waits for any content-resolver insert, then
        // checks it targeted the external images store.
        assertTrue(runUntil(() -> !shadowOf(viewer.getContentResolver()).getInsertStatements().isEmpty(), 20000));
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());

        // Sharing opens ShareConfirmActivity carrying the thread id and the message as extras.
        viewer.shareImage(null);
        Intent toShare = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ShareConfirmActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals(threadId, toShare.getStringExtra(Constants.EXTRA_THREAD_ID));
        assertNotNull(toShare.getParcelableExtra(Constants.EXTRA_MESSAGE));
    }

    /** The colour in the middle of the picture the viewer shows, or 0 while it has none. */
    private static int centreOf(FullImageActivity viewer) {
        // Reads whichever ImageView the flipper is showing at the moment.
        android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) viewer.findViewById(R.id.flipper);
        android.widget.ImageView image = (android.widget.ImageView) flipper.getCurrentView();
        if (!(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            // 0 matches neither RED nor GREEN, so a runUntil poll keeps waiting while the picture
            // is still loading.
            return 0;
        }
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static TempMessage photoMessage(int color, String threadId) {
        // A small 64×48 solid picture, compressed the same way the editor's input is in editorOn.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        TempMessage message = new TempMessage(threadId, sam(), "a picture");
        message.image = mideria.android.util.ImageUtil.compressImage(bitmap);
        return message;
    }

    /** Sends the message as the feed and thread screens do, with the app's SendMessageTask. */
    private static NewMessageResult send(TempMessage message) throws InterruptedException {
        // Fails the calling test if the server reports an error or the reply takes longer than 20
        // s. On success it returns the created message and thread summary.
        ServerResponse[] sent = new ServerResponse[1];
        new SendMessageTask(r -> sent[0] = r, message).execute();
        assertTrue(runUntil(() -> sent[0] != null, 20000));
        assertEquals(null, sent[0].mThrowable);
        return (NewMessageResult) sent[0].mResponse;
    }

    /**
     * One down event, ten moves each covering a tenth of the way, and one up event, with
     * timestamps t through t+11. For example, drag(v, 400, 300, 50, 300) moves x by 35 per step.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static File solidPng(int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Every call writes to the same picked.png in the app's cache directory, replacing any
        // earlier contents.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
