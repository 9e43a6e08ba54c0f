/*
 * Links one client row to one address row by their ids. The Client and Address objects are
 * optional attachments, and copy and syncWith keep only the ids.
 */
package com.obvono.common.data;

/**
 * Join between a client and an address. The Client and Address references are set separately
 * and are never filled by the constructor, copy or syncWith.
 */
public class ClientAddress {
   /**
    * Setting client or address does not change clientId or addressId, so callers must keep each
    * object and its id in step themselves.
    */
   private Client client;
   private Address address;
   private long dbRowId;
   private long clientId;
   private long addressId;

   public ClientAddress(long dbRowId, long clientId, long addressId) {
      this.dbRowId = dbRowId;
      this.clientId = clientId;
      this.addressId = addressId;
   }

   /**
    * The copy carries only the three ids. client and address come back null.
    */
   public ClientAddress copy() {
      return new ClientAddress(dbRowId, clientId, addressId);
   }

   public Client getClient() {
      return client;
   }

   public long getClientId() {
      return clientId;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public Address getAddress() {
      return address;
   }

   public long getAddressId() {
      return addressId;
   }

   public void setClient(Client client) {
      this.client = client;
   }

   public void setClientId(long clientId) {
      this.clientId = clientId;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setAddress(Address address) {
      this.address = address;
   }

   public void setAddressId(long addressId) {
      this.addressId = addressId;
   }

   /**
    * Syncs only the ids. Linked client and address objects are left as they were. dbRowId is copied
    * only on request.
    */
   public void syncWith(ClientAddress other, boolean includeDbRowId) {
      // With the flag false, this link keeps its own row id and only takes the other's client and
      // address ids, e.g. row 5 pointing at address 2 becomes row 5 pointing at the other's
      // address 9.
      if (includeDbRowId) {
         this.setDbRowId(other.getDbRowId());
      }

      this.setClientId(other.getClientId());
      this.setAddressId(other.getAddressId());
   }


   /**
    * Leaves all three ids at 0 and both references null until the setters run.
    */
   public ClientAddress() {
   }
}
