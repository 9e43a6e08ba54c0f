/*
 * Extends the authenticator screen by reading its launch options from intent extras in onCreate
 * into public fields. These cover token type, default credentials, an account id to upgrade,
 * whether to show a return link, the first view and a disclaimer text. Missing extras fall back to
 * defaults, and a few values are also exposed through getters.
 */
package com.obvono.common.ui.activity;

import android.os.Bundle;

import unnamed.Logger2;

public class VtAccountAuthenticatorActivity extends AccountAuthenticatorActivity {

    /**
     * Intent extra keys that onCreate reads; callers must put values under these exact names.
     */
    public static final String ARG_AUTH_TYPE = "auth_type";
    public static final String ARG_DEFAULT_EMAIL = "default_email";
    public static final String ARG_DEFAULT_PASSWORD = "default_password";
    public static final String ARG_USER_ID_TO_UPGRADE = "user_id_to_upgrade";
    public final static String ARG_SHOW_RETURN_LINK = "show_return_link";
    public final static String ARG_INITIAL_VIEW = "initial_view";
    public final static String ARG_TRADEMARK_DISCLAIMER_BLURB = "trademark_disclaimer_blurb";

    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_USER_ID_UPGRADED = "user_id_upgraded";
    public static final String ARG_AUTHTOKEN_IS_JWT = "authtoken_is_jwt";

    public String authTokenType;
    public String defaultEmail;
    public String defaultPassword;
    public long userIdToUpgrade;
    public boolean showReturnLink;
    public InitialView initialView;
    public String trademarkDisclaimerBlurb;

    /**
     * First screen to show, carried in the intent as an int: 1 welcome, 2 sign in, 3 register.
     */
    public enum InitialView {
        WELCOME(1),
        SIGNIN(2),
        REGISTER(3);

        public int value;

        InitialView(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over values(); an int with no match, such as 0 or 4, gives null rather
         * than a default.
         */
        public static InitialView fromValue(int value) {
            for (InitialView view : values()) {
                if (value == view.getValue()) {
                    return view;
                }
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks no account to upgrade, and it is set before the intent check, so it also holds
        // when there is no intent.
        userIdToUpgrade = -1;
        if (getIntent() != null) {
            authTokenType = getIntent().getStringExtra(ARG_AUTH_TYPE);
            userIdToUpgrade = getIntent().getLongExtra(ARG_USER_ID_TO_UPGRADE, -1);
            authTokenType = (authTokenType == null) ? "anonymous" : authTokenType;
            defaultEmail = getIntent().getStringExtra(ARG_DEFAULT_EMAIL);
            defaultPassword = getIntent().getStringExtra(ARG_DEFAULT_PASSWORD);
            showReturnLink = getIntent().getBooleanExtra(ARG_SHOW_RETURN_LINK, false);
            // A missing extra defaults to WELCOME's value 1, so initialView becomes WELCOME; an
            // unknown stored value leaves it null.
            int initialViewValue = getIntent().getIntExtra(ARG_INITIAL_VIEW, InitialView.WELCOME.getValue());
            initialView = InitialView.fromValue(initialViewValue);
            trademarkDisclaimerBlurb = getIntent().getStringExtra(ARG_TRADEMARK_DISCLAIMER_BLURB);
        }
        Logger2.d("userIdToUpgrade %d", userIdToUpgrade);
    }

    public String getDefaultEmail() {
        return defaultEmail;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public long getUserIdToUpgrade() {
        return userIdToUpgrade;
    }

}
