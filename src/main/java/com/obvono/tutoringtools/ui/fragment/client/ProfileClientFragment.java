/*
 * Edits the signed-in client's profile: names, email, phone numbers, one home address, preferred
 * contact method, preferred language and avatar. onCreateView binds the views, fills them from the
 * current user and client, and takes an OriginalProfileState snapshot that every later comparison
 * runs against. Phone types and languages arrive through ClientViewModel observers that share a
 * step counter for the progress dialog. Phone, address and avatar dialogs report back through
 * onActivityResult request codes, while avatar and save outcomes arrive as EventBus events on the
 * main thread. handleSave validates the form, turns the differences into ProfileMetaService
 * operations and submits them, and a successful OperationFinished event closes the page.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.User;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.adapter.ContactMethodSpinnerAdapter;
import com.obvono.tutoringtools.ui.adapter.HeaderDetailAdapter;
import com.obvono.tutoringtools.ui.adapter.LanguageSpinnerAdapter;
import com.obvono.tutoringtools.ui.adapter.PhoneListAdapter;
import com.obvono.tutoringtools.ui.dialog.AvatarMenuDialog;
import com.obvono.tutoringtools.ui.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.ui.dialog.PhoneNumberDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AddressDialogFragment;
import unnamed.AddressRow;
import unnamed.AnimationUtils2;
import unnamed.AppInfo;
import unnamed.AvatarService;
import unnamed.BaseFragment;
import unnamed.CameraImageHelper;
import unnamed.ClientUtils;
import unnamed.ClientViewModel;
import unnamed.ContactMethod;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import unnamed.EditableAddress;
import org.greenrobot.eventbus.EventBus;
import unnamed.FormField;
import unnamed.BusSubscriber;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PostalCodeUtils;
import unnamed.PrincipalService;
import unnamed.OriginalProfileState;
import unnamed.ProfileMetaService;
import unnamed.ProfileSettingsHost;
import unnamed.ProfileSettingsPage;
import unnamed.StringUtils;
import unnamed.UserService;

/**
 * This fragment loads and saves a {@link Client}s profile information.  This includes names, contact
 * information, etc.  If a user saves this form, all pending modifications will be collected and
 * updated to the server.
 */
public class ProfileClientFragment extends BaseFragment implements
        ProfileSettingsPage, BusSubscriber {

    /**
     * Row id for the primary address.
     */
    private static final int ROW_ID_HOME_ADDRESS = 1;

    /**
     * ButterKnife fills these views in onCreateView, so they are null before then; onDestroyView
     * releases the binding through unbinder.
     */
    @BindView(R.id.language_spinner) public Spinner languageSpinner;
    /**
     * Its item order comes from rebuildContactMethods, and the selected position is what
     * collectPendingChanges compares with the original contact method.
     */
    @BindView(R.id.contact_spinner) public Spinner methodSpinner;
    /**
     * Edits to either name field fire the shared name watcher, which redraws the avatar initials.
     */
    @BindView(R.id.first_name_text) public EditTextValidate firstName;
    @BindView(R.id.last_name_text) public EditTextValidate lastName;
    @BindView(R.id.avatar_image) public ImageView avatarImage;
    @BindView(R.id.avatar_text) public TextView avatarText;
    /**
     * The trimmed text of this field is the value of the email entry in the contact method
     * spinner, kept current by its text watcher.
     */
    @BindView(R.id.email_text) public EditTextValidate email;
    /**
     * Gets its adapter in populateFields, and only when the principal service returns a client.
     */
    @BindView(R.id.list_phone) public ListView phoneList;
    /**
     * Shows addressRows, which holds a single home address row.
     */
    @BindView(R.id.list_addresses) public ListView addresses;
    /**
     * Scrolled after phone numbers are added, edited or removed so the changed list stays in view.
     */
    @BindView(R.id.scroll_view) public ScrollView scrollView;

    /**
     * All injected fields are filled by the inject call in onCreate and must not be used before
     * it.
     */
    @Inject public ClientViewModel clientViewModel;
    /**
     * handleSave passes the collected operations here; their outcome comes back as a
     * ProfileMetaService.OperationFinished event.
     */
    @Inject public ProfileMetaService opService;
    @Inject public ImageLoader imageLoadingService;
    @Inject public PrincipalService principalService;
    /**
     * Fetch, delete and crop requests pass this fragment, and their outcomes come back as
     * AvatarService events handled further down.
     */
    @Inject public AvatarService avatarService;
    /**
     * Registered in onCreate and unregistered in onDestroy; registerEventBus guards against
     * registering a second time.
     */
    @Inject public EventBus eventBus;
    @Inject
    public UserService userService;

    /**
     * Filled by the phone number type observer and handed to every PhoneNumberDialog; it is empty
     * until the first delivery arrives.
     */
    private List<PhoneNumberType> phoneNumberTypes = new ArrayList<>();
    /**
     * Replaced in full on each delivery from the view model.
     */
    private List<PreferredLanguage> preferredLanguages = new ArrayList<>();
    /**
     * Rebuilt on every language delivery; collectPendingChanges reads the selected language
     * through it.
     */
    private LanguageSpinnerAdapter languageAdapter;
    /**
     * Holds exactly one row, added in onCreate; onCreateView and applyAddressResult both address
     * it as index 0.
     */
    private List<AddressRow> addressRows = new ArrayList<>();
    /**
     * Backs the address list; its item 0 is the same row as addressRows' first entry.
     */
    private HeaderDetailAdapter headerDetailAdapter;
    /**
     * Created in populateFields from the client's phones; its items are what the pending-change
     * comparison and the contact methods are built from.
     */
    private PhoneListAdapter phoneListAdapter;
    /**
     * Created on the first rebuildContactMethods call and afterwards refilled through
     * replaceItems.
     */
    private ContactMethodSpinnerAdapter methodSpinnerAdapter;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    private Unbinder unbinder;

    /**
     * As long as this is non-negative, it stores the index into phoneListAdapter of the
     * phone number being changed by the phone dialog.
     */
    private int phoneIndex = -1;

    /**
     * Null whenever the user has no avatar, since blank values are turned into null; it decides
     * whether the avatar menu offers image options and is the source that loadAvatarFromUrl
     * fetches for cropping.
     */
    private String profileUrl;

    /**
     * Snapshot of the user, principal and client values taken when the form was populated.
     * The current form values are compared against it to find the pending changes.
     */
    private OriginalProfileState originalClient;

    /**
     * Contains every unique contact method that the user could choose to be contacted on.
     */
    private List<ContactMethod> methods = new ArrayList<>();

    /**
     * Editable copy of the snapshot's original address; address dialog results are written into it
     * and isProfileAddressChanged compares it with the original.
     */
    private EditableAddress profileAddress;
    /**
     * Non-null only between a successful launchCameraCapture and handleCameraResult; while it is
     * null, onActivityResult ignores camera results.
     */
    private CameraImageHelper cameraImageHelper;

    /**
     * Set only by a successful OperationFinished event, so finishProfileEdit can tell a completed
     * save from leaving without one.
     */
    private boolean saveSuccessful = false;

    /**
     * Id of the first view that failed validation, or -1.
     */
    public int focusResource = -1;

    /**
     * AndroidX requires result launchers to be registered before the fragment is created, which is
     * why this is a field initializer rather than set up on click.
     */
    private final ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));

    /**
     * Handles the result of the gallery pick intent.
     */
    private void onGalleryResult(ActivityResult result) {
        // Passes the result code and data intent into the same handler shape that the camera path
        // uses.
        handleGalleryResult(result.getResultCode(), result.getData());
    }

    /**
     * Starts the avatar crop process once the storage permission is granted.
     */
    @AfterPermissionGranted(107)
    private void cropAvatarImage() {
        final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Code 107 ties the permission request to the @AfterPermissionGranted annotation above, so
        // EasyPermissions calls this method again once access is granted, and the check then
        // succeeds.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            loadAvatarFromUrl();
        } else {
            // Ask for storage permission.
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_crop),
                    107, perms);
        }

    }

    /**
     * We need to keep the adapter for contact spinner updated with the list of phone numbers as
     * the numbers are changed, added, or removed from the editing dialog.
     */
    public final void rebuildContactMethods() {
        // Stays null when nothing was selected, in which case the spinner selection is left alone
        // after the rebuild.
        ContactMethod saved = null;

        // The selected entry is copied before methods is cleared, so the choice can be found again
        // by value once the list has been rebuilt.
        if (methodSpinnerAdapter != null && methodSpinner.getSelectedItemPosition() != -1) {
            ContactMethod old = methodSpinnerAdapter.getItem(
                    methodSpinner.getSelectedItemPosition());
            // Only phone and email entries are copied, so a selected default entry leaves saved
            // null.
            if (old.isPhone()) {
                saved = new ContactMethod(old.getLabel(), old.getValue());
            } else if (old.isEmail()) {
                saved = new ContactMethod(old.getEmail());
            }
        }

        // The list is rebuilt in a fixed order: the default entry if present, then email, then
        // each phone in list order; with a default original method, one email and two phones,
        // positions 0 to 3 hold default, email, first phone and second phone.
        methods.clear();

        // Keep the default option when it is the client's current preferred method.
        if (originalClient.getOriginalContactMethod().isDefault()) {
            // Added only when the snapshot's original method is the default, so an unset
            // preference can still be displayed and compared.
            methods.add(new ContactMethod());
        }
        // Read from the field rather than the user record, so an email that has been edited but
        // not saved already appears as a choice.
        methods.add(new ContactMethod(email.getText().toString().trim()));

        // phoneListAdapter is null only when populateFields found no client, and then only the
        // email entry and the optional default entry are listed.
        if (phoneListAdapter != null) {
            for (int i = 0; i < phoneListAdapter.getCount(); ++i) {
                Phone phone = phoneListAdapter.getItem(i);
                methods.add(new ContactMethod(phone.getLabel(), phone.getValue()));
            }
        }

        // The adapter is built once; later rebuilds hand it the new list instead of replacing the
        // spinner's adapter.
        if (methodSpinnerAdapter == null) {
            methodSpinnerAdapter =
                    new ContactMethodSpinnerAdapter(getContext(), R.layout.spinner_item, methods);
            methodSpinner.setAdapter(methodSpinnerAdapter);
        } else {
            // Runs after a phone is added or removed through the dialog, so the spinner lists
            // exactly the current numbers.
            methodSpinnerAdapter.replaceItems(methods);
        }

        // If a method was selected before we rebuilt the adapter, re-select it, otherwise fall
        // back to the first one.
        if (saved != null) {
            // Entries are compared with matches rather than by position, because adding or
            // removing a phone shifts positions.
            boolean found = false;
            for (int i = 0; i < methodSpinnerAdapter.getCount(); ++i) {
                if (methodSpinnerAdapter.getItem(i).matches(saved)) {
                    methodSpinner.setSelection(i);
                    found = true;
                    break;
                }
            }

            // A selected phone that was just removed has no match, so the selection falls back to
            // position 0, the first entry in the rebuilt order.
            if (!found) {
                methodSpinner.setSelection(0);
            }
        }
    }

    /**
     * Collects the modifications that the user has made since loading the fragment, as messages
     * for the user and/or as operations to submit to the server.
     */
    public final void collectPendingChanges(List<String> messages, List<ProfileMetaService.Operation> ops) {
        // Each section below adds a message when messages is non-null and operations when ops is
        // non-null; getChangeList passes only messages and handleSave passes only ops.
        if (originalClient.isNameChanged()) {
            if (messages != null) {
                messages.add(getString(R.string.profile_header_name_login));
            }
            if (ops != null) {
                // The account update takes first name, last name and email from the snapshot's
                // field wrappers, and the last argument is null.
                ops.add(new ProfileMetaService.UpdateAccountOperation(
                        getString(R.string.op_error_update_user), originalClient.getFirstName().getValue(),
                        originalClient.getLastName().getValue(), originalClient.getEmail().getValue(), null));
            }
        }

        // The edited address is checked against the snapshot's original, and only a difference
        // produces a message or an operation.
        if (originalClient.isProfileAddressChanged(profileAddress)) {
            if (messages != null) {
                messages.add(getString(R.string.profile_header_address));
            }
            if (ops != null) {
                // Copies every edited field, including the address id, into a new Address so the
                // update operation targets the existing record.
                Address checkEquality = new Address();
                checkEquality.setAddressId(profileAddress.getAddressId());
                checkEquality.setAddress1(profileAddress.getAddress());
                checkEquality.setAddress2(profileAddress.getAddress2());
                checkEquality.setCity(profileAddress.getCity());
                checkEquality.setState(profileAddress.getState());
                checkEquality.setZip(profileAddress.getZipCode());
                checkEquality.setCountry(profileAddress.getCountry());
                ops.add(new ProfileMetaService.UpdateAddressOperation(
                        getString(R.string.op_error_update_address), checkEquality));
            }
        }

        // An empty phone list always counts as a change, even if the client had no numbers to
        // begin with, so saving with no phones still reports the phone section.
        boolean different = false;
        if (phoneListAdapter.getCount() == 0
                || originalClient.isPhoneListChanged(phoneListAdapter.getItems())) {
            different = true;
        }

        if (different) {
            if (messages != null) {
                messages.add(getString(R.string.profile_header_phone_numbers));
            }
            if (ops != null) {
                List<Phone> toAdd = new ArrayList<>();
                List<Phone> toRemove = new ArrayList<>();
                List<Phone> toUpdate = new ArrayList<>();

                // partitionPhones fills the three lists from the original and current phones; each
                // added and each updated phone becomes an UpdatePhoneOperation that differ only in
                // their error text, and each removed phone becomes a RemovePhoneOperation carrying
                // only its phone id.
                FormField.partitionPhones(originalClient.getOriginalPhoneList(), phoneListAdapter.getItems(),
                        toAdd, toRemove, toUpdate);

                for (Phone addPhone : toAdd) {
                    if (addPhone != null) {
                        ops.add(new ProfileMetaService.UpdatePhoneOperation(
                                getString(R.string.op_error_new_phone), addPhone));
                    }
                }
                for (Phone removePhone : toRemove) {
                    if (removePhone != null) {
                        ops.add(new ProfileMetaService.RemovePhoneOperation(
                                getString(R.string.op_error_delete_phone), removePhone.getPhoneId()));
                    }
                }
                for (Phone updatePhone : toUpdate) {
                    if (updatePhone != null) {
                        ops.add(new ProfileMetaService.UpdatePhoneOperation(
                                getString(R.string.op_error_update_phone), updatePhone));
                    }
                }
            }
        }

        ContactMethod currentMethod = null;
        PreferredLanguage currentLanguage = null;
        boolean settingsChanged = false;

        // A selection is only read when its position lies below the adapter's count; a method that
        // differs from the original marks the settings as changed.
        if (methodSpinner.getSelectedItemPosition() < methodSpinnerAdapter.getCount()) {
            currentMethod = methodSpinnerAdapter.getItem(methodSpinner.getSelectedItemPosition());
            if (!currentMethod.matches(originalClient.getOriginalContactMethod())) {
                if (messages != null) {
                    messages.add(getString(R.string.profile_header_contact));
                }
                settingsChanged = true;
            }
        }

        if (languageSpinner.getSelectedItemPosition() < languageAdapter.getCount()) {
            currentLanguage = languageAdapter.getItem(languageSpinner.getSelectedItemPosition());
            // Languages are compared by id against the snapshot's original language code.
            if (currentLanguage.getPreferredLanguageId() != originalClient.getOriginalLanguageCode()) {
                if (messages != null) {
                    messages.add(getString(R.string.profile_header_language));
                }
                settingsChanged = true;
            }
        }

        // Contact method and language go to the server together in one settings operation, and it
        // is only built when both selections could be read.
        if (settingsChanged && ops != null) {
            if (currentMethod != null && currentLanguage != null) {
                ClientSettings client = new ClientSettings();
                // Email preferences are stored as the literal "Email", and phone preferences as
                // the phone's label, so a phone labelled "Mobile" is sent as "Mobile".
                if (currentMethod.isEmail()) {
                    client.setPreferredContact("Email");
                } else {
                    client.setPreferredContact(currentMethod.getLabel());
                }
                client.setPreferredLanguageId(currentLanguage.getPreferredLanguageId());

                ops.add(new ProfileMetaService.UpdateClientSettingsOperation(
                        getString(R.string.op_error_update_settings), client));
            }
        }
    }

    /**
     * Registers for event through bus; onCreate has usually registered already, and the bus
     * refuses a second registration.
     */
    public final void registerEventBus() {
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    /**
     * We need to update the method spinner as the email field's value changes, and the avatar
     * initials as the names change.
     */
    public final void addTextWatchers() {
        // Watchers are added after populateFields has set the initial text, so filling the form
        // does not fire them.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The spinner or its adapter can be missing when the watcher fires, and then there
                // is nothing to update.
                if (methodSpinner == null || methodSpinnerAdapter == null) {
                    return;
                }

                // Only the first email entry is rewritten with the trimmed text; the spinner is
                // refreshed without being rebuilt, so the current selection stays.
                for (int j = 0; j < methodSpinnerAdapter.getCount(); ++j) {
                    ContactMethod method = methodSpinnerAdapter.getItem(j);
                    if (method.isEmail()) {
                        method.setEmail(email.getText().toString().trim());
                        methodSpinnerAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // One watcher instance serves both name fields, since either edit changes the initials.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateAvatarInitials();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable editable) { }
        };
        // Both fields share the watcher, so a change in either one redraws the combined initials.
        firstName.addTextChangedListener(nameWatcher);
        lastName.addTextChangedListener(nameWatcher);
    }

    /**
     * Asks the avatar service to load the current avatar image into the temporary file for cropping.
     */
    public final void loadAvatarFromUrl() {
        // The progress dialog is hidden by the AvatarCroppedEvent handler, which opens the crop
        // screen, or by the AvatarErrorEvent handler.
        showProgressDialog(R.string.progress_loading_image);
        avatarService.uploadAvatar(this, this.profileUrl,
                DateFormatter2.getAvatarTempFile(getContext()));
    }

    /**
     * Sets error if first name is blank.
     * Sets error if last name is blank.
     * Sets error if email is not valid.
     * Adds an error if there is no phone number.
     */
    public String buildValidationMessage() {
        // Each failing check appends an entry to this builder, so an empty result means the form
        // is valid.
        StringBuilder message = new StringBuilder();

        // Reset first so that a view which failed an earlier validation is not focused after it
        // has been corrected.
        focusResource = -1;
        // Each call gets the focus id returned by the previous one, so the three checks decide
        // together which view focusResource ends up naming.
        focusResource = AnimationUtils2.appendValidationErrorById(getView(), message,
                R.id.first_name_text,
                R.string.profile_error_first_name_required,
                focusResource);
        focusResource = AnimationUtils2.appendValidationErrorById(getView(), message,
                R.id.last_name_text,
                R.string.profile_error_last_name_required,
                focusResource);
        focusResource = AnimationUtils2.appendValidationErrorById(getView(), message,
                R.id.email_text,
                R.string.profile_error_email_not_valid,
                focusResource);

        // The phone error is prefixed with a newline; when it is the only entry, handleSave's
        // deleteCharAt(0) removes that leading newline.
        if (phoneListAdapter.getCount() == 0) {
            message.append('\n');
            message.append(getString(R.string.profile_error_phone_required));
        }
        return message.toString();
    }

    /**
     * Launches the camera.
     */
    @AfterPermissionGranted(103)
    private void imageFromCamera() {
        final String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Camera capture needs both permissions; code 103 makes EasyPermissions call this method
        // again after they are granted.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            launchCameraCapture();
        } else {
            // Ask for camera permission.
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_camera_permission),
                    103, perms);
        }
    }

    /*
        Actually launch camera.
     */
    public final void launchCameraCapture() {
        // Request code 201 is the one onActivityResult routes to handleCameraResult.
        cameraImageHelper = new CameraImageHelper(this,
                "com.obvono.tutoringtools.ui.activity.VTActivity",
                201, 80,
                1024);
        // On a failed start the error is recorded as a camera selection failure, and the helper is
        // released and cleared so a later camera result is ignored.
        if (!cameraImageHelper.start()) {
            logCameraSelection(cameraImageHelper.getErrorMessage());
            cameraImageHelper.release();
            cameraImageHelper = null;
        }
    }

    /*
        Launch gallery to choose image.
     */
    @AfterPermissionGranted(108)
    private void imageFromGallery() {
        final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Code 108 makes EasyPermissions call this method again once the storage permission is
        // granted, and the pick intent is then launched.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Make an intent to call gallery.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The result arrives through mGetContent's callback, onGalleryResult, rather than
            // through onActivityResult.
            mGetContent.launch(pickPhoto);
        } else {
            // Ask for gallery.
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_gallery), 108, perms);
        }
    }

    /**
     * Open the AddressDialogFragment to change the values of the address row.
     */
    @OnItemClick(R.id.list_addresses)
    public void addressRowClicked(int position) {
        // The row only supplies its id; every address value sent to the dialog comes from
        // profileAddress, which holds any edits not yet saved.
        AddressRow row = headerDetailAdapter.getItem(position);

        FragmentManager fm = getFragmentManager();
        AddressDialogFragment fragment = new AddressDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", getString(R.string.profile_title_primary_address));
        // With a single row this id is always ROW_ID_HOME_ADDRESS.
        args.putInt("intID", row.getId());

        // Whether the dialog starts in Canadian mode is decided by PostalCodeUtils from the
        // current address.
        args.putBoolean("CanadianMode", PostalCodeUtils.isCanadianAddress(profileAddress));
        // Missing values are sent as empty strings, so the dialog always receives every key.
        args.putString("country", profileAddress.getCountry() == null
                ? "" : profileAddress.getCountry());
        args.putString("address1", profileAddress.getAddress() == null
                ? "" : profileAddress.getAddress());
        args.putString("address2", profileAddress.getAddress2() == null
                ? "" : profileAddress.getAddress2());
        args.putString("city", profileAddress.getCity() == null
                ? "" : profileAddress.getCity());
        args.putString("state", profileAddress.getState() == null
                ? "" : profileAddress.getState());
        args.putString("zipCode", profileAddress.getZipCode() == null
                ? "" : profileAddress.getZipCode());
        fragment.setArguments(args);

        // Request code 214 routes the dialog's result to applyAddressResult.
        fragment.setTargetFragment(this, 214);
        fragment.show(fm, "address");
    }

    // Other handlers.

    /**
     * Phone Number Types successfully loaded.
     */
    private void onPhoneNumberTypesLoaded(AtomicInteger atomic, List<PhoneNumberType> numbers) {
        // The list is replaced in full on each delivery, so a repeated load leaves no duplicate
        // types.
        phoneNumberTypes.clear();
        phoneNumberTypes.addAll(numbers);

        // Shares its counter with the language observer; see onLoadStepCompleted.
        atomic.getAndIncrement();
        onLoadStepCompleted(atomic.get());
    }

    /**
     * Preferred Languages successfully loaded.
     */
    private void onPreferredLanguagesLoaded(AtomicInteger atomic, List<PreferredLanguage> languages) {
        preferredLanguages.clear();
        preferredLanguages.addAll(languages);

        // A new adapter is set on every delivery, which resets the spinner, so the selection is
        // applied again below.
        languageAdapter = new LanguageSpinnerAdapter(getContext(), R.layout.spinner_item, languages);
        languageSpinner.setAdapter(languageAdapter);

        // The snapshot is made in populateFields, which runs before these observers are registered
        // in onCreateView.
        if (originalClient != null) {
            // spinnerIndex only grows on items that do not match, so it equals the position of the
            // matching language; with the original id at position 2, items 0 and 1 raise it to 2
            // and item 2 selects it.
            int spinnerIndex = 0;
            for (PreferredLanguage language : languages) {
                if (language.getPreferredLanguageId() ==
                        originalClient.getOriginalLanguageCode()) {
                    languageSpinner.setSelection(
                            spinnerIndex);
                } else {
                    ++spinnerIndex;
                }
            }

            // methodSpinnerAdapter already exists because populateFields ended with
            // rebuildContactMethods; email entries match the original email preference and phone
            // entries match by label.
            for (int i = 0; i < methodSpinnerAdapter.getCount(); ++i) {
                ContactMethod method = methodSpinnerAdapter.getItem(i);
                if (method.isEmail() && originalClient.getOriginalContactMethod().isEmail()) {
                    methodSpinner.setSelection(i);
                    break;
                } else if (method.isPhone() &&
                        originalClient.getOriginalContactMethod().isPhone() &&
                        method.getLabel().equals(originalClient.getOriginalContactMethod().getLabel())) {
                    methodSpinner.setSelection(i);
                    break;
                }
            }
        }

        atomic.getAndIncrement();
        onLoadStepCompleted(atomic.get());
    }

    /**
     * Hides the progress dialog once both the phone number types and the languages have loaded.
     */
    public final void onLoadStepCompleted(int completedSteps) {
        // Each observer adds one to the shared counter, and only the call that brings it to
        // exactly 2 hides the dialog; later deliveries push it past 2 and do nothing.
        if (completedSteps == 2) {
            hideProgressDialog();
        }
    }

    /**
     * Scrolls to the bottom of the phone list after adding a new phone number. This is posted so
     * the layout can complete before the scroll.
     */
    private void scrollPhoneListIntoViewAfterAdd() {
        // Uses the list's bottom after the posted layout pass, which includes the newly added row.
        scrollView.smoothScrollTo(0, phoneList.getBottom());
    }

    /**
     * Scroll the application to the bottom of the phone list view.
     */
    private void scrollPhoneListIntoViewAfterRemove() {
        scrollView.smoothScrollTo(0, phoneList.getBottom());
    }

    /**
     * Dismiss the error dialog and focus the first invalid view.
     */
    private void onErrorDialogClosed(int focusResource, DialogInterface dialog, int which) {
        // focusResource here is the value captured when the dialog was built, not the current
        // field.
        dialog.cancel();
        // -1 means no view failed validation, so no view is focused.
        if (focusResource != -1) {
            if (getView() != null) {
                TextView view = getView().findViewById(focusResource);
                if (view != null) {
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                }
            }
        }
    }

    /**
     * Handles an error reported by the user service.
     *
     * @param event The details of the user operation error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.ErrorOccurred event) {
        // Hidden first so the dialog does not remain over the error message.
        hideProgressDialog();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Authorization failures go to the shared unauthorized handler instead of showing the
            // message.
            if (event.isUnauthorized()) {
                MainActivity.showUnauthorizedError(activity);
            } else {
                DialogUtils.showAlertDialog(getActivity(),
                        getString(R.string.profile_title), event.message);
            }
        }
    }

    /**
     * Called when the submitted update operations have finished.
     *
     * @param event Contains any error message that would need to be shown to a user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(
            ProfileMetaService.OperationFinished event) {
        // Hides the saving dialog shown by handleSave, whatever the outcome.
        Logger2.debug("list of op hiding progress dialog");
        hideProgressDialog();
        // A success marks the save and calls finishProfileEdit, which leaves the page; because
        // saveSuccessful is already set, no cancellation is recorded there.
        if (event.isSuccess()) {
            saveSuccessful = true;
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.Profile)
                    .action(AnalyticsEvent.Action.Save)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
            Logger2.debug("Update operations success");
            Toast.makeText(getActivity(), getString(R.string.success_saved), Toast.LENGTH_LONG).show();
            finishProfileEdit();
        } else {
            if (event.isUnauthorized()) {
                MainActivity.showUnauthorizedError(getActivity());
            } else {
                // The error summary and the error message are both placed into the formatted
                // failure text.
                String opCode = event.getErrorSummary();
                DialogUtils.showAlertDialog(getActivity(),
                        getString(R.string.profile_title_save_profile),
                        getString(R.string.profile_error_saving_profile, opCode,
                                event.errorMessage));
                Logger2.error("Update operations failure %s", event.errorMessage);
                analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.Profile)
                        .action(AnalyticsEvent.Action.Save)
                        .error(event.errorMessage)
                        .build());
            }
        }
    }

    /*
        Change the password by launching a dialog.
     */
    @OnClick(R.id.password_button)
    public void onPasswordClicked() {
        FragmentManager fm = getFragmentManager();

        PasswordChangeDialog fragment = new PasswordChangeDialog();
        fragment.show(fm, "changePassword");
    }

    /**
     * To support a faster edit flow, clicking on a phone number item will open the phone number
     * dialog and populate it with the details of the phone number you selected.
     */
    @OnItemClick(R.id.list_phone)
    public void onPhoneItemClicked(int position) {
        // Remembered so the dialog's update or remove result can be applied to this row; the index
        // is checked against the list size again when the result arrives.
        phoneIndex = position;
        Phone phone = phoneListAdapter.getItem(position);

        FragmentManager fm = getFragmentManager();

        PhoneNumberDialog fragment = new PhoneNumberDialog();
        // The full phone list goes to the dialog along with the available types.
        fragment.setInitialData(phone.getValue(), phone.getLabel(),
                phoneNumberTypes, phoneListAdapter.getItems());
        // Request code 212 routes the dialog's result to handlePhoneDialogResult.
        fragment.setTargetFragment(this, 212);
        fragment.show(fm, "phoneNumber");
    }

    /**
     * Opens the phone number dialog to add a new number.
     */
    @OnClick(R.id.add_phone)
    public void onAddPhoneClicked() {
        // -1 keeps an update or remove result from this dialog from touching an existing row,
        // since those paths require a non-negative index.
        phoneIndex = -1;

        // Add a new phone dialog.
        FragmentManager fm = getFragmentManager();

        PhoneNumberDialog fragment = new PhoneNumberDialog();
        // The number and type start out null because a new number is being added.
        fragment.setInitialData(null, null, phoneNumberTypes,
                phoneListAdapter.getItems());
        fragment.setTargetFragment(this, 212);
        fragment.show(fm, "phoneNumber");
    }

    /**
     * Here we launch the dialog against our target.
     */
    @OnClick({R.id.avatar_text, R.id.avatar_image, R.id.camera})
    public void onAvatarClicked() {
        FragmentManager fm = getFragmentManager();

        AvatarMenuDialog dialog = new AvatarMenuDialog();
        dialog.setTargetFragment(this, 213);
        // With no profile URL the menu is told there is no image to crop or delete.
        dialog.setHasImage(profileUrl != null);

        dialog.show(fm, "avatarMenu");
    }

    // Lifecycle methods.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view analytics event is recorded on each creation of the fragment.
        super.onCreate(savedInstanceState);

        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.Profile)
                .action(AnalyticsEvent.Action.View)
                .build());

        // Adds the single home address row with placeholder detail text; onCreateView replaces the
        // detail when an original address exists.
        addressRows.add(new AddressRow(ROW_ID_HOME_ADDRESS,
                getString(R.string.profile_header_primary),
                getString(R.string.profile_detail_not_entered)));

        // Keeps the keyboard hidden when the profile screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Injection has to come before the next line, since eventBus is one of the injected
        // fields.
        TutoringToolsApplication.getAppComponent().inject(this);
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated and bound before populateFields, which writes into the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_profile_full_client, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Only populate after the injection has completed.
        populateFields();
        // Drawn once explicitly, because the name watchers are only added on the next line and did
        // not fire while the fields were filled.
        updateAvatarInitials();
        addTextWatchers();

        // The home row's detail is set before the adapter is created, so the first draw already
        // shows the formatted address.
        if (originalClient.getOriginalProfileAddress() != null) {
            addressRows.get(0).setDetail(originalClient.getOriginalProfileAddress().getFormattedAddress());
        }
        headerDetailAdapter = new HeaderDetailAdapter(getContext(), R.layout.row_setting, addressRows);
        addresses.setAdapter(headerDetailAdapter);

        // Registration normally happened in onCreate; the guarded call avoids the error a second
        // registration would raise.
        registerEventBus();

        // Stays up until both lookup observers have delivered, counted through the shared
        // AtomicInteger.
        showProgressDialog(R.string.progress_loading);

        // One counter shared by both observer callbacks; an AtomicInteger lets the lambdas change
        // a value captured from this method.
        final AtomicInteger atomic = new AtomicInteger();
        clientViewModel.getPhoneNumberTypes().observe(getViewLifecycleOwner(), list -> {
            onPhoneNumberTypesLoaded(atomic, list);
        });
        clientViewModel.getPreferredLanguages().observe(getViewLifecycleOwner(), list -> {
            onPreferredLanguagesLoaded(atomic, list);
        });

        // The current avatar arrives later as an AvatarService event.
        avatarService.fetchAvatar(this);

        // Both fetches start after the observers exist, so their results reach
        // onPhoneNumberTypesLoaded and onPreferredLanguagesLoaded.
        clientViewModel.fetchPhoneNumberTypes();
        clientViewModel.fetchPreferredLanguages();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the destroyed fragment no longer receives
        // events.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Results from the phone number dialog, the avatar menu, the camera and the address dialog
     * are handled here. Just dispatches them to their respective helpers.
     *
     * @param requestCode The ID of the screen we're responding to.
     * @param resultCode The result of the activity on that screen.
     * @param data The intent from that screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 212 comes from the phone dialogs, 213 from the avatar menu, 201 from the camera helper
        // and 214 from the address dialog; gallery picks come back through mGetContent instead.
        if (requestCode == 212) {
            handlePhoneDialogResult(resultCode, data);
        } else if (requestCode == 213) {
            handleAvatarMenuChoice(resultCode);
        } else if (requestCode == 201 && cameraImageHelper != null) {
            handleCameraResult(resultCode, data);
        } else if (requestCode == 214) {
            applyAddressResult(resultCode, data);
        }
    }

    /**
     * Applies the result of the phone number dialog: 1 adds, 2 edits and 3 removes a number.
     * @param data Contains the phone type and number entered in the dialog.
     */
    public final void handlePhoneDialogResult(int resultCode, Intent data) {
        // A new phone has no id yet, and the contact methods are rebuilt so it can be chosen at
        // once.
        if (resultCode == PhoneNumberDialog.RESULT_ADD) {
            Phone phone = new Phone();
            phone.setLabel(data.getStringExtra("phoneType"));
            phone.setValue(data.getStringExtra("phoneNumber"));
            // Adding to the adapter is what collectPendingChanges later reports as an added phone.
            phoneListAdapter.add(phone);
            rebuildContactMethods();
            scrollView.requestLayout();
            // The scroll is posted so it runs after the layout pass requested just before it, when
            // the list has its new height.
            scrollView.post(() -> scrollPhoneListIntoViewAfterAdd());
        } else if (resultCode == PhoneNumberDialog.RESULT_UPDATE) {
            // A stale or missing index leaves both the update and the remove path without effect.
            if (phoneIndex >= 0 && phoneIndex < phoneListAdapter.getCount()) {
                Phone phone = phoneListAdapter.getItem(phoneIndex);
                String phoneType = data.getStringExtra("phoneType");
                String phoneNumber = data.getStringExtra("phoneNumber");

                // Keep the matching contact method in step with the edited number.
                for (int i = 0; i < methodSpinnerAdapter.getCount(); ++i) {
                    // The matching entry is found by the phone's old value and label, so this loop
                    // must run before the phone is overwritten below; otherwise no entry would
                    // match.
                    ContactMethod method = methodSpinnerAdapter.getItem(i);
                    if (method.isPhone() && StringUtils.areEqual(method.getValue(), phone.getValue())
                            && StringUtils.areEqual(method.getLabel(), phone.getLabel())) {
                        method.setPhone(phoneType, phoneNumber);
                        methodSpinnerAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // The phone object is changed in place rather than replaced, so the adapter only
                // needs a refresh.
                phone.setLabel(phoneType);
                phone.setValue(phoneNumber);
                phoneListAdapter.notifyDataSetChanged();
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        } else if (resultCode == PhoneNumberDialog.RESULT_REMOVE) {
            if (phoneIndex >= 0 && phoneIndex < phoneListAdapter.getCount()) {
                // The removed row is taken out of the adapter before rebuilding, so its contact
                // entry disappears; a selected entry for it falls back to position 0.
                phoneListAdapter.remove(phoneListAdapter.getItem(phoneIndex));
                rebuildContactMethods();
                scrollView.requestLayout();
                scrollView.post(() -> scrollPhoneListIntoViewAfterRemove());
            }
        }
    }

    /**
     * This checks if the address should be updated, and replaces the old address with the new.
     * @param data Contains the address data collected from the address dialog.
     */
    public final void applyAddressResult(int resultCode, Intent data) {
        // Any other result leaves the address unchanged.
        if (resultCode == AddressDialogFragment.RETURN_SAVE) {
            profileAddress.setAddress(data.getStringExtra("address1"));
            profileAddress.setAddress2(data.getStringExtra("address2"));
            profileAddress.setCity(data.getStringExtra("city"));
            profileAddress.setState(data.getStringExtra("state"));
            profileAddress.setZipCode(data.getStringExtra("zipCode"));
            profileAddress.setCountry(data.getStringExtra("country"));
            // Row 0 is the only address row; its detail shows the edited address right away,
            // although the server is only updated on save.
            headerDetailAdapter.getItem(0).setDetail(profileAddress.getFormattedAddress());
            headerDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches the option chosen in the avatar menu.
     * @param resultCode This is an integer code from our avatar menu dialog.
     */
    public final void handleAvatarMenuChoice(int resultCode) {
        switch (resultCode) {
            // Crop first makes sure the storage permission is granted, then fetches the current
            // avatar into the temporary file.
            case AvatarMenuDialog.RESULT_CROP:
                cropAvatarImage();
                break;
            // The progress dialog is hidden by the AvatarDeletedEvent or AvatarErrorEvent handler.
            case AvatarMenuDialog.RESULT_DELETE:
                showProgressDialog(R.string.progress_delete_avatar);
                avatarService.deleteAvatar(this);
                break;
            case AvatarMenuDialog.RESULT_CAMERA:
                imageFromCamera();
                break;
            case AvatarMenuDialog.RESULT_GALLERY:
                imageFromGallery();
                break;
            case AvatarMenuDialog.RESULT_CANCEL:
                analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.AvatarMenu)
                        .action(AnalyticsEvent.Action.Save)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                        .build());
                break;
        }
    }

    /**
     * Handle camera result.
     */
    public final void handleCameraResult(int resultCode, Intent data) {
        // A cancelled capture is recorded and cropping is skipped; the helper is still released
        // below.
        if (resultCode == Activity.RESULT_CANCELED) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());
        } else {
            // The capture is processed into the same temporary file that the crop screen reads.
            if (cameraImageHelper.processCapture(DateFormatter2.getAvatarTempFile(getContext()))) {
                logCameraSelection(null);
                startAvatarCrop();
            } else {
                logCameraSelection(cameraImageHelper.getErrorMessage());
            }
        }
        // Released and cleared on every outcome, so a later request 201 result without a new
        // capture is ignored.
        cameraImageHelper.release();
        cameraImageHelper = null;
    }

    // Avatar cropping.

    /**
     * Handle gallery result and copy the chosen image to storage.
     */
    public final void handleGalleryResult(int resultCode, Intent data) {
        // A cancelled pick is recorded and returns early, since there is no image to crop.
        if (resultCode == Activity.RESULT_CANCELED) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Gallery)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());
            // Don't crop a missing photo.
            return;
        }

        // The selection is only recorded as a success once a URI could be read from the result.
        Uri imageUri = ImageUtils.getDataUri(data);
        if (imageUri != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Gallery)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
            // The picked image is copied into the shared temporary avatar file, and cropping
            // starts only when the copy succeeds.
            if (DateFormatter2.copyUriToTempFile(getContext(), imageUri)) {
                startAvatarCrop();
            }
        }
        else {
            Logger2.error("Did not get a URI from the gallery during avatar processing");
        }
    }

    /**
     * Starts the avatar crop activity on the temporary avatar image file.
     */
    public final void startAvatarCrop() {
        // Start the avatar crop activity.
        Intent croppingIntent = new Intent(getActivity(), AvatarCropActivity.class);
        // Camera, gallery and existing-avatar paths all write the same temporary file, so the crop
        // screen always receives that path.
        croppingIntent.putExtra("imageFile",
                DateFormatter2.getAvatarTempFile(getContext()).getAbsolutePath());
        getActivity().startActivity(croppingIntent);
    }

    /**
     * The avatar image is ready, so start cropping it.
     * @param event The avatar service event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarCroppedEvent event) {
        // Closes the dialog shown by loadAvatarFromUrl before the crop screen opens.
        hideProgressDialog();
        startAvatarCrop();
    }

    /**
     * The avatar changed, so fetch it again.
     * @param event The avatar service event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarChangedEvent event) {
        // The dialog shown here is closed by the AvatarUpdatedEvent or AvatarErrorEvent handler.
        showProgressDialog(R.string.progress_refresh_avatar);
        avatarService.fetchAvatar(this);
    }

    /**
     * When we're done with the edits, we need to close this fragment.
     */
    public final void finishProfileEdit() {
        // Only a host that implements ProfileSettingsHost is told the fragment is done; with any
        // other activity nothing happens.
        if (getActivity() instanceof ProfileSettingsHost) {

            ((ProfileSettingsHost)getActivity()).onFragmentFinished(getClass());

            // Leaving without a successful save is recorded as a cancelled save.
            if (!saveSuccessful) {
                analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.Profile)
                        .action(AnalyticsEvent.Action.Save)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                        .build());
            }
        }
    }

    /**
     * Successful update of an avatar from the avatar service.
     * @param event The details of the new avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarUpdatedEvent event) {
        // The avatar image URL and the profile URL are read separately; the first is displayed and
        // the second is kept for cropping.
        String imageUrl = event.avatarResponse.getAvatarUrl();
        // With an image URL the image view is shown in place of the initials while it loads; a
        // blank URL closes the dialog at once.
        if (!StringUtils.isBlank(imageUrl)) {
            avatarText.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            Logger2.debug("Requesting avatar image %s", imageUrl);
            imageLoadingService.loadDrawableIntoImage(avatarImage, imageUrl, R.drawable.missing_tutor, new ImageLoader.ImageLoadCallback<Drawable>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On a failed load the initials are shown again and profileUrl is cleared, so
                    // the avatar menu offers no image options.
                    hideProgressDialog();
                    Logger2.debug("Glide image load failed");

                    profileUrl = null;

                    avatarImage.setVisibility(View.INVISIBLE);
                    avatarText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(Drawable resource) {
                    Logger2.debug("Glide image load success");

                    // Sets the drawable's current state drawable and then hides the dialog shown
                    // before the fetch.
                    avatarImage.setImageDrawable(resource.getCurrent());
                    hideProgressDialog();
                }
            });
        } else {
            // No image to load, so the progress dialog is closed here instead of in the load
            // callbacks.
            hideProgressDialog();
        }

        // Blank profile URLs are stored as null, keeping null the single sign that there is no
        // avatar.
        profileUrl = event.avatarResponse.getProfileUrl();
        if (StringUtils.isBlank(profileUrl)) {
            profileUrl = null;
        }
    }

    /**
     * Avatar has been deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarDeletedEvent event) {
        hideProgressDialog();
        // Clearing the URL makes the avatar menu stop offering image options.
        profileUrl = null;
        avatarImage.setVisibility(View.INVISIBLE);
        avatarText.setVisibility(View.VISIBLE);
    }

    /**
     * Avatar error.
     * @param event Contains the details of the failure in the avatar service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarErrorEvent event) {
        hideProgressDialog();

        // Authorization failures go to the shared handler; any other avatar error is shown in an
        // alert.
        if (event.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            DialogUtils.showAlertDialog(getActivity(),
                    getString(R.string.profile_title),
                    event.message);
        }
    }

    /**
     * Logs the result of picking an image with the camera.
     * @param message The failure message, or null on success.
     */
    public final void logCameraSelection(String message) {
        // Null marks a successful camera selection, and any other value is recorded as the error.
        if (message == null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
        } else {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .error(message)
                    .build());
        }
    }

    /**
     * Refresh the initials in the avatar.
     */
    @SuppressLint("SetTextI18n")
    public final void updateAvatarInitials() {
        // Both names are trimmed, so leading spaces do not become initials.
        String first = firstName.getText().toString().trim();
        String last = lastName.getText().toString().trim();
        String initials = "";

        // Each non-empty name adds its first character; first name "Kim" and last name "Park" give
        // "KP", and an empty first name with "Park" gives only "P".
        if (first.length() != 0) {
            initials += first.charAt(0);
        }

        if (last.length() != 0) {
            initials += last.charAt(0);
        }

        // An empty string is set when both names are blank.
        avatarText.setText(initials);
    }

    /**
     * Populates the fields of the profile editor from the current user and client.
     */
    public final void populateFields() {
        // Null values are written as empty strings so the fields never show the text "null".
        User user = AppInfo.getCurrentUser();
        if (user != null) {
            firstName.setText(user.getFirstName() == null ? "" : user.getFirstName());
            lastName.setText(user.getLastName() == null ? "" : user.getLastName());
            email.setText(user.getEmail() == null ? "" : user.getEmail());
        }

        // Without a client no phone adapter is created and there is no original address.
        Client client = principalService.getClient();

        Address localAddress = null;

        // Phones, addresses and settings are all read from the client through ClientUtils.
        if (client != null) {
            List<Phone> phones;
            phones = ClientUtils.getPhones(client);

            List<Address> addresses;
            addresses = ClientUtils.getAddresses(client);

            ClientSettings settings = ClientUtils.getSettings(client);

            if (settings != null) {
                Logger2.debug("settings: %s %d %s",
                        settings.getPreferredContact(),
                        settings.getPreferredLanguageId(),
                        settings.getPreferredLanguageName());
            }
            else {
                Logger2.debug("settings: null");
            }

            // Numbers are formatted in place before the snapshot is taken, so the snapshot and the
            // list hold the same formatted values.
            for (Phone phone : phones) {
                phone.setValue(StringUtils.formatPhoneNumber(phone.getValue()));
            }

            // The adapter gets the formatted phones, which later comparisons check against the
            // original list.
            phoneListAdapter = new PhoneListAdapter(getContext(),
                    R.layout.row_phone,
                    phones);
            phoneList.setAdapter(phoneListAdapter);
            if (phoneList != null) {
                scrollView.requestLayout();
            }

            // Only the first address is edited; any further ones are ignored by this screen.
            if (addresses != null && !addresses.isEmpty()) {
                localAddress = addresses.get(0);
            }
        }

        // The snapshot is taken after the fields have been filled, so an untouched form produces
        // no pending changes.
        originalClient = new OriginalProfileState(AppInfo.getCurrentUser(), null,
                principalService.getClient(),
                firstName, lastName, email,
                localAddress);

        // A separate editable copy, so dialog edits never change the snapshot's original address.
        profileAddress = new EditableAddress(originalClient.getOriginalProfileAddress());
        // Must run after the snapshot is built, because it checks whether the original contact
        // method is the default.
        rebuildContactMethods();
    }

    @Override
    public List<String> getChangeList() {
        List<String> allChanges = new ArrayList<>();
        // A null operations list makes collectPendingChanges produce only the section messages.
        collectPendingChanges(allChanges, null);
        return allChanges;
    }

    /**
     * Validates the form first; if it is invalid, a dialog lists the errors. Otherwise the
     * differences against {@link #originalClient} found by
     * {@link #collectPendingChanges(List, List)} are converted into operations and submitted to
     * {@link ProfileMetaService}.
     *
     * @return true if the error dialog was shown or changes were submitted, false if there was
     * nothing to save.
     */
    @Override
    public boolean handleSave() {
        // A fresh validation run also refreshes focusResource for the dialog's close button.
        final StringBuilder message = new StringBuilder(buildValidationMessage());
        final int messageLength = message.length();

        if (messageLength != 0) {
            // Drops the first character of the message, as described at buildValidationMessage.
            message.deleteCharAt(0);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.profile_title));

            // Copied into a local so the close handler focuses the view that failed this run, even
            // if validation runs again before the dialog is closed.
            final int current = focusResource;
            builder.setCancelable(false)
                    .setPositiveButton(getString(R.string.button_close), (dialog, which) -> {
                        onErrorDialogClosed(current, dialog, which);
                    });

            AlertDialog alertDialog = builder.create();
            LayoutInflater inflater = alertDialog.getLayoutInflater();
            // The message is shown in a custom wrapping text layout, and the same text is recorded
            // as the validation errors.
            @SuppressLint("InflateParams") View dialog = inflater.inflate(R.layout.dialog_wrap_text, null);
            TextView content = dialog.findViewById(R.id.wrap_text);
            content.setText(message.toString());
            alertDialog.setView(dialog);
            alertDialog.show();
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.Profile)
                    .action(AnalyticsEvent.Action.Save)
                    .validationErrors(message.toString())
                    .build());
        } else {
            // Compare ClientSnapshot with the current principal.
            List<ProfileMetaService.Operation> operations = new ArrayList<>();
            // A null messages list makes collectPendingChanges build only operations.
            collectPendingChanges(null, operations);
            if (!operations.isEmpty()) {
                showProgressDialog(R.string.progress_saving);
                opService.startOperations(operations);
            } else {
                // Nothing differs from the snapshot, so no operation is sent and false tells the
                // caller nothing was saved.
                return false;
            }
        }
        // Reached both after showing the validation dialog and after submitting operations; the
        // save outcome itself arrives later as OperationFinished.
        return true;
    }
}
