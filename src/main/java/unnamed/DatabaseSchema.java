package unnamed;

public class DatabaseSchema {

    // START TABLE CONSTANTS
    public static final String DATABASE_NAME = "tutoring_tools_db";
    /**
     * Only a number here. Any change to a create query below leaves databases built under the old
     * layout unchanged unless whatever opens the database reacts to a higher value.
     */
    public static final int DATABASE_VERSION = 22;

    /**
     * Table names are final constants referenced by the create queries. Renaming a constant's
     * value changes the table name used for new databases only.
     */
    public static final String ADDRESS_TABLE_NAME = "address";
    public static final String ASSESSABLE_TUTOR_SUBJECT_TABLE_NAME = "assessable_tutor_subject";
    public static final String ASSIGNMENT_BONUS_TABLE_NAME = "assignment_bonus";
    public static final String CLIENT_ADDRESS_TABLE_NAME = "client_address";
    public static final String CLIENT_LEDGER_TABLE_NAME = "client_ledger";
    public static final String CLIENT_PHONE_TABLE_NAME = "client_phone";
    public static final String CLIENT_RATE_TABLE_NAME = "client_rate";
    public static final String CLIENT_RATE_TYPE_TABLE_NAME = "client_rate_type";
    public static final String CLIENT_SETTINGS_TABLE_NAME = "client_settings";
    public static final String CLIENT_STUDENT_SUBJECT_TABLE_NAME = "client_student_subject";
    public static final String CLIENT_STUDENT_TABLE_NAME = "client_student";
    public static final String CLIENT_TABLE_NAME = "client";
    public static final String CLIENT_TUTOR_TABLE_NAME = "client_tutor";
    public static final String COMPANY_TYPE_TABLE_NAME = "company_type";
    public static final String CONTACT_PHONE_NUMBER_TABLE_NAME = "contact_phone_number";
    public static final String CONTACT_SUBJECT_TABLE_NAME = "contact_subject";
    public static final String CONTACT_TABLE_NAME = "contact";
    public static final String DAY_OF_WEEK_TIME_PERIOD_TABLE_NAME = "day_of_week_time_period";
    public static final String DEGREE_TABLE_NAME = "degree";
    public static final String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_TABLE_NAME = "desired_placement_day_of_week_time_period";
    public static final String DESIRED_PLACEMENT_STUDENT_PHONE_TABLE_NAME = "desired_placement_student_phone";
    public static final String DESIRED_PLACEMENT_STUDENT_TABLE_NAME = "desired_placement_student";
    public static final String DESIRED_PLACEMENT_SUBJECT_TABLE_NAME = "desired_placement_subject";
    public static final String DESIRED_PLACEMENT_TABLE_NAME = "desired_placement";
    public static final String DESIRED_PLACEMENT_TUTOR_TABLE_NAME = "desired_placement_tutor";
    public static final String FEEDBACK_TYPE_TABLE_NAME = "feedback_type";
    public static final String JURISDICTION_TABLE_NAME = "jurisdiction";
    public static final String PHONE_NUMBER_TYPE_TABLE_NAME = "phone_number_type";
    public static final String PHONE_TABLE_NAME = "phone";
    public static final String PREFERRED_LANGUAGE_TABLE_NAME = "preferred_language";
    public static final String PROBLEM_PROBLEM_QUESTION_TABLE_NAME = "problem_problem_question";
    public static final String PROBLEM_QUESTION_ANSWER_TABLE_NAME = "problem_question_answer";
    public static final String PROBLEM_QUESTION_IMAGE_TABLE_NAME = "problem_question_image";
    public static final String PROBLEM_QUESTION_PROBLEM_SUBJECT_TABLE_NAME = "problem_question_problem_subject";
    public static final String PROBLEM_QUESTION_SUBJECT_NODE_TABLE_NAME = "problem_question_subject_node";
    public static final String PROBLEM_QUESTION_TABLE_NAME = "problem_question";
    public static final String PROBLEM_RESPONDENT_ANSWER_TABLE_NAME = "problem_respondent_answer";
    public static final String PROBLEM_RESPONDENT_TABLE_NAME = "problem_respondent";
    public static final String PROBLEM_SUBJECT_TABLE_NAME = "problem_subject";
    public static final String PROBLEM_TABLE_NAME = "problem";
    public static final String SCORE_TABLE_NAME = "score";

    public static String SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String SUBJECT_FIELD_NAME_NAME = "name";
    public static String SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String SUBJECT_FIELD_NAME_PARENT_ID = "parent_id";
    public static String SUBJECT_FIELD_NAME_SORT_COL = "sort_col";
    public static String SUBJECT_FIELD_NAME_MOBILE_ICON_PATH = "mobile_icon_path";
    public static String SUBJECT_FIELD_NAME_STATUS = "status";
    public static String SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    public static String SUBJECT_FIELD_NAME_IS_INSTANT = "is_instant";
    public static String SUBJECT_FIELD_NAME_PROMO_ENABLED = "promo_enabled";
    public static String SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY = "publish_tutor_gallery";
    public static final String SUBJECT_TABLE_NAME = "subject";
    public static final String SUBJECT_NODE_PROBLEM_QUESTION_TABLE_NAME = "subject_node_problem_question";
    public static final String SUBJECT_NODE_PROBLEM_SUBJECT_TABLE_NAME = "subject_node_problem_subject";
    public static final String SUBJECT_NODE_TABLE_NAME = "subject_node";
    public static final String TUTORING_APPOINTMENT_CLIENT_TABLE_NAME = "tutoring_appointment_client";
    public static final String TUTORING_APPOINTMENT_STUDENT_TABLE_NAME = "tutoring_appointment_student";
    public static final String TUTORING_APPOINTMENT_SUBJECT_TABLE_NAME = "tutoring_appointment_subject";
    public static final String TUTORING_APPOINTMENT_TABLE_NAME = "tutoring_appointment";
    public static final String TUTORING_APPOINTMENT_TUTOR_TABLE_NAME = "tutoring_appointment_tutor";
    public static final String TUTORING_ASSIGNMENT_STUDENT_TABLE_NAME = "tutoring_assignment_student";
    public static final String TUTORING_ASSIGNMENT_SUBJECT_TABLE_NAME = "tutoring_assignment_subject";
    public static final String TUTORING_ASSIGNMENT_TABLE_NAME = "tutoring_assignment";
    public static final String TUTORING_ASSIGNMENT_TUTOR_TABLE_NAME = "tutoring_assignment_tutor";
    public static final String TUTORING_ASSIGNMENT_VENUE_TABLE_NAME = "tutoring_assignment_venue";
    public static final String TUTORING_SESSION_TABLE_NAME = "tutoring_session";
    public static final String TUTOR_ADDRESS_TABLE_NAME = "tutor_address";
    public static final String TUTOR_CLIENT_PHONE_TABLE_NAME = "tutor_client_phone";
    public static final String TUTOR_CLIENT_STUDENT_TABLE_NAME = "tutor_client_student";
    public static final String TUTOR_CLIENT_TABLE_NAME = "tutor_client";
    public static final String TUTOR_COMPANY_TABLE_NAME = "tutor_company";
    public static final String TUTOR_CONTACT_TABLE_NAME = "tutor_contact";
    public static final String TUTOR_EMERGENCY_CONTACT_TABLE_NAME = "tutor_emergency_contact";
    public static final String TUTOR_LEDGER_TABLE_NAME = "tutor_ledger";
    public static final String TUTOR_ME_TABLE_NAME = "tutor_me";
    public static final String TUTOR_NOTIFICATION_SETTING_TABLE_NAME = "tutor_notification_setting";
    public static final String TUTOR_PERIOD_TABLE_NAME = "tutor_period";
    public static final String TUTOR_PERSONAL_STATEMENT_TABLE_NAME = "tutor_personal_statement";
    public static final String TUTOR_PHONE_NUMBER_TABLE_NAME = "tutor_phone_number";
    public static final String TUTOR_PHONE_TABLE_NAME = "tutor_phone";
    public static final String TUTOR_RATE_TYPE_TABLE_NAME = "tutor_rate_type";
    public static final String TUTOR_SETTINGS_OTHER_LANGUAGE_TABLE_NAME = "tutor_settings_other_language";
    public static final String TUTOR_SETTINGS_TABLE_NAME = "tutor_settings";
    public static final String TUTOR_STUDENT_PHONE_TABLE_NAME = "tutor_student_phone";
    public static final String TUTOR_STUDENT_SUBJECT_TABLE_NAME = "tutor_student_subject";
    public static final String TUTOR_STUDENT_TABLE_NAME = "tutor_student";
    public static final String TUTOR_SUBJECT_TABLE_NAME = "tutor_subject";
    public static final String TUTOR_TABLE_NAME = "tutor";
    /**
     * "user" is the table name as written. In SQLite it is not a reserved word, so it needs no
     * quoting there.
     */
    public static final String USER_TABLE_NAME = "user";
    public static final String VTOP_CONFERENCE_MEMBER_TABLE_NAME = "vtop_conference_member";
    public static final String VTOP_CONFERENCE_TABLE_NAME = "vtop_conference";
    public static final String VTOP_PROBLEM_QUESTION_ANSWER_TABLE_NAME = "vtop_problem_question_answer";
    public static final String VTOP_PROBLEM_QUESTION_TABLE_NAME = "vtop_problem_question";
    public static final String VTOP_SESSION_MEMBER_TABLE_NAME = "vtop_session_member";
    public static final String VTOP_SESSION_MEMBER_USER_TABLE_NAME = "vtop_session_member_user";
    public static final String VTOP_SESSION_TABLE_NAME = "vtop_session";
    public static final String WEB_SCREEN_DRAWER_CONFIG_TABLE_NAME = "web_screen_drawer_config";

    // END TABLE CONSTANTS

    // START CREATE QUERIES

    public static final String SUBJECT_CREATE_QUERY =
            "create table " + SUBJECT_TABLE_NAME + " (" +
                    SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    SUBJECT_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    SUBJECT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL ," +
                    SUBJECT_FIELD_NAME_NAME + " text    ," +
                    SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    ," +
                    SUBJECT_FIELD_NAME_PARENT_ID + " integer    ," +
                    SUBJECT_FIELD_NAME_SORT_COL + " integer    ," +
                    SUBJECT_FIELD_NAME_MOBILE_ICON_PATH + " text    ," +
                    SUBJECT_FIELD_NAME_STATUS + " text    ," +
                    SUBJECT_FIELD_NAME_UPDATED_AT + " integer    ," +
                    SUBJECT_FIELD_NAME_IS_INSTANT + " integer    ," +
                    SUBJECT_FIELD_NAME_PROMO_ENABLED + " integer    ," +
                    SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY + " integer    " +
                    ");";

    /**
     * Same columns, in the same order, as SUBJECT_CREATE_QUERY. A projection built from this array
     * gives positional index 0 to db_row_id, 2 to subject_id and so on. Adding, removing or
     * reordering a column must be done in both places. The array itself is writable, so a caller
     * that changes an element changes it for every later user.
     */
    public static final String[] SUBJECT_ALL_FIELDS = new String[]{SUBJECT_FIELD_NAME_DB_ROW_ID, SUBJECT_FIELD_NAME_REFRESHED_AT, SUBJECT_FIELD_NAME_SUBJECT_ID, SUBJECT_FIELD_NAME_NAME, SUBJECT_FIELD_NAME_DISPLAY_NAME, SUBJECT_FIELD_NAME_PARENT_ID, SUBJECT_FIELD_NAME_SORT_COL, SUBJECT_FIELD_NAME_MOBILE_ICON_PATH, SUBJECT_FIELD_NAME_STATUS, SUBJECT_FIELD_NAME_UPDATED_AT, SUBJECT_FIELD_NAME_IS_INSTANT, SUBJECT_FIELD_NAME_PROMO_ENABLED, SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY};
    /**
     * The field-name constants are not final, unlike the table names. Their values are copied into
     * the create queries and ALL_FIELDS arrays when the class loads.
     */
    public
    static String TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public
    static String TUTOR_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public
    static String TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";
    public
    static String TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
    public
    static String TUTOR_FIELD_NAME_LAST_NAME = "last_name";
    public
    static String TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
    public
    static String TUTOR_FIELD_NAME_INTERESTS = "interests";
    public
    static String TUTOR_FIELD_NAME_PERSONAL_STATEMENT = "personal_statement";
    public
    static String TUTOR_FIELD_NAME_GALLERY_RANK = "gallery_rank";
    public
    static String TUTOR_FIELD_NAME_PROFILE_PATH = "profile_path";
    public
    static String TUTOR_FIELD_NAME_STATUS = "status";
    public
    static String TUTOR_FIELD_NAME_UPDATED_AT = "updated_at";
    public
    static String TUTOR_FIELD_NAME_EMAIL = "email";
    public
    static String TUTOR_FIELD_NAME_UID = "uid";
    public
    static final String TUTOR_CREATE_QUERY =
            "create table " + TUTOR_TABLE_NAME + " (" +
                    TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    TUTOR_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    TUTOR_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," +
                    TUTOR_FIELD_NAME_FIRST_NAME + " text    ," +
                    TUTOR_FIELD_NAME_LAST_NAME + " text    ," +
                    TUTOR_FIELD_NAME_DISPLAY_NAME + " text    ," +
                    TUTOR_FIELD_NAME_INTERESTS + " text    ," +
                    TUTOR_FIELD_NAME_PERSONAL_STATEMENT + " text    ," +
                    TUTOR_FIELD_NAME_GALLERY_RANK + " integer    ," +
                    TUTOR_FIELD_NAME_PROFILE_PATH + " text    ," +
                    TUTOR_FIELD_NAME_STATUS + " text    ," +
                    TUTOR_FIELD_NAME_UPDATED_AT + " integer    ," +
                    TUTOR_FIELD_NAME_EMAIL + " text    ," +
                    TUTOR_FIELD_NAME_UID + " text    " +
                    ");";

    /**
     * Same columns, in the same order, as TUTOR_CREATE_QUERY: 14 entries, with uid at index 13.
     * The array and the query must change together.
     */
    public static final String[] TUTOR_ALL_FIELDS = new String[]{TUTOR_FIELD_NAME_DB_ROW_ID, TUTOR_FIELD_NAME_REFRESHED_AT, TUTOR_FIELD_NAME_TUTOR_ID, TUTOR_FIELD_NAME_FIRST_NAME, TUTOR_FIELD_NAME_LAST_NAME, TUTOR_FIELD_NAME_DISPLAY_NAME, TUTOR_FIELD_NAME_INTERESTS, TUTOR_FIELD_NAME_PERSONAL_STATEMENT, TUTOR_FIELD_NAME_GALLERY_RANK, TUTOR_FIELD_NAME_PROFILE_PATH, TUTOR_FIELD_NAME_STATUS, TUTOR_FIELD_NAME_UPDATED_AT, TUTOR_FIELD_NAME_EMAIL, TUTOR_FIELD_NAME_UID};
    public
    static String TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public
    static String TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public
    static String TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    /**
     * A link table between tutor_id and subject_id. Both are NOT NULL, but the pair has no UNIQUE
     * constraint, so the same tutor and subject can be linked more than once. There is no
     * refreshed_at column here, unlike subject and tutor, and no ALL_FIELDS array.
     */
    public
    static final String TUTOR_SUBJECT_CREATE_QUERY =
            "create table " + TUTOR_SUBJECT_TABLE_NAME + " (" +
                    TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," +
                    TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL " +
                    ");";

    /**
     * The problem_subject table keeps three separate refresh timestamps: refreshed_at for the row
     * itself, and refreshed_at_nodes and refreshed_at_problems. Updating one does not update the
     * others, and each is nullable.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_NODES = "refreshed_at_nodes";
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_PROBLEMS = "refreshed_at_problems";
    /**
     * problem_subject_id is the only NOT NULL column besides the row id, and it has no uniqueness
     * constraint.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_SUBJECT_FIELD_NAME_ALLOW_QUESTION = "allow_question";
    public static String PROBLEM_SUBJECT_FIELD_NAME_PARENT_ID = "parent_id";
    /**
     * These counts are plain nullable integers with no default. A row inserted without them reads
     * back as NULL, not zero.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_COUNT = "problem_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_QUESTION_COUNT = "question_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_CLASSIFIED_QUESTION_COUNT = "classified_question_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_DIAGNOSTIC_COUNT = "diagnostic_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_STATUS = "status";
    /**
     * A text column named subject. Its name matches SUBJECT_TABLE_NAME, so queries that also touch
     * the subject table should qualify it.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_SUBJECT = "subject";
    public static String PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    public static final String PROBLEM_SUBJECT_CREATE_QUERY =
            "create table " + PROBLEM_SUBJECT_TABLE_NAME + " (" +
                    PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_NODES + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_PROBLEMS + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID + " integer   NOT NULL ," +
                    PROBLEM_SUBJECT_FIELD_NAME_ALLOW_QUESTION + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_PARENT_ID + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_COUNT + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_QUESTION_COUNT + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_CLASSIFIED_QUESTION_COUNT + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_DIAGNOSTIC_COUNT + " integer    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_SUBJECT + " text    ," +
                    PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    /**
     * Column names for the problem table. The problem_subject_id and subject_node_id names match
     * columns in the problem_subject and subject_node tables.
     */
    public static String PROBLEM_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PROBLEM_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_FIELD_NAME_SHORT_NAME = "short_name";
    public static String PROBLEM_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String PROBLEM_FIELD_NAME_PROBLEM_SET_TYPE = "problem_set_type";
    public static String PROBLEM_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
    public static String PROBLEM_FIELD_NAME_SEQUENCE_NUMBER = "sequence_number";
    public static String PROBLEM_FIELD_NAME_AVG_TIME = "avg_time";
    public static String PROBLEM_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    public static String PROBLEM_FIELD_NAME_IS_FLASHCARD_STACK = "is_flashcard_stack";
    public static String PROBLEM_FIELD_NAME_CREATED_BY = "created_by";
    public static String PROBLEM_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_FIELD_NAME_UPDATED_AT = "updated_at";
}
