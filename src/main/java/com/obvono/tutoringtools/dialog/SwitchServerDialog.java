package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.List;

import javax.inject.Inject;

import unnamed.AuthSession;
import unnamed.BaseDialog;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.ServerInfo;
import unnamed.ServerManager;

/**
 * Lets the user either pick a server from the ServerManager list or type a custom URL. The chosen
 * URL is handed to the listener.
 */
public class SwitchServerDialog extends BaseDialog {

  public interface ServerSwitchListener {

    void onServerSelected(String serverUrl);
  }

  @BindView
  Spinner serverSpinner;

  @BindView
  EditText serverEdit;

  @BindView
  RadioButton radioChoose;

  @BindView
  RadioButton radioCustom;

  @Inject
  public ServerManager serverManager;
  ArrayAdapter<String> serverAdapter;

  /**
   * True only while populateServers sets up the initial radio state, so the click handlers ignore
   * that setup.
   */
  private boolean suppressRadioClicks;
  private Unbinder unbinder;
  private ServerSwitchListener listener;

  public void setListener(ServerSwitchListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(BaseDialog.STYLE_NORMAL, 2131952190);
    // The listener lives in a field set through a setter, not in arguments. Retaining the instance
    // keeps it across configuration changes.
    setRetainInstance(true);

    // Injection must happen here so serverManager is ready before onCreateView calls
    // populateServers.
    TutoringToolsApplication.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(2131558556, container);
    unbinder = ButterKnife.bind(this, v);

    getDialog().setTitle(2131887711);

    populateServers();
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    adjustDialogSize();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Clearing the dismiss message keeps the retained dialog from being dismissed when its view is
    // torn down on a configuration change.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Populates the list of servers and initializes the dialog with the currently selected option.
   */
  private void populateServers() {
    suppressRadioClicks = true;
    String currentServerUrl = AuthSession.getInstance().getServerUrl();

    // Retrieve the servers as a list of string URLs
    List<String> servers =
        CollectionUtils.transform(serverManager.getServers(),
                                  new CollectionUtils.ListTransform<ServerInfo, String>() {
                                    @Override
                                    public String transform(ServerInfo info) {
                                      return extractUrl(info);
                                    }

                                    public String extractUrl(ServerInfo info) {
                                      return info.getUrl();
                                    }
                                  });

    // Search for the current server URL in the list.  When we find it, remember that index
    int currentServerIndex = -1;
    for (int i = 0; i < servers.size(); ++ i) {
      // This is a prefix match, so a current URL with extra path still selects its base entry. The
      // first matching entry wins, so list order matters.
      if (currentServerUrl.startsWith(servers.get(i))) {
        currentServerIndex = i;
        break;
      }
    }

    // If we can't find it, it must be a custom server, so add it and remember the index
    if (currentServerIndex == -1) {
      // This relies on the transformed list accepting additions. The custom URL becomes the last
      // spinner entry and is preselected.
      servers.add(currentServerUrl);
      currentServerIndex = servers.size() - 1;
    }

    // Configure the spinner to display the current option and also be initialized with it
    serverAdapter =
        new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, servers);
    serverSpinner.setAdapter(serverAdapter);
    serverSpinner.setSelection(currentServerIndex);

    // Enable the "choose" radio button since we initialize the dialog that way
    radioChoose.setChecked(true);
    updateViewStates();

    suppressRadioClicks = false;
  }

  private void updateViewStates() {
    if (radioChoose.isChecked()) {
      serverSpinner.setEnabled(true);
      serverEdit.setEnabled(false);
    } else {
      serverSpinner.setEnabled(false);
      serverEdit.setEnabled(true);
    }
  }

  @OnClick
  public void onRadioChooseClicked() {
    // Clicking the button that is already checked changes nothing, because only a switch away from
    // the other button acts.
    if (suppressRadioClicks) {
      return;
    }

    // Make sure the other radio button is turned off so they aren't both on simultaneously
    if (radioCustom.isChecked()) {
      radioCustom.setChecked(false);
      radioChoose.setChecked(true);
      updateViewStates();
    }
  }

  @OnClick
  public void onRadioCustomClicked() {
    if (suppressRadioClicks) {
      return;
    }

    // Make sure the other radio button is turned off so they aren't both on simultaneously
    if (radioChoose.isChecked()) {
      radioCustom.setChecked(true);
      radioChoose.setChecked(false);
      updateViewStates();
    }
  }

  @OnClick
  public void onSwitchClicked() {
    String serverUrl = null;
    boolean isValidUrl = false;

    // Verify the contents of the URL
    if (radioChoose.isChecked()) {
      // If we're choosing a server, we don't have to do any validation because it's directly from the list
      serverUrl = serverAdapter.getItem(serverSpinner.getSelectedItemPosition()).trim();
      isValidUrl = true;
    } else {
      // If we're using a custom server, we may need to modify it slightly to ensure it's valid
      serverUrl = serverEdit.getText().toString().trim();

      // If the string has no protocol, we prepend the http:// protocol identifier
      if (!serverUrl.toLowerCase().startsWith("http://")
          && !serverUrl.toLowerCase().startsWith("https://")) {
        serverUrl = "http://" + serverUrl;
      }

      // Now let's validate the URL using the system's built-in URL validation
      isValidUrl = URLUtil.isHttpUrl(serverUrl) || URLUtil.isHttpsUrl(serverUrl);

      // Additionally check the URL against the web URL pattern
      if (isValidUrl) {
        // Both checks must pass, because the URLUtil checks only look at the scheme prefix.
        isValidUrl = Patterns.WEB_URL.matcher(serverUrl).matches();
      }
    }

    // Perform the switch and alert the listener if valid, or warn the user if not.
    if (isValidUrl) {
      Logger.info("Switching to server %s", serverUrl);

      // The dialog is dismissed even when no listener is set, and the switch is then only logged.
      if (listener != null) {
        listener.onServerSelected(serverUrl);
      }

      dismiss();
    } else {
      // The URL is invalid.  We should warn the user.
      DialogUtils.showAlert(getActivity(), getString(2131887711),
                            getString(2131886482, serverUrl));
    }
  }

  @OnClick
  public void onCancelClicked() {
    dismiss();
  }
}
