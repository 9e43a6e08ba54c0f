/*
 * Reads the account setup options from the launching intent into protected fields that subclasses
 * and the getters use. These are the authentication type, the user id to upgrade, a prefilled
 * email and password, whether to show a return link, which screen opens first, and a disclaimer
 * text. Missing extras fall back to defaults set in onCreate.
 */
package com.obvono.common.activity;

import android.os.Bundle;

import unnamed.AuthSession;
import unnamed.Logger;
import unnamed.StringUtils;

public class VtAccountAuthenticatorActivity extends AccountAuthenticatorActivity
{
    protected String authType;
    protected long userIdToUpgrade;
    protected String defaultEmail;
    protected String defaultPassword;
    protected boolean showReturnLink;
    protected VtAccountAuthenticatorActivity.InitialView initialView;
    protected String trademarkDisclaimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the intent check, so the logged value is -1 when there is no intent.
        this.userIdToUpgrade = -1;

        if (getIntent() != null)
        {
            this.authType = getIntent().getStringExtra("auth_type");
            this.userIdToUpgrade = getIntent().getLongExtra("user_id_to_upgrade", -1);

            // A missing auth_type extra becomes "anonymous", so authType is non-null whenever an
            // intent was present.
            if (this.authType == null) {
                this.authType = "anonymous";
            }

            this.defaultEmail = getIntent().getStringExtra("default_email");
            this.defaultPassword = getIntent().getStringExtra("default_password");

            this.showReturnLink = getIntent().getBooleanExtra("show_return_link", false);
            // An absent extra yields WELCOME's value 1, but an int that matches no constant, such
            // as 4, makes fromValue return null, leaving initialView null.
            this.initialView = VtAccountAuthenticatorActivity.InitialView.fromValue(getIntent().getIntExtra("initial_view", VtAccountAuthenticatorActivity.InitialView.WELCOME.getValue()));
            this.trademarkDisclaimer = getIntent().getStringExtra("trademark_disclaimer_blurb");
        }

        Logger.info("userIdToUpgrade %d", userIdToUpgrade);

    }

    public String getDefaultEmail() { return defaultEmail; }
    public String getDefaultPassword() { return defaultPassword; }
    public long getUserIdToUpgrade() { return userIdToUpgrade; }
    public boolean isShowReturnLink() { return showReturnLink; }
    /**
     * Falls back to AuthSession.DEFAULT_TRADEMARK_DISCLAIMER whenever StringUtils.isEmpty holds
     * for the stored text, as when the extra was absent.
     */
    public String getTrademarkDisclaimer() { return !StringUtils.isEmpty(trademarkDisclaimer) ? trademarkDisclaimer : AuthSession.DEFAULT_TRADEMARK_DISCLAIMER; }


    //region -- ENUMS --

    public enum InitialView {
        WELCOME(1),
        SIGNIN(2),
        REGISTER(3);

        private int value;
        public int getValue(){ return value; }
        /**
         * Scans the three constants in order and compares their stored values, returning null when
         * none matches.
         */
        public static InitialView fromValue(int value){
            for (int i=0; i<InitialView.values().length; i++) {
                if (value == InitialView.values()[i].getValue()) {
                    return InitialView.values()[i];
                }
            }
            return null;
        }
        private InitialView(int value){
            this.value = value;
        }
    }

    //endregion
}
