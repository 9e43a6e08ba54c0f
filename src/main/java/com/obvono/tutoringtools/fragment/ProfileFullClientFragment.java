/*
 * Lets a client edit their profile (name, email, phone numbers, one primary address, preferred
 * contact method, language and avatar) and sends only the changed parts to the server.
 * onCreateView fills the form from the signed-in user and the cached client. It then starts a
 * chain of event-bus requests: phone types, then languages, then the avatar, behind a single
 * progress dialog. Dialogs and pickers report back through onActivityResult under fixed request
 * codes, and each result updates the adapters that back the lists and spinners. addMissingFields
 * compares those adapters and addressData against profileForm, and builds either labels of changed
 * sections or the server operations that validateAndSave submits.
 */
package com.obvono.tutoringtools.fragment;

import android.Manifest;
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

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.AvatarCropActivity;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.ContactMethodSpinnerAdapter;
import com.obvono.tutoringtools.adapter.HeaderDetailAdapter;
import com.obvono.tutoringtools.adapter.LanguageSpinnerAdapter;
import com.obvono.tutoringtools.adapter.PhoneListAdapter;
import com.obvono.tutoringtools.dialog.AddressDialog;
import com.obvono.tutoringtools.dialog.AvatarMenuDialog;
import com.obvono.tutoringtools.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.dialog.PhoneNumberDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.Address2;
import unnamed.Client;
import unnamed.ProfileSettings;
import unnamed.PhoneNumber;
import unnamed.PhoneType;
import unnamed.Language;
import unnamed.UserProfile;
import unnamed.CameraCropper;
import unnamed.DialogUtils;
import unnamed.IconFontDrawables;
import unnamed.StringUtils;
import unnamed.AddressRow;
import unnamed.AnalyticsEvent;
import unnamed.ProfileForm;
import unnamed.ContactMethod;
import unnamed.AddressData;
import unnamed.ContactSorter;
import unnamed.ProfileMapper;
import unnamed.BaseFragment;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.UnsavedChangesGuard;
import unnamed.ChildBackListener;
import unnamed.AvatarPicker;
import unnamed.ImageLoader;
import unnamed.FeedbackEvents;
import unnamed.ProfileService;
import unnamed.ClientInfo;
import unnamed.DateFormats;
import unnamed.ExpandAnimator;
import unnamed.PermissionAnnotation;
import unnamed.PermissionHelper;
import unnamed.Logger;
import unnamed.FragmentManager;

public class ProfileFullClientFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {

    // Views
    @BindView(R.id.profile_first_name) EditTextValidate firstName;
    @BindView(R.id.profile_last_name) EditTextValidate lastName;
    @BindView(R.id.profile_email) EditTextValidate email;
    @BindView(R.id.profile_phone_list) ListView phoneList;
    @BindView(R.id.profile_addresses) ListView addresses;
    @BindView(R.id.profile_method_spinner) Spinner methodSpinner;
    @BindView(R.id.profile_language_spinner) Spinner languageSpinner;
    @BindView(R.id.profile_avatar_image) ImageView avatarImage;
    @BindView(R.id.profile_avatar_text) TextView avatarText;
    @BindView(R.id.profile_container) ScrollView scrollView;

    /**
     * Phone types offered by the phone number dialog.
     */
    private List<PhoneType> phoneTypes = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private List<AddressRow> addressRows = new ArrayList<>();
    private PhoneListAdapter phoneAdapter;
    private ContactMethodSpinnerAdapter contactMethodAdapter;
    private LanguageSpinnerAdapter languageAdapter;
    private HeaderDetailAdapter addressAdapter;
    private Unbinder unbinder;
    /**
     * Position of the phone row last clicked, or INVALID_POSITION after the add button. Result
     * codes 2 and 3 of the phone dialog act on this row only when it is still in range.
     */
    private int selectedPhoneIndex = ListView.INVALID_POSITION;
    /**
     * Rebuilt in place by refreshContactMethods and handed to contactMethodAdapter, so spinner
     * positions index into this list.
     */
    private List<ContactMethod> contactMethods = new ArrayList<>();

    /**
     * The last valid value of the profile form.  User input is compared against these values
     * to determine which fields have changed, if any, and should be sent to the server.
     */
    private ProfileForm profileForm;
    /**
     * Editable copy of the primary address. handleAddressResult overwrites its text fields, and
     * addMissingFields compares it with profileForm to decide on an address update.
     */
    private AddressData addressData;
    /**
     * Source URL of the current avatar, or null when there is none. It decides whether the avatar
     * menu offers avatar actions and is the download source for re-cropping.
     */
    private String avatarUrl;
    /**
     * Set only when a save operation batch reports success. finishAfterSave reads it to decide
     * whether to log a cancelled save.
     */
    private boolean saveSucceeded = false;
    /**
     * Id of the first required view found empty, or -1. buildMissingFieldsMessage writes it and
     * the OK button of the missing-fields alert focuses it.
     */
    int errorFocusId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a profile view each time the fragment is created, not each time its view is
        // rebuilt.
        analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.View).build());
        // The address list always has exactly one row, with id 1, for the primary address. Later
        // code reaches it as item 0.
        addressRows.add(new AddressRow(1, getString(R.string.label_address), getString(R.string.hint_add_address)));
        // Keeps the keyboard hidden when the screen opens, although the first field is an edit
        // text.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Injection runs before register because the next line reads sessionManager, and nothing
        // in this class assigns it.
        TutoringToolsApplication.getComponent().inject(this);
        sessionManager.register(this);
    }

    @Override
    public void onDestroy() {
        sessionManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. View fields must not be touched after this until the
        // view is rebuilt.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Create the view.
        View root = inflater.inflate(R.layout.fragment_profile_client, container, false);
        unbinder = ButterKnife.bind(this, root);
        populateFields();
        updateAvatarInitials();
        setupTextWatchers();
        if (profileForm.getAddress() != null) {
            // Shows the loaded address as the detail text of the single address row before the
            // adapter is attached.
            addressRows.get(0).setDetail(profileForm.getAddress().getDisplayAddress());
        }
        addressAdapter = new HeaderDetailAdapter(getContext(), R.layout.address_list_item, addressRows);
        addresses.setAdapter(addressAdapter);
        // Starts the config request chain last, once every adapter it later selects into exists.
        requestServices();
        return root;
    }

    /**
     * Keep the email contact method and the avatar initials in sync with the edited fields.
     */
    private void setupTextWatchers() {
        email.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Finds the first email entry in the contact spinner and rewrites it from the
                // trimmed email text, so the spinner label follows typing without rebuilding the
                // list or losing the selection.
                if (methodSpinner != null && contactMethodAdapter != null) {
                    for (int i = 0; i < contactMethodAdapter.getCount(); i++) {
                        ContactMethod contactMethod = contactMethodAdapter.getItem(i);
                        if (contactMethod.isEmail()) {
                            contactMethod.setEmail(email.getText().toString().trim());
                            contactMethodAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One watcher is shared by both name fields, because either edit changes the initials.
        TextWatcher avatarTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAvatarInitials();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        firstName.addTextChangedListener(avatarTextWatcher);
        lastName.addTextChangedListener(avatarTextWatcher);
    }

    /**
     * Make the required service requests once the fragment is created
     */
    private void requestServices() {
        // Starts the chain PhoneTypesEvent, then LanguagesEvent, then AvatarInfoEvent. The
        // progress shown here is hidden by the avatar handler, or by an ErrorEvent if a step
        // fails.
        sessionManager.register(this);
        Logger.debug("config services - showing progress dialog");
        showProgress(R.string.dialog_body_processing);
        configLoader.requestPhoneTypes();
    }

    public ProfileService operations;
    public ImageLoader imageLoader;
    public AvatarPicker avatarPicker;
    public ClientInfo configLoader;
    public FeedbackEvents profileSource;
    public EventBus sessionManager;

    /**
     * Show the initials of the first and last name in the avatar bubble.
     */
    private void updateAvatarInitials() {

        // Builds up to two letters from the trimmed names. "Ann" and "Lee" give "AL", and "Ann"
        // with an empty last name gives "A". Two empty names leave the bubble blank.
        String firstNameText = firstName.getText().toString().trim();
        String lastNameText = lastName.getText().toString().trim();
        String text = firstNameText.length() == 0 ? "" : "" + firstNameText.charAt(0);
        text += lastNameText.length() == 0 ? "" : "" + lastNameText.charAt(0);

        avatarText.setText(text);
    }

    /**
     * Fill in name, email, phone and address data from the current user and the cached client.
     */
    private void populateFields() {

        // current signed-in user
        UserProfile user = AccountStore.getCurrentUser();
        // With no signed-in user the name and email fields keep the text the layout gives them.
        // Null name parts become empty strings so that setText never receives null.
        if (user != null) {
            firstName.setText(user.getFirstName() == null ? "" : user.getFirstName());
            lastName.setText(user.getLastName() == null ? "" : user.getLastName());
            email.setText(user.getEmail() == null ? "" : user.getEmail());
        }


        // initialize the basics from what is cached currently
        Client lastStudentLoaded = profileSource.getCachedClient();
        List<PhoneNumber> phones = null;
        List<Address2> addresses = null;
        ProfileSettings settings = null;
        if (lastStudentLoaded != null) {
            phones = ProfileMapper.getPhoneNumbers(lastStudentLoaded);
            addresses = ProfileMapper.getAddresses(lastStudentLoaded);
            settings = ProfileMapper.getSettings(lastStudentLoaded);
            if (settings != null) {
                Logger.debug("settings: %s %d %s", settings.getContactMethod(), settings.getLanguageId(), settings.getLanguageName());
            } else {
               Logger.debug("settings: null");
            }
            // Phone numbers are reformatted for display before they reach the adapter, so the
            // adapter items, and later the contact methods built from them, hold the formatted
            // form.
            for (PhoneNumber phone : phones) {
                phone.setPhoneNumber(StringUtils.formatPhoneNumber(phone.getPhoneNumber()));
            }
            // The phone adapter is filled from the cached client here. When none is cached,
            // an empty phone adapter is used instead.
            phoneAdapter = new PhoneListAdapter(getContext(), R.layout.phone_number_list_item, phones);
            phoneList.setAdapter(phoneAdapter);
            if (phoneList != null) {
                scrollView.requestLayout();
            }
        } else {
            // Without a cached client the phone list starts empty. That makes
            // buildMissingFieldsMessage report a missing phone until one is added.
            phoneAdapter = new PhoneListAdapter(getContext(), R.layout.phone_number_list_item, new ArrayList<PhoneNumber>());
            phoneList.setAdapter(phoneAdapter);
        }

        // get the current values
        Address2 address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        // profileForm captures the starting values that later edits are compared against. It
        // receives the bound edit texts themselves, not a copy of their text.
        profileForm = new ProfileForm(AccountStore.getCurrentUser(), null, profileSource.getCachedClient(), firstName, lastName, email, address);

        addressData = new AddressData(profileForm.getAddress());
        // Builds the contact spinner only after phoneAdapter exists, because every phone becomes a
        // contact option.
        refreshContactMethods();
    }

    /**
     * Tie together the various possible contact methods into a single list.
     */
    private void refreshContactMethods() {

        // Save the previous selection, if any
        ContactMethod currentSelection = null;
        // The previous choice is copied out before contactMethods is cleared. The adapter shares
        // that list, so the old item would be lost.
        if (contactMethodAdapter != null && methodSpinner.getSelectedItemPosition() != ListView.INVALID_POSITION) {
            ContactMethod previous = contactMethodAdapter.getItem(methodSpinner.getSelectedItemPosition());
            if (previous.isPhone()) {
                currentSelection = new ContactMethod(previous.getPhoneType(), previous.getPhoneNumber());
            } else if (previous.isEmail()) {
                currentSelection = new ContactMethod(previous.getEmail());
            }
        }
        contactMethods.clear();

        // Create a list of possible contact methods
        if (profileForm.getContactMethod().isNone()) {
            contactMethods.add(new ContactMethod());
        }
        contactMethods.add(new ContactMethod(email.getText().toString().trim()));
        if (phoneAdapter != null) {
            for (int i = 0; i < phoneAdapter.getCount(); i++) {
                PhoneNumber pn = phoneAdapter.getItem(i);
                contactMethods.add(new ContactMethod(pn.getPhoneType(), pn.getPhoneNumber()));
            }
        }

        // Set the adapter or notify, if it has already been set
        if (contactMethodAdapter == null) {
            contactMethodAdapter = new ContactMethodSpinnerAdapter(getContext(), R.layout.language_spinner_item, contactMethods);
            methodSpinner.setAdapter(contactMethodAdapter);
        } else {
            // On later calls the same adapter gets the refreshed list. The adapter is attached
            // again only if the spinner holds another one.
            contactMethodAdapter.setItems(contactMethods);
            if (methodSpinner.getAdapter() != contactMethodAdapter) {
                methodSpinner.setAdapter(contactMethodAdapter);
            }
        }

        // If the contact editor had a value - attempt to restore selection
        if (currentSelection != null) {
            boolean found = false;
            for (int i = 0; i < contactMethodAdapter.getCount(); i++) {
                ContactMethod contactMethod = contactMethodAdapter.getItem(i);
                if (contactMethod.matches(currentSelection)) {
                    methodSpinner.setSelection(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                methodSpinner.setSelection(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used in this class: 212 phone dialog, 213 avatar menu, 201 camera capture
        // through CameraCropper, 202 gallery picker, 214 address dialog.
        if (requestCode == 212) {
            handlePhoneResult(resultCode, data);
        } else if (requestCode == 213) {
            handleAvatarMenuResult(resultCode);
        } else if (requestCode == 201) {
            handleCropResult(resultCode, data);
        } else if (requestCode == 202) {
            handleGalleryResult(resultCode, data);
        } else if (requestCode == 214) {
            handleAddressResult(resultCode, data);
        }
    }

    private void handleAddressResult(int resultCode, Intent data) {
        // Only result code 1 applies the dialog values. The address id in addressData is left
        // alone, so an update keeps pointing at the loaded address.
        if (resultCode == 1) {
            addressData.address1 = data.getStringExtra("address1");
            addressData.address2 = data.getStringExtra("address2");
            addressData.city = data.getStringExtra("city");
            addressData.state = data.getStringExtra("state");
            addressData.zipCode = data.getStringExtra("zipCode");
            addressAdapter.getItem(0).setDetail(addressData.getDisplayAddress());
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The phone line item dialog may make changes to the phones.  Apply the changes to the adapter.
     * @param resultCode code of the phone action chosen
     */
    private void handlePhoneResult(int resultCode, Intent data) {
        // Phone dialog result codes: 1 adds a number, 2 edits the row at selectedPhoneIndex, 3
        // removes that row, and 4 changes nothing.
        if (resultCode == 1) {
            PhoneNumber phoneNumber = new PhoneNumber();
            phoneNumber.setPhoneType(data.getStringExtra("phoneType"));
            phoneNumber.setPhoneNumber(data.getStringExtra("phoneNumber"));
            phoneAdapter.add(phoneNumber);
            // A new phone must also become a contact option, so the spinner list is rebuilt with
            // the selection kept.
            refreshContactMethods();
            scrollView.requestLayout();
            // The scroll is posted so it runs after the layout pass requested above, when
            // phoneList.getBottom() already includes the new row.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, phoneList.getBottom());
                }
            });
        } else if (resultCode == 2) {
            if (selectedPhoneIndex >= 0 && selectedPhoneIndex < phoneAdapter.getCount()) {
                PhoneNumber oldValue = phoneAdapter.getItem(selectedPhoneIndex);
                String type = data.getStringExtra("phoneType");
                String number = data.getStringExtra("phoneNumber");

                // apply to contact method list
                for (int i = 0; i < contactMethodAdapter.getCount(); i++) {
                    ContactMethod cm = contactMethodAdapter.getItem(i);
                    if (cm.isPhone()) {
                        if (StringUtils.areEqual(cm.getPhoneNumber(), oldValue.getPhoneNumber())
                                && StringUtils.areEqual(cm.getPhoneType(), oldValue.getPhoneType())) {
                            cm.setPhone(type, number);
                            contactMethodAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                oldValue.setPhoneType(type);
                oldValue.setPhoneNumber(number);

                phoneAdapter.notifyDataSetChanged();
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        } else if (resultCode == 3) {
            if (selectedPhoneIndex >= 0 && selectedPhoneIndex < phoneAdapter.getCount()) {

                // remove and rebuild the contact method list
                phoneAdapter.remove(phoneAdapter.getItem(selectedPhoneIndex));
                refreshContactMethods();
                scrollView.requestLayout();
                scrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, phoneList.getBottom());
                    }
                });
            }
        } else if (resultCode == 4) {
            // cancelled, nothing to apply
        }
    }

    private void handleAvatarMenuResult(int resultCode) {
        // Avatar menu result codes: 2 camera, 1 gallery, 4 re-crop the current avatar, 3 delete
        // it, and 5 menu cancelled, which is only logged.
        if (resultCode == 2) {
            imageFromCamera();
        } else if (resultCode == 1) {
            imageFromGallery();
        } else if (resultCode == 4) {
            cropAvatarImage();
        } else if (resultCode == 3) {
            showProgress(R.string.transition_delete_progress);
            // The progress shown here is hidden by AvatarDeletedEvent or by
            // AvatarPicker.ErrorEvent.
            avatarPicker.deleteAvatar(this);
        } else if (resultCode == 5) {
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarMenu).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
        }
    }

    /**
     * Each permission-gated action below checks its permissions first. If any are missing, it asks
     * for them with a rationale under the same request code as its annotation, and does not start
     * the action in that call.
     */
    @PermissionAnnotation(requestCode = 107)
    private void cropAvatarImage() {
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            startAvatarCrop();
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.external_storage_crop_rationale), 107, permissions);
        }
    }

    private void startAvatarCrop() {
        showProgress(R.string.profile_getting_image_progress);
        // Downloads the current avatar into the shared avatar file. AvatarDownloadedEvent then
        // opens the crop screen on that file.
        avatarPicker.downloadAvatar(this, avatarUrl, DateFormats.getAvatarFilePath(getContext()));
    }

    @PermissionAnnotation(requestCode = 108)
    private void imageFromGallery() {
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            launchGalleryPicker();
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.external_storage_gallery_rationale), 108, permissions);
        }
    }

    private void launchGalleryPicker() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back under request code 202 to handleGalleryResult.
        startActivityForResult(gallery, 202);
    }

    @PermissionAnnotation(requestCode = 103)
    private void imageFromCamera() {
        String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            startCameraCapture();
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.camera_crop_rationale), 103, permissions);
        }
    }

    /**
     * Lives from the camera launch until handleCropResult, which needs it to save the captured
     * image and then releases it.
     */
    private CameraCropper cameraCrop;
    private void startCameraCapture() {
        cameraCrop = new CameraCropper(this, "com.obvono.tutoringtools.activity.VTActivity",
                201, 80, 1024);
        // on success the result arrives in onActivityResult
        if (!cameraCrop.launchCamera()) {
            logAvatarCrop(cameraCrop.getError());
            cameraCrop.release();
            cameraCrop = null;
        }
    }

    private void handleCropResult(int resultCode, Intent data) {
        // A cancelled capture is logged as cancelled. Any other result code is treated as a
        // captured image and saved into the shared avatar file path.
        if (resultCode == Activity.RESULT_CANCELED) {
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarCrop)
                    .setAction(AnalyticsEvent.Action.Selected).setSource(AnalyticsEvent.Activate.Camera).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());

        } else {
            boolean saved = cameraCrop.saveImage(DateFormats.getAvatarFilePath(getContext()));
            if (saved) {
                logAvatarCrop((String)null);
                openAvatarCropActivity();
            } else {
                logAvatarCrop(cameraCrop.getError());
            }
        }
        // Released on every path, cancelled or not, so a later capture always starts with a new
        // cropper.
        cameraCrop.release();
        cameraCrop = null;

    }

    private void logAvatarCrop(String cropError) {
        // A null error means success. Any other value is logged as the crop error.
        if (cropError == null) {
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarCrop)
                    .setAction(AnalyticsEvent.Action.Selected).setSource(AnalyticsEvent.Activate.Camera).setStatus(AnalyticsEvent.EventStatus.Success).build());
        } else {
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarCrop)
                    .setAction(AnalyticsEvent.Action.Selected).setSource(AnalyticsEvent.Activate.Camera).setError(cropError).build());
        }
    }

    private void handleGalleryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarCrop)
                    .setAction(AnalyticsEvent.Action.Selected).setSource(AnalyticsEvent.Activate.Gallery).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
        } else {
            // make a copy of the local image in external storage
            Uri contentUri = IconFontDrawables.getImageUri(data);
            if (contentUri != null) {
                analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AvatarCrop)
                        .setAction(AnalyticsEvent.Action.Selected).setSource(AnalyticsEvent.Activate.Gallery).setStatus(AnalyticsEvent.EventStatus.Success).build());
                if (DateFormats.copyToAvatarFile(getContext(), contentUri)) {
                    openAvatarCropActivity();
                }
            } else {
                Logger.error("Did not get a URI from the gallery during avatar processing");
            }
        }
    }

    /**
     * All three avatar sources (camera, gallery and download) end here, with the image already at
     * the shared avatar file path. The crop activity is started from the host activity without a
     * request code, so nothing returns through onActivityResult.
     */
    private void openAvatarCropActivity() {
        Intent intent = new Intent(getActivity(), AvatarCropActivity.class);
        intent.putExtra("imageFile", DateFormats.getAvatarFilePath(getContext()));
        getActivity().startActivity(intent);
    }

    /**
     * Allow updates to the contact info by launching a dialog
     */
    @OnItemClick(R.id.profile_phone_list)
    void onPhoneItemClicked(int position) {
        // Recorded so the dialog's edit or remove result (codes 2 and 3) knows which row to
        // change.
        selectedPhoneIndex = position;
        PhoneNumber phoneNumber = phoneAdapter.getItem(position);
        FragmentManager fragmentManager = getFragmentManager();
        PhoneNumberDialog phoneDialog = new PhoneNumberDialog();
        // The dialog gets the current number and type, the phone types loaded by PhoneTypesEvent,
        // and all existing phones. phoneTypes is empty until that event arrives.
        phoneDialog.setPhoneData(phoneNumber.getPhoneNumber(), phoneNumber.getPhoneType(), phoneTypes, phoneAdapter.getItems());
        phoneDialog.setTargetFragment(this, 212);
        phoneDialog.show(fragmentManager, "phoneNumber");
    }

    /**
     * Launch a dialog to add a phone number.
     */
    @OnClick(R.id.profile_add_phone)
    void onAddPhoneClicked() {
        // Reset so that a stray edit or remove result cannot touch the row clicked earlier.
        selectedPhoneIndex = ListView.INVALID_POSITION;
        FragmentManager fragmentManager = getFragmentManager();
        PhoneNumberDialog phoneDialog = new PhoneNumberDialog();
        phoneDialog.setPhoneData(null, null, phoneTypes, phoneAdapter.getItems());
        phoneDialog.setTargetFragment(this, 212);
        phoneDialog.show(fragmentManager, "phoneNumber");
    }

    /**
     * Launch a dialog to change the password.
     */
    @OnClick(R.id.profile_add_password)
    void onPasswordClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        PasswordChangeDialog passwordDialog = new PasswordChangeDialog();
        passwordDialog.show(fragmentManager, "changePassword");
    }

    /**
     * Any operations will be relative to the data last loaded from the server.  This function figures
     * out which edits have been made and need to be applied to the server.
     *
     * @param errors string resources describing changed sections
     * @param operations service operations to change the server profile data
     */
    private void addMissingFields(List<String> errors, List<ProfileService.Operation> operations) {

        // name changes
        if (profileForm.hasNameChanges()) {
            if (errors != null) {
                errors.add(getString(R.string.label_student_name));
            }
            if (operations != null) {
                // The name update also carries the current email value.
                operations.add(new ProfileService.UpdateNameOperation(getString(R.string.profile_hint_first_name),
                        profileForm.getFirstNameInput().getValue(),
                        profileForm.getLastNameInput().getValue(),
                        profileForm.getEmailInput().getValue(),
                        null));
            }
        }

        // primary address changes
        if (profileForm.hasAddressChanges(addressData)) {
            if (errors != null) {
                errors.add(getString(R.string.label_primary_address));
            }
            if (operations != null) {
                Address2 address = new Address2();
                address.setId(addressData.id);
                address.setAddress1(addressData.address1);
                address.setAddress2(addressData.address2);
                address.setCity(addressData.city);
                address.setState(addressData.state);
                address.setZipCode(addressData.zipCode);
                operations.add(new ProfileService.UpdateAddressOperation(getString(R.string.profile_hint_address_line_one), address));
            }
        }

        // phones are reported when there are none or when they changed
        boolean errorIfPhoneUnSet = phoneAdapter.getCount() > 0 && !profileForm.hasPhoneChanges(phoneAdapter.getItems()) ? false : true;

        if (errorIfPhoneUnSet) {
            if (errors != null) {
                errors.add(getString(R.string.label_preferred_method_of_contacting));
            }
            if (operations != null) {
                List<PhoneNumber> home = new ArrayList<>();
                List<PhoneNumber> cell = new ArrayList<>();
                List<PhoneNumber> other = new ArrayList<>();
                // ContactSorter splits the differences between loaded and current phones into
                // three lists. Each entry of the first becomes an add operation, of the second a
                // delete by id, and of the third an update. Null entries are skipped.
                ContactSorter.sortPhoneChanges(profileForm.getPhoneNumbers(), phoneAdapter.getItems(), home, cell, other);
                for (PhoneNumber phoneNumber : home) {
                    if (phoneNumber != null) {
                        operations.add(new ProfileService.AddPhoneOperation(getString(R.string.profile_hint_preferred_phone_number), phoneNumber));
                    }
                }
                for (PhoneNumber phoneNumber : cell) {
                    if (phoneNumber != null) {
                        operations.add(new ProfileService.DeletePhoneOperation(getString(R.string.profile_hint_preferred_phone_id_number), phoneNumber.getId()));
                    }
                }
                for (PhoneNumber phoneNumber : other) {
                    if (phoneNumber != null) {
                        operations.add(new ProfileService.UpdatePhoneOperation(getString(R.string.profile_hint_other_phone_number), phoneNumber));
                    }
                }
            }
        }

        // develop the settings to send to the server
        ContactMethod selectedMethod = null;
        boolean settingsChanged = false;
        // The spinner choice counts as changed when it no longer matches the loaded method.
        // Choosing blank, email or another phone all report the contact-method label.
        if (methodSpinner.getSelectedItemPosition() < contactMethodAdapter.getCount()) {
            selectedMethod = contactMethodAdapter.getItem(methodSpinner.getSelectedItemPosition());
            if (!selectedMethod.matches(profileForm.getContactMethod())) {
                if (errors != null) {
                    errors.add(getString(R.string.label_profile_settings_preferred_method_of_contact));
                }
                settingsChanged = true;
            }
        }
        Language selectedLanguage = null;
        if (languageAdapter != null && languageSpinner.getSelectedItemPosition() >= 0
                && languageSpinner.getSelectedItemPosition() < languageAdapter.getCount()) {
            selectedLanguage = languageAdapter.getItem(languageSpinner.getSelectedItemPosition());
            // Languages are compared by id with the loaded language id.
            if (selectedLanguage.getId() != profileForm.getLanguageId()) {
                if (errors != null) {
                    errors.add(getString(R.string.label_profile_settings_language));
                }
                settingsChanged = true;
            }
        }
        // One settings operation carries both values, so it is built only when both spinners have
        // a selection, even if only one of them changed.
        if (settingsChanged && operations != null && selectedMethod != null && selectedLanguage != null) {
            ProfileSettings settings = new ProfileSettings();
            if (selectedMethod.isEmail()) {
                // Email maps to the literal "Email". A phone choice sends its phone type, so two
                // phones of the same type send the same value.
                settings.setContactMethod("Email");
            } else {
                settings.setContactMethod(selectedMethod.getPhoneType());
            }
            settings.setLanguageId(selectedLanguage.getId());
            operations.add(new ProfileService.UpdateSettingsOperation(getString(R.string.profile_hint_preferences), settings));
        }

    }

    /**
     * User has clicked on the avatar image.  Pop up a dialog with a menu.
     */
    @OnClick(R.id.profile_avatar_container)
    void onAvatarClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AvatarMenuDialog avatarDialog = new AvatarMenuDialog();
        avatarDialog.setTargetFragment(this, 213);
        // The menu is told whether an avatar exists, based on avatarUrl, which the avatar events
        // set or clear.
        avatarDialog.setHasAvatar(avatarUrl != null);
        avatarDialog.show(fragmentManager, "avatarMenu");
    }

    /**
     * Close this screen through the hosting activity; a cancelled save is logged when no save succeeded.
     */
    private void finishAfterSave() {
        // Closes only when the host activity implements ChildBackListener, passing this class so
        // the host knows which child to close. With any other host nothing happens.
        if (getActivity() instanceof ChildBackListener) {
            ((ChildBackListener)getActivity()).closeChild(getClass());
            if (!saveSucceeded) {
                analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileService.OperationsResultEvent event) {

        Logger.debug("list of op hiding progress dialog");
        // Hides the progress shown by validateAndSave before branching.
        hideProgress();
        if (event.isSuccess()) {
            saveSucceeded = true;
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Success).build());
            Logger.debug("Update operations success");
            Toast.makeText(getActivity(), getString(R.string.toast_account_updated), Toast.LENGTH_LONG).show();
            finishAfterSave();
        } else if (event.isSessionExpired()) {
            // An expired session hands off to MainActivity to relaunch, instead of showing an
            // error.
            MainActivity.finishSyncAndRelaunch(sessionManager, getActivity(), event.message);
        } else {
            String displayMessage = event.getDisplayMessage();
            // The message includes both the display text and the raw message. The screen stays
            // open with the user's edits intact.
            DialogUtils.showMessage(getActivity(), getString(R.string.update_account_dialog_title), getString(R.string.dialog_body_update_failed, displayMessage, event.message));
            Logger.error("Update operations failure %s", event.message);

            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setError(event.message).build());

            // don't call finish as we need keep the changes on screen
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.PhoneTypesEvent event) {
        // The list is refilled in place, because dialogs opened later read this same instance.
        phoneTypes.clear();
        phoneTypes.addAll(event.phoneTypes);
        // Second step of the chain started in requestServices.
        configLoader.requestLanguages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.LanguagesEvent event) {
        languages.clear();
        languages.addAll(event.languages);
        // A new adapter is built each time languages arrive, replacing any earlier one.
        languageAdapter = new LanguageSpinnerAdapter(getContext(), R.layout.language_spinner_item, languages);
        languageSpinner.setAdapter(languageAdapter);

        // select views
        if (profileForm != null) {

            int index = 0;
            // Selects the language whose id matches the loaded language id.
            for (Language language : languages) {
                if (language.getId() == profileForm.getLanguageId()) {
                    languageSpinner.setSelection(index);
                    continue;
                }
                index += 1;
            }

            // Restores the loaded contact method. For email it takes the first email entry, and
            // for a phone it takes the first phone entry with the same phone type, so the number
            // itself is not compared.
            for (int i = 0; i < contactMethodAdapter.getCount(); i++) {
                ContactMethod contactMethod = contactMethodAdapter.getItem(i);
                if (contactMethod.isEmail() && profileForm.getContactMethod().isEmail()) {
                    methodSpinner.setSelection(i);
                    break;
                } else if (contactMethod.isPhone() && profileForm.getContactMethod().isPhone() && contactMethod.getPhoneType().equals(profileForm.getContactMethod().getPhoneType())) {
                    methodSpinner.setSelection(i);
                    break;
                }
            }

        }

        // Last step of the chain. Its AvatarInfoEvent hides the progress shown in requestServices.
        avatarPicker.requestAvatar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.ErrorEvent event) {

        // Ends the progress of the config chain. Later steps of the chain are not requested after
        // an error.
        hideProgress();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // With no host activity the error is dropped, since no dialog or relaunch can be
            // shown.
            if (event.isSessionExpired()) {
                MainActivity.finishSyncAndRelaunch(sessionManager, activity, event.message);
            } else {
                DialogUtils.showMessage(getActivity(), getString(R.string.error_dialog_title), event.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPicker.AvatarInfoEvent event) {
        String picUrl = event.avatar.getImageUrl();
        // The display image (getImageUrl) and the editor source (getSourceUrl, kept below) are
        // separate URLs. An empty display URL leaves the initials visible and only hides progress.
        if (!StringUtils.isEmpty(picUrl)) {
            avatarText.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            Logger.debug("Requesting avatar image %s", picUrl);
            // Progress stays up until the load callback fires. A failed load clears avatarUrl and
            // shows the initials again, so the menu then offers no avatar actions.
            imageLoader.load(avatarImage, picUrl, R.drawable.placeholder_avatar, new ImageLoader.Callback<Drawable>() {
                @Override
                public void onLoaded(Drawable asset) {
                    Logger.debug("Glide image load success");
                    avatarImage.setImageDrawable(asset.getCurrent());
                    hideProgress();
                }

                @Override
                public void onFailed(Drawable asset) {
                    hideProgress();
                    Logger.debug("Glide image load failed");
                    avatarUrl = null;
                    avatarImage.setVisibility(View.INVISIBLE);
                    avatarText.setVisibility(View.VISIBLE);
                }
            });
        } else {
            hideProgress();
        }

        // keep the avatar url for the editor
        avatarUrl = event.avatar.getSourceUrl();
        // An empty source URL is stored as null, so the null check in onAvatarClicked covers both
        // cases.
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarUrl = null;
        }
    }

    @OnItemClick(R.id.profile_addresses)
    void addressRowClicked(int position) {
        AddressRow addressRow = addressAdapter.getItem(position);
        FragmentManager fragmentManager = getFragmentManager();
        AddressDialog addressDialog = new AddressDialog();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.title_edit_address));
        args.putInt("intID", addressRow.getId());
        // Null address parts are passed as empty strings so the dialog always receives text. The
        // result returns under 214 to handleAddressResult.
        args.putString("address1", addressData.address1 == null ? "" : addressData.address1);
        args.putString("address2", addressData.address2 == null ? "" : addressData.address2);
        args.putString("city", addressData.city == null ? "" : addressData.city);
        args.putString("state", addressData.state == null ? "" : addressData.state);
        args.putString("zipCode", addressData.zipCode == null ? "" : addressData.zipCode);
        addressDialog.setArguments(args);

        addressDialog.setTargetFragment(this, 214);
        addressDialog.show(fragmentManager, "address");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPicker.ErrorEvent event) {
        hideProgress();
        // Same handling as the config ErrorEvent, but without the activity null check.
        if (event.isSessionExpired()) {
            MainActivity.finishSyncAndRelaunch(sessionManager, getActivity(), event.message);
        } else {
            DialogUtils.showMessage(getActivity(), getString(R.string.error_dialog_title), event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPicker.AvatarDownloadedEvent event) {
        hideProgress();
        openAvatarCropActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPicker.AvatarUploadedEvent event) {

        // After an upload the avatar is fetched again to refresh the image. The progress shown
        // here is hidden by AvatarInfoEvent or by the image load callback.
        showProgress(R.string.dialog_body_uploading);
        avatarPicker.requestAvatar(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPicker.AvatarDeletedEvent event) {

        // the avatar is gone, show the initials instead
        hideProgress();
        // Clearing avatarUrl makes the next avatar menu open without avatar actions.
        avatarUrl = null;
        avatarImage.setVisibility(View.INVISIBLE);
        avatarText.setVisibility(View.VISIBLE);
    }

    /**
     * Gather the sections whose edits differ from the loaded profile.
     * @return labels of the changed sections
     */
    @Override
    public List<String> getMissingFields() {
        // Returns labels of the sections whose values differ from the loaded profile. An empty
        // list means nothing changed.
        List<String> missingFields = new ArrayList<String>();
        addMissingFields(missingFields, null);
        return missingFields;
    }

    /**
     * Check the required fields; if they are filled, send any edits to the server.
     * @return true if required fields were reported missing or server updates were started
     */
    @Override
    public boolean validateAndSave() {
        // Returns true when the missing-fields alert is shown or operations are submitted. It
        // returns false only when every required field is present and nothing changed.
        boolean updated = true;
        StringBuilder errors = new StringBuilder(buildMissingFieldsMessage());
        if (errors.length()  != 0) {
            // Show the missing fields in an alert dialog
            errors.deleteCharAt(0);

            AlertDialog.Builder bldr = new AlertDialog.Builder(getActivity());
            bldr.setTitle(getString(R.string.error_dialog_title));
            // errorFocusId is copied into a final local because the click listener runs later,
            // when the field may have been rewritten by another check.
            final int toFocus = errorFocusId;
            bldr.setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            // Focus goes to the first empty required field, if there is one and
                            // the view still exists. The phone check sets no focus id.
                            if (toFocus != -1 && getView() != null) {
                                TextView tv = (TextView)getView().findViewById(toFocus);
                                if (tv != null) {
                                    tv.setFocusableInTouchMode(true);
                                    tv.requestFocus();
                                }
                            }
                        }
                    });
            AlertDialog alert = bldr.create();

            // use alertdialog default layout
            LayoutInflater li = (LayoutInflater)alert.getLayoutInflater();
            View v = li.inflate(R.layout.alert_dialog_default, null);
            TextView message = (TextView)v.findViewById(R.id.alert_dialog_default_message);
            message.setText(errors.toString());
            alert.setView(v);

            alert.show();
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setDetail(errors.toString()).build());
        } else {
            List<ProfileService.Operation> operations = new ArrayList<ProfileService.Operation>();
            addMissingFields(null, operations);
            if (!operations.isEmpty()) {
                showProgress(R.string.dialog_body_updating_account_information);
                // The result arrives as OperationsResultEvent, which hides this progress and
                // closes the screen on success.
                this.operations.submit(operations);
            } else {
                updated = false;
            }
        }
        return updated;
    }


    public String buildMissingFieldsMessage() {
        StringBuilder errors = new StringBuilder();
        // Reset before the checks so that an earlier run cannot leave a stale focus target.
        errorFocusId = -1;
        // Each check receives the focus id found so far and returns it again, possibly updated. It
        // also adds its message to errors.
        errorFocusId = ExpandAnimator.checkRequiredField(getView(), errors, R.id.profile_first_name,
                R.string.edit_account_dialog_missing_first_name, errorFocusId);
        errorFocusId = ExpandAnimator.checkRequiredField(getView(), errors, R.id.profile_last_name,
                R.string.edit_account_dialog_missing_last_name, errorFocusId);
        errorFocusId = ExpandAnimator.checkRequiredField(getView(), errors, R.id.profile_email,
                R.string.edit_account_dialog_missing_email, errorFocusId);
        // At least one phone is required. An empty phone list adds the missing-phone line, which
        // has no focus target.
        if (phoneAdapter.getCount() == 0) {
            errors.append('\n');
            errors.append(getString(R.string.edit_account_dialog_missing_phone_number));
        }
        // An empty string means every required field is filled. validateAndSave relies on this to
        // decide between showing the alert and saving.
        return errors.toString();
    }
}
