/*
 * Presents avatar actions (gallery, camera, crop, delete and cancel) and reports the choice as a
 * code from 1 to 5. The code goes to a target fragment as its result code, or else to an
 * AvatarActionListener as the matching callback. The current-avatar section can be hidden before
 * showing, and the camera button is hidden on devices without a camera. Delete asks for
 * confirmation in a second dialog before it is reported.
 */
package com.obvono.tutoringtools.dialog;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.DialogFactory;

public class AvatarMenuDialog extends BaseDialog implements CallRequester {

    public interface AvatarActionListener {
        /**
         * Callback on avatar send from local files
         */
        void onGallerySelected();

        /**
         * Callback on avatar send from camera snapshot
         */
        void onCameraSelected();

        /**
         * Callback on avatar delete
         */
        void onDeleteSelected();

        /**
         * Callback on avatar crop
         */
        void onCropSelected();

        /**
         * Callback on avatar cancel
         */
        void onCancelled();
    }

    private Unbinder unbinder;
    @BindView
    Button cameraButton;
    private AvatarActionListener listener;
    @BindView
    TextView currentAvatarSection;
    @BindView
    View currentAvatarTable;
    /**
     * Defaults to true and must be set before onCreateView runs to take effect.
     */
    private boolean showCurrentAvatar = true;

    public void setListener(AvatarActionListener listener) {
        this.listener = listener;
    }

    public void setShowCurrentAvatar(boolean showCurrentAvatar) {
        this.showCurrentAvatar = showCurrentAvatar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.AvatarMenu)
                .setAction(AnalyticsEvent.Action.View)
                .build());

        setStyle(0, 2131952190);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558552, container);
        unbinder = ButterKnife.bind(this, view);

        if (!showCurrentAvatar) {
            currentAvatarSection.setVisibility(View.GONE);
            currentAvatarTable.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        boolean hasCamera = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!hasCamera) {
            cameraButton.setVisibility(View.INVISIBLE);
        }

        getDialog().setTitle(2131886543);

        addFooterButtons(view.findViewById(R.id.includedFooterButtons));

        return view;
    }

    private void addFooterButtons(View view) {
        new FooterButtonsContainer.Builder()
                .setView(view)
                .setDividerVisible(false)
                .setPositiveButton(getString(2131886244), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCancelClicked();
                    }
                })
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDialogSize();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // For a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * A target fragment takes precedence over the listener and gets the choice as its resultCode
     * with no Intent. Codes map to callbacks as 1 gallery, 2 camera, 3 delete, 4 crop, 5 cancel;
     * any other value calls nothing. The dialog dismisses in every case, even with neither
     * receiver set.
     */
    private void finishWithChoice(int choice) {
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(), choice, null);
        else
            if (listener != null) {
                switch (choice) {
                    case 1:
                        listener.onGallerySelected();
                        break;
                    case 2:
                        listener.onCameraSelected();
                        break;
                    case 3:
                        listener.onDeleteSelected();
                        break;
                    case 4:
                        listener.onCropSelected();
                        break;
                    case 5:
                        listener.onCancelled();
                        break;
                }
            }

        dismiss();
    }

    @OnClick
    void onCameraButtonClicked() {
        finishWithChoice(2);
    }

    @OnClick
    void onGalleryButtonClicked() {
        finishWithChoice(1);
    }

    @OnClick
    void onDeleteButtonClicked() {
        // The confirmation cannot be cancelled by back or outside touch. Only its positive button
        // reports choice 3 and closes this menu; the negative button closes the confirmation and
        // leaves the menu open.
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(getContext());
        dialogBuilder.setTitle(getString(2131887713));
        dialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(2131886257), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finishWithChoice(3);
                    }
                })
                .setNegativeButton(getString(2131886284), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        DialogFactory dialogFactory = dialogBuilder.create();
        // Uses a custom message layout so the text shows in the messageContent view rather than
        // the builder's own message.
        View dialogView = dialogFactory.getLayoutInflater().inflate(2131558577, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.messageContent);
        messageView.setText(getString(2131887089));
        dialogFactory.setView(dialogView);
        dialogFactory.show();
    }

    @OnClick
    void onCropButtonClicked() {
        finishWithChoice(4);
    }

    /**
     * Reached from the footer cancel button and reported as choice 5, like any other action.
     */
    void onCancelClicked() {
        finishWithChoice(5);
    }

}
