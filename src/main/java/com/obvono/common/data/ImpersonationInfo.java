package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Impersonation flags and role, all read from exposed keys; both flags default to false when
 * absent.
 */
public class ImpersonationInfo {

    @Exposed
    @FieldKey("can_be_impersonated")
    private boolean canBeImpersonated;

    @Exposed
    @FieldKey("can_impersonate")
    private boolean canImpersonate;

    @Exposed
    @FieldKey("role")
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
