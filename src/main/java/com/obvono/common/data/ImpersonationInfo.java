/*
 * Carries two impersonation flags and a role string that Gson reads from snake_case JSON keys.
 * There is no explicit constructor, so the flags start false and role starts null until they are
 * set or read from JSON.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpersonationInfo {

    @Expose
    @SerializedName("can_be_impersonated")
    private boolean canBeImpersonated;

    @Expose
    @SerializedName("can_impersonate")
    private boolean canImpersonate;

    @Expose
    @SerializedName("role")
    private String role;

    public String getRole() {
        return role;
    }

    public boolean isCanBeImpersonated() {
        return canBeImpersonated;
    }

    public boolean isCanImpersonate() {
        return canImpersonate;
    }

    public void setCanBeImpersonated(boolean canBeImpersonated) {
        this.canBeImpersonated = canBeImpersonated;
    }

    public void setCanImpersonate(boolean canImpersonate) {
        this.canImpersonate = canImpersonate;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
