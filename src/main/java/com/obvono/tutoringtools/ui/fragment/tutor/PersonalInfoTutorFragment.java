/*
 * Shows and edits a tutor's profile page: name, email, gender, company details, phone numbers, a
 * primary and a secondary address, and the avatar. onCreateView binds the views, observes four
 * view-model streams and starts their loads. Each load that succeeds raises a shared counter, and
 * once it reaches four the loaded data is checked and snapshotted into originalState. Edits live
 * in the bound views, the phone adapter and two EditableAddress copies, which the dialogs update
 * through onActivityResult. handleSave validates, compares everything against originalState to
 * build server operations, and hands them to opService; its outcome and all avatar results arrive
 * as EventBus events.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.Address;
import com.obvono.common.data.CompanyType;
import com.obvono.common.data.GenderOption;
import com.obvono.common.data.KeyValueData;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorCompanyUpdateRequest;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.User;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.adapter.HeaderDetailAdapter;
import com.obvono.tutoringtools.ui.adapter.LookupDataModelAdapter;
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
import unnamed.AddressFormatter;
import unnamed.AddressRow;
import unnamed.AnimationUtils2;
import unnamed.AppInfo;
import unnamed.AvatarService;
import unnamed.BaseFragment;
import unnamed.CameraImageHelper;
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
import unnamed.PersonalInfoFormState;
import unnamed.PostalCodeUtils;
import unnamed.PrincipalService;
import unnamed.ProfileMetaService;
import unnamed.ProfileSettingsHost;
import unnamed.ProfileSettingsPage;
import unnamed.StringUtils;
import unnamed.TutorInfoViewModel;
import unnamed.TutorMeService;
import unnamed.TutorSettingsMapper;
import unnamed.TutorUtils;
import unnamed.UserService;

public class PersonalInfoTutorFragment extends BaseFragment implements ProfileSettingsPage, BusSubscriber {

    /**
     * Ids of the two address rows. addressRowClicked passes the row id to the address dialog as
     * "intID", and handleAddressResult uses the returned id to pick the EditableAddress and the
     * row to refresh.
     */
    private static final int ROW_ID_PRIMARY_ADDRESS = 1;
    private static final int ROW_ID_SECONDARY_ADDRESS = 2;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.first_name)
    public EditTextValidate firstName;

    @BindView(R.id.last_name)
    public EditTextValidate lastName;

    @BindView(R.id.email)
    public EditTextValidate email;

    @BindView(R.id.phone_list)
    public ListView phoneList;

    @BindView(R.id.avatar_image)
    public ImageView avatarImage;

    @BindView(R.id.avatar_text)
    public TextView avatarText;

    @BindView(R.id.gender_spinner)
    public Spinner genderSpinner;

    @BindView(R.id.company_name)
    public EditTextValidate companyName;

    @BindView(R.id.company_tax)
    public EditTextValidate companyTax;

    @BindView(R.id.company_type_spinner)
    public Spinner companyTypeSpinner;

    @BindView(R.id.addresses)
    public ListView addresses;

    @Inject
    public EventBus eventBus;

    @Inject
    public AvatarService avatarService;

    @Inject
    public PrincipalService principalService;

    @Inject
    public UserService userService;

    @Inject
    public ProfileMetaService opService;

    @Inject
    public ImageLoader imageLoadingService;

    @Inject
    public TutorInfoViewModel tutorInfoViewModel;

    @Inject
    public TutorMeService tutorMeService;

    /**
     * Rows backing headerDetailAdapter. initAddressRows fills them with placeholders,
     * populateAddressRows replaces them, and handleAddressResult edits their detail text in place.
     */
    private List<AddressRow> addressRows;
    /**
     * Lookup list from the view model. It may be null, in which case validateLoadedData fails and
     * no snapshot is taken.
     */
    private List<CompanyType> companyTypes;

    private Unbinder unbinder;
    /**
     * Set from AppInfo.getCurrentUser in populateTutorFields. It supplies the email field and is
     * passed into the originalState snapshot.
     */
    private User user;
    private TutorMe tutorMe;
    private List<PhoneNumberType> phoneNumberTypes;
    /**
     * First entry of tutorMe.getTutorSettingss(). It stays null when that list is empty, which
     * leaves the gender spinner empty and makes validateLoadedData fail.
     */
    private TutorSettings tutorSettings;
    private PhoneListAdapter phoneListAdapter;

    /**
     * Working copies that the address dialog edits. collectPendingChanges compares them with
     * originalState and turns them into address operations.
     */
    private EditableAddress primaryProfileAddress = new EditableAddress();
    private EditableAddress secondaryProfileAddress = new EditableAddress();

    /**
     * Null whenever there is no avatar, which is what the avatar menu's "has image" flag tests. It
     * is also passed to uploadAvatar.
     */
    private String profileUrl;
    private TutorCompany tutorCompany;
    /**
     * Non-null only while a camera capture is in progress. onActivityResult ignores request 201
     * while it is null.
     */
    private CameraImageHelper cameraImageHelper;
    private HeaderDetailAdapter headerDetailAdapter;
    /**
     * First invalid field found by collectValidationErrors. It gets focus when the validation
     * dialog is closed.
     */
    private View viewToFocusOnError;
    /**
     * Phone row being edited, or -1 when the add button opened the dialog. Update and remove
     * results are ignored unless it is a valid adapter index.
     */
    private int phoneIndex = -1;
    /**
     * While true, the avatar load callbacks leave the progress dialog up. This class only ever
     * resets it to false, in its error handlers.
     */
    private boolean inRequestChain = false;
    /**
     * Snapshot of the loaded form. It stays null until all four loads have completed and
     * validated, and collectPendingChanges reports nothing while it is null.
     */
    private PersonalInfoFormState originalState;

    public PersonalInfoTutorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before register because eventBus is itself an injected field.
        TutoringToolsApplication.getAppComponent().inject(this);
        // Registered for the fragment's whole life. onDestroyView also unregisters, so
        // onCreateView registers again when a new view is built.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logged each time a view is created, so it also fires again after a view is recreated.
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorProfilePersonalInfo)
                .action(AnalyticsEvent.Action.View)
                .build());

        View view = inflater.inflate(R.layout.fragment_profile_personal_info_tutor, container, false);
        // Binding must happen before initAddressRows and attachTextWatchers, which both touch
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        // Needed when the fragment outlives its view: onDestroyView unregistered it, and onCreate
        // will not run again.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        // Rows show the "not entered" text until populateAddressRows replaces them with the loaded
        // addresses.
        initAddressRows();
        attachTextWatchers();

        // This dialog can be hidden either by onLoadStepCompleted once all loads are done or by
        // the avatar handlers, whichever runs first.
        showDelayedProgressDialog(R.string.progress_loading, 100);

        // One counter is shared by the four load callbacks. Each successful callback increments it
        // and passes the new value on. For example, with tutorMe, phone types and company types
        // loaded the count is 3, and when the company arrives it reaches 4, which triggers
        // validation and the snapshot. A null tutorMe or company does not increment it.
        AtomicInteger counter = new AtomicInteger();

        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // are attached again for a new view.
        tutorInfoViewModel.getTutorMeData().observe(getViewLifecycleOwner(), (tutorMe) -> onTutorMeLoaded(counter, tutorMe));
        tutorInfoViewModel.getPhoneNumberTypesData().observe(getViewLifecycleOwner(), (types) -> onPhoneNumberTypesLoaded(counter, types));
        tutorInfoViewModel.getCompanyTypesData().observe(getViewLifecycleOwner(), (types) -> onCompanyTypesLoaded(counter, types));
        tutorInfoViewModel.getTutorCompanyData().observe(getViewLifecycleOwner(), (tutorCompany) -> onTutorCompanyLoaded(counter, tutorCompany));

        // Loads are started only after every observer is attached, so no result can arrive before
        // its observer exists.
        tutorInfoViewModel.loadTutorMe();
        tutorInfoViewModel.loadPhoneNumberTypes();
        tutorInfoViewModel.loadCompanyTypes();
        tutorInfoViewModel.loadTutorCompany();

        //Then load avatar info
        avatarService.loadAvatar(this);

        //Keeps the keyboard hidden when the screen opens
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters for the case where the view was already torn down. onDestroyView unregisters
        // as well.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife's unbind nulls the bound view fields. That is why the avatar failure
        // callback checks the views for null before using them.
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarResponseEvent event) {
        // When there is no avatar URL the initials text stays in place and only the progress
        // dialog is dealt with.
        String avatarUrl = event.avatarResponse.getAvatarUrl();
        if (!StringUtils.isEmpty(avatarUrl)) {
            // Switches to the image view before the load starts. onLoadFailed switches back to the
            // initials.
            avatarText.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            imageLoadingService.loadDrawableIntoImage(avatarImage, avatarUrl, R.drawable.missing_tutor, new ImageLoader.ImageLoadCallback<Drawable>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed image load also clears profileUrl, so the avatar menu treats the
                    // profile as having no image. This runs after profileUrl was set further down
                    // in the event handler.
                    if (!inRequestChain)
                        hideProgressDialog();

                    profileUrl = null;
                    if (avatarImage != null)
                        avatarImage.setVisibility(View.INVISIBLE);
                    if (avatarText != null)
                        avatarText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(Drawable drawable) {
                    // Uses drawable.getCurrent(), which for a state or level drawable is the frame
                    // currently shown.
                    avatarImage.setImageDrawable(drawable.getCurrent());
                    if (!inRequestChain)
                        hideProgressDialog();
                }
            });
        } else if (!inRequestChain)
            hideProgressDialog();
        // Set from the response whatever happened to the image URL. An empty string becomes null
        // because onAvatarClicked only tests for null.
        profileUrl = event.avatarResponse.getProfileUrl();
        if (StringUtils.isEmpty(profileUrl))
            profileUrl = null;
    }

    @OnClick(R.id.add_phone)
    public void onAddPhoneClicked() {
        // -1 puts the dialog in add mode. handlePhoneDialogResult then uses RESULT_ADD and ignores
        // update or remove results.
        phoneIndex = -1;

        FragmentManager fm = getFragmentManager();
        PhoneNumberDialog phoneNumberDialogFragment = new PhoneNumberDialog();
        // The current phone list is passed along, or null if setupPhoneList has not run yet.
        phoneNumberDialogFragment.setInitialData(null, null, phoneNumberTypes, phoneListAdapter == null ? null : phoneListAdapter.getItems());
        // Request code 212 makes onActivityResult send the dialog's result to
        // handlePhoneDialogResult.
        phoneNumberDialogFragment.setTargetFragment(this, 212);
        phoneNumberDialogFragment.show(fm, "phoneNumber");
    }

    @OnItemClick(R.id.phone_list)
    public void onPhoneItemClicked(int position) {
        // Remembered so the dialog result can find the phone to update or remove.
        phoneIndex = position;

        Phone phone = this.phoneListAdapter.getItem(position);

        FragmentManager fm = getFragmentManager();
        PhoneNumberDialog phoneNumberDialogFragment = new PhoneNumberDialog();
        // The adapter must already exist here, because a row can only be clicked once
        // setupPhoneList has filled the list.
        phoneNumberDialogFragment.setInitialData(phone.getValue(), phone.getLabel(), phoneNumberTypes, phoneListAdapter.getItems());
        phoneNumberDialogFragment.setTargetFragment(this, 212);
        phoneNumberDialogFragment.show(fm, "phoneNumber");
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dialogs use target request codes 212 for the phone, 213 for the avatar menu and 214 for
        // the address. The camera helper uses 201; its result is dropped if the helper was lost
        // with a recreated activity.
        if (requestCode == 212)
            handlePhoneDialogResult(resultCode, data);
        else if (requestCode == 213)
            handleAvatarMenuResult(resultCode);
        else if (requestCode == 201 && cameraImageHelper != null)
            handleCameraResult(resultCode, data);
        else if (requestCode == 214)
            handleAddressResult(resultCode, data);
    }

    @OnClick(R.id.avatar)
    public void onAvatarClicked() {
        FragmentManager fm = getFragmentManager();
        AvatarMenuDialog avatarMenu = new AvatarMenuDialog();
        // Request code 213 sends the menu's choice to handleAvatarMenuResult.
        avatarMenu.setTargetFragment(this, 213);
        // The menu's options depend on whether an avatar exists, which is judged by profileUrl
        // being non-null.
        avatarMenu.setHasImage(profileUrl != null);
        avatarMenu.show(fm, "avatarMenu");
    }

    public final void handleAvatarMenuResult(int resultCode) {
        // Camera, gallery and crop each go through a permission-checking method first. Delete
        // calls the service straight away.
        switch (resultCode) {
            case AvatarMenuDialog.RESULT_CAMERA:
                imageFromCamera();
                break;
            case AvatarMenuDialog.RESULT_GALLERY:
                imageFromGallery();
                break;
            case AvatarMenuDialog.RESULT_CROP:
                cropAvatarImage();
                break;
            case AvatarMenuDialog.RESULT_DELETE:
                // The progress dialog stays up until AvatarDeletedEvent or AvatarErrorEvent hides
                // it.
                showProgressDialog(R.string.progress_delete_avatar);
                avatarService.deleteAvatar(this);
                break;
            case AvatarMenuDialog.RESULT_CANCEL:
                analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.AvatarMenu)
                        .action(AnalyticsEvent.Action.Submit)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                        .build());
                break;
        }
    }

    /**
     * EasyPermissions calls this method again after the user grants request 108, so the gallery
     * opens without a second tap.
     */
    @AfterPermissionGranted(108)
    private void imageFromGallery() {
        String[] permissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            // The picker's result comes back through mGetContent to onGalleryResult, not through
            // onActivityResult.
            mGetContent.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_gallery), 108, permissions);
        }
    }

    /**
     * Capturing a photo needs both camera and storage read permission. Request code 103 lets
     * EasyPermissions call this method again once both are granted.
     */
    @AfterPermissionGranted(103)
    private void imageFromCamera() {
        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            launchCameraCapture();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_camera_permission), 103, permissions);
        }
    }

    /**
     * Crop re-uploads the existing temporary avatar file, so it only needs read permission.
     * Request 107 retries after it is granted.
     */
    @AfterPermissionGranted(107)
    private void cropAvatarImage() {
        String[] permissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            submitAvatarCrop();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_crop), 107, permissions);
        }
    }

    /**
     * Opens the crop screen on the temporary avatar file's absolute path. It is started with
     * startActivity on the activity, so no result comes back to this fragment's onActivityResult.
     */
    public final void launchAvatarCropActivity() {
        Intent intent = new Intent(getActivity(), AvatarCropActivity.class);
        intent.putExtra("imageFile",
                        DateFormatter2.getAvatarTempFile(getContext()).getAbsolutePath());
        getActivity().startActivity(intent);
    }

    /**
     * Uploads the temporary avatar file together with the current profileUrl. The progress dialog
     * stays up until one of the avatar event handlers hides it.
     */
    public final void submitAvatarCrop() {
        showProgressDialog(R.string.progress_loading_image);
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.AvatarMenu)
                .action(AnalyticsEvent.Action.Selected)
                .label(AnalyticsEvent.AnalyticsLabel.Value, "Crop")
                .build());
        avatarService.uploadAvatar(this, profileUrl, DateFormatter2.getAvatarTempFile(getContext()));
    }

    /**
     * A null result shows an error dialog that closes the page and returns without counting. The
     * counter therefore cannot reach four from this set of results.
     */
    private void onTutorMeLoaded(AtomicInteger counter, TutorMe tutorMe) {
        if (tutorMe == null) {
            showLoadError(getString(R.string.error_fetching_tutor_info));
            return;
        }

        this.tutorMe = tutorMe;
        // Only the first settings entry is used. The gender spinner is filled only when settings
        // exist.
        if (!this.tutorMe.getTutorSettingss().isEmpty()) {
            this.tutorSettings = this.tutorMe.getTutorSettingss().get(0);
            setupGenderSpinner();
        }
        principalService.updateTutorMe(this.tutorMe);

        // populateTutorFields also loads user, so it has to run before validateLoadedData.
        populateTutorFields();
        populateAddressRows();
        // Creates phoneListAdapter. collectPendingChanges depends on it, and it always exists by
        // the time a snapshot is taken.
        setupPhoneList();

        counter.getAndIncrement();
        onLoadStepCompleted(counter.get());
    }

    /**
     * Counts even when the list is null. A null list is caught later by validateLoadedData instead
     * of here.
     */
    private void onPhoneNumberTypesLoaded(AtomicInteger counter, List<PhoneNumberType> phoneNumberTypes) {
        this.phoneNumberTypes = phoneNumberTypes;
        counter.getAndIncrement();
        onLoadStepCompleted(counter.get());
    }

    /**
     * Counts even when the list is null. validateLoadedData rejects a null list before the company
     * spinner is built from it.
     */
    private void onCompanyTypesLoaded(AtomicInteger counter, List<CompanyType> companyTypes) {
        this.companyTypes = companyTypes;
        counter.getAndIncrement();
        onLoadStepCompleted(counter.get());
    }


    /**
     * A null company ends loading the same way as a null tutor: an error dialog that closes the
     * page, with no count.
     */
    private void onTutorCompanyLoaded(AtomicInteger counter, TutorCompany tutorCompany) {
        if (tutorCompany == null) {
            showLoadError(getString(R.string.error_fetching_tutor_company));
            return;
        }

        this.tutorCompany = tutorCompany;
        populateCompanyFields();
        counter.getAndIncrement();
        onLoadStepCompleted(counter.get());
    }

    /**
     * Builds the company-type spinner and selects the tutor's current type by matching ids,
     * falling back to index 0. For example, with type ids 3, 5 and 7 and a tutor type of 5, index
     * 1 is selected. It is only called from createOriginalState, after companyTypes and
     * tutorCompany have been validated as non-null.
     */
    public final void setupCompanyTypeSpinner() {
        LookupDataModelAdapter adapter = new LookupDataModelAdapter<CompanyType>(getContext(),
                R.layout.spinner_item, new ArrayList<KeyValueData<Long, String, CompanyType>>(this.companyTypes));

        companyTypeSpinner.setAdapter(adapter);

        int selected = 0;
        long companyCode = this.tutorCompany.getTutorCompanyType();

        for (int i = 0; i < adapter.getObjects().size(); i++) {
            KeyValueData kv = (KeyValueData) adapter.getItem(i);
            CompanyType ct = (CompanyType) kv.getKeyValueData();
            if (ct.getCompanyTypeId() == companyCode) {
                selected = i;
                break;
            }
        }

        companyTypeSpinner.setSelection(selected);
    }

    /**
     * Fills the gender spinner from the string-array resource and selects the stored gender. The
     * stored value is lower-cased and normalized before adapter.indexOfValue looks it up. If
     * nothing matches, for example when no gender is stored, the first option is selected.
     */
    public final void setupGenderSpinner() {
        final String[] arrGenderOptions = requireActivity().getResources().getStringArray(R.array.profile_gender_options);

        // An anonymous ArrayList subclass whose initializer wraps each resource string in a
        // GenderOption.
        ArrayList<GenderOption> optionList = new ArrayList<GenderOption>() {{
            for (String option : arrGenderOptions)
                add(new GenderOption(option));
        }};

        LookupDataModelAdapter adapter = new LookupDataModelAdapter<GenderOption>(getContext(), R.layout.spinner_item, new ArrayList<KeyValueData<Long, String, GenderOption>>(optionList));

        genderSpinner.setAdapter(adapter);

        String gender = StringUtils.normalizeText(StringUtils.nullToEmpty(tutorSettings.getGender()).toLowerCase());

        int selected = adapter.indexOfValue(gender);
        if (selected == -1)
            selected = 0;

        genderSpinner.setSelection(selected);
    }

    /**
     * Creates both rows with the "not entered" detail so the list can be shown before any data
     * arrives.
     */
    public final void initAddressRows() {
        addressRows = new ArrayList<>();
        addressRows.add(new AddressRow(ROW_ID_PRIMARY_ADDRESS, getString(R.string.profile_header_primary), getString(R.string.profile_detail_not_entered)));
        addressRows.add(new AddressRow(ROW_ID_SECONDARY_ADDRESS, getString(R.string.profile_header_secondary), getString(R.string.profile_detail_not_entered)));
        headerDetailAdapter = new HeaderDetailAdapter(getContext(), R.layout.row_setting, addressRows);
        addresses.setAdapter(headerDetailAdapter);
    }

    /**
     * Copies any loaded primary and secondary address into the editable copies and shows each one
     * formatted. A missing address leaves its editable copy as it was and shows "not entered".
     */
    public final void populateAddressRows() {
        TutorAddress primaryAddress = TutorUtils.findPrimaryAddress(tutorMe);
        TutorAddress secondaryAddress = TutorUtils.findSecondaryAddress(tutorMe);

        if (primaryAddress != null)
            primaryProfileAddress.populateFrom(primaryAddress.getAddress());
        if (secondaryAddress != null)
            secondaryProfileAddress.populateFrom(secondaryAddress.getAddress());

        String primaryValue = primaryAddress == null ? getString(R.string.profile_detail_not_entered) :
                AddressFormatter.formatAddress(primaryAddress.getAddress(), false);
        String secondaryValue = secondaryAddress == null ? getString(R.string.profile_detail_not_entered) :
                AddressFormatter.formatAddress(secondaryAddress.getAddress(), false);

        // The rows and the adapter are rebuilt rather than patched. handleAddressResult later
        // edits these same row objects in place.
        addressRows.clear();
        addressRows.add(new AddressRow(ROW_ID_PRIMARY_ADDRESS, getString(R.string.profile_header_primary), primaryValue));
        addressRows.add(new AddressRow(ROW_ID_SECONDARY_ADDRESS, getString(R.string.profile_header_secondary), secondaryValue));
        headerDetailAdapter = new HeaderDetailAdapter(getContext(), R.layout.row_setting, addressRows);
        addresses.setAdapter(headerDetailAdapter);
    }

    /**
     * A single watcher on both name fields keeps the avatar initials current while the user types.
     */
    public final void attachTextWatchers() {
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAvatarInitials();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        firstName.addTextChangedListener(tw);
        lastName.addTextChangedListener(tw);
    }

    @OnItemClick(R.id.addresses)
    public void addressRowClicked(int position) {
        // Both rows share one dialog. The row id decides which editable copy is sent and whether
        // deleting is offered, which is only for the secondary row.
        AddressRow row = headerDetailAdapter.getItem(position);

        FragmentManager fm = getFragmentManager();
        AddressDialogFragment addressDialog = new AddressDialogFragment();
        int rowID = row.getId();
        EditableAddress ea;
        Bundle args = new Bundle();
        if (rowID == ROW_ID_PRIMARY_ADDRESS) {
            ea = primaryProfileAddress;
            args.putString("title", getString(R.string.profile_title_primary_address));
            args.putString("analyticsType", "Primary");
        } else {
            ea = secondaryProfileAddress;
            args.putString("title", getString(R.string.profile_title_secondary_address));
            args.putBoolean("canDelete", true);
            args.putString("analyticsType", "Secondary");
        }
        args.putInt("intID", row.getId());
        // Canadian mode is decided by the primary address even when the secondary row is being
        // edited.
        args.putBoolean("CanadianMode",
                PostalCodeUtils.isCanadianAddress(primaryProfileAddress));
        // Null address parts are sent as empty strings so the dialog always gets a value for each
        // key.
        args.putString("country", ea.getCountry() == null ? "" : ea.getCountry());
        args.putString("address1", ea.getAddress() == null ? "" : ea.getAddress());
        args.putString("address2", ea.getAddress2() == null ? "" : ea.getAddress2());
        args.putString("city", ea.getCity() == null ? "" : ea.getCity());
        args.putString("state", ea.getState() == null ? "" : ea.getState());
        args.putString("zipCode", ea.getZipCode() == null ? "" : ea.getZipCode());
        addressDialog.setArguments(args);
        // Request code 214 sends the dialog's result to handleAddressResult.
        addressDialog.setTargetFragment(this, 214);
        addressDialog.show(fm, "address");
    }

    /**
     * Applies the address dialog's result to an editable copy and refreshes the row detail. On
     * save, any id other than the primary id, including -1 when no data came back, writes to the
     * secondary copy. Delete always targets the secondary copy, because only that row's dialog
     * offers deleting.
     */
    public final void handleAddressResult(int resultCode, Intent data) {
        //Get the int ID so we know which row to update
        int intID = -1;
        if (data != null)
            intID = data.getIntExtra("intID", -1);

        EditableAddress updatedAddress = null;

        switch (resultCode) {
            case AddressDialogFragment.RETURN_SAVE:
                if (intID == ROW_ID_PRIMARY_ADDRESS)
                    updatedAddress = primaryProfileAddress;
                else
                    updatedAddress = secondaryProfileAddress;

                // Un-deletes the copy so collectValidationErrors checks the secondary address
                // again after it has been re-entered.
                updatedAddress.setDeleted(false);

                if (data != null) {
                    updatedAddress.setAddress(data.getStringExtra("address1"));
                    updatedAddress.setAddress2(data.getStringExtra("address2"));
                    updatedAddress.setCity(data.getStringExtra("city"));
                    updatedAddress.setState(data.getStringExtra("state"));
                    updatedAddress.setCountry(data.getStringExtra("country"));
                    updatedAddress.setZipCode(data.getStringExtra("zipCode"));
                }
                break;
            case AddressDialogFragment.RETURN_DELETE:
                updatedAddress = secondaryProfileAddress;
                secondaryProfileAddress.clearAll();
                analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.Address)
                        .action(AnalyticsEvent.Action.Delete)
                        .label(AnalyticsEvent.AnalyticsLabel.Type, "Secondary")
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                        .build());
                break;
        }
        // The row is only refreshed when the id came back. Without it the copy may have changed
        // while the visible row stays as it was.
        if (intID != -1 && updatedAddress != null && headerDetailAdapter != null) {
            for (int i = 0; i < headerDetailAdapter.getCount(); i++) {
                AddressRow row = headerDetailAdapter.getItem(i);
                if (row.getId() == intID) {
                    // Only the matching row changes, and the loop stops there.
                    row.setDetail(updatedAddress.getFormattedAddress());
                    headerDetailAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Names come from tutorMe and the email from the current app user. The user is stored here for
     * validateLoadedData and the snapshot.
     */
    public final void populateTutorFields() {
        firstName.setText(tutorMe.getFirstName());
        lastName.setText(tutorMe.getLastName());

        this.user = AppInfo.getCurrentUser();

        email.setText(user.getEmail());
    }

    public final void populateCompanyFields() {
        companyName.setText(tutorCompany.getTutorCompanyName());
        companyTax.setText(tutorCompany.getTaxNumber());
    }

    /**
     * Formats each loaded phone's value in place and shows the list. The adapter then holds these
     * same Phone objects, and the phone dialogs edit them.
     */
    public final void setupPhoneList() {
        //Get the phone objects from the TutorMe class
        List<Phone> phones = TutorUtils.collectPhones(tutorMe);

        for (Phone p : phones) {
            p.setValue(StringUtils.formatPhoneNumber(p.getValue()));
        }

        phoneListAdapter = new PhoneListAdapter(getContext(),
                R.layout.row_phone, phones);
        phoneList.setAdapter(phoneListAdapter);
        // A ListView inside a ScrollView has to be remeasured when its contents change, so the
        // page asks for a new layout.
        if (scrollView != null)
            scrollView.requestLayout();
    }

    /**
     * Shows the first character of each trimmed name, keeping its case. For example, " ann " and
     * "Lee" give "aL". A blank name adds nothing.
     */
    @SuppressLint("SetTextI18n")
    public final void updateAvatarInitials() {
        String fn = firstName.getText().toString().trim();
        String ln = lastName.getText().toString().trim();
        avatarText.setText(
                (fn.length() == 0 ? "" : "" + fn.charAt(0)) +
                        (ln.length() == 0 ? "" : "" + ln.charAt(0)));
    }

    /**
     * Used by the phone number dialog to notify us what happened w/the phone dialog which was displayed.
     */
    public final void handlePhoneDialogResult(final int resultCode, final Intent data) {

        // Adding builds a new Phone with id 0 from the dialog extras. Update and remove act on the
        // row at phoneIndex.
        switch (resultCode) {
            case PhoneNumberDialog.RESULT_ADD:
                Phone p = new Phone();
                p.setPhoneId(0L);
                p.setLabel(data.getStringExtra("phoneType"));
                p.setValue(data.getStringExtra("phoneNumber"));
                phoneListAdapter.add(p);

                // The scroll is posted so it runs after the new layout, when phoneList.getBottom()
                // already includes the added row.
                scrollView.requestLayout();
                scrollView.post(this::scrollToPhoneListBottomAfterAdd);
                break;
            case PhoneNumberDialog.RESULT_UPDATE:
                // Guards against a stale or -1 index, for example when the list changed after the
                // dialog opened.
                if (phoneIndex < 0 || phoneIndex >= phoneListAdapter.getCount())
                    return;
                Phone p1 = phoneListAdapter.getItem(phoneIndex);
                String type = data.getStringExtra("phoneType");
                String phone = data.getStringExtra("phoneNumber");
                p1.setLabel(type);
                p1.setValue(phone);
                phoneListAdapter.notifyDataSetChanged();
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case PhoneNumberDialog.RESULT_REMOVE:

                // The same guard as for updates. An out-of-range index drops the removal.
                if (phoneIndex < 0 || phoneIndex >= phoneListAdapter.getCount())
                    return;
                phoneListAdapter.remove(phoneListAdapter.getItem(phoneIndex));
                scrollView.requestLayout();
                scrollView.post(this::scrollToPhoneListBottomAfterRemove);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after layout and scrolls to the bottom of the phone list, which by then reflects the
     * added row.
     */
    private void scrollToPhoneListBottomAfterAdd() {
        scrollView.smoothScrollTo(0, phoneList.getBottom());
    }

    /**
     * Runs after layout and scrolls to the bottom of the phone list, which by then reflects the
     * removed row.
     */
    private void scrollToPhoneListBottomAfterRemove() {
        scrollView.smoothScrollTo(0, phoneList.getBottom());
    }

    /**
     * Used for failed loads. Dismissing the dialog closes the page through closeFragment.
     */
    public final void showLoadError(String message) {
        DialogUtils.buildAlertDialog(requireActivity(), getString(R.string.dialog_title_tutor_profile), message, false, this::onFetchErrorDismissed);
    }

    private void onFetchErrorDismissed() {
        closeFragment();
    }

    /**
     * Only an activity that implements ProfileSettingsHost is told to close this page. Under any
     * other activity nothing happens.
     */
    public final void closeFragment() {
        if (getActivity() instanceof ProfileSettingsHost) {
            ((ProfileSettingsHost)getActivity()).onFragmentFinished(getClass());
        }
    }

    /**
     * The view has to be focusable in touch mode, or requestFocus does nothing while the user is
     * touching the screen. Only text views are focused.
     */
    private void focusErrorViewOnDialogClose(DialogInterface dialog, int id) { //we need to focus first invalid field
        dialog.cancel();

        if (viewToFocusOnError != null && viewToFocusOnError instanceof TextView) {
            viewToFocusOnError.setFocusableInTouchMode(true);
            viewToFocusOnError.requestFocus();
        }
    }

    /**
     * Returns true when it showed the validation dialog or started a save, and false when there
     * are no operations to run. That includes the case where originalState does not exist yet.
     */
    @Override
    public boolean handleSave() {
        String missingData = collectValidationErrors();

        // Any validation text blocks the save. The message is shown and also sent with the
        // analytics event.
        if (missingData.length() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.profile_title));
            builder.setCancelable(false)
                    .setPositiveButton(getString(R.string.button_close),
                            (dialog, id) -> focusErrorViewOnDialogClose(dialog, id));

            AlertDialog alert = builder.create();

            LayoutInflater inflater = alert.getLayoutInflater();
            // A custom text view lets a long list of errors wrap inside the dialog.
            View dialogView = inflater.inflate(R.layout.dialog_wrap_text, null);
            TextView messageText = dialogView.findViewById(R.id.wrap_text);
            messageText.setText(missingData);

            alert.setView(dialogView);
            alert.show();

            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.TutorProfilePersonalInfo)
                    .action(AnalyticsEvent.Action.Save)
                    .note(missingData)
                    .build());

            return true;
        }

        List<ProfileMetaService.Operation> ops = new ArrayList<>();
        // Passing null for the labels makes collectPendingChanges build only operations.
        collectPendingChanges(null, ops);
        if (ops.isEmpty()) {
            //Nothing changed, so there is nothing to save
            return false;
        }

        showProgressDialog(R.string.progress_saving);
        // opService runs the operations, and the outcome comes back as the OperationFinished
        // event.
        opService.startOperations(ops);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileMetaService.OperationFinished event) {
        // Ends a save. Success closes the page, an unauthorized result goes to MainActivity's
        // handler, and any other failure shows the summary and the error message and logs them.
        hideProgressDialog();

        if (event.isSuccess()) {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.TutorProfilePersonalInfo)
                    .action(AnalyticsEvent.Action.Save)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
            Toast.makeText(getContext(), getString(R.string.success_saved), Toast.LENGTH_LONG).show();
            closeFragment();
        } else if (event.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            String summary = event.getErrorSummary();
            DialogUtils.showAlertDialog(getActivity(),
                    getString(R.string.profile_title_save_profile),
                    getString(R.string.profile_error_saving_profile, summary, event.errorMessage));
            Logger2.logError("Update operations failure %s", event.errorMessage);
        }
    }


    /**
     * Collects one line per problem: empty names, an invalid email, no phones, and missing parts
     * of the primary or the non-deleted secondary address. firstInvalidFieldId is carried through
     * every appendValidationError call and then used to find viewToFocusOnError.
     */
    public String collectValidationErrors() {
        StringBuilder errors = new StringBuilder();
        int firstInvalidFieldId = -1;
        firstInvalidFieldId = AnimationUtils2.appendValidationError(requireContext(), errors, firstName,
                R.string.profile_error_first_name_required, firstInvalidFieldId);
        firstInvalidFieldId = AnimationUtils2.appendValidationError(requireContext(), errors, lastName,
                R.string.profile_error_last_name_required, firstInvalidFieldId);
        firstInvalidFieldId = AnimationUtils2.appendValidationError(requireContext(), errors, email,
                R.string.profile_error_email_not_valid, firstInvalidFieldId);

        // At least one phone is required. Before setupPhoneList has run, the list counts as empty.
        if (phoneListAdapter == null || phoneListAdapter.getCount() == 0) {
            errors.append('\n').append(getString(R.string.profile_error_phone_required));
        }

        //Validate the addresses
        String missingPrimary = primaryProfileAddress == null ? "" : primaryProfileAddress.getMissingFieldsMessage(requireContext(), false);
        if (!StringUtils.isEmpty(missingPrimary))
            errors.append('\n').append(getString(R.string.error_primary_address_missing, missingPrimary));
        // Skip the secondary address if it is deleted, otherwise get its missing field list
        String missingSecondary = secondaryProfileAddress == null || secondaryProfileAddress.isDeleted() ? "" :
                secondaryProfileAddress.getMissingFieldsMessage(requireContext(), true);
        if (!StringUtils.isEmpty(missingSecondary))
            errors.append('\n').append(getString(R.string.error_secondary_address_missing, missingSecondary));

        if (getView() != null) {
            // If no field failed, the id stays -1, which is View.NO_ID, so findViewById returns
            // null and no field gets focus.
            viewToFocusOnError = getView().findViewById(firstInvalidFieldId);
        }
        return errors.toString();
    }

    @Override
    public List<String> getChangeList() {
        // Passing null for the operations makes collectPendingChanges build only the section
        // labels.
        List<String> pendingChanges = new ArrayList<>();
        collectPendingChanges(pendingChanges, null);
        return pendingChanges;
    }

    /**
     * One pass serves two callers. A non-null pendingChanges collects section labels for display,
     * and a non-null ops collects server operations to submit. Either list may be null. Nothing is
     * reported until originalState exists, which means that before all data has loaded, handleSave
     * sees no changes.
     */
    public final void collectPendingChanges(List<String> pendingChanges, List<ProfileMetaService.Operation> ops) {
        if (originalState == null)
            return;
        // A name change adds two operations: an account update with first name, last name and
        // email, then a name update. Both read their values through originalState's field objects.
        if (originalState.isNameChanged()) {
            if (pendingChanges != null)
                pendingChanges.add(getString(R.string.profile_header_name_login));
            if (ops != null) {
                ProfileMetaService.Operation userUpdateOperation = new ProfileMetaService.UpdateAccountOperation(getString(R.string.op_error_update_user),
                        originalState.getFirstNameField().getValue(),
                        originalState.getLastNameField().getValue(),
                        originalState.getEmailField().getValue(),
                        null);
                ops.add(userUpdateOperation);
                userUpdateOperation = new ProfileMetaService.UpdateNameOperation(getString(R.string.op_error_update_user),
                        originalState.getFirstNameField().getValue(),
                        originalState.getLastNameField().getValue());
                ops.add(userUpdateOperation);
            }
        }
        // The gender request is rebuilt from the loaded settings with only the gender replaced by
        // the selected option's name in lower case. The spinner has a selection here, because a
        // snapshot exists only when tutorSettings exists.
        if (originalState.isGenderChanged((GenderOption) genderSpinner.getSelectedItem())) {
            if (pendingChanges != null)
                pendingChanges.add(getString(R.string.profile_header_gender));
            if (ops != null) {
                TutorSettingsUpdateRequest updateRequest = new TutorSettingsUpdateRequest(
                        tutorSettings.getPreferredLanguageId(),
                        tutorSettings.getInterests(), tutorSettings.getWantsMoreStudents(),
                        tutorSettings.getSendSms(), ((GenderOption) genderSpinner.getSelectedItem()).getName().toLowerCase(), TutorSettingsMapper.toRequestFields(tutorSettings));
                ProfileMetaService.Operation updateGenderOperation = new ProfileMetaService.UpdateTutorMeSettingsOperation(getString(R.string.op_error_update_gender),
                        updateRequest);
                ops.add(updateGenderOperation);
            }
        }
        // These casts need the company adapter set by setupCompanyTypeSpinner. createOriginalState
        // sets it up before the snapshot, so it is always there once originalState is non-null.
        Object selectedForType = companyTypeSpinner.getSelectedItem();
        selectedForType = ((KeyValueData) selectedForType).getKeyValueData();
        long tutorCompanyTypeId = ((CompanyType) selectedForType).getCompanyTypeId();
        if (originalState.isCompanyTypeChanged(tutorCompanyTypeId)) {
            if (pendingChanges != null)
                pendingChanges.add(getString(R.string.profile_header_company_info));
            if (ops != null) {
                // The company type id is narrowed to int for the request, which also carries the
                // company name and tax values from originalState's fields.
                TutorCompanyUpdateRequest tutorCompanyUpdateRequest = new TutorCompanyUpdateRequest((int) tutorCompanyTypeId, originalState.getCompanyNameField().getValue(),
                        originalState.getCompanyTaxField().getValue());
                ProfileMetaService.Operation updateCompanyOp = new ProfileMetaService.UpdateTutorMeCompanyOperation(getString(R.string.op_error_update_company_info),
                        tutorCompanyUpdateRequest);
                ops.add(updateCompanyOp);
            }
        }
        // Any address change resends the primary address. The secondary address depends on the
        // earlier and current state. If it existed and is now blank, it is removed by id. If it
        // existed and still has text, it is updated with isPrimary set to false. If it is new, it
        // is sent as an update. If it neither existed nor has a first line, no secondary operation
        // is added.
        if (originalState.isAddressChanged(primaryProfileAddress, secondaryProfileAddress)) {
            if (pendingChanges != null)
                pendingChanges.add(getString(R.string.profile_header_addresses));
            if (ops != null) {
                Address updatedAddress = primaryProfileAddress.toAddress();
                ProfileMetaService.Operation addAddressOperation = new ProfileMetaService.UpdateAddressOperation(getString(R.string.op_error_update_address), updatedAddress);
                ops.add(addAddressOperation);
                updatedAddress = secondaryProfileAddress.toAddress();
                if (originalState.hadSecondaryAddress() || !StringUtils.isEmpty(updatedAddress.getAddress1())) {
                    if (StringUtils.isEmpty(updatedAddress.getAddress1())) {
                        addAddressOperation = new ProfileMetaService.RemoveAddressOperation(getString(R.string.op_error_update_address), updatedAddress.getAddressId());
                    } else if (originalState.hadSecondaryAddress()) {
                        updatedAddress.setIsPrimary(false);
                        addAddressOperation = new ProfileMetaService.UpdateAddressOperation(getString(R.string.op_error_update_address), updatedAddress);
                    } else {
                        addAddressOperation = new ProfileMetaService.UpdateAddressOperation(getString(R.string.op_error_update_address), updatedAddress);
                    }
                    ops.add(addAddressOperation);
                }
            }
        }
        // phoneListAdapter always exists here, because setupPhoneList ran before the snapshot was
        // taken. Changes are split by FormField.partitionPhones, and operations are added in the
        // order inserts, deletes, updates, with null entries skipped.
        if (originalState.isPhoneListChanged(phoneListAdapter.getItems())) {
            if (pendingChanges != null)
                pendingChanges.add(getString(R.string.profile_header_phone_numbers));
            if (ops != null) {
                List<Phone> insertedPhones = new ArrayList<>();
                List<Phone> deletedPhones = new ArrayList<>();
                List<Phone> updatedPhones = new ArrayList<>();
                FormField.partitionPhones(originalState.getOriginalPhones(), phoneListAdapter.getItems(), insertedPhones, deletedPhones, updatedPhones);
                for (Phone p : insertedPhones) {
                    if (p != null)
                        ops.add(new ProfileMetaService.UpdatePhoneOperation(getString(R.string.op_error_new_phone), p));
                }
                for (Phone p : deletedPhones) {
                    if (p != null)
                        ops.add(new ProfileMetaService.RemovePhoneOperation(getString(R.string.op_error_delete_phone), p.getPhoneId()));
                }
                for (Phone p : updatedPhones) {
                    if (p != null)
                        ops.add(new ProfileMetaService.UpdatePhoneOperation(getString(R.string.op_error_update_phone), p));
                }
            }
        }
    }

    /**
     * The check is >= 4 rather than == 4, so a later re-emission from any stream runs the check
     * again and rebuilds the snapshot. The progress dialog is hidden even when validation fails
     * and originalState stays as it was.
     */
    public final void onLoadStepCompleted(int stage) {
        if (stage >= 4) {
            if (validateLoadedData())
                createOriginalState();
            hideProgressDialog();
        }
    }

    /**
     * The company spinner has to be filled before the snapshot so the snapshot captures the
     * selected type. The gender selection is captured as it stands.
     */
    public final void createOriginalState() {
        setupCompanyTypeSpinner();
        originalState = new PersonalInfoFormState(user, firstName, lastName, email, tutorMe,
                ((GenderOption) genderSpinner.getSelectedItem()), tutorCompany,
                companyName, companyTax);
    }

    /**
     * Logs only the first missing item, checking in a fixed order from user to tutor company.
     */
    public final boolean validateLoadedData() {
        if (user == null) {
            Logger2.logError("User object was null ");
            return false;
        }
        if (tutorMe == null) {
            Logger2.logError("Tutor object was null ");
            return false;
        }
        if (tutorSettings == null) {
            Logger2.logError("Tutor settings was null");
            return false;
        }
        if (phoneNumberTypes == null) {
            Logger2.logError("Phone number types were not successfully pulled from the API");
            return false;
        }
        if (companyTypes == null) {
            Logger2.logError("Company types were not successfully pulled from the API");
            return false;
        }
        if (tutorCompany == null) {
            Logger2.logError("Tutor company information was not successfully pulled from the API");
            return false;
        }
        return true;
    }

    @OnClick(R.id.show_password_item)
    public void onPasswordClicked() {
        FragmentManager fm = getFragmentManager();
        // No target fragment is set, so the password dialog's result never reaches
        // onActivityResult here.
        PasswordChangeDialog passwordChangeDialog = new PasswordChangeDialog();
        passwordChangeDialog.show(fm, "changePassword");
    }

    //Creates the capture photo intent flow
    public final void launchCameraCapture() {
        // Report and release the helper if it could not start
        cameraImageHelper = new CameraImageHelper(this,
                "com.obvono.tutoringtools.ui.activity.VTActivity", 201,
                80, 1024);

        // If the capture cannot start, the error is shown and the helper is released and cleared,
        // so a later result for request 201 is ignored.
        if (!cameraImageHelper.start()) {
            reportCameraResult(cameraImageHelper.getErrorMessage());
            cameraImageHelper.release();
            cameraImageHelper = null;
        }
    }

    /**
     * A null message means success, which is only logged. A message is also shown in a camera
     * alert and logged as the event's description.
     */
    public final void reportCameraResult(String errorMessage) {
        if (errorMessage == null) {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
        } else {
            DialogUtils.showAlertDialog(getActivity(),
                    getString(R.string.title_camera),
                    errorMessage);
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .description(errorMessage)
                    .build());
        }
    }

    /**
     * Handles the capture result. Cancelling only logs. Otherwise the capture is written to the
     * temporary avatar file and, if that succeeds, the crop screen opens. In every case the helper
     * is released and cleared afterwards. onActivityResult only calls this while the helper is
     * non-null.
     */
    public final void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());
        } else
            if (cameraImageHelper.processCapture(DateFormatter2.getAvatarTempFile(getContext()))) {
            reportCameraResult(null);
            launchAvatarCropActivity();
        } else {
            // Report the error state to the user
            reportCameraResult(cameraImageHelper.getErrorMessage());
        }

        // Clean up camera helper
        cameraImageHelper.release();
        cameraImageHelper = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.ErrorOccurred event) {
        // Save errors from UserService end any request chain and show a dialog that closes the
        // page when dismissed.
        inRequestChain = false;
        hideProgressDialog();

        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorProfilePersonalInfo)
                .action(AnalyticsEvent.Action.Save)
                .description(event.message)
                .build());

        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile),
                                    event.message, false,
                                    this::onSaveErrorDismissed);
    }

    private void onSaveErrorDismissed() {
        closeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError event) {
        // Tutor errors are handled like user errors: the progress dialog is hidden and the page
        // closes when the dialog is dismissed.
        inRequestChain = false;
        hideProgressDialog();

        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile),
                event.message, false, this::onSessionErrorDismissed);
    }

    private void onSessionErrorDismissed() {
        closeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarErrorEvent event) {
        // Unlike the other errors, avatar errors leave the page open. An unauthorized result goes
        // to MainActivity's handler.
        inRequestChain = false;
        hideProgressDialog();

        if (event.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.profile_title),
                    event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarReadyEvent event) {
        // Once the avatar is ready, the crop screen opens on the temporary file.
        hideProgressDialog();
        launchAvatarCropActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarRefreshEvent event) {
        // Reloads the avatar. The AvatarResponseEvent that follows, or the image load callbacks,
        // hide this progress dialog unless inRequestChain is set.
        showProgressDialog(R.string.progress_refresh_avatar);
        avatarService.loadAvatar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarService.AvatarDeletedEvent event) {
        hideProgressDialog();
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.AvatarMenu)
                .action(AnalyticsEvent.Action.Delete)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                .label(AnalyticsEvent.AnalyticsLabel.Value, "Avatar")
                .build());
        // After a delete the menu has to offer "no image" again, so profileUrl is cleared and the
        // initials are shown.
        profileUrl = null;
        avatarImage.setVisibility(View.INVISIBLE);
        avatarText.setVisibility(View.VISIBLE);
    }

    /**
     * Created in a field initializer, because AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> mGetContent =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);

    private void onGalleryResult(ActivityResult result) {
        handleGalleryCropResult(result.getResultCode(), result.getData());
    }

    /**
     * Copies the picked image into the temporary avatar file and opens the crop screen. A missing
     * URI is logged. If copyUriToTempFile returns false, nothing further happens here.
     */
    public final void handleGalleryCropResult(int resultCode, Intent data) {
        // If the result code is RESULT_CANCELED, that means the picker was
        // closed without choosing any image.  In this case, the current image
        // (or none) should be left as-is.  We can treat this as a no-op.
        if (resultCode == Activity.RESULT_CANCELED) {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Gallery)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());
            return;
        }
        Uri uri = ImageUtils.getDataUri(data);
        if (uri == null) {
            // We didn't get a URI from whatever we started.
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Gallery)
                    .description("Did not get a URI from the gallery during avatar processing")
                    .build());
            Logger2.logError("Did not get a URI from the gallery during avatar processing");
        } else {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.Gallery)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());

            if (DateFormatter2.copyUriToTempFile(getContext(), uri)) {
                launchAvatarCropActivity();
            }
        }
    }
}
