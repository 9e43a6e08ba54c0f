/*
 * Holds address fields as mutable values for editing and converts to and from the shared Address
 * type, mapping address to address1 and zipCode to zip. isDeleted never travels through Address,
 * because toAddress and populateFrom ignore it and only clearAll sets it. The missing-fields
 * message and hasChanged look only at location fields.
 */
package unnamed

import android.content.Context

import com.obvono.common.data.Address
import com.obvono.tutoringtools.R

/**
 * A mutable address object that just holds all of the values of an address.
 */
class EditableAddress {

    var addressId: Long = 0
    var address: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var zipCode: String? = null
    var isPrimary: Boolean = false
    var isDeleted: Boolean = false
    var country: String? = null

    constructor()

    /**
     * Copy constructor
     */
    constructor(orig: EditableAddress) {
        addressId = orig.addressId
        address = orig.address
        address2 = orig.address2
        city = orig.city
        state = orig.state
        zipCode = orig.zipCode
        isPrimary = orig.isPrimary
        country = orig.country
    }

    /**
     * Convert editable address into address
     */
    fun toAddress(): Address = Address().apply {
        addressId = this@EditableAddress.addressId
        address1 = this@EditableAddress.address
        address2 = this@EditableAddress.address2
        zip = this@EditableAddress.zipCode
        city = this@EditableAddress.city
        state = this@EditableAddress.state
        isPrimary = this@EditableAddress.isPrimary
        country = this@EditableAddress.country
    }

    /**
     * formatted address
     */
    fun getFormattedAddress(): String =
            AddressFormatter.format(toAddress())

    /**
     * Makes a message including the missing fields of the address
     */
    fun getMissingFieldsMessage(context: Context, skipIfAllEmpty: Boolean): String {

        if (this.isDeleted) {
            return ""
        }

        val sb = StringBuilder()

        if (skipIfAllEmpty && address.isNullOrBlank()) {
            if (address2.isNullOrBlank() && city.isNullOrBlank() && state.isNullOrBlank() && zipCode.isNullOrBlank()) {
                return ""
            }
        }

        if (address.isNullOrBlank()) {
            sb.append(context.getString(R.string.profile_address_1_name))
        }

        if (city.isNullOrBlank()) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(context.getString(R.string.profile_city_name))
        }

        if (state.isNullOrBlank()) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(context.getString(R.string.profile_state_name))
        }

        if (zipCode.isNullOrBlank()) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(context.getString(R.string.profile_zip_name))
        }

        return sb.toString()
    }

    /**
     * Checks to see if something about the address has changed.
     */
    fun hasChanged(orig: EditableAddress): Boolean {
        return address != orig.address ||
                address2 != orig.address2 ||
                city != orig.city ||
                state != orig.state ||
                zipCode != orig.zipCode ||
                country != orig.country
    }

    /**
     * Populates this Editable address from a Address
     */
    fun populateFrom(source: Address?) {
        if (source != null) {
            addressId = source.addressId
            address = source.address1
            address2 = source.address2
            city = source.city
            state = source.state
            zipCode = source.zip
            isPrimary = source.isPrimary
            country = source.country
        }
    }

    /**
     * Clears out the address location fields on this object
     */
    fun clearAll() {
        isDeleted = true
        address = ""
        address2 = ""
        city = ""
        state = ""
        zipCode = ""
        country = ""
    }
}

/** An address field that was left empty. */
private fun String?.isMissing(): Boolean = isNullOrBlank()
