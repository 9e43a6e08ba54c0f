package unnamed;

// Column-name constants, create-table SQL strings and field-name arrays for the tutoring and tutor tables.
public class DatabaseSchema {
    /**
     * Each table has its own constants even where the column text is the same, such as db_row_id
     * or display_name. Changing one constant renames that column in this table only.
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
    /**
     * The column-name fields are not final, but this query and the field array below copy their
     * values once, when the class is initialized. Reassigning a column-name field later changes
     * neither the created table nor the array, so code that uses the field directly would then
     * name a column the table does not have. The same holds for every create query and field array
     * in this class.
     */
    public static final String TUTORING_ASSIGNMENT_TUTOR_CREATE_QUERY ="create table tutoring_assignment_tutor ("+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID + " integer    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME + " text    );";
    /**
     * The entries follow the column order of the create query, so column N of a query with this
     * projection is entry N. Keep the two in step when adding or moving a column.
     */
    public static final String[] TUTORING_ASSIGNMENT_TUTOR_ALL_FIELDS = {TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME};
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID = "tutoring_assignment_student_id";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID = "user_id";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID = "uuid";
    public static String TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";
    /**
     * This has the same shape as the tutor table: both ids are NOT NULL and every other column is
     * nullable.
     */
    public static final String TUTORING_ASSIGNMENT_STUDENT_CREATE_QUERY ="create table tutoring_assignment_student ("+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID + " integer    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME + " text    );";
    /**
     * The entries match the column order of the student create query.
     */
    public static final String[] TUTORING_ASSIGNMENT_STUDENT_ALL_FIELDS = {TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME};
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID = "tutoring_assignment_subject_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME = "name";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * Only the two ids are required. A row may have neither name nor display_name.
     */
    public static final String TUTORING_ASSIGNMENT_SUBJECT_CREATE_QUERY ="create table tutoring_assignment_subject ("+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME + " text    ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    );";
    public static final String[] TUTORING_ASSIGNMENT_SUBJECT_ALL_FIELDS = {TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME};
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID = "tutoring_assignment_venue_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME = "name";
    /**
     * Unlike the other tables, the venue id comes before tutoring_assignment_id, and name is
     * declared NOT NULL. An insert without a name fails with a constraint error instead of storing
     * NULL.
     */
    public static final String TUTORING_ASSIGNMENT_VENUE_CREATE_QUERY ="create table tutoring_assignment_venue ("+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME + " text   NOT NULL );";
    /**
     * The entries follow the venue column order, with the venue id at index 1 and the assignment
     * id at index 2. These positions differ from the other tutoring tables.
     */
    public static final String[] TUTORING_ASSIGNMENT_VENUE_ALL_FIELDS = {TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME};
    public static String TUTOR_ME_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_ME_FIELD_NAME_TUTOR_ME_ID = "tutor_me_id";
    public static String TUTOR_ME_FIELD_NAME_USER_ID = "user_id";
    public static String TUTOR_ME_FIELD_NAME_FIRST_NAME = "first_name";
    public static String TUTOR_ME_FIELD_NAME_LAST_NAME = "last_name";
    public static String TUTOR_ME_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTOR_ME_FIELD_NAME_UTC_OFFSET = "utc_offset";
    public static String TUTOR_ME_FIELD_NAME_TZ_NAME = "tz_name";
    public static String TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL = "pending_sign_doc_url";
    public static String TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE = "pending_sign_doc_title";
    public static String TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK = "tutor_referral_link";
    public static String TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE = "account_active";
    public static String TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO = "has_profile_photo";
    public static String TUTOR_ME_FIELD_NAME_PROFILE_PATH = "profile_path";
    public static String TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK = "client_referral_link";
    /**
     * Here user_id is NOT NULL, while in the tutor and student tables it is optional. SQLite has
     * no boolean type, so account_active and has_profile_photo are integer columns, and utc_offset
     * is also an integer. Every column after display_name may be NULL.
     */
    public static final String TUTOR_ME_CREATE_QUERY ="create table tutor_me ("+ TUTOR_ME_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_ME_FIELD_NAME_TUTOR_ME_ID + " integer   NOT NULL ,"+ TUTOR_ME_FIELD_NAME_USER_ID + " integer   NOT NULL ,"+ TUTOR_ME_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_LAST_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_UTC_OFFSET + " integer    ,"+ TUTOR_ME_FIELD_NAME_TZ_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL + " text    ,"+ TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE + " text    ,"+ TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK + " text    ,"+ TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE + " integer    ,"+ TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO + " integer    ,"+ TUTOR_ME_FIELD_NAME_PROFILE_PATH + " text    ,"+ TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK + " text    );";
    /**
     * The entries match the tutor_me column order, 15 columns from db_row_id to
     * client_referral_link.
     */
    public static final String[] TUTOR_ME_ALL_FIELDS = {TUTOR_ME_FIELD_NAME_DB_ROW_ID, TUTOR_ME_FIELD_NAME_TUTOR_ME_ID, TUTOR_ME_FIELD_NAME_USER_ID, TUTOR_ME_FIELD_NAME_FIRST_NAME, TUTOR_ME_FIELD_NAME_LAST_NAME, TUTOR_ME_FIELD_NAME_DISPLAY_NAME, TUTOR_ME_FIELD_NAME_UTC_OFFSET, TUTOR_ME_FIELD_NAME_TZ_NAME, TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL, TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE, TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK, TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE, TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO, TUTOR_ME_FIELD_NAME_PROFILE_PATH, TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK};
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID = "day_of_week_time_period_id";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK = "day_of_week";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_START_TIME = "start_time";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_END_TIME = "end_time";
    /**
     * day_of_week, start_time and end_time are all integer columns and may be NULL. Only the local
     * row id and day_of_week_time_period_id are required.
     */
    public static final String DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY ="create table day_of_week_time_period ("+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID + " integer   NOT NULL ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK + " integer    ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_START_TIME + " integer    ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_END_TIME + " integer    );";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME = "name";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE = "phone";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL = "email";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP = "relationship";
    /**
     * This table links to a tutor through tutor_id, not through a tutoring assignment. Only
     * tutor_id is required, so name, phone, email and relationship may each be NULL.
     */
    public static final String TUTOR_EMERGENCY_CONTACT_CREATE_QUERY ="create table tutor_emergency_contact ("+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP + " text    );";
    /**
     * The entries match the emergency-contact column order.
     */
    public static final String[] TUTOR_EMERGENCY_CONTACT_ALL_FIELDS = {TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP};
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID = "tutor_notification_setting_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME = "name";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION = "description";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE = "value";
    /**
     * value is an integer column and may be NULL. Only the setting id and tutor_id are required.
     */
    public static final String TUTOR_NOTIFICATION_SETTING_CREATE_QUERY ="create table tutor_notification_setting ("+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID + " integer   NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME + " text    ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION + " text    ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE + " integer    );";
}
