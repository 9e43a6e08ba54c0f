package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the agreement text returned with the SerializedName name non_solicitation_agreement. The text is
 * HTML, as the field name says.
 */
public class DesiredPlacementsLegalResponse {

    public DesiredPlacementsLegalResponse(String htmlNonSolicitationAgreement)
    {
        this.htmlNonSolicitationAgreement = htmlNonSolicitationAgreement;
    }

    @Expose
    @SerializedName("non_solicitation_agreement")
    private String htmlNonSolicitationAgreement;

    public String getHtmlNonSolicitationAgreement() {
        return htmlNonSolicitationAgreement;
    }

    public void setHtmlNonSolicitationAgreement(String htmlNonSolicitationAgreement) {
        this.htmlNonSolicitationAgreement = htmlNonSolicitationAgreement;
    }

    public DesiredPlacementsLegalResponse() {
    }
}
