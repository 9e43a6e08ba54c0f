package unnamed;

/**
 * Holds the table-creation statements and column-name lists for the local SQLite database. Each
 * table block declares its column names first, then a create statement, then usually an array
 * listing the same columns in the same order.
 */
public class DatabaseSchema {

    /**
     * The name fields are not final, so they are not compile-time constants. The create statements
     * read them once during class initialisation, in declaration order. Each name must therefore
     * be declared above the statement that uses it, or the statement would read null and contain
     * the text "null". Reassigning a name later changes lookups that use the field but not the
     * already-built statement.
     */
    public static String CLIENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_TUTOR_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";
    /**
     * Every table gets its own autoincrement db_row_id as the local key. The other id columns are
     * stored as plain integers with no foreign-key or unique constraint. Inserting the same client
     * and tutor pair twice therefore produces two rows.
     */
    public static final String CLIENT_TUTOR_CREATE_QUERY = "create table client_tutor (" +
            CLIENT_TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_TUTOR_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_TUTOR_FIELD_NAME_TUTOR_ID + " integer   NOT NULL " +
            ");";

    /**
     * Several tables reuse the same column strings ("db_row_id", "client_id"). The fields are
     * separate per table, so renaming one table's column means changing only that table's field.
     */
    public static String CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID = "address_id";
    public static final String CLIENT_ADDRESS_CREATE_QUERY = "create table client_address (" +
            CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID + " integer   NOT NULL " +
            ");";
    /**
     * The order here matches the create statement. Code that reads a cursor by position relies on
     * that order, so a new column must be added to both in the same place.
     */
    public static final String CLIENT_ADDRESS_ALL_FIELDS[] = {
            CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID,
            CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID,
            CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID
    };

    public static String CLIENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_PHONE_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    public static final String CLIENT_PHONE_CREATE_QUERY = "create table client_phone (" +
            CLIENT_PHONE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_PHONE_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_PHONE_FIELD_NAME_PHONE_ID + " integer   NOT NULL " +
            ");";
    public static final String CLIENT_PHONE_ALL_FIELDS[] = {
            CLIENT_PHONE_FIELD_NAME_DB_ROW_ID,
            CLIENT_PHONE_FIELD_NAME_CLIENT_ID,
            CLIENT_PHONE_FIELD_NAME_PHONE_ID
    };

    /**
     * In this table every column except message is NOT NULL. Inserting without full_name, email,
     * phone or zip_code fails, while message may be left out.
     */
    public static String TUTOR_CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_CONTACT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_CONTACT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String TUTOR_CONTACT_FIELD_NAME_FULL_NAME = "full_name";
    public static String TUTOR_CONTACT_FIELD_NAME_EMAIL = "email";
    public static String TUTOR_CONTACT_FIELD_NAME_PHONE = "phone";
    public static String TUTOR_CONTACT_FIELD_NAME_ZIP_CODE = "zip_code";
    public static String TUTOR_CONTACT_FIELD_NAME_MESSAGE = "message";
    public static final String TUTOR_CONTACT_CREATE_QUERY = "create table tutor_contact (" +
            TUTOR_CONTACT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_FULL_NAME + " text   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_EMAIL + " text   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_PHONE + " text   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_ZIP_CODE + " text   NOT NULL ," +
            TUTOR_CONTACT_FIELD_NAME_MESSAGE + " text    " +
            ");";

    public static String PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PHONE_NUMBER_TYPE_FIELD_NAME_VALUE = "value";
    /**
     * The only data column, value, is NOT NULL text. Rows are identified by db_row_id alone, so
     * duplicate values are allowed.
     */
    public static final String PHONE_NUMBER_TYPE_CREATE_QUERY = "create table phone_number_type (" +
            PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PHONE_NUMBER_TYPE_FIELD_NAME_VALUE + " text   NOT NULL " +
            ");";
    public static final String PHONE_NUMBER_TYPE_ALL_FIELDS[] = {
            PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID,
            PHONE_NUMBER_TYPE_FIELD_NAME_VALUE
    };

    /**
     * preferred_language_id is required and kept apart from db_row_id, so the local row key and
     * this id need not agree. name is nullable.
     */
    public static String PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
    public static String PREFERRED_LANGUAGE_FIELD_NAME_NAME = "name";
    public static final String PREFERRED_LANGUAGE_CREATE_QUERY = "create table preferred_language (" +
            PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID + " integer   NOT NULL ," +
            PREFERRED_LANGUAGE_FIELD_NAME_NAME + " text    " +
            ");";
    public static final String PREFERRED_LANGUAGE_ALL_FIELDS[] = {
            PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID,
            PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID,
            PREFERRED_LANGUAGE_FIELD_NAME_NAME
    };

    public static String CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT = "preferred_contact";
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME = "preferred_language_name";
    /**
     * Only client_id is required. The other three settings columns may be null, so readers must
     * handle a client with no preferred contact or language. The language name is stored alongside
     * its id and is not derived from the preferred_language table.
     */
    public static final String CLIENT_SETTINGS_CREATE_QUERY = "create table client_settings (" +
            CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT + " text    ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID + " integer    ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME + " text    " +
            ");";
    public static final String CLIENT_SETTINGS_ALL_FIELDS[] = {
            CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID,
            CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME
    };

    public static String CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CONTACT_FIELD_NAME_CONTACT_ID = "contact_id";
    public static String CONTACT_FIELD_NAME_CREATED_BY_USER_ID = "created_by_user_id";
    public static String CONTACT_FIELD_NAME_FIRST_NAME = "first_name";
    public static String CONTACT_FIELD_NAME_LAST_NAME = "last_name";
    public static String CONTACT_FIELD_NAME_EMAIL = "email";
    public static String CONTACT_FIELD_NAME_ZIP_CODE = "zip_code";
    /**
     * contact_id and created_by_user_id are kept apart from the local db_row_id. All name, email
     * and zip columns are NOT NULL, so a partial contact cannot be stored.
     */
    public static final String CONTACT_CREATE_QUERY = "create table contact (" +
            CONTACT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CONTACT_FIELD_NAME_CONTACT_ID + " integer   NOT NULL ," +
            CONTACT_FIELD_NAME_CREATED_BY_USER_ID + " integer   NOT NULL ," +
            CONTACT_FIELD_NAME_FIRST_NAME + " text   NOT NULL ," +
            CONTACT_FIELD_NAME_LAST_NAME + " text   NOT NULL ," +
            CONTACT_FIELD_NAME_EMAIL + " text   NOT NULL ," +
            CONTACT_FIELD_NAME_ZIP_CODE + " text   NOT NULL " +
            ");";
    public static final String CONTACT_ALL_FIELDS[] = {
            CONTACT_FIELD_NAME_DB_ROW_ID,
            CONTACT_FIELD_NAME_CONTACT_ID,
            CONTACT_FIELD_NAME_CREATED_BY_USER_ID,
            CONTACT_FIELD_NAME_FIRST_NAME,
            CONTACT_FIELD_NAME_LAST_NAME,
            CONTACT_FIELD_NAME_EMAIL,
            CONTACT_FIELD_NAME_ZIP_CODE
    };

    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID = "contact_phone_number_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID = "contact_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID = "contactable_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE = "contactable_type";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL = "label";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE = "value";
    /**
     * Only the two ids are required. contactable_id, contactable_type, label and value may all be
     * null, so a row can exist without a phone number value.
     */
    public static final String CONTACT_PHONE_NUMBER_CREATE_QUERY = "create table contact_phone_number (" +
            CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID + " integer   NOT NULL ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID + " integer   NOT NULL ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID + " integer    ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE + " text    ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL + " text    ," +
            CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE + " text    " +
            ");";
    public static final String CONTACT_PHONE_NUMBER_ALL_FIELDS[] = {
            CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE,
            CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL,
            CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE
    };

    public static String CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID = "contact_id";
    public static String CONTACT_SUBJECT_FIELD_NAME_NAME = "name";
    public static String CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String CONTACT_SUBJECT_FIELD_NAME_PARENT_ID = "parent_id";
    public static String CONTACT_SUBJECT_FIELD_NAME_SORT_COL = "sort_col";
    public static String CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH = "mobile_icon_path";
    public static String CONTACT_SUBJECT_FIELD_NAME_STATUS = "status";
    public static String CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Apart from subject_id and contact_id, every column is nullable. parent_id and sort_col are
     * integers with no constraint linking parent_id to another row. updated_at is stored as an
     * integer, not text.
     */
    public static final String CONTACT_SUBJECT_CREATE_QUERY = "create table contact_subject (" +
            CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL ," +
            CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID + " integer   NOT NULL ," +
            CONTACT_SUBJECT_FIELD_NAME_NAME + " text    ," +
            CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    ," +
            CONTACT_SUBJECT_FIELD_NAME_PARENT_ID + " integer    ," +
            CONTACT_SUBJECT_FIELD_NAME_SORT_COL + " integer    ," +
            CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH + " text    ," +
            CONTACT_SUBJECT_FIELD_NAME_STATUS + " text    ," +
            CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT + " integer    " +
            ");";
    /**
     * The ten names here follow the create statement's column order one-to-one. Keep them aligned
     * when adding or removing a subject column.
     */
    public static final String CONTACT_SUBJECT_ALL_FIELDS[] = {
            CONTACT_SUBJECT_FIELD_NAME_DB_ROW_ID,
            CONTACT_SUBJECT_FIELD_NAME_SUBJECT_ID,
            CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID,
            CONTACT_SUBJECT_FIELD_NAME_NAME,
            CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME,
            CONTACT_SUBJECT_FIELD_NAME_PARENT_ID,
            CONTACT_SUBJECT_FIELD_NAME_SORT_COL,
            CONTACT_SUBJECT_FIELD_NAME_MOBILE_ICON_PATH,
            CONTACT_SUBJECT_FIELD_NAME_STATUS,
            CONTACT_SUBJECT_FIELD_NAME_UPDATED_AT
    };

    public static String TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID = "client_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID = "tutor_me_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION = "minimum_duration";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT = "is_instant";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID = "tutoring_assignment_tutor_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID = "tutoring_assignment_student_id";
    /**
     * The first five columns are NOT NULL. is_instant is an integer column, since SQLite has no
     * boolean type, and may be null. The tutor and student id columns may also be null, so an
     * assignment can be stored before either is known.
     */
    public static final String TUTORING_ASSIGNMENT_CREATE_QUERY = "create table tutoring_assignment (" +
            TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID + " integer   NOT NULL ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION + " integer   NOT NULL ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT + " integer    ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID + " integer    ," +
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID + " integer    " +
            ");";
    /**
     * The order matches the create statement, including the two trailing nullable id columns.
     */
    public static final String TUTORING_ASSIGNMENT_ALL_FIELDS[] = {
            TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID,
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID,
            TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID,
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID,
            TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION,
            TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT,
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID,
            TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID
    };

    /**
     * These names are plain mutable strings, like the others. The column
     * tutoring_assignment_tutor_id here uses the same text as the column of that name in
     * tutoring_assignment, which keeps queries joining the two tables on matching names.
     */
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID = "tutoring_assignment_tutor_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME = "last_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID = "user_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID = "uuid";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME = "tz_name";
}
