package unnamed;

/**
 * Holds the SQLite table definitions as strings: a column-name constant for each field, a create
 * statement, and for some tables an ALL_FIELDS array. Static initializers run in textual order.
 * Each create statement and array copies the name constants' values when the class loads, so a
 * name constant must be declared above any query or array that uses it. If it were declared below,
 * it would still be null at that point and the text "null" would go into the SQL.
 */
public class DatabaseSchema{


    // VTOP Session Member definition
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * These name constants are not final, so code could reassign them. A new value would reach
     * queries built later, but not the create statements or ALL_FIELDS arrays, which already hold
     * the values read when the class loaded. The two would then name different columns.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID = "vtop_session_member_id";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_ID = "vtop_session_id";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_HOST = "host";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_KEY = "access_key";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_URL = "access_url";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_DISPLAY_TYPE = "display_type";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_PROFILE_URL = "profile_url";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_START = "session_start";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_END = "session_end";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_RESET_SESSION_COUNT = "reset_session_count";
    /**
     * Session start, session end and last active are stored as text here, while the conference
     * table stores its created and updated times as integer. Code that reads or compares times
     * must convert each table's values differently.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_LAST_ACTIVE = "last_active";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_CONFERENCE_TOKEN = "conference_token";
    /**
     * Post join, monitor and ot_not_acceptable are integer columns. SQLite has no boolean type, so
     * flag-like values are held as numbers.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_POST_JOIN = "post_join";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_END_SESSION_POSTBACK = "end_session_postback";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_PROBLEM_SUBJECT_DISPLAY = "problem_subject_display";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_MONITOR = "monitor";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SCREEN_NAME = "screen_name";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_OT_NOT_ACCEPTABLE = "ot_not_acceptable";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SECONDS_IN_SESSION = "seconds_in_session";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_ROLE = "role";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_USER_ID = "vtop_session_member_user_id";
    /**
     * The final column is the only one without a trailing comma. A new column needs a comma added
     * to the line before it, or the statement becomes invalid SQL. The vtop_session_member_id
     * column and the user id column are both NOT NULL, so every insert must supply them. The
     * db_row_id column fills itself in.
     */
    public static final String VTOP_SESSION_MEMBER_CREATE_QUERY =
        "create table vtop_session_member (" +
        VTOP_SESSION_MEMBER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID + " integer   NOT NULL ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_ID + " integer   NOT NULL ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_HOST + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_KEY + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_ACCESS_URL + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_DISPLAY_TYPE + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_PROFILE_URL + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_START + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_END + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_RESET_SESSION_COUNT + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_LAST_ACTIVE + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_CONFERENCE_TOKEN + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_POST_JOIN + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_END_SESSION_POSTBACK + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_PROBLEM_SUBJECT_DISPLAY + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_MONITOR + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_SCREEN_NAME + " text    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_OT_NOT_ACCEPTABLE + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_SECONDS_IN_SESSION + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_ROLE + " integer    ," + 
        VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_USER_ID + " integer   NOT NULL " + 
        ");";


    // VTOP Conference definition
    public static String VTOP_CONFERENCE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String VTOP_CONFERENCE_FIELD_NAME_VTOP_CONFERENCE_ID = "vtop_conference_id";
    public static String VTOP_CONFERENCE_FIELD_NAME_VTOP_SESSION_ID = "vtop_session_id";
    public static String VTOP_CONFERENCE_FIELD_NAME_CREATED_AT = "created_at";
    public static String VTOP_CONFERENCE_FIELD_NAME_UPDATED_AT = "updated_at";
    public static String VTOP_CONFERENCE_FIELD_NAME_PROVIDER = "provider";
    public static String VTOP_CONFERENCE_FIELD_NAME_KEY = "key";
    public static String VTOP_CONFERENCE_FIELD_NAME_MODE = "mode";
    public static String VTOP_CONFERENCE_FIELD_NAME_IS_DEGRADED = "is_degraded";
    public static String VTOP_CONFERENCE_FIELD_NAME_IS_ACTIVE = "is_active";
    /**
     * The db_row_id column is the local AUTOINCREMENT key. Under SQLite AUTOINCREMENT a deleted
     * row's key is never handed out again. The vtop_conference_id and vtop_session_id columns are
     * separate NOT NULL integers that must be supplied on every insert.
     */
    public static final String VTOP_CONFERENCE_CREATE_QUERY =
        "create table vtop_conference (" +
        VTOP_CONFERENCE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_CONFERENCE_FIELD_NAME_VTOP_CONFERENCE_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_FIELD_NAME_VTOP_SESSION_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_FIELD_NAME_CREATED_AT + " integer    ," + 
        VTOP_CONFERENCE_FIELD_NAME_UPDATED_AT + " integer    ," + 
        VTOP_CONFERENCE_FIELD_NAME_PROVIDER + " text    ," + 
        VTOP_CONFERENCE_FIELD_NAME_KEY + " text    ," + 
        VTOP_CONFERENCE_FIELD_NAME_MODE + " text    ," + 
        VTOP_CONFERENCE_FIELD_NAME_IS_DEGRADED + " integer    ," + 
        VTOP_CONFERENCE_FIELD_NAME_IS_ACTIVE + " integer    " + 
        ");";

    /**
     * Lists the columns in the same order as the create statement, so a cursor built from it
     * returns columns at the same indexes. A column added to the table must also be added here, at
     * the matching position, or index-based reads will shift. The array is final, but its elements
     * can still be overwritten by any caller.
     */
    public static final String[] VTOP_CONFERENCE_ALL_FIELDS = { 
            VTOP_CONFERENCE_FIELD_NAME_DB_ROW_ID, 
            VTOP_CONFERENCE_FIELD_NAME_VTOP_CONFERENCE_ID, 
            VTOP_CONFERENCE_FIELD_NAME_VTOP_SESSION_ID, 
            VTOP_CONFERENCE_FIELD_NAME_CREATED_AT, 
            VTOP_CONFERENCE_FIELD_NAME_UPDATED_AT, 
            VTOP_CONFERENCE_FIELD_NAME_PROVIDER, 
            VTOP_CONFERENCE_FIELD_NAME_KEY, 
            VTOP_CONFERENCE_FIELD_NAME_MODE, 
            VTOP_CONFERENCE_FIELD_NAME_IS_DEGRADED, 
            VTOP_CONFERENCE_FIELD_NAME_IS_ACTIVE, 
            };

    // VTOP Conference Member definition
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID = "vtop_conference_id";
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID = "vtop_session_member_id";
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN = "token";
    public static final String VTOP_CONFERENCE_MEMBER_CREATE_QUERY =
        "create table vtop_conference_member (" +
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN + " text    " + 
        ");";

    /**
     * Same order as the vtop_conference_member create statement. The token column is the only
     * nullable column, so a read of it must allow for null.
     */
    public static final String[] VTOP_CONFERENCE_MEMBER_ALL_FIELDS = { 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_DB_ROW_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN, 
            };

    // Feedback Type entity definition
    public static String FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String FEEDBACK_TYPE_FIELD_NAME_USER_TYPE = "user_type";
    public static String FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID = "feedback_type_id";
    public static String FEEDBACK_TYPE_FIELD_NAME_NAME = "name";
    public static final String FEEDBACK_TYPE_CREATE_QUERY =
        "create table feedback_type (" +
        FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_USER_TYPE + " integer   NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID + " integer   NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_NAME + " text    " + 
        ");";


    /**
     * Same order as the feedback_type create statement. Both user_type and feedback_type_id are
     * NOT NULL, so a row with either missing is rejected.
     */
    public static final String[] FEEDBACK_TYPE_ALL_FIELDS = {
            FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID,
            FEEDBACK_TYPE_FIELD_NAME_USER_TYPE,
            FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID,
            FEEDBACK_TYPE_FIELD_NAME_NAME,
            };


    // VTOP Problem Question definition
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID = "vtop_problem_question_id";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_TEXT = "text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_PRE_TEXT = "pre_text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_POST_TEXT = "post_text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_EXPLANATION = "explanation";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    public static final String VTOP_PROBLEM_QUESTION_CREATE_QUERY =
        "create table vtop_problem_question (" +
        VTOP_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID + " integer   NOT NULL ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_TEXT + " text    ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_PRE_TEXT + " text    ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_POST_TEXT + " text    ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_EXPLANATION + " text    ," + 
        VTOP_PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING + " integer    " + 
        ");";


    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ANSWER_ID = "vtop_problem_question_answer_id";
    /**
     * This column is nullable, unlike the id columns in the other tables, so an answer row can be
     * stored without a question id. A lookup of answers by question will not return such a row.
     */
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID = "vtop_problem_question_id";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_TEXT = "text";
    /**
     * The correct column is an integer flag. The display_order column is a plain integer with no
     * uniqueness constraint, so two answers can share the same order value.
     */
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT = "correct";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DISPLAY_ORDER = "display_order";
    public static final String VTOP_PROBLEM_QUESTION_ANSWER_CREATE_QUERY =
        "create table vtop_problem_question_answer (" +
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ANSWER_ID + " integer   NOT NULL ," + 
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID + " integer    ," + 
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_TEXT + " text    ," + 
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT + " integer    ," + 
        VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DISPLAY_ORDER + " integer    " + 
        ");";


    // Assessable Tutor Subject definition
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Both subject_id and tutor_id are NOT NULL, but no unique constraint covers the pair.
     * Inserting the same pair twice creates two rows.
     */
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_STATUS = "status";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static final String ASSESSABLE_TUTOR_SUBJECT_CREATE_QUERY =
        "create table assessable_tutor_subject (" +
        ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL ," + 
        ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," + 
        ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_STATUS + " text    ," + 
        ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    " + 
        ");";


    // Web Screen Drawer Config definition
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET = "target";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL = "drawer_label";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE = "title";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL = "url";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT = "is_default";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE = "push_event_source";
    /**
     * Every column except push_event_source is NOT NULL, so an insert that leaves out any of the
     * others fails. The is_default column is an integer flag. Nothing in the table limits how many
     * rows may have it set.
     */
    public static final String WEB_SCREEN_DRAWER_CONFIG_CREATE_QUERY =
        "create table web_screen_drawer_config (" +
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET + " text   NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL + " text   NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE + " text   NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL + " text   NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT + " integer   NOT NULL ," + 
        WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE + " text    " + 
        ");";

    /**
     * Same order as the web_screen_drawer_config create statement. The trailing comma after the
     * last entry is valid Java and does not add an element.
     */
    public static final String[] WEB_SCREEN_DRAWER_CONFIG_ALL_FIELDS = { 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT, 
            WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE, 
            };

}
