/*
 * Read-only item Gson fills for one balance line; there are no setters.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the client's hour balances: its name, the time left in seconds (negative when owed) and
 * whether the backend counts it as running low.
 */
public class ClientBalanceItem {

    @Expose
    @SerializedName("display_name")
    private String displayName;

    /**
     * Seconds as an int, e.g. 5400 is an hour and a half left and -1800 is half an hour owed.
     */
    @Expose
    @SerializedName("balance")
    private int balance;

    @Expose
    @SerializedName("is_low_balance")
    private boolean lowBalance;

    public String getDisplayName() { return displayName; }
    public int getBalance() { return balance; }
    public boolean isLowBalance() { return lowBalance; }
}
