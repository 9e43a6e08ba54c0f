package unnamed;

// Column names and CREATE TABLE query strings for the desired placement, client student,
// assignment bonus, and virtual session tables.
public class DatabaseSchema {

    // desired_placement

    public static String DESIRED_PLACEMENT_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * This is a separate column from db_row_id. It is NOT NULL but not unique, so storing the same
     * record twice makes two rows.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID =
        "desired_placement_id";

    /**
     * Flag-like columns such as this one are declared integer, not boolean, so values are read and
     * written as numbers.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_BACKUP =
        "backup";

    public static String DESIRED_PLACEMENT_FIELD_NAME_RIGHT_NOW =
        "right_now";

    public static String DESIRED_PLACEMENT_FIELD_NAME_SAME_DAY =
        "same_day";

    public static String DESIRED_PLACEMENT_FIELD_NAME_AUTOMATICALLY_ASSIGNABLE =
        "automatically_assignable";

    /**
     * Stored as integer here, while vtop_session keeps its time values as text. The two tables
     * therefore need different conversion when reading times.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_CREATED_AT =
        "created_at";

    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_START =
        "desired_start";

    public static String DESIRED_PLACEMENT_FIELD_NAME_PROMISED_START =
        "promised_start";

    public static String DESIRED_PLACEMENT_FIELD_NAME_GOALS_NOTES =
        "goals_notes";

    public static String DESIRED_PLACEMENT_FIELD_NAME_PREVIOUS_SCORES =
        "previous_scores";

    public static String DESIRED_PLACEMENT_FIELD_NAME_MATERIALS =
        "materials";

    public static String DESIRED_PLACEMENT_FIELD_NAME_SCHEDULING_NOTES =
        "scheduling_notes";

    public static String DESIRED_PLACEMENT_FIELD_NAME_LOCATION =
        "location";

    public static String DESIRED_PLACEMENT_FIELD_NAME_TUTORING_TYPE_LIST_ID =
        "tutoring_type_list_id";

    public static String DESIRED_PLACEMENT_FIELD_NAME_FREQUENCY_LIST_ID =
        "frequency_list_id";

    public static String DESIRED_PLACEMENT_FIELD_NAME_SESSION_DURATION =
        "session_duration";

    public static String DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_START =
        "first_session_window_start";

    public static String DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_END =
        "first_session_window_end";

    public static String DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_PLACEMENT =
        "automatic_placement";

    public static String DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_ASSIGNMENT =
        "automatic_assignment";

    public static String DESIRED_PLACEMENT_FIELD_NAME_NEEDS_A_TUTOR =
        "needs_a_tutor";

    /**
     * The only real column in this table. A fractional rate must be read as a floating value, not
     * an integer.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE =
        "surge_rate";

    public static String DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS =
        "special_requirements";

    /**
     * Holds another record's id as a plain integer. The create query declares no foreign key, so
     * the table does not check that the referenced row exists.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID =
        "desired_placement_student_id";

    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID =
        "desired_placement_tutor_id";

    /**
     * The query is built once, when the class is initialized, from the name fields above it. Those
     * fields are declared earlier, so they already hold their strings; a name field moved below
     * this line would still be null here and the query would contain "null integer". The name
     * fields are also not final, so assigning one later renames it for callers but not in the
     * already-built table definition.
     */
    public static final String DESIRED_PLACEMENT_CREATE_QUERY =
        "create table desired_placement ("

            + DESIRED_PLACEMENT_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID +  " integer  " +  " NOT NULL ,"
            + DESIRED_PLACEMENT_FIELD_NAME_BACKUP +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_RIGHT_NOW +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_SAME_DAY +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_AUTOMATICALLY_ASSIGNABLE +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_CREATED_AT +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_DESIRED_START +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_PROMISED_START +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_GOALS_NOTES +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_PREVIOUS_SCORES +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_MATERIALS +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_SCHEDULING_NOTES +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_LOCATION +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_TUTORING_TYPE_LIST_ID +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_FREQUENCY_LIST_ID +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_SESSION_DURATION +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_START +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_END +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_PLACEMENT +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_ASSIGNMENT +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_NEEDS_A_TUTOR +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE +  " real  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID +  " integer  " +  "  ,"
            + DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID +  " integer  " +  "  )" + ";";

    /**
     * The order here follows the column order of the create query, starting with db_row_id. Code
     * that reads columns by position depends on that order, so a column added to the table must go
     * in the same place in both lists.
     */
    public static final String[] DESIRED_PLACEMENT_ALL_FIELDS = {
        DESIRED_PLACEMENT_FIELD_NAME_DB_ROW_ID,
        DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID,
        DESIRED_PLACEMENT_FIELD_NAME_BACKUP,
        DESIRED_PLACEMENT_FIELD_NAME_RIGHT_NOW,
        DESIRED_PLACEMENT_FIELD_NAME_SAME_DAY,
        DESIRED_PLACEMENT_FIELD_NAME_AUTOMATICALLY_ASSIGNABLE,
        DESIRED_PLACEMENT_FIELD_NAME_CREATED_AT,
        DESIRED_PLACEMENT_FIELD_NAME_DESIRED_START,
        DESIRED_PLACEMENT_FIELD_NAME_PROMISED_START,
        DESIRED_PLACEMENT_FIELD_NAME_GOALS_NOTES,
        DESIRED_PLACEMENT_FIELD_NAME_PREVIOUS_SCORES,
        DESIRED_PLACEMENT_FIELD_NAME_MATERIALS,
        DESIRED_PLACEMENT_FIELD_NAME_SCHEDULING_NOTES,
        DESIRED_PLACEMENT_FIELD_NAME_LOCATION,
        DESIRED_PLACEMENT_FIELD_NAME_TUTORING_TYPE_LIST_ID,
        DESIRED_PLACEMENT_FIELD_NAME_FREQUENCY_LIST_ID,
        DESIRED_PLACEMENT_FIELD_NAME_SESSION_DURATION,
        DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_START,
        DESIRED_PLACEMENT_FIELD_NAME_FIRST_SESSION_WINDOW_END,
        DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_PLACEMENT,
        DESIRED_PLACEMENT_FIELD_NAME_AUTOMATIC_ASSIGNMENT,
        DESIRED_PLACEMENT_FIELD_NAME_NEEDS_A_TUTOR,
        DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE,
        DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS,
        DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID,
        DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID    };

    // desired_placement_subject

    public static String DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * Links each subject row to a desired_placement by desired_placement_id, not by that table's
     * db_row_id. The column is NOT NULL, so a subject row cannot be stored without a placement.
     */
    public static String DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DESIRED_PLACEMENT_ID =
        "desired_placement_id";

    public static String DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DESIRED_PLACEMENT_SUBJECT_ID =
        "desired_placement_subject_id";

    public static String DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_NAME =
        "name";

    public static String DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME =
        "display_name";

    /**
     * Both id columns are NOT NULL, but neither is unique. Adding the same subject to the same
     * placement twice gives two rows.
     */
    public static final String DESIRED_PLACEMENT_SUBJECT_CREATE_QUERY =
        "create table desired_placement_subject ("

            + DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DESIRED_PLACEMENT_ID +  " integer  " +  " NOT NULL ,"
            + DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DESIRED_PLACEMENT_SUBJECT_ID +  " integer  " +  " NOT NULL ,"
            + DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_NAME +  " text  " +  "  ,"
            + DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME +  " text  " +  "  )" + ";";

    // desired_placement_day_of_week_time_period

    public static String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * NOT NULL, so every period row must belong to a placement.
     */
    public static String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DESIRED_PLACEMENT_ID =
        "desired_placement_id";

    public static String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID =
        "day_of_week_time_period_id";

    /**
     * A join table with only ids. All three columns are NOT NULL, and pairs are not deduplicated.
     */
    public static final String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY =
        "create table desired_placement_day_of_week_time_period ("

            + DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DESIRED_PLACEMENT_ID +  " integer  " +  " NOT NULL ,"
            + DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID +  " integer  " +  " NOT NULL )" + ";";

    // client_student

    public static String CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * NOT NULL and not unique. Repeated inserts of one student make duplicate rows.
     */
    public static String CLIENT_STUDENT_FIELD_NAME_CLIENT_STUDENT_ID =
        "client_student_id";

    /**
     * Also NOT NULL, so a student row cannot be stored without a user_id.
     */
    public static String CLIENT_STUDENT_FIELD_NAME_USER_ID =
        "user_id";

    public static String CLIENT_STUDENT_FIELD_NAME_FIRST_NAME =
        "first_name";

    public static String CLIENT_STUDENT_FIELD_NAME_LAST_NAME =
        "last_name";

    public static String CLIENT_STUDENT_FIELD_NAME_DISPLAY_NAME =
        "display_name";

    public static String CLIENT_STUDENT_FIELD_NAME_EMAIL =
        "email";

    public static String CLIENT_STUDENT_FIELD_NAME_TZ_NAME =
        "tz_name";

    /**
     * Stored as integer, like the flags in desired_placement.
     */
    public static String CLIENT_STUDENT_FIELD_NAME_HAS_FREE_TRIAL =
        "has_free_trial";

    public static String CLIENT_STUDENT_FIELD_NAME_SCHOOL =
        "school";

    public static String CLIENT_STUDENT_FIELD_NAME_ADDRESS_ID =
        "address_id";

    public static String CLIENT_STUDENT_FIELD_NAME_GRADE_ID =
        "grade_id";

    /**
     * Only db_row_id, client_student_id and user_id are required. Every text column may be null.
     */
    public static final String CLIENT_STUDENT_CREATE_QUERY =
        "create table client_student ("

            + CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + CLIENT_STUDENT_FIELD_NAME_CLIENT_STUDENT_ID +  " integer  " +  " NOT NULL ,"
            + CLIENT_STUDENT_FIELD_NAME_USER_ID +  " integer  " +  " NOT NULL ,"
            + CLIENT_STUDENT_FIELD_NAME_FIRST_NAME +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_LAST_NAME +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_DISPLAY_NAME +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_EMAIL +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_TZ_NAME +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_HAS_FREE_TRIAL +  " integer  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_SCHOOL +  " text  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_ADDRESS_ID +  " integer  " +  "  ,"
            + CLIENT_STUDENT_FIELD_NAME_GRADE_ID +  " integer  " +  "  )" + ";";

    // client_student_subject

    public static String CLIENT_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * Points to client_student by client_student_id, not by db_row_id.
     */
    public static String CLIENT_STUDENT_SUBJECT_FIELD_NAME_CLIENT_STUDENT_ID =
        "client_student_id";

    public static String CLIENT_STUDENT_SUBJECT_FIELD_NAME_CLIENT_STUDENT_SUBJECT_ID =
        "client_student_subject_id";

    public static String CLIENT_STUDENT_SUBJECT_FIELD_NAME_NAME =
        "name";

    public static String CLIENT_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME =
        "display_name";

    /**
     * Has the same shape as desired_placement_subject, but its owner column is client_student_id.
     */
    public static final String CLIENT_STUDENT_SUBJECT_CREATE_QUERY =
        "create table client_student_subject ("

            + CLIENT_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + CLIENT_STUDENT_SUBJECT_FIELD_NAME_CLIENT_STUDENT_ID +  " integer  " +  " NOT NULL ,"
            + CLIENT_STUDENT_SUBJECT_FIELD_NAME_CLIENT_STUDENT_SUBJECT_ID +  " integer  " +  " NOT NULL ,"
            + CLIENT_STUDENT_SUBJECT_FIELD_NAME_NAME +  " text  " +  "  ,"
            + CLIENT_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME +  " text  " +  "  )" + ";";

    // assignment_bonus

    public static String ASSIGNMENT_BONUS_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * Declared integer, so a fractional surcharge stored here loses its fractional part.
     */
    public static String ASSIGNMENT_BONUS_FIELD_NAME_DISTANCE_SURCHARGE =
        "distance_surcharge";

    public static String ASSIGNMENT_BONUS_FIELD_NAME_SUBJECT_ID =
        "subject_id";

    /**
     * Unlike the other tables, this one has no NOT NULL column apart from db_row_id, and no owner
     * id.
     */
    public static final String ASSIGNMENT_BONUS_CREATE_QUERY =
        "create table assignment_bonus ("

            + ASSIGNMENT_BONUS_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + ASSIGNMENT_BONUS_FIELD_NAME_DISTANCE_SURCHARGE +  " integer  " +  "  ,"
            + ASSIGNMENT_BONUS_FIELD_NAME_SUBJECT_ID +  " integer  " +  "  )" + ";";

    // vtop_session

    public static String VTOP_SESSION_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * NOT NULL and not unique, like the other per-table id columns.
     */
    public static String VTOP_SESSION_FIELD_NAME_VTOP_SESSION_ID =
        "vtop_session_id";

    public static String VTOP_SESSION_FIELD_NAME_SESSION_UID =
        "session_uid";

    public static String VTOP_SESSION_FIELD_NAME_ETHERPAD_BASE_URL =
        "etherpad_base_url";

    /**
     * Stored as text, unlike created_at and desired_start in desired_placement, which are integer.
     */
    public static String VTOP_SESSION_FIELD_NAME_SCHEDULED_START =
        "scheduled_start";

    public static String VTOP_SESSION_FIELD_NAME_ENDED_AT =
        "ended_at";

    /**
     * Also text, so ordering or comparing these values follows string rules, not numeric ones.
     */
    public static String VTOP_SESSION_FIELD_NAME_TIME_PASSED =
        "time_passed";

    /**
     * Stored as integer, unlike the text time columns around it.
     */
    public static String VTOP_SESSION_FIELD_NAME_SESSION_TYPE =
        "session_type";

    public static String VTOP_SESSION_FIELD_NAME_ACTIVE_PARTICIPANTS =
        "active_participants";

    public static String VTOP_SESSION_FIELD_NAME_CONFERENCE_KEY =
        "conference_key";

    public static String VTOP_SESSION_FIELD_NAME_RECORDABLE =
        "recordable";

    /**
     * Only db_row_id and vtop_session_id are required. All the other columns may be null.
     */
    public static final String VTOP_SESSION_CREATE_QUERY =
        "create table vtop_session ("

            + VTOP_SESSION_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + VTOP_SESSION_FIELD_NAME_VTOP_SESSION_ID +  " integer  " +  " NOT NULL ,"
            + VTOP_SESSION_FIELD_NAME_SESSION_UID +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_ETHERPAD_BASE_URL +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_SCHEDULED_START +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_ENDED_AT +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_TIME_PASSED +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_SESSION_TYPE +  " integer  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_ACTIVE_PARTICIPANTS +  " integer  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_CONFERENCE_KEY +  " text  " +  "  ,"
            + VTOP_SESSION_FIELD_NAME_RECORDABLE +  " integer  " +  "  )" + ";";

    // vtop_session_member_user

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * NOT NULL and not unique.
     */
    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_VTOP_SESSION_MEMBER_USER_ID =
        "vtop_session_member_user_id";

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_FIRST_NAME =
        "first_name";

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_LAST_NAME =
        "last_name";

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_FULL_NAME =
        "full_name";

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_EMAIL =
        "email";

    /**
     * Kept as text, separate from the integer id column above.
     */
    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_UUID =
        "uuid";

    /**
     * Has no column linking a user row to a vtop_session. Any such link is stored in
     * vtop_session_member.
     */
    public static final String VTOP_SESSION_MEMBER_USER_CREATE_QUERY =
        "create table vtop_session_member_user ("

            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_DB_ROW_ID +  " integer primary key autoincrement NOT NULL ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_VTOP_SESSION_MEMBER_USER_ID +  " integer  " +  " NOT NULL ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_FIRST_NAME +  " text  " +  "  ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_LAST_NAME +  " text  " +  "  ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_FULL_NAME +  " text  " +  "  ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_EMAIL +  " text  " +  "  ,"
            + VTOP_SESSION_MEMBER_USER_FIELD_NAME_UUID +  " text  " +  "  )" + ";";

    // vtop_session_member

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID =
        "vtop_session_member_id";

    /**
     * Uses the same column name as in vtop_session, so it matches that table's id column rather
     * than its db_row_id.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_ID =
        "vtop_session_id";

    /**
     * Unlike the other tables, this one has name fields but no create query or field list in this
     * class.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_HOST =
        "host";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_KEY =
        "access_key";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_URL =
        "access_url";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_DISPLAY_TYPE =
        "display_type";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_PROFILE_URL =
        "profile_url";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_START =
        "session_start";

}
