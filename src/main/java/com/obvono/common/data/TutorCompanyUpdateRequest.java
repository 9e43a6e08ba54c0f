/*
 * Immutable request with no getters, sent by reflective serialization. The type id is stored in
 * the field tutorCompanyType, so that field's name, not the parameter's, sets its serialized key.
 */
package com.obvono.common.data;

/**
 * New values for the tutor's company (see TutorCompany): its type id, name and tax number.
 */
public class TutorCompanyUpdateRequest {
    private int tutorCompanyType;
    private String tutorCompanyName;
    private String taxNumber;

    public TutorCompanyUpdateRequest(int tutorCompanyTypeId, String tutorCompanyName, String taxNumber) {
        this.tutorCompanyType = tutorCompanyTypeId;
        this.tutorCompanyName = tutorCompanyName;
        this.taxNumber = taxNumber;
    }
}
