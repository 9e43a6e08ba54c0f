/*
 * Exercises the client's profile settings. It checks the messages for an empty first name and a
 * too-short phone number, and the saving of a changed name, phone, address, contact method and
 * language. It also covers avatar uploads from camera and gallery through the crop screen,
 * pinch-to-grow in the crop view, and the basic profile dialog for a user with neither role. Each
 * test signs in and picks the profile from the drawer through openProfile, which first waits for
 * the synced lists the page reads once on opening. Results are checked on screen and on the
 * backend with backendGet. Camera and gallery replies are fed back to the settings screen by hand
 * through its shadow.
 */
package com.obvono.tutoringtools.ui.client;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.shownMessage;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.texts;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.control.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * C6-C8: the client's profile page refuses an empty first name and a bad phone number with their messages and
 * saves a changed name, an added phone, the address, contact method and language, which it shows again on reopening;
 * a photo taken with the camera, then one picked from the gallery, goes through the crop screen to the backend; a user who is neither
 * client nor tutor edits the basic profile in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientProfilePartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /**
     * Returns the dashboard, not the profile. For a client the profile is the next started intent,
     * while for a user with neither role the drawer pick shows a dialog fragment on the dashboard
     * itself.
     */
    private static Activity openProfile(String email, String password) throws Exception {
        Activity dashboard = start(signIn(email, password));
        // false: company types are not waited for, as they are needed only for a tutor.
        ClientPartSession.waitForSyncedLists(false);
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_profile));
        return dashboard;
    }

    @Test
    public void emptyFirstNameIsRefusedAndTheChangedProfileIsSavedAndShownAgain() throws Exception {
        Activity dashboard = openProfile("client@learning.example", "client-pass");
        Intent settingsIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity", settingsIntent);
        FragmentActivity settings = (FragmentActivity) start(settingsIntent);
        TextView firstName = settings.findViewById(R.id.first_name_text);
        // The form is filled after the screen opens, so the stored first name is awaited before
        // any edit.
        waitFor(() -> "Carl".contentEquals(firstName.getText()));

        settings.findViewById(R.id.add_phone).performClick();
        ClientPartSession.idle();
        // The idle above lets the fragment transaction commit before the phone dialog is looked up
        // by its phoneNumber tag.
        DialogFragment badPhone = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("phoneNumber");
        ((TextView) badPhone.getDialog().findViewById(R.id.phone_text)).setText("55");
        // A two-digit number must be refused with the phone error, which shownMessage reads and
        // closes.
        badPhone.getDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(settings.getString(R.string.profile_error_phone_number), shownMessage());
        // The refused dialog is closed here so the next add_phone opens a fresh one.
        badPhone.dismiss();

        // An empty first name must block the whole save with its own message.
        firstName.setText("");
        settings.findViewById(R.id.positive_button).performClick();
        assertEquals(settings.getString(R.string.profile_error_first_name_required), shownMessage());

        firstName.setText("Carla");
        settings.findViewById(R.id.add_phone).performClick();
        // dialog idles first so the fragment is added before the tag lookup.
        Dialog phone = dialog(settings, "phoneNumber");
        ((TextView) phone.findViewById(R.id.phone_text)).setText("2125550303");
        phone.findViewById(R.id.positive_button).performClick();
        ListView addresses = settings.findViewById(R.id.list_addresses);
        // Clicking position 0 of the address list opens the address dialog for that entry.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        Dialog address = dialog(settings, "address");
        Spinner state = address.findViewById(R.id.state_spinner);
        // The state spinner's adapter is filled later, so the selection waits for it. getPosition
        // gives -1 when the name is absent.
        waitFor(() -> state.getAdapter() != null);
        state.setSelection(((ArrayAdapter<String>) state.getAdapter()).getPosition("New York"));
        ((TextView) address.findViewById(R.id.city_text)).setText("Shelbyville");
        address.findViewById(R.id.positive_button).performClick();
        Spinner contact = settings.findViewById(R.id.contact_spinner);
        // The last contact option is chosen. On reopening it must read as the phone ending 0303
        // that was just added.
        contact.setSelection(contact.getCount() - 1);
        ((Spinner) settings.findViewById(R.id.language_spinner)).setSelection(1);
        settings.findViewById(R.id.positive_button).performClick();
        waitFor(settings::isFinishing);
        // The save must reach the backend, not just the screen, so the user record is fetched with
        // a fresh sign-in.
        assertTrue(backendGet("/vtwa/v2/users/me", "client@learning.example", "client-pass").contains("\"first_name\":\"Carla\""));

        // Reopened from the same dashboard so the page reads the saved values back.
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_profile));
        Activity reopened = start(nextScreen());
        waitFor(() -> texts(reopened.findViewById(R.id.language_spinner)).contains("Spanish"));
        ListView phones = reopened.findViewById(R.id.list_phone);
        // The added phone is the second row, index 1, after the one already on record.
        assertTrue(texts(phones.getAdapter().getView(1, null, phones)).contains("0303"));
        assertTrue(texts(reopened.findViewById(R.id.list_addresses)).contains("Shelbyville"));
        assertTrue(texts(reopened.findViewById(R.id.contact_spinner)), texts(reopened.findViewById(R.id.contact_spinner)).contains("0303"));
    }

    /**
     * Wraps backendGet for use inside a waitFor lambda, which cannot throw checked exceptions; any
     * failure becomes an AssertionError.
     */
    private static String avatarNow() {
        try {
            return backendGet("/vtwa/v2/users/me/avatar", "client@learning.example", "client-pass");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles first so a pending fragment transaction commits. A tag with no fragment throws
     * NullPointerException.
     */
    private static Dialog dialog(FragmentActivity screen, String tag) {
        ClientPartSession.idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        Application().grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity for the image-capture intent so that intent resolves in the test.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        openProfile("client@learning.example", "client-pass");
        FragmentActivity settings = (FragmentActivity) start(nextScreen());

        settings.findViewById(R.id.avatar_text).performClick();
        ClientPartSession.idle();
        DialogFragment menu = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("avatarMenu");
        menu.getDialog().findViewById(R.id.camera_button).performClick();
        ClientPartSession.idle();

        ShadowActivity.IntentForResult capture = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The screen supplies its own output URI. The photo is written to the file with the same
        // last path segment in the cache directory.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 400x400 solid blue bitmap, saved as JPEG at quality 90, serves as the captured photo.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed, so the screen must take the photo from its output file and
        // open the crop screen.
        shadowOf(settings).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent cropIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.AvatarCropActivity", cropIntent);
        Activity crop = start(cropIntent);
        crop.findViewById(R.id.positive_button).performClick();
        waitFor(crop::isFinishing);
        // The first upload's avatar JSON is kept so the gallery upload can be told apart from it.
        String cameraAvatar = backendGet("/vtwa/v2/users/me/avatar", "client@learning.example", "client-pass");
        assertTrue(cameraAvatar.contains("\"image\""));

        // a JPEG picked from the gallery goes the same way
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        // Written with java.awt ImageIO on the test JVM, giving a 300x300 black RGB JPEG
        // independent of Robolectric's Bitmap.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        settings.findViewById(R.id.avatar_text).performClick();
        ClientPartSession.idle();
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("avatarMenu")).getDialog().findViewById(R.id.gallery_button).performClick();
        ClientPartSession.idle();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image comes back as a file: URI in the result data.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity galleryCrop = start(nextScreen());
        galleryCrop.findViewById(R.id.positive_button).performClick();
        waitFor(galleryCrop::isFinishing);
        // Polls the backend until the avatar differs from the camera one, since the upload
        // finishes after the crop screen closes.
        waitFor(() -> !cameraAvatar.equals(avatarNow()));
    }

    @Test
    public void slowTwoFingerSpreadGrowsTheCropSquare() throws Exception {
        Application().grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile("client@learning.example", "client-pass");
        FragmentActivity settings = (FragmentActivity) start(nextScreen());
        File picked = new File(settings.getCacheDir(), "spread.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        settings.findViewById(R.id.avatar_text).performClick();
        ClientPartSession.idle();
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("avatarMenu")).getDialog().findViewById(R.id.gallery_button).performClick();
        ClientPartSession.idle();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageCropView cropper = start(nextScreen()).findViewById(R.id.image_cropper);
        // Draws once onto an off-screen canvas of the view's size before the clip rectangle's
        // width is read as the baseline.
        cropper.draw(new Canvas(Bitmap.createBitmap(cropper.getWidth(), cropper.getHeight(), Bitmap.Config.ARGB_8888)));
        int before = cropper.getClipRect().width();

        // two fingers 500 px apart move out past the span slop, then spread half a pixel a step
        twoFingers(cropper, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250f);
        // The first move jumps the gap from 500 to 580 px. The half-distance then steps 290,
        // 290.25 … 299.75, which is 40 moves each widening the gap by 0.5 px, up to 599.5.
        for (float half = 290f; half < 300f; half += 0.25f) {
            twoFingers(cropper, MotionEvent.ACTION_MOVE, half);
        }
        // Any growth passes; the exact width is not checked.
        assertTrue(cropper.getClipRect().width() > before);
    }

    /**
     * Builds a two-pointer event on the view's horizontal centre line, with fingers at centre
     * minus and plus half. For example, half 250 in a 720-wide view puts them at x 110 and 610.
     */
    private static void twoFingers(View view, int action, float half) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = view.getWidth() / 2f + (i == 0 ? -half : half);
            at[i].y = view.getHeight() / 2f;
        }
        // Sent straight to onTouchEvent, bypassing dispatch, with down and event times of 0, so
        // only the action and positions vary between calls.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void userWhoIsNeitherClientNorTutorEditsTheBasicProfile() throws Exception {
        FragmentActivity welcome = (FragmentActivity) openProfile("guest@learning.example", "guest-pass");
        // Found among the dashboard's fragments by class name, since for this user no screen is
        // started. get() throws if the dialog is absent.
        DialogFragment profile = (DialogFragment) welcome.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f.getClass().getSimpleName().equals("ProfileNonClientDialog")).findFirst().get();
        TextView lastName = profile.getDialog().findViewById(R.id.last_name_text);
        lastName.setText("");
        profile.getDialog().findViewById(R.id.positive_button).performClick();
        // An empty last name must be refused with its message while the dialog stays open for the
        // retry.
        assertEquals(welcome.getString(R.string.profile_error_last_name_required), shownMessage());

        lastName.setText("Guestly");
        profile.getDialog().findViewById(R.id.positive_button).performClick();
        // The dialog's detaching marks the end of a successful save.
        waitFor(() -> !profile.isAdded());
        assertTrue(backendGet("/vtwa/v2/users/me", "guest@learning.example", "guest-pass").contains("\"last_name\":\"Guestly\""));
    }

    /**
     * Shorthand for the application's shadow, used to grant permissions.
     */
    private static org.robolectric.shadows.ShadowApplication Application() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
