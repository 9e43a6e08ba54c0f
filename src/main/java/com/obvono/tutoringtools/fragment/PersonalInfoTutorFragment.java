/*
 * Shows and saves a tutor's personal profile: name, email, gender, company, two addresses, phone
 * numbers and avatar. Loading is a chain of event-bus callbacks in which each handler stores its
 * result and requests the next: avatar, genders, phone types, company types, company info, then
 * the tutor, whose arrival calls populate to fill the form. Phone, address and avatar-menu dialogs
 * report back through onActivityResult, keyed by the request code each was started with. Avatar
 * changes go through permission checks, the camera or gallery, and a separate crop activity.
 * confirmLeave validates the form, turns the differences from the PersonalInfoValidator snapshot
 * into ProfileService operations, submits them in one batch, and UpdateResultEvent reports the
 * outcome.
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
import com.obvono.tutoringtools.adapter.HeaderDetailAdapter;
import com.obvono.tutoringtools.adapter.LookupDataModelAdapter;
import com.obvono.tutoringtools.adapter.PhoneListAdapter;
import com.obvono.tutoringtools.dialog.AddressDialog;
import com.obvono.tutoringtools.dialog.AvatarMenuDialog;
import com.obvono.tutoringtools.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.dialog.PhoneNumberDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.Address2;
import unnamed.AddressData;
import unnamed.AddressFormatter;
import unnamed.AddressRow;
import unnamed.AnalyticsEvent;
import unnamed.AvatarController;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.CameraCropper;
import unnamed.ChildBackListener;
import unnamed.ClientInfo;
import unnamed.CompanyInfo;
import unnamed.CompanyInfoRequest;
import unnamed.CompanyType;
import unnamed.ContactSorter;
import unnamed.DateFormats;
import unnamed.DialogSelection;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.FeedbackEvents;
import unnamed.FragmentManager;
import unnamed.Gender;
import unnamed.IconFontDrawables;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.PermissionAnnotation;
import unnamed.PermissionHelper;
import unnamed.PersonalInfoValidator;
import unnamed.PhoneNumber;
import unnamed.PhoneType;
import unnamed.ProfileService;
import unnamed.SettingsSaveManager;
import unnamed.StringUtils;
import unnamed.Tutor;
import unnamed.TutorAddress;
import unnamed.TutorContacts;
import unnamed.TutorSettings;
import unnamed.TutorSettingsHelper;
import unnamed.TutorSettingsRequest;
import unnamed.UnsavedChangesGuard;
import unnamed.UserProfile;

public class PersonalInfoTutorFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {
    @Inject
    public AvatarController avatarController;

    @Inject
    public ProfileService profileUpdater;

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public ClientInfo lookupController;

    @Inject
    public SettingsSaveManager tutorController;

    @Inject
    public FeedbackEvents profileLoader;

    @Inject
    public EventBus eventBus;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.phoneList)
    ListView phoneList;

    @BindView(R.id.addresses)
    ListView addresses;

    @BindView(R.id.firstName)
    EditTextValidate firstName;

    @BindView(R.id.lastName)
    EditTextValidate lastName;

    @BindView(R.id.email)
    EditTextValidate email;

    @BindView(R.id.companyName)
    EditTextValidate companyName;

    @BindView(R.id.companyTax)
    EditTextValidate companyTax;

    @BindView(R.id.companyTypeSpinner)
    Spinner companyTypeSpinner;

    @BindView(R.id.genderSpinner)
    Spinner genderSpinner;

    @BindView(R.id.avatarText)
    TextView avatarText;

    @BindView(R.id.avatarImage)
    ImageView avatarImage;

    private Unbinder unbinder;

    /**
     * Source URL from the latest AvatarEvent. It is null when that URL is empty, when the image
     * load failed, or after a delete. A null value hides the current-avatar option in the avatar
     * menu, and this value is what startAvatarCrop downloads.
     */
    private String avatarUrl;

    /**
     * Built only at the end of a successful populate. Until then collectValidation returns at
     * once, so no change labels or save operations are produced.
     */
    private PersonalInfoValidator formValidator;

    /**
     * The user, tutor, settings, lookup lists and company info are filled one at a time by the
     * loading event chain, and isDataReady checks most of them before populate touches the views.
     */
    private UserProfile user;

    private Tutor tutor;

    private TutorSettings tutorSettings;

    private List<CompanyType> companyTypes;

    private CompanyInfo companyInfo;

    /**
     * View found by buildValidationMessage from the id that appendFieldError returns. The OK
     * button of the validation alert focuses it when it is a TextView.
     */
    private View focusedView;

    /**
     * Working copies of the two addresses, edited through AddressDialog results and compared with
     * the validator snapshot when saving. Both start as empty objects and are never null here.
     */
    private AddressData primaryAddress = new AddressData();

    private AddressData secondaryAddress = new AddressData();

    private HeaderDetailAdapter addressAdapter;

    /**
     * Always two rows, id 1 for the primary address and id 2 for the secondary. These ids travel
     * to AddressDialog as "intID" and route its result back to the right address and row.
     */
    private List<AddressRow> addressRows;

    private List<Gender> genders;

    private List<PhoneType> phoneTypes;

    private PhoneListAdapter phoneAdapter;

    /**
     * Row the phone dialog was opened for, or -1 when adding a number. Result codes 2 and 3 act on
     * this index only while it is inside the adapter's bounds.
     */
    private int selectedPhoneIndex = -1;
    /**
     * Exists only between startCameraCapture and handleCameraResult, and is released and set to
     * null on every exit path.
     */
    private CameraCropper cameraCropper;
    /**
     * True from startLoading until TutorEvent or an error event. While it is true, AvatarEvent
     * continues the chain by requesting genders, and the avatar callbacks leave the loading
     * indicator up.
     */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Inject fields, which onCreateView needs before it registers with the event
        // bus and asks avatarController for the avatar.
        TutoringToolsApplication.getComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracked each time the view is created, not only once per fragment.
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.TutorProfilePersonalInfo)
                .action(AnalyticsEvent.Action.View)
                .build());

        View view = inflater.inflate(R.layout.fragment_personal_info_tutor, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Registered with each new view and unregistered in both onDestroyView and onDestroy, so
        // events can only reach a live view between view creation and view teardown.
        eventBus.register(this);

        // Both rows show "none" until populate replaces them. The name watchers are attached
        // before any data arrives, so the text set by fillNameFields already updates the avatar
        // initials.
        initAddressRows();
        addNameWatchers();

        // Starts the loading chain. Its first answer, AvatarEvent or AvatarController.ErrorEvent,
        // decides whether loading goes on.
        startLoading();

        // Keeps the keyboard from opening on its own when the form appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return view;
    }

    /**
     * Runs only from TutorEvent. If a required piece is missing, it shows an alert whose dismissal
     * leaves the screen. Otherwise it fills the views, and createValidator runs last so the gender
     * it captures is the selection setupSpinners just made.
     */
    private void populate() {
        if (! isDataReady()) {
            stopLoading();

            DialogUtils.showAlert(getActivity(), getString(R.string.vta_account_load), getString(R.string.vta_account_load_error), false, new Runnable() {
                @Override
                public void run() {
                    navigateBack();
                }
            });

            return;
        }

        setupSpinners();
        fillNameFields();
        fillCompany();
        setupAddresses();
        setupPhoneList();
        createValidator();

        stopLoading();
    }

    /**
     * Builds both spinner adapters from the loaded lookup lists and preselects the tutor's current
     * values. Either spinner falls back to its first entry when the stored value matches nothing.
     */
    private void setupSpinners() {
        LookupDataModelAdapter<Gender> genderAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.simple_list_item_signup, genders);
        genderSpinner.setAdapter(genderAdapter);

        // The stored gender string is turned empty if null, lowercased and passed through
        // capitalize before the adapter lookup. A value the adapter can't find selects position 0.
        String genderId = StringUtils.capitalize(StringUtils.nullToEmpty(tutorSettings.getGender()).toLowerCase());
        int position = genderAdapter.findPosition(genderId);
        if (position == -1) position = 0;
        genderSpinner.setSelection(position);

        LookupDataModelAdapter<CompanyType> companyTypeAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.simple_list_item_signup, companyTypes);
        companyTypeSpinner.setAdapter(companyTypeAdapter);

        // Linear search for the adapter entry whose CompanyType id equals the company's type id.
        // When no entry matches, the first entry is selected.
        int controllerType = companyInfo.getTypeId();
        position = -1;
        for (int i = 0; i < companyTypeAdapter.getItems().size(); i++) {
            DialogSelection ds = companyTypeAdapter.getItem(i);
            CompanyType nt = (CompanyType) ds.getModel();
            if (nt.getId() == controllerType) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            position = 0;
        }
        companyTypeSpinner.setSelection(position);
    }

    private void createValidator() {
        // The gender passed in is the spinner's selection at this moment. Later genderChanged
        // calls compare against the current selection.
        formValidator = new PersonalInfoValidator(user, firstName, lastName, email, tutor,
                (Gender) ((DialogSelection) genderSpinner.getSelectedItem()).getModel(), companyInfo, companyName, companyTax);
    }

    private void setupPhoneList() {
        // Numbers are reformatted for display before the adapter gets them. These formatted
        // objects are what phoneAdapter.getPhones later hands to phonesChanged and
        // ContactSorter.diff.
        List<PhoneNumber> numbers = TutorContacts.getPhoneNumbers(tutor);

        for (PhoneNumber n : numbers) {
            n.setNumber(StringUtils.formatPhoneNumber(n.getNumber()));
        }

        phoneAdapter = new PhoneListAdapter(getContext(), R.layout.viewholder_row_phone_numbers, numbers);
        phoneList.setAdapter(phoneAdapter);

        // Asks for a new layout so the scroll view picks up the list's new height.
        if (scrollView != null) {
            scrollView.requestLayout();
        }
    }

    /**
     * Copies any loaded address into its working copy. A missing one leaves its working copy
     * untouched and shows "none". The two rows are rebuilt and given to a fresh adapter.
     */
    private void setupAddresses() {
        TutorAddress primaryAddr = TutorContacts.getPrimaryAddress(tutor);
        TutorAddress secondaryAddr = TutorContacts.getSecondaryAddress(tutor);

        if (primaryAddr != null) primaryAddress.setFrom(primaryAddr.getAddress());
        if (secondaryAddr != null) secondaryAddress.setFrom(secondaryAddr.getAddress());

        String primaryDetail = (primaryAddr == null? getString(R.string.vta_none) : AddressFormatter.format(primaryAddr.getAddress()));
        String secondaryDetail = (secondaryAddr == null? getString(R.string.vta_none) : AddressFormatter.format(secondaryAddr.getAddress()));

        addressRows.clear();
        addressRows.add(new AddressRow(1, getString(R.string.vta_primary), primaryDetail));
        addressRows.add(new AddressRow(2, getString(R.string.vta_secondary), secondaryDetail));

        addressAdapter = new HeaderDetailAdapter(getContext(), R.layout.viewholder_header_datailview, addressRows);
        addresses.setAdapter(addressAdapter);
    }

    private void fillCompany() {
        companyName.setText(companyInfo.getName());
        companyTax.setText(companyInfo.getTaxId());
    }

    private void fillNameFields() {
        firstName.setText(tutor.getFirstName());
        lastName.setText(tutor.getLastName());
        email.setText(user.getEmail());
    }

    /**
     * Checks in a fixed order, logs the first missing piece and stops there. tutorSettings stays
     * null when the tutor's settings list is empty, so that case also fails here.
     */
    private boolean isDataReady() {
        if (user == null) {
            Logger.debug("User object was null ");
            return false;
        }

        if (tutor == null) {
            Logger.debug("Tutor object was null ");
            return false;
        }

        if (tutorSettings == null) {
            Logger.debug("Tutor settings was null");
            return false;
        }

        if (phoneTypes == null) {
            Logger.debug("Phone number types were not successfully pulled from the API");
            return false;
        }

        if (companyTypes == null) {
            Logger.debug("Company types were not successfully pulled from the API");
            return false;
        }

        if (companyInfo == null) {
            Logger.debug("Tutor company information was not successfully pulled from the API");
            return false;
        }

        return true;
    }

    private void initAddressRows() {
        addressRows = new ArrayList<>();
        addressRows.add(new AddressRow(1, getString(R.string.vta_primary), getString(R.string.vta_none)));
        addressRows.add(new AddressRow(2, getString(R.string.vta_secondary), getString(R.string.vta_none)));

        addressAdapter = new HeaderDetailAdapter(getContext(), R.layout.viewholder_header_datailview, addressRows);
        addresses.setAdapter(addressAdapter);
    }

    /**
     * One shared watcher, so an edit to either name field recomputes the initials.
     */
    private void addNameWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAvatarText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        firstName.addTextChangedListener(watcher);
        lastName.addTextChangedListener(watcher);
    }

    /**
     * Raises the flag before asking for the avatar, because the AvatarEvent handler reads it to
     * decide whether to keep loading.
     */
    private void startLoading() {
        loading = true;

        showLoadingDelayed(R.string.vta_loading, 100);

        avatarController.loadAvatar(this);
    }

    /**
     * Takes the first character of each trimmed name, and an empty name adds nothing. For example,
     * "Ann" and " lee " give "Al", and "" with "Lee" gives "L".
     */
    private void updateAvatarText() {
        String first = firstName.getText().toString().trim();
        String last = lastName.getText().toString().trim();

        StringBuilder sb = new StringBuilder();
        sb.append(first.length() == 0 ? "" : first.charAt(0));
        sb.append(last.length() == 0 ? "" : last.charAt(0));

        avatarText.setText(sb.toString());
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and unregisters from the bus, so no handler reaches a destroyed view.
        unbinder.unbind();

        eventBus.unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The codes match those used at launch: 212 for the phone dialog, 213 for the avatar menu,
        // 201 for the CameraCropper, 202 for the gallery pick and 214 for the address dialog. The
        // dialogs' result codes are their own action numbers, not Activity result constants.
        if (requestCode == 212) {
            handlePhoneResult(resultCode, data);
        } else if (requestCode == 213) {
            handleAvatarMenuResult(resultCode);
        } else if (requestCode == 201) {
            handleCameraResult(resultCode, data);
        } else if (requestCode == 202) {
            handleGalleryResult(resultCode, data);
        } else if (requestCode == 214) {
            handleAddressResult(resultCode, data);
        }
    }

    /**
     * Result code 1 saves the returned fields into the primary copy when intID is 1 and into the
     * secondary copy for any other id. Result code 2 always clears the secondary copy, since only
     * that dialog gets canDelete. Any other code changes nothing. For example, saving with intID 2
     * overwrites the secondary copy and updates row 2's detail text.
     */
    private void handleAddressResult(int resultCode, Intent data) {
        int resultId = (data == null ? -1 : data.getIntExtra("intID", -1));
        AddressData addressData = null;

        if (resultCode == 1) {
            addressData = (resultId == 1 ? primaryAddress : secondaryAddress);
            // Saving clears the cleared flag, so buildValidationMessage validates this address
            // again.
            addressData.cleared = false;
            if (data != null) {
                addressData.address1 = data.getStringExtra("address1");
                addressData.address2 = data.getStringExtra("address2");
                addressData.city = data.getStringExtra("city");
                addressData.state = data.getStringExtra("state");
                addressData.zipCode = data.getStringExtra("zipCode");
            }
        } else if (resultCode == 2) {
            addressData = secondaryAddress;
            addressData.clear();
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.Address)
                    .action(AnalyticsEvent.Action.Delete)
                    .param(AnalyticsEvent.AnalyticsParam.Type, "Secondary")
                    .status(AnalyticsEvent.EventStatus.Success)
                    .build());
        }

        // Without an intID (-1) the address data may still have changed, but no row text is
        // refreshed.
        if (resultId != -1 && addressData != null && addressAdapter != null) {
            int i = 0;
            while (i < addressAdapter.getCount()) {
                AddressRow w = addressAdapter.getItem(i);
                if (w.getId() == resultId) {
                    w.setDetail(addressData.getDisplayText());
                    addressAdapter.notifyDataSetChanged();
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Code 1 appends a new number with id 0, code 2 edits the selected row in place, code 3
     * removes the selected row and code 4 does nothing. The bounds checks drop edit and delete
     * results when the index is stale, for example -1 after the add button.
     */
    private void handlePhoneResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                PhoneNumber phone = new PhoneNumber();
                phone.setId(0);
                phone.setType(data.getStringExtra("phoneType"));
                phone.setNumber(data.getStringExtra("phoneNumber"));
                phoneAdapter.add(phone);
                // The layout is requested first, and the scroll is posted, so it runs after the
                // list has been measured with its new height and phoneList.getBottom() is current.
                scrollView.requestLayout();
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, phoneList.getBottom());
                    }
                });
                break;

            case 2:
                if (selectedPhoneIndex >= 0 && selectedPhoneIndex < phoneAdapter.getCount()) {
                    PhoneNumber pp = phoneAdapter.getItem(selectedPhoneIndex);
                    String type = data.getStringExtra("phoneType");
                    String number = data.getStringExtra("phoneNumber");
                    pp.setType(type);
                    pp.setNumber(number);
                    phoneAdapter.notifyDataSetChanged();
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
                break;

            case 3:
                if (selectedPhoneIndex >= 0 && selectedPhoneIndex < phoneAdapter.getCount()) {
                    phoneAdapter.remove(phoneAdapter.getItem(selectedPhoneIndex));
                    scrollView.requestLayout();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, phoneList.getBottom());
                        }
                    });
                }
                break;

            case 4:
                break;
        }
    }

    /**
     * The avatar menu's codes are 1 for the gallery, 2 for the camera, 3 for delete, 4 for crop
     * and 5 for cancel. Delete keeps the loading indicator up until AvatarDeletedEvent or
     * AvatarController.ErrorEvent arrives. Cancel is only tracked and then falls into default.
     */
    private void handleAvatarMenuResult(int action) {
        switch (action) {
            case 1:
                imageFromGallery();
                break;

            case 2:
                imageFromCamera();
                break;

            case 3:
                showLoading(R.string.vta_deleting_avatar);
                avatarController.deleteAvatar(this);
                break;

            case 4:
                cropAvatarImage();
                break;

            case 5:
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.AvatarMenu)
                        .action(AnalyticsEvent.Action.Submit)
                        .status(AnalyticsEvent.EventStatus.Cancelled)
                        .build());
            default:
                break;
        }
    }

    /**
     * The annotation carries the same code, 107, that this method passes to requestPermissions.
     */
    @PermissionAnnotation(107)
    private void cropAvatarImage() {
        final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};

        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            startAvatarCrop();
        } else {
            PermissionHelper.requestPermissions(this, getString(2131887056),
                    107, perms);
        }
    }

    /**
     * Downloads the current source image to the avatar file path.
     * AvatarController.CropImageReadyEvent then dismisses the loading indicator and opens the crop
     * activity.
     */
    private void startAvatarCrop() {
        showLoading(R.string.vta_loading_avatar_image);
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.AvatarMenu)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.AnalyticsParam.Value, "Crop")
                .build());
        avatarController.downloadForCrop(this, avatarUrl, DateFormats.getAvatarFilePath(getContext()));
    }

    @PermissionAnnotation(108)
    private void imageFromGallery() {
        final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};

        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            startGalleryPick();
        } else {
            PermissionHelper.requestPermissions(this, getString(2131887059),
                    108, perms);
        }
    }

    /**
     * The picked image comes back through onActivityResult under code 202.
     */
    private void startGalleryPick() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                202);
    }

    @PermissionAnnotation(103)
    private void imageFromCamera() {
        final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            startCameraCapture();
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.vta_camera_permission_rationale),
                    103, perms);
        }
    }

    /**
     * The cropper is handed this fragment and request code 201, which is how the capture result
     * reaches handleCameraResult. If start fails, the error is shown and the cropper released at
     * once.
     */
    private void startCameraCapture() {
        cameraCropper = new CameraCropper(this, "com.obvono.tutoringtools.activity.VTActivity", 201, 80, 1024);

        if (!cameraCropper.start()) {
            showAvatarStatus(cameraCropper.getError());

            cameraCropper.release();
            cameraCropper = null;
        }
    }

    /**
     * A cancel is only tracked. Otherwise the capture is saved to the avatar file and the crop
     * activity is opened, or the cropper's error is shown. In every case the cropper is released
     * and the field set to null.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Camera)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .build());
        } else if (cameraCropper != null) {
            if (cameraCropper.saveTo(DateFormats.getAvatarFilePath(getContext()))) {
                showAvatarStatus((String) null);
                startAvatarCropActivity();
            } else {
                showAvatarStatus(cameraCropper.getError());
            }
        }

        if (cameraCropper != null) {
            cameraCropper.release();
        }
        cameraCropper = null;
    }

    /**
     * A null error means success and is only tracked. A non-null error is shown in a message
     * dialog and tracked with the error text.
     */
    private void showAvatarStatus(String error) {
        if (error == null) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Camera)
                    .status(AnalyticsEvent.EventStatus.Success)
                    .build());
        } else {
            DialogUtils.showMessage(getActivity(), getString(R.string.vta_load_error_title), error);

            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Camera)
                    .error(error)
                    .build());
        }
    }

    /**
     * Cancel returns early. A returned URI is copied into the avatar file and the crop activity is
     * opened, while a failed copy stops without a message. A missing URI is tracked as an error
     * and logged.
     */
    private void handleGalleryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Gallery)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .build());
            return;
        }

        Uri imageUriFromGallery = IconFontDrawables.getImageUri(data);
        if (imageUriFromGallery != null) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Gallery)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .build());

            if (DateFormats.copyToAvatarFile(getContext(), imageUriFromGallery)) {
                startAvatarCropActivity();
            }
        } else {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.AvatarCrop)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.Gallery)
                    .error("Did not get a URI from the gallery during avatar processing")
                    .build());
            Logger.debug("Did not get a URI from the gallery during avatar processing");
        }
    }

    /**
     * Started through the activity without a request code, so its result never comes back to this
     * fragment's onActivityResult.
     */
    private void startAvatarCropActivity() {
        Intent intent = new Intent(getActivity(), AvatarCropActivity.class);
        intent.putExtra("imageFile", DateFormats.getAvatarFilePath(getContext()));
        getActivity().startActivity(intent);
    }

    /**
     * Serves two callers. A non-null validationMessages list gets a label for each changed
     * section, and a non-null updateOperations list gets the service operations for it. Sections
     * are checked in this order: basic info, gender, company, addresses, phones.
     */
    private void collectValidation(List<String> validationMessages, List<ProfileService.Operation> updateOperations) {
        if (formValidator == null) return;

        if (formValidator.basicInfoChanged()) {
            if (validationMessages != null) {
                validationMessages.add(getString(R.string.vta_basic_info));
            }

            if (updateOperations != null) {
                // The same operation id is shared by the user update and the tutor name update.
                // UpdateResultEvent reports it back through getOperationId when a save fails.
                String uuid = getString(R.string.vta_update_tutor_basic);
                ProfileService.UpdateUserOperation user = new ProfileService.UpdateUserOperation(uuid, formValidator.getFirstName().getValue(),
                        formValidator.getLastName().getValue(), formValidator.getEmail().getValue(), null);
                updateOperations.add(user);

                ProfileService.UpdateTutorNameOperation tutor = new ProfileService.UpdateTutorNameOperation(uuid, formValidator.getFirstName().getValue(), formValidator.getLastName().getValue());
                updateOperations.add(tutor);
            }
        }

        if (formValidator.genderChanged((Gender) ((DialogSelection) genderSpinner.getSelectedItem()).getModel())) {
            if (validationMessages != null) {
                validationMessages.add(getString(R.string.vta_gender));
            }

            if (updateOperations != null) {
                // Rebuilds the whole settings request from the loaded settings and replaces only
                // the gender, sent as the selected Gender's name in lowercase.
                TutorSettingsRequest e = new TutorSettingsRequest(tutorSettings.getId(), tutorSettings.getTutorId(), tutorSettings.getTravelDistance(),
                        tutorSettings.getTimeZone(), tutorSettings.getHeadline(), tutorSettings.getBiography(), ((Gender) ((DialogSelection) genderSpinner.getSelectedItem()).getModel()).getName()
                        .toLowerCase(), TutorSettingsHelper.getAvailability(tutorSettings));

                updateOperations.add(new ProfileService.UpdateTutorSettingsOperation(getString(R.string.vta_update_tutor_settings), e));
            }
        }

        // The selected company type id is read as a long, compared with the validator's value, and
        // cast to int for the request.
        long type = ((CompanyType) ((DialogSelection) companyTypeSpinner.getSelectedItem()).getModel()).getId();
        if (formValidator.companyChanged(type)) {
            if (validationMessages != null) {
                validationMessages.add(getString(R.string.vta_company_info));
            }

            if (updateOperations != null) {
                CompanyInfoRequest c = new CompanyInfoRequest((int) type, formValidator.getCompanyName().getValue(), formValidator.getCompanyTax().getValue());
                updateOperations.add(new ProfileService.UpdateCompanyOperation(getString(R.string.vta_update_company), c));
            }
        }

        if (formValidator.addressesChanged(primaryAddress, secondaryAddress)) {
            if (validationMessages != null) {
                validationMessages.add(getString(R.string.vta_addresses));
            }

            if (updateOperations != null) {
                // When any address changed, the primary address is always sent as an update.
                Address2 addr = primaryAddress.toAddress();
                updateOperations.add(new ProfileService.UpdateAddressOperation(getString(R.string.vta_update_address),
                        addr));

                addr = secondaryAddress.toAddress();
                // Four cases for the secondary address. New and empty adds nothing. Existing but
                // emptied is deleted by id, which is what a delete from the dialog produces,
                // because clear() empties address1. New with content is added and marked
                // non-primary. Anything else is updated.
                if (formValidator.isSecondaryAddressNew() && StringUtils.isEmpty(addr.getAddress1())) {
                    // a new secondary address that was left empty needs no operation
                } else if (StringUtils.isEmpty(addr.getAddress1())) {
                    updateOperations.add(new ProfileService.DeleteAddressOperation(getString(R.string.vta_update_address), addr.getId()));
                } else if (formValidator.isSecondaryAddressNew()) {
                    addr.setPrimary(false);
                    updateOperations.add(new ProfileService.AddAddressOperation(getString(R.string.vta_update_address), addr));
                } else {
                    updateOperations.add(new ProfileService.UpdateAddressOperation(getString(R.string.vta_update_address), addr));
                }
            }
        }

        if (formValidator.phonesChanged(phoneAdapter.getPhones())) {
            if (validationMessages != null) {
                validationMessages.add(getString(R.string.vta_phone));
            }

            if (updateOperations != null) {
                List<PhoneNumber> adds = new ArrayList<>();
                List<PhoneNumber> deletes = new ArrayList<>();
                List<PhoneNumber> updates = new ArrayList<>();

                // Splits the difference between the snapshot phones and the current list into
                // three lists. Null entries are skipped, and operations are queued as adds, then
                // deletes, then updates.
                ContactSorter.diff(formValidator.getOriginalPhones(),
                        phoneAdapter.getPhones(),
                        adds, deletes, updates);

                for (PhoneNumber p : adds) {
                    if (p != null) updateOperations.add(new ProfileService.AddPhoneOperation(getString(2131887264), p));
                }

                for (PhoneNumber p : deletes) {
                    if (p != null) updateOperations.add(new ProfileService.DeletePhoneOperation(getString(R.string.vta_delete_phone), p.getId()));
                }

                for (PhoneNumber p : updates) {
                    if (p != null) updateOperations.add(new ProfileService.UpdatePhoneOperation(getString(2131887268), p));
                }
            }
        }
    }

    /**
     * Builds one newline-prefixed line per problem, and an empty result means the form is valid.
     * An int starting at -1 is threaded through appendFieldError, and its final value is used as
     * the view id for focusedView.
     */
    public String buildValidationMessage() {
        StringBuilder sb = new StringBuilder();

        int insets = -1;

        insets = ExpandAnimator.appendFieldError(sb, firstName, R.string.vta_error_first_name, insets);
        insets = ExpandAnimator.appendFieldError(sb, lastName, R.string.vta_error_last_name, insets);
        insets = ExpandAnimator.appendFieldError(sb, email, R.string.vta_error_email, insets);

        // At least one phone number is required. A null adapter, before loading finished, counts
        // as none.
        if (phoneAdapter == null || phoneAdapter.getCount() == 0) {
            sb.append('\n').append(getString(R.string.vta_error_phone));
        }

        String line = (primaryAddress == null) ? "" : primaryAddress.validate();

        if (! StringUtils.isEmpty(line)) {
            sb.append('\n').append(getString(R.string.vta_error_primary_address, line));
        }

        // The secondary address is optional and is skipped when it was cleared. Otherwise
        // validateOptional(true) returns an error line or an empty string.
        line = (secondaryAddress == null || secondaryAddress.cleared) ? "" : secondaryAddress.validateOptional(true);

        if (! StringUtils.isEmpty(line)) {
            sb.append('\n').append(getString(R.string.vta_error_secondary_address, line));
        }

        if (getView() != null) {
            focusedView = getView().findViewById(insets);
        }

        return sb.toString();
    }

    /**
     * Leaves only when the host activity implements ChildBackListener. Otherwise it does nothing.
     */
    private void navigateBack() {
        if (getActivity() instanceof ChildBackListener) {
            ((ChildBackListener) getActivity()).closeChild(this.getClass());
        }
    }

    /**
     * Remembers the row so result codes 2 and 3 act on it. The dialog gets the current number, its
     * type, the phone types and the whole current list.
     */
    @OnItemClick(R.id.phoneList)
    void onPhoneItemClicked(int position) {
        selectedPhoneIndex = position;
        PhoneNumber item = phoneAdapter.getItem(position);

        FragmentManager fm = getFragmentManager();
        PhoneNumberDialog dialogFragment = new PhoneNumberDialog();
        dialogFragment.initialize(item.getNumber(),
                item.getType(),
                phoneTypes,
                phoneAdapter.getPhones());
        dialogFragment.setTargetFragment(this, 212);
        dialogFragment.show(fm, "phoneNumber");
    }

    @OnClick(R.id.addPhoneButton)
    void onAddPhoneClicked() {
        // Reset to -1, so no later edit or delete result can hit a row clicked earlier.
        selectedPhoneIndex = -1;

        FragmentManager fm = getFragmentManager();
        PhoneNumberDialog dialogFragment = new PhoneNumberDialog();
        dialogFragment.initialize(null,
                null,
                phoneTypes,
                phoneAdapter == null ? null : phoneAdapter.getPhones());
        dialogFragment.setTargetFragment(this, 212);
        dialogFragment.show(fm, "phoneNumber");
    }

    @OnClick(R.id.passwordButton)
    void onPasswordClicked() {
        FragmentManager fm = getFragmentManager();
        PasswordChangeDialog dialogFragment = new PasswordChangeDialog();
        dialogFragment.show(fm, "changePassword");
    }

    @OnClick(R.id.avatarLayout)
    void onAvatarClicked() {
        FragmentManager fm = getFragmentManager();
        AvatarMenuDialog dialogFragment = new AvatarMenuDialog();
        dialogFragment.setTargetFragment(this, 213);
        // The current-avatar option appears only when a source URL is known.
        dialogFragment.setShowCurrentAvatar(avatarUrl != null);
        dialogFragment.show(fm, "avatarMenu");
    }

    /**
     * Row id 1 opens the primary address, and any other id the secondary one, which alone is
     * offered delete. Null fields are sent as empty strings, and intID is sent so the result can
     * be routed back.
     */
    @OnItemClick(R.id.addresses)
    void addressRowClicked(int position) {
        AddressRow item = addressAdapter.getItem(position);
        AddressData address;
        FragmentManager fm = getFragmentManager();
        AddressDialog dialogFragment = new AddressDialog();

        Bundle args = new Bundle();

        if (item.getId() == 1) {
            address = primaryAddress;
            args.putString("title", getString(R.string.vta_edit_primary_address));
            args.putString("analyticsType", "Primary");
        } else {
            address = secondaryAddress;
            args.putString("title", getString(R.string.vta_edit_secondary_address));
            args.putBoolean("canDelete", true);
            args.putString("analyticsType", "Secondary");
        }

        args.putInt("intID", item.getId());
        args.putString("address1", address.address1 == null ? "" : address.address1);
        args.putString("address2", address.address2 == null ? "" : address.address2);
        args.putString("city", address.city == null ? "" : address.city);
        args.putString("state", address.state == null ? "" : address.state);
        args.putString("zipCode", address.zipCode == null ? "" : address.zipCode);

        dialogFragment.setArguments(args);

        dialogFragment.setTargetFragment(this, 214);

        dialogFragment.show(fm, "address");
    }

    /**
     * The display URL picks the image or the initials. The source URL is kept separately for
     * cropping, and an empty one is stored as null. While loading is true, this event continues
     * the chain by requesting genders.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarController.AvatarEvent message) {
        String uri = message.avatar.getDisplayUrl();

        if (! StringUtils.isEmpty(uri)) {
            avatarText.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.VISIBLE);

            imageLoader.load(avatarImage, uri, R.drawable.default_img, new ImageLoader.Callback<Drawable>() {
                @Override
                public void onLoaded(Drawable ready) {
                    avatarImage.setImageDrawable(ready.getCurrent());
                    if (! loading) {
                        stopLoading();
                    }
                }

                @Override
                public void onFailed(Drawable error) {
                    if (! loading) {
                        stopLoading();
                    }

                    // A failed load also drops the crop source, which hides the current-avatar
                    // option in the menu.
                    avatarUrl = null;

                    if (avatarImage != null) {
                        avatarImage.setVisibility(View.INVISIBLE);
                    }

                    if (avatarText != null) {
                        avatarText.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With no avatar to show, a later reload (loading false) still dismisses its indicator
            // here.
            if (! loading) stopLoading();
        }

        avatarUrl = message.avatar.getSourceUrl();

        if (StringUtils.isEmpty(avatarUrl)) {
            avatarUrl = null;
        }

        if (loading) {
            lookupController.requestGenders();
        }
    }

    /**
     * Stores the genders and moves on to phone types. It uses the default thread mode and touches
     * no views.
     */
    @Subscribe
    public void onEvent(ClientInfo.GendersEvent message) {
        genders = message.genders;
        lookupController.requestPhoneTypes();
    }

    /**
     * Stores the phone types and moves on to company types.
     */
    @Subscribe
    public void onEvent(ClientInfo.PhoneTypesEvent message) {
        phoneTypes = message.phoneTypes;
        lookupController.requestCompanyTypes();
    }

    /**
     * Stores the company types and asks for this fragment's company info.
     */
    @Subscribe
    public void onEvent(ClientInfo.CompanyTypesEvent message) {
        companyTypes = message.companyTypes;
        tutorController.requestCompanyInfo(this);
    }

    @Subscribe
    public void onEvent(SettingsSaveManager.CompanyInfoEvent message) {
        // isFor limits handling to the reply for this fragment's own request. The current user is
        // read here, just before the tutor is requested.
        if (message.isFor(this)) {
            companyInfo = message.company;
            user = AccountStore.getCurrentUser();

            tutorController.requestTutor(this, true, true, true, true);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.TutorEvent message) {
        if (message.isFor(this)) {
            // Ends the initial load, so later avatar events dismiss the loading indicator
            // themselves.
            loading = false;
            tutor = message.tutor;

            // Only the first settings entry is used. An empty list leaves tutorSettings null, and
            // populate then shows the load error.
            if (! tutor.getSettings().isEmpty()) {
                tutorSettings = tutor.getSettings().get(0);
            }

            profileLoader.setTutor(tutor);

            populate();
        }
    }

    /**
     * Success is tracked, confirmed with a toast and followed by leaving the screen. An auth error
     * hands off to MainActivity. Any other failure shows the failing operation's id and message
     * and stays on the form.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileService.UpdateResultEvent message) {
        stopLoading();
        if (message.isSuccess()) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.TutorProfilePersonalInfo)
                    .action(AnalyticsEvent.Action.Save)
                    .status(AnalyticsEvent.EventStatus.Success)
                    .build());

            Toast.makeText(getContext(), getString(R.string.vta_sync_successful_toast), Toast.LENGTH_LONG).show();
            navigateBack();
        } else if (message.isAuthError()) {
            MainActivity.finishSyncAndRelaunch(eventBus, getActivity(),
                    message.errorMessage);
        } else {
            String uuid = message.getOperationId();
            DialogUtils.showMessage(getActivity(), getString(2131887412),
                    getString(R.string.vta_error_save_response, uuid, message.errorMessage));
            Logger.debug("Update operations failure %s", message.errorMessage);
        }
    }

    /**
     * Ends loading and leaves the screen once the alert is dismissed, since the form can't be
     * filled without the lookup data.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.ErrorEvent message) {
        loading = false;
        stopLoading();

        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.TutorProfilePersonalInfo)
                .action(AnalyticsEvent.Action.Save)
                .error(message.errorMessage)
                .build());

        DialogUtils.showAlert(getActivity(), getString(R.string.vta_account_load), message.errorMessage, false, new Runnable() {
            @Override
            public void run() {
                navigateBack();
            }
        });
    }

    /**
     * Settings loading errors end loading the same way, leaving the screen after the alert is
     * dismissed.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ErrorEvent message) {
        loading = false;
        stopLoading();
        DialogUtils.showAlert(getActivity(), getString(R.string.vta_account_load), message.errorMessage, false, new Runnable() {
            @Override
            public void run() {
                navigateBack();
            }
        });
    }

    /**
     * Avatar errors end loading but keep the screen open. Only an auth error hands off to
     * MainActivity.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarController.ErrorEvent message) {
        loading = false;
        stopLoading();
        if (message.isAuthError()) {
            MainActivity.finishSyncAndRelaunch(eventBus, getActivity(),
                    message.errorMessage);
        } else {
            DialogUtils.showMessage(getActivity(), getString(2131887404), message.errorMessage);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarController.CropImageReadyEvent message) {
        stopLoading();
        startAvatarCropActivity();
    }

    /**
     * Reloads the avatar under a loading indicator. Once the initial load is finished, the
     * resulting AvatarEvent only dismisses it and does not restart the chain.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarController.AvatarChangedEvent message) {
        showLoading(R.string.vta_loading_image);
        avatarController.loadAvatar(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarController.AvatarDeletedEvent message) {
        stopLoading();

        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.AvatarMenu)
                .action(AnalyticsEvent.Action.Delete)
                .status(AnalyticsEvent.EventStatus.Success)
                .param(AnalyticsEvent.AnalyticsParam.Value, "Avatar")
                .build());

        // Reverts to the initials and drops the crop source.
        avatarUrl = null;
        avatarImage.setVisibility(View.INVISIBLE);
        avatarText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns one label per changed section without building operations. The list is empty when
     * nothing changed or before populate created the validator.
     */
    @Override
    public List<String> getValidationMessages() {
        ArrayList<String> validationMessages = new ArrayList<>();
        collectValidation(validationMessages, null);
        return validationMessages;
    }

    /**
     * Returns true when a validation alert was shown or a save was submitted. It returns false
     * only when the form is valid and nothing changed. A submitted save finishes in the
     * UpdateResultEvent handler.
     */
    @Override
    public boolean confirmLeave() {
        boolean result = true;

        String message = buildValidationMessage();

        if (message.length() != 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(getString(2131887404));
            alert.setCancelable(false)
                    .setPositiveButton(getString(R.string.vta_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            // Moves focus to the view recorded by buildValidationMessage, so the
                            // user lands on a failing field.
                            if (focusedView != null && focusedView instanceof TextView) {
                                focusedView.setFocusableInTouchMode(true);
                                focusedView.requestFocus();
                            }
                        }
                    });

            AlertDialog alertDialog = alert.create();
            LayoutInflater inflater = alertDialog.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.alert_dialog_message, null);
            ((TextView) dialogLayout.findViewById(R.id.tv_message)).setText(message);
            alertDialog.setView(dialogLayout);
            alertDialog.show();

            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.TutorProfilePersonalInfo)
                    .action(AnalyticsEvent.Action.Save)
                    .validationError(message)
                    .build());
        } else {
            List<ProfileService.Operation> updateOperations = new ArrayList<>();
            collectValidation(null, updateOperations);
            if (! updateOperations.isEmpty()) {
                showLoading(R.string.vta_starting_sync);
                profileUpdater.submit(updateOperations);
            } else {
                result = false;
            }
        }

        return result;
    }
}
