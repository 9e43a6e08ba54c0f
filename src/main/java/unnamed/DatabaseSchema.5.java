package unnamed;

/**
 * Database schema constants: column names, create-table statements and column lists
 * for the local tables.
 */
public class DatabaseSchema {

    /**************************************************************************************
     * Table: tutoring_appointment_subject
     **************************************************************************************/
    public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";

    /**
     * This and the other column-name fields are not final, so each create query and ALL_FIELDS
     * array below copies whatever value a field holds when the class is initialized. Reassigning a
     * field later changes neither the stored query nor the stored array.
     */
    public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";

    /**
     * The name fields here carry no type or required-flag comments, and no create statement for
     * this table appears in this class, so nothing here says which columns may be null.
     */
    public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID = "tutoring_appointment_subject_id";

    public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME = "name";

    public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";

    /**
     * Static initializers run in textual order. This array must stay below the fields it lists. If
     * it were moved above them, it would hold nulls, because the non-final fields would not yet be
     * assigned.
     */
    public static final String[] TUTORING_APPOINTMENT_SUBJECT_ALL_FIELDS = new String[]{
            TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID,
            TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID,
            TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID,
            TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME,
            TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME
    };

    /**************************************************************************************
     * Table: client_rate_type
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: client_rate_type_id, required during create, field type [integer]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_RATE_TYPE_ID = "client_rate_type_id";

    //Field name: client_id, required during create, field type [integer]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_ID = "client_id";

    //Field name: name, field type [text]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_NAME = "name";

    //Field name: balance, field type [real]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_BALANCE = "balance";

    //Field name: is_online, field type [integer]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_IS_ONLINE = "is_online";

    //Field name: display_name, field type [text]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_DISPLAY_NAME = "display_name";

    //Field name: sort_order, field type [integer]
    public static String CLIENT_RATE_TYPE_FIELD_NAME_SORT_ORDER = "sort_order";

    /**
     * This concatenation reads the field values at class initialization, so it must stay below
     * every field it uses. Moved above them, it would build text such as "null integer ..." and
     * the create statement would fail. In SQLite, "integer primary key autoincrement" makes
     * db_row_id the rowid, and ids of deleted rows are never reused. client_rate_type_id and
     * client_id are NOT NULL, so inserts must supply both. The other columns accept null.
     */
    public static final String CLIENT_RATE_TYPE_CREATE_QUERY = "create table client_rate_type (" +
            CLIENT_RATE_TYPE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_RATE_TYPE_ID + " integer   NOT NULL ," +
            CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_RATE_TYPE_FIELD_NAME_NAME + " text    ," +
            CLIENT_RATE_TYPE_FIELD_NAME_BALANCE + " real    ," +
            CLIENT_RATE_TYPE_FIELD_NAME_IS_ONLINE + " integer    ," +
            CLIENT_RATE_TYPE_FIELD_NAME_DISPLAY_NAME + " text    ," +
            CLIENT_RATE_TYPE_FIELD_NAME_SORT_ORDER + " integer    );";

    /**
     * Entries follow the same order as the columns in CLIENT_RATE_TYPE_CREATE_QUERY, so position i
     * here names column i of a full-row select. Keep the two lists in step when adding or
     * reordering columns.
     */
    public static final String[] CLIENT_RATE_TYPE_ALL_FIELDS = new String[]{
            CLIENT_RATE_TYPE_FIELD_NAME_DB_ROW_ID,
            CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_RATE_TYPE_ID,
            CLIENT_RATE_TYPE_FIELD_NAME_CLIENT_ID,
            CLIENT_RATE_TYPE_FIELD_NAME_NAME,
            CLIENT_RATE_TYPE_FIELD_NAME_BALANCE,
            CLIENT_RATE_TYPE_FIELD_NAME_IS_ONLINE,
            CLIENT_RATE_TYPE_FIELD_NAME_DISPLAY_NAME,
            CLIENT_RATE_TYPE_FIELD_NAME_SORT_ORDER
    };

    /**************************************************************************************
     * Table: client_rate
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: client_rate_id, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_CLIENT_RATE_ID = "client_rate_id";

    //Field name: client_rate_type_id, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_CLIENT_RATE_TYPE_ID = "client_rate_type_id";

    //Field name: hours, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_HOURS = "hours";

    //Field name: price, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_PRICE = "price";

    //Field name: adjusted_price, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_ADJUSTED_PRICE = "adjusted_price";

    //Field name: featured, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_FEATURED = "featured";

    //Field name: last_used, required during create, field type [integer]
    public static String CLIENT_RATE_FIELD_NAME_LAST_USED = "last_used";

    /**
     * Every column in client_rate is NOT NULL, so an insert that omits any of hours, price,
     * adjusted_price, featured or last_used is rejected. Values such as featured are stored as
     * integers, since SQLite has no boolean type. The statement must stay below the fields it
     * reads, for the same initialization-order reason as the other create queries.
     */
    public static final String CLIENT_RATE_CREATE_QUERY = "create table client_rate (" +
            CLIENT_RATE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_CLIENT_RATE_ID + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_CLIENT_RATE_TYPE_ID + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_HOURS + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_PRICE + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_ADJUSTED_PRICE + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_FEATURED + " integer   NOT NULL ," +
            CLIENT_RATE_FIELD_NAME_LAST_USED + " integer   NOT NULL );";

    /**************************************************************************************
     * Table: client_ledger
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: client_ledger_id, required during create, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID = "client_ledger_id";

    //Field name: client_id, required during create, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_CLIENT_ID = "client_id";

    //Field name: occurred_at, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_OCCURRED_AT = "occurred_at";

    //Field name: updated_at, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_UPDATED_AT = "updated_at";

    //Field name: client_rate_type_name, field type [text]
    public static String CLIENT_LEDGER_FIELD_NAME_CLIENT_RATE_TYPE_NAME = "client_rate_type_name";

    //Field name: duration, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_DURATION = "duration";

    //Field name: cents, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_CENTS = "cents";

    //Field name: client_ledgerable_type, field type [text]
    public static String CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_TYPE = "client_ledgerable_type";

    //Field name: client_ledgerable_id, field type [integer]
    public static String CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_ID = "client_ledgerable_id";

    /**
     * Only db_row_id, client_ledger_id and client_id are required. Every other column, including
     * cents and duration, may be null, so readers must handle a missing value rather than assume
     * zero. Money is held as whole integer cents, for example 1250 for 12.50, which avoids
     * floating-point rounding in sums.
     */
    public static final String CLIENT_LEDGER_CREATE_QUERY = "create table client_ledger (" +
            CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID + " integer   NOT NULL ," +
            CLIENT_LEDGER_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_LEDGER_FIELD_NAME_OCCURRED_AT + " integer    ," +
            CLIENT_LEDGER_FIELD_NAME_UPDATED_AT + " integer    ," +
            CLIENT_LEDGER_FIELD_NAME_CLIENT_RATE_TYPE_NAME + " text    ," +
            CLIENT_LEDGER_FIELD_NAME_DURATION + " integer    ," +
            CLIENT_LEDGER_FIELD_NAME_CENTS + " integer    ," +
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_TYPE + " text    ," +
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_ID + " integer    );";

    /**
     * This list matches the column order of CLIENT_LEDGER_CREATE_QUERY entry for entry. A column
     * added to one must be added at the same position in the other.
     */
    public static final String[] CLIENT_LEDGER_ALL_FIELDS = new String[]{
            CLIENT_LEDGER_FIELD_NAME_DB_ROW_ID,
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGER_ID,
            CLIENT_LEDGER_FIELD_NAME_CLIENT_ID,
            CLIENT_LEDGER_FIELD_NAME_OCCURRED_AT,
            CLIENT_LEDGER_FIELD_NAME_UPDATED_AT,
            CLIENT_LEDGER_FIELD_NAME_CLIENT_RATE_TYPE_NAME,
            CLIENT_LEDGER_FIELD_NAME_DURATION,
            CLIENT_LEDGER_FIELD_NAME_CENTS,
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_TYPE,
            CLIENT_LEDGER_FIELD_NAME_CLIENT_LEDGERABLE_ID
    };

    /**************************************************************************************
     * Table: tutoring_session
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: tutoring_session_id, required during create, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID = "tutoring_session_id";

    //Field name: client_id, required during create, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_CLIENT_ID = "client_id";

    //Field name: tutor_id, required during create, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_ID = "tutor_id";

    //Field name: occurred_at, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_OCCURRED_AT = "occurred_at";

    //Field name: updated_at, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_UPDATED_AT = "updated_at";

    //Field name: student_id, required during create, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_STUDENT_ID = "student_id";

    //Field name: student_name, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_STUDENT_NAME = "student_name";

    //Field name: student_display_name, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME = "student_display_name";

    //Field name: tutor_name, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_NAME = "tutor_name";

    //Field name: tutor_display_name, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME = "tutor_display_name";

    //Field name: subject_name, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_SUBJECT_NAME = "subject_name";

    //Field name: info_for_client, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT = "info_for_client";

    //Field name: info_for_client_optout, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT_OPTOUT = "info_for_client_optout";

    //Field name: duration, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_DURATION = "duration";

    //Field name: bonus_charge, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_BONUS_CHARGE = "bonus_charge";

    //Field name: cancellation_charge, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_CANCELLATION_CHARGE = "cancellation_charge";

    //Field name: total, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_TOTAL = "total";

    //Field name: client_rating, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_CLIENT_RATING = "client_rating";

    //Field name: client_notes, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_CLIENT_NOTES = "client_notes";

    //Field name: delete_type, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_DELETE_TYPE = "delete_type";

    //Field name: tutor_rate_type, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_RATE_TYPE = "tutor_rate_type";

    //Field name: tutor_rating, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_RATING = "tutor_rating";

    //Field name: tutor_rating_notes, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_TUTOR_RATING_NOTES = "tutor_rating_notes";

    //Field name: warning_note, field type [integer]
    public static String TUTORING_SESSION_FIELD_NAME_WARNING_NOTE = "warning_note";

    //Field name: session_uid, field type [text]
    public static String TUTORING_SESSION_FIELD_NAME_SESSION_UID = "session_uid";

    /**
     * Four columns must be present on insert: tutoring_session_id, client_id, tutor_id and
     * student_id. The remaining 22 columns may be null. The statement must stay below all the
     * field declarations it concatenates.
     */
    public static final String TUTORING_SESSION_CREATE_QUERY = "create table tutoring_session (" +
            TUTORING_SESSION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID + " integer   NOT NULL ," +
            TUTORING_SESSION_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," +
            TUTORING_SESSION_FIELD_NAME_OCCURRED_AT + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_UPDATED_AT + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_STUDENT_ID + " integer   NOT NULL ," +
            TUTORING_SESSION_FIELD_NAME_STUDENT_NAME + " text    ," +
            TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME + " text    ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_NAME + " text    ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME + " text    ," +
            TUTORING_SESSION_FIELD_NAME_SUBJECT_NAME + " text    ," +
            TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT + " text    ," +
            TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT_OPTOUT + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_DURATION + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_BONUS_CHARGE + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_CANCELLATION_CHARGE + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_TOTAL + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_CLIENT_RATING + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_CLIENT_NOTES + " text    ," +
            TUTORING_SESSION_FIELD_NAME_DELETE_TYPE + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATE_TYPE + " text    ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATING + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATING_NOTES + " text    ," +
            TUTORING_SESSION_FIELD_NAME_WARNING_NOTE + " integer    ," +
            TUTORING_SESSION_FIELD_NAME_SESSION_UID + " text    );";

    /**
     * This list has 26 entries, one for each column of TUTORING_SESSION_CREATE_QUERY, in the same
     * order. Code that reads a cursor by position relies on that order matching.
     */
    public static final String[] TUTORING_SESSION_ALL_FIELDS = new String[]{
            TUTORING_SESSION_FIELD_NAME_DB_ROW_ID,
            TUTORING_SESSION_FIELD_NAME_TUTORING_SESSION_ID,
            TUTORING_SESSION_FIELD_NAME_CLIENT_ID,
            TUTORING_SESSION_FIELD_NAME_TUTOR_ID,
            TUTORING_SESSION_FIELD_NAME_OCCURRED_AT,
            TUTORING_SESSION_FIELD_NAME_UPDATED_AT,
            TUTORING_SESSION_FIELD_NAME_STUDENT_ID,
            TUTORING_SESSION_FIELD_NAME_STUDENT_NAME,
            TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME,
            TUTORING_SESSION_FIELD_NAME_TUTOR_NAME,
            TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME,
            TUTORING_SESSION_FIELD_NAME_SUBJECT_NAME,
            TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT,
            TUTORING_SESSION_FIELD_NAME_INFO_FOR_CLIENT_OPTOUT,
            TUTORING_SESSION_FIELD_NAME_DURATION,
            TUTORING_SESSION_FIELD_NAME_BONUS_CHARGE,
            TUTORING_SESSION_FIELD_NAME_CANCELLATION_CHARGE,
            TUTORING_SESSION_FIELD_NAME_TOTAL,
            TUTORING_SESSION_FIELD_NAME_CLIENT_RATING,
            TUTORING_SESSION_FIELD_NAME_CLIENT_NOTES,
            TUTORING_SESSION_FIELD_NAME_DELETE_TYPE,
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATE_TYPE,
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATING,
            TUTORING_SESSION_FIELD_NAME_TUTOR_RATING_NOTES,
            TUTORING_SESSION_FIELD_NAME_WARNING_NOTE,
            TUTORING_SESSION_FIELD_NAME_SESSION_UID
    };

    /**************************************************************************************
     * Table: address
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String ADDRESS_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: address_id, required during create, field type [integer]
    public static String ADDRESS_FIELD_NAME_ADDRESS_ID = "address_id";

    //Field name: address_type, field type [text]
    public static String ADDRESS_FIELD_NAME_ADDRESS_TYPE = "address_type";

    //Field name: address1, required during create, field type [text]
    public static String ADDRESS_FIELD_NAME_ADDRESS1 = "address1";

    //Field name: address2, field type [text]
    public static String ADDRESS_FIELD_NAME_ADDRESS2 = "address2";

    //Field name: city, required during create, field type [text]
    public static String ADDRESS_FIELD_NAME_CITY = "city";

    //Field name: state, required during create, field type [text]
    public static String ADDRESS_FIELD_NAME_STATE = "state";

    //Field name: zip, field type [text]
    public static String ADDRESS_FIELD_NAME_ZIP = "zip";

    //Field name: country, field type [text]
    public static String ADDRESS_FIELD_NAME_COUNTRY = "country";

    //Field name: type, field type [text]
    public static String ADDRESS_FIELD_NAME_TYPE = "type";

    //Field name: lat, field type [text]
    public static String ADDRESS_FIELD_NAME_LAT = "lat";

    //Field name: lng, field type [text]
    public static String ADDRESS_FIELD_NAME_LNG = "lng";

    //Field name: is_primary, field type [integer]
    public static String ADDRESS_FIELD_NAME_IS_PRIMARY = "is_primary";

    /**
     * address1, city and state are NOT NULL, so an address lacking any of them cannot be inserted.
     * lat and lng are stored as text, not real, so any numeric comparison or sort on them needs an
     * explicit conversion. address_type and type are two separate columns.
     */
    public static final String ADDRESS_CREATE_QUERY = "create table address (" +
            ADDRESS_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            ADDRESS_FIELD_NAME_ADDRESS_ID + " integer   NOT NULL ," +
            ADDRESS_FIELD_NAME_ADDRESS_TYPE + " text    ," +
            ADDRESS_FIELD_NAME_ADDRESS1 + " text   NOT NULL ," +
            ADDRESS_FIELD_NAME_ADDRESS2 + " text    ," +
            ADDRESS_FIELD_NAME_CITY + " text   NOT NULL ," +
            ADDRESS_FIELD_NAME_STATE + " text   NOT NULL ," +
            ADDRESS_FIELD_NAME_ZIP + " text    ," +
            ADDRESS_FIELD_NAME_COUNTRY + " text    ," +
            ADDRESS_FIELD_NAME_TYPE + " text    ," +
            ADDRESS_FIELD_NAME_LAT + " text    ," +
            ADDRESS_FIELD_NAME_LNG + " text    ," +
            ADDRESS_FIELD_NAME_IS_PRIMARY + " integer    );";

    /**
     * This list has 13 entries, in the same order as the columns of ADDRESS_CREATE_QUERY.
     */
    public static final String[] ADDRESS_ALL_FIELDS = new String[]{
            ADDRESS_FIELD_NAME_DB_ROW_ID,
            ADDRESS_FIELD_NAME_ADDRESS_ID,
            ADDRESS_FIELD_NAME_ADDRESS_TYPE,
            ADDRESS_FIELD_NAME_ADDRESS1,
            ADDRESS_FIELD_NAME_ADDRESS2,
            ADDRESS_FIELD_NAME_CITY,
            ADDRESS_FIELD_NAME_STATE,
            ADDRESS_FIELD_NAME_ZIP,
            ADDRESS_FIELD_NAME_COUNTRY,
            ADDRESS_FIELD_NAME_TYPE,
            ADDRESS_FIELD_NAME_LAT,
            ADDRESS_FIELD_NAME_LNG,
            ADDRESS_FIELD_NAME_IS_PRIMARY
    };

    /**************************************************************************************
     * Table: phone
     **************************************************************************************/
    //Field name: db_row_id, required during create, field type [integer]
    public static String PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";

    //Field name: phone_id, required during create, field type [integer]
    public static String PHONE_FIELD_NAME_PHONE_ID = "phone_id";

    //Field name: label, required during create, field type [text]
    public static String PHONE_FIELD_NAME_LABEL = "label";

    //Field name: value, required during create, field type [text]
    public static String PHONE_FIELD_NAME_VALUE = "value";

    /**
     * Every column in phone is NOT NULL, so both label and value must be supplied on insert.
     */
    public static final String PHONE_CREATE_QUERY = "create table phone (" +
            PHONE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PHONE_FIELD_NAME_PHONE_ID + " integer   NOT NULL ," +
            PHONE_FIELD_NAME_LABEL + " text   NOT NULL ," +
            PHONE_FIELD_NAME_VALUE + " text   NOT NULL );";

    /**
     * This list has the same order as the columns of PHONE_CREATE_QUERY.
     */
    public static final String[] PHONE_ALL_FIELDS = new String[]{
            PHONE_FIELD_NAME_DB_ROW_ID,
            PHONE_FIELD_NAME_PHONE_ID,
            PHONE_FIELD_NAME_LABEL,
            PHONE_FIELD_NAME_VALUE
    };

    /**************************************************************************************
     * Table: client_tutor
     **************************************************************************************/
    public static String CLIENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";

    /**
     * client_id and tutor_id have the same column names as in tutoring_session and client_ledger,
     * so a join on these columns must qualify them with the table name.
     */
    public static String CLIENT_TUTOR_FIELD_NAME_CLIENT_ID = "client_id";

    /**
     * Like the other name fields, this one is non-final. Any query built from it takes the value
     * it holds at the time that query is built.
     */
    public static String CLIENT_TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";

}
