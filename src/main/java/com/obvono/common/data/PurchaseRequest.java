package com.obvono.common.data;

/**
 * Purchase payload. It has no SerializedName mappings, so its field names as written are what any
 * reflective serializer would see. dollarAmount is an int in whole dollars, so fractional amounts
 * cannot be expressed.
 */
public class PurchaseRequest {
    private String description;
    private String nonce;
    private int dollarAmount;
    private long rateId;
    private Address address;

    public PurchaseRequest(String description, String nonce, int dollarAmount, long rateId, Address address) {
        this.description = description;
        this.nonce = nonce;
        this.dollarAmount = dollarAmount;
        this.rateId = rateId;
        this.address = address;
    }

    public PurchaseRequest() { }

    public Address getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public int getDollarAmount() {
        return dollarAmount;
    }

    public String getNonce() {
        return nonce;
    }

    public long getRateId() {
        return rateId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDollarAmount(int dollarAmount) {
        this.dollarAmount = dollarAmount;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRateId(long rateId) {
        this.rateId = rateId;
    }
}
