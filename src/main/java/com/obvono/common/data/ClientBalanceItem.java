package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * One of the client's hour balances: its name, the time left in seconds (negative when owed) and
 * whether the backend counts it as running low.
 */
public class ClientBalanceItem {

    @Exposed
    @FieldKey("display_name")
    private String displayName;

    @Exposed
    @FieldKey("balance")
    private int balance;

    @Exposed
    @FieldKey("is_low_balance")
    private boolean lowBalance;

    public String getDisplayName() { return displayName; }
    public int getBalance() { return balance; }
    public boolean isLowBalance() { return lowBalance; }
}
