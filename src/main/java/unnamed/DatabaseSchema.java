/*
 * Holds the local database's name and version and, for each table, a table-name constant, one
 * String per column name, a CREATE TABLE statement assembled from those column strings, and for
 * many tables an ALL_FIELDS array listing the same columns in the same order. Nothing here runs
 * SQL; the class only builds strings, and it builds all of them once, during class initialization,
 * in textual order. Every create query gives its table a db_row_id integer primary key with
 * autoincrement as the local row key, and many tables also carry a NOT NULL id column named after
 * the table, such as subject_id or tutor_id. Table names are compile-time constants, while column
 * names are non-final statics, so the two kinds behave differently when other classes are compiled
 * against them or when a value is reassigned at run time.
 */
package unnamed;

/**
 * Every member is static and the class declares no constructor, so Java supplies a public
 * no-argument one; an instance would carry no state, and callers read the constants directly, for
 * example DatabaseSchema.SUBJECT_CREATE_QUERY. Because static initializers run top to bottom, a
 * create query or ALL_FIELDS array can only use column constants declared above it. The compiler
 * rejects a forward reference by simple name in such an initializer, so moving a column constant
 * below the query that uses it stops the build.
 */
public class DatabaseSchema {

    // START TABLE CONSTANTS
    public static final String DATABASE_NAME = "tutoring_tools_db";
    /**
     * The schema version is kept beside the name as a plain int. The queries below are CREATE
     * TABLE text only, with no ALTER statements. In SQL, running a create statement against a
     * table that already exists fails rather than adding columns. A column added to a query here
     * therefore appears only in databases where that table is created afresh; a table that already
     * exists keeps the columns it was created with.
     */
    public static final int DATABASE_VERSION = 22;

    /**
     * Table names are public static final Strings set from literals, which makes them compile-time
     * constants. The compiler copies their values into every class that reads them, so after
     * changing one, every class that uses it must be recompiled. Only the subject, tutor,
     * tutor_subject and problem_subject create queries take their table name from these constants;
     * every other query spells the name as a literal inside its string, so renaming such a table
     * means editing both the constant and the literal.
     */
    public static final String ADDRESS_TABLE_NAME = "address";
    /**
     * Rows here pair a subject_id with a tutor_id, both NOT NULL. The same two column names appear
     * in tutor_subject, so the two tables can be joined on either column, but no foreign key is
     * declared to enforce it.
     */
    public static final String ASSESSABLE_TUTOR_SUBJECT_TABLE_NAME = "assessable_tutor_subject";
    /**
     * The matching create query gives this table no NOT NULL column besides db_row_id, so an
     * insert that names no other column still succeeds and leaves distance_surcharge and
     * subject_id NULL.
     */
    public static final String ASSIGNMENT_BONUS_TABLE_NAME = "assignment_bonus";
    /**
     * Link table: one row per client_id and address_id pair. Both columns are NOT NULL, and
     * nothing declared makes a pair unique, so inserting the same pair twice yields two rows.
     */
    public static final String CLIENT_ADDRESS_TABLE_NAME = "client_address";
    /**
     * Ledger rows keep amounts in an integer cents column, so a value such as 12.50 is stored as
     * 1250 and is converted by whatever code reads it.
     */
    public static final String CLIENT_LEDGER_TABLE_NAME = "client_ledger";
    public static final String CLIENT_PHONE_TABLE_NAME = "client_phone";
    public static final String CLIENT_RATE_TABLE_NAME = "client_rate";
    public static final String CLIENT_RATE_TYPE_TABLE_NAME = "client_rate_type";
    public static final String CLIENT_SETTINGS_TABLE_NAME = "client_settings";
    public static final String CLIENT_STUDENT_SUBJECT_TABLE_NAME = "client_student_subject";
    public static final String CLIENT_STUDENT_TABLE_NAME = "client_student";
    /**
     * The client table's create query requires client_id, user_id, jurisdiction_id and balance. It
     * has no column for names or contact details; those live in separate tables such as
     * client_settings, client_address and client_phone.
     */
    public static final String CLIENT_TABLE_NAME = "client";
    public static final String CLIENT_TUTOR_TABLE_NAME = "client_tutor";
    public static final String COMPANY_TYPE_TABLE_NAME = "company_type";
    public static final String CONTACT_PHONE_NUMBER_TABLE_NAME = "contact_phone_number";
    public static final String CONTACT_SUBJECT_TABLE_NAME = "contact_subject";
    public static final String CONTACT_TABLE_NAME = "contact";
    /**
     * Rows hold day_of_week, start_time and end_time as integers. The
     * desired_placement_day_of_week_time_period table refers to a row here only by the number in
     * its day_of_week_time_period_id column.
     */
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
    /**
     * The phone table keeps label and value once per phone_id. The client_phone, tutor_phone,
     * tutor_client_phone, tutor_student_phone and desired_placement_student_phone tables point at
     * a row through their own phone_id column rather than repeating the number.
     */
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
    /**
     * Note that the score table also has a column called score, declared real, so a column name
     * can be qualified with the table name in joins where another table also has a score column,
     * such as problem_respondent.
     */
    public static final String SCORE_TABLE_NAME = "score";

    /**
     * Column names for the subject table. Unlike the table names, these and every other FIELD_NAME
     * string in this class are public static but not final. They are therefore not compile-time
     * constants: other classes read them at run time, and any code could reassign them.
     * SUBJECT_CREATE_QUERY and SUBJECT_ALL_FIELDS are built once when the class initializes, so a
     * later reassignment changes neither of them.
     */
    public static String SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Declared integer and nullable, so a row inserted without it holds NULL here until a later
     * write fills it.
     */
    public static String SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * Besides db_row_id, the only NOT NULL column in subject. An insert that omits it fails with a
     * NOT NULL constraint error. Nothing makes it unique, so two rows may carry the same
     * subject_id; the schema leaves it to the writing code to avoid or tolerate that.
     */
    public static String SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String SUBJECT_FIELD_NAME_NAME = "name";
    public static String SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * A nullable integer with no foreign-key clause. The database stores any value here, or NULL,
     * without checking that a subject row with that id exists.
     */
    public static String SUBJECT_FIELD_NAME_PARENT_ID = "parent_id";
    public static String SUBJECT_FIELD_NAME_SORT_COL = "sort_col";
    public static String SUBJECT_FIELD_NAME_MOBILE_ICON_PATH = "mobile_icon_path";
    public static String SUBJECT_FIELD_NAME_STATUS = "status";
    public static String SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Declared integer. SQLite has no boolean type, so any integer is accepted here; the schema
     * itself does not limit the column to 0 and 1.
     */
    public static String SUBJECT_FIELD_NAME_IS_INSTANT = "is_instant";
    public static String SUBJECT_FIELD_NAME_PROMO_ENABLED = "promo_enabled";
    public static String SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY = "publish_tutor_gallery";
    /**
     * The subject_id column name recurs in tutor_subject, tutor_contact, contact_subject,
     * assignment_bonus and assessable_tutor_subject, which lets those tables be joined to this
     * one, though none of their create queries declares a foreign key.
     */
    public static final String SUBJECT_TABLE_NAME = "subject";
    public static final String SUBJECT_NODE_PROBLEM_QUESTION_TABLE_NAME = "subject_node_problem_question";
    public static final String SUBJECT_NODE_PROBLEM_SUBJECT_TABLE_NAME = "subject_node_problem_subject";
    /**
     * The subject_node table is reached from problem data through subject_node_id columns in
     * problem, problem_question_subject_node, subject_node_problem_subject and
     * subject_node_problem_question.
     */
    public static final String SUBJECT_NODE_TABLE_NAME = "subject_node";
    public static final String TUTORING_APPOINTMENT_CLIENT_TABLE_NAME = "tutoring_appointment_client";
    public static final String TUTORING_APPOINTMENT_STUDENT_TABLE_NAME = "tutoring_appointment_student";
    public static final String TUTORING_APPOINTMENT_SUBJECT_TABLE_NAME = "tutoring_appointment_subject";
    /**
     * The tutoring_appointment table has four child tables, tutoring_appointment_tutor, _student,
     * _client and _subject, and each of them holds a NOT NULL tutoring_appointment_id.
     */
    public static final String TUTORING_APPOINTMENT_TABLE_NAME = "tutoring_appointment";
    public static final String TUTORING_APPOINTMENT_TUTOR_TABLE_NAME = "tutoring_appointment_tutor";
    public static final String TUTORING_ASSIGNMENT_STUDENT_TABLE_NAME = "tutoring_assignment_student";
    public static final String TUTORING_ASSIGNMENT_SUBJECT_TABLE_NAME = "tutoring_assignment_subject";
    /**
     * The tutoring_assignment table has four side tables, tutoring_assignment_tutor, _student,
     * _subject and _venue, each holding a NOT NULL tutoring_assignment_id.
     */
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
    /**
     * The column name tutor_me_id is shared with tutoring_assignment, whose own tutor_me_id column
     * is NOT NULL.
     */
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
     * The user table's create query below lists 23 columns, and USER_ALL_FIELDS names all 23 of
     * them in the same order.
     */
    public static final String USER_TABLE_NAME = "user";
    public static final String VTOP_CONFERENCE_MEMBER_TABLE_NAME = "vtop_conference_member";
    public static final String VTOP_CONFERENCE_TABLE_NAME = "vtop_conference";
    public static final String VTOP_PROBLEM_QUESTION_ANSWER_TABLE_NAME = "vtop_problem_question_answer";
    public static final String VTOP_PROBLEM_QUESTION_TABLE_NAME = "vtop_problem_question";
    public static final String VTOP_SESSION_MEMBER_TABLE_NAME = "vtop_session_member";
    public static final String VTOP_SESSION_MEMBER_USER_TABLE_NAME = "vtop_session_member_user";
    /**
     * Rows in vtop_session_member and vtop_conference store a NOT NULL vtop_session_id, the same
     * column name this table uses for its own server id.
     */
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
     * Lists the 13 subject columns in exactly the order SUBJECT_CREATE_QUERY declares them, so
     * when this array is used as a query projection, index 0 is db_row_id, index 2 is subject_id
     * and index 12 is publish_tutor_gallery. The final modifier fixes only the array reference;
     * any caller can overwrite an element, and every other reader then sees the changed value.
     * Adding a column means adding it both here and in the create query, at matching positions.
     */
    public static final String[] SUBJECT_ALL_FIELDS = new String[]{SUBJECT_FIELD_NAME_DB_ROW_ID, SUBJECT_FIELD_NAME_REFRESHED_AT, SUBJECT_FIELD_NAME_SUBJECT_ID, SUBJECT_FIELD_NAME_NAME, SUBJECT_FIELD_NAME_DISPLAY_NAME, SUBJECT_FIELD_NAME_PARENT_ID, SUBJECT_FIELD_NAME_SORT_COL, SUBJECT_FIELD_NAME_MOBILE_ICON_PATH, SUBJECT_FIELD_NAME_STATUS, SUBJECT_FIELD_NAME_UPDATED_AT, SUBJECT_FIELD_NAME_IS_INSTANT, SUBJECT_FIELD_NAME_PROMO_ENABLED, SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY};
    /**
     * Splitting public and static across two lines has no effect; the result is one ordinary
     * declaration. The same layout repeats through the tutor and tutor_subject columns below.
     */
    public
    static String TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public
    static String TUTOR_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * The tutor table's NOT NULL server id. The user, degree, score, tutor_subject and other
     * tutor_* tables carry a column with the same name, tutor_id.
     */
    public
    static String TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";
    public
    static String TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
    public
    static String TUTOR_FIELD_NAME_LAST_NAME = "last_name";
    public
    static String TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * The tutor table holds an interests column here, and tutor_settings has one of its own. The
     * two are separate columns, and nothing in the schema keeps them equal.
     */
    public
    static String TUTOR_FIELD_NAME_INTERESTS = "interests";
    /**
     * A personal_statement column also exists in tutor_personal_statement. Each table stores its
     * own copy, so writing one does not change the other.
     */
    public
    static String TUTOR_FIELD_NAME_PERSONAL_STATEMENT = "personal_statement";
    /**
     * Declared integer and nullable, so a NULL rank and a rank of 0 are different stored values.
     */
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
    /**
     * Worked example: the concatenation yields "create table tutor (db_row_id integer primary key
     * autoincrement NOT NULL ,refreshed_at integer    ,tutor_id integer   NOT NULL ,... ,uid text
     * );". The runs of spaces inside each piece are harmless to SQL. Only the last column omits
     * the trailing comma, because SQL rejects a comma before the closing parenthesis, so appending
     * a column also means adding a comma to the piece that is currently last.
     */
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
     * Holds the 14 tutor columns in the same order as TUTOR_CREATE_QUERY, from db_row_id at index
     * 0 to uid at index 13; the two lists must be kept in step when a column is added or removed.
     */
    public static final String[] TUTOR_ALL_FIELDS = new String[]{TUTOR_FIELD_NAME_DB_ROW_ID, TUTOR_FIELD_NAME_REFRESHED_AT, TUTOR_FIELD_NAME_TUTOR_ID, TUTOR_FIELD_NAME_FIRST_NAME, TUTOR_FIELD_NAME_LAST_NAME, TUTOR_FIELD_NAME_DISPLAY_NAME, TUTOR_FIELD_NAME_INTERESTS, TUTOR_FIELD_NAME_PERSONAL_STATEMENT, TUTOR_FIELD_NAME_GALLERY_RANK, TUTOR_FIELD_NAME_PROFILE_PATH, TUTOR_FIELD_NAME_STATUS, TUTOR_FIELD_NAME_UPDATED_AT, TUTOR_FIELD_NAME_EMAIL, TUTOR_FIELD_NAME_UID};
    /**
     * Unlike most tables here, tutor_subject has no server-side id column of its own; a row is
     * identified locally by db_row_id and otherwise by its tutor_id and subject_id pair.
     */
    public
    static String TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public
    static String TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public
    static String TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    /**
     * All three columns are NOT NULL, so an insert must supply both tutor_id and subject_id. With
     * no unique constraint, inserting the same pair twice stores two rows, and a read that joins
     * through this table will then see that tutor-subject pairing twice.
     */
    public
    static final String TUTOR_SUBJECT_CREATE_QUERY =
            "create table " + TUTOR_SUBJECT_TABLE_NAME + " (" +
                    TUTOR_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," +
                    TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID + " integer   NOT NULL " +
                    ");";

    /**
     * Column names for problem_subject, whose create query is the last of the four that takes its
     * table name from a constant rather than a literal.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * Besides refreshed_at, problem_subject keeps refreshed_at_nodes and refreshed_at_problems, so
     * one row carries three independent integer timestamps that can be written separately.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_NODES = "refreshed_at_nodes";
    public static String PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT_PROBLEMS = "refreshed_at_problems";
    /**
     * The table's NOT NULL server id. The same column name appears, nullable, in problem, and as
     * NOT NULL in problem_question_problem_subject and subject_node_problem_subject.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_SUBJECT_FIELD_NAME_ALLOW_QUESTION = "allow_question";
    public static String PROBLEM_SUBJECT_FIELD_NAME_PARENT_ID = "parent_id";
    /**
     * The problem_count, question_count, classified_question_count and diagnostic_count columns
     * are stored integers, not computed: the database does not recount them when rows in other
     * tables change.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_COUNT = "problem_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_QUESTION_COUNT = "question_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_CLASSIFIED_QUESTION_COUNT = "classified_question_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_DIAGNOSTIC_COUNT = "diagnostic_count";
    public static String PROBLEM_SUBJECT_FIELD_NAME_STATUS = "status";
    /**
     * This text column is named subject and belongs to problem_subject; it has no tie to the
     * subject table or its subject_id.
     */
    public static String PROBLEM_SUBJECT_FIELD_NAME_SUBJECT = "subject";
    public static String PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Only db_row_id and problem_subject_id are NOT NULL, so a row can be inserted with nothing
     * but its server id and later filled in. The counts and status columns then read as NULL, not
     * zero, until written.
     */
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


    // problem
    public static String PROBLEM_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for the problem table, whose create query below spells "problem" as a literal
     * instead of using PROBLEM_TABLE_NAME.
     */
    public static String PROBLEM_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_FIELD_NAME_PROBLEM_ID = "problem_id";
    /**
     * Nullable here, although problem_subject declares its own problem_subject_id NOT NULL; a
     * problem row can exist without naming any subject.
     */
    public static String PROBLEM_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_FIELD_NAME_SHORT_NAME = "short_name";
    public static String PROBLEM_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * Declared integer, while status in the same table is text; the schema records no meaning for
     * the integer values.
     */
    public static String PROBLEM_FIELD_NAME_PROBLEM_SET_TYPE = "problem_set_type";
    /**
     * A nullable integer, so a problem may be tied to a subject_node row, or to none.
     */
    public static String PROBLEM_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
    /**
     * Stored as a plain integer with no uniqueness, so two problems may share a sequence number;
     * any ordering by it needs a tie-breaker, such as db_row_id, to be stable.
     */
    public static String PROBLEM_FIELD_NAME_SEQUENCE_NUMBER = "sequence_number";
    /**
     * An integer here, and also an integer in problem_problem_question, where the same column name
     * holds a value per problem-question pair.
     */
    public static String PROBLEM_FIELD_NAME_AVG_TIME = "avg_time";
    public static String PROBLEM_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    /**
     * An integer flag beside is_flashcard_question in problem_question; the two tables keep their
     * flags separately.
     */
    public static String PROBLEM_FIELD_NAME_IS_FLASHCARD_STACK = "is_flashcard_stack";
    public static String PROBLEM_FIELD_NAME_CREATED_BY = "created_by";
    public static String PROBLEM_FIELD_NAME_STATUS = "status";
    /**
     * Every create query in this problem group ends with updated_at integer, and none of them
     * declares a default, so a row inserted without it stores NULL.
     */
    public static String PROBLEM_FIELD_NAME_UPDATED_AT = "updated_at";

    /**
     * Column names and CREATE TABLE statements for the problem-related database tables.
     */
    public static final String PROBLEM_CREATE_QUERY =
            "create table " +
                    "problem" +
                    " (" +
                    PROBLEM_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_FIELD_NAME_PROBLEM_ID + " integer   NOT NULL ," +
                    PROBLEM_FIELD_NAME_PROBLEM_SUBJECT_ID + " integer    ," +
                    PROBLEM_FIELD_NAME_SHORT_NAME + " text    ," +
                    PROBLEM_FIELD_NAME_DISPLAY_NAME + " text    ," +
                    PROBLEM_FIELD_NAME_PROBLEM_SET_TYPE + " integer    ," +
                    PROBLEM_FIELD_NAME_SUBJECT_NODE_ID + " integer    ," +
                    PROBLEM_FIELD_NAME_SEQUENCE_NUMBER + " integer    ," +
                    PROBLEM_FIELD_NAME_AVG_TIME + " integer    ," +
                    PROBLEM_FIELD_NAME_DIFFICULTY_RATING + " integer    ," +
                    PROBLEM_FIELD_NAME_IS_FLASHCARD_STACK + " integer    ," +
                    PROBLEM_FIELD_NAME_CREATED_BY + " integer    ," +
                    PROBLEM_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_problem_question
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for the link between problems and their questions. Unlike the bare link tables
     * further down, this one has its own server id, a status and timestamps.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * The only NOT NULL column after db_row_id in this table; problem_id and problem_question_id
     * themselves may be NULL.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_PROBLEM_QUESTION_ID = "problem_problem_question_id";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    /**
     * Stored per problem-question pair, so the same question can sit at different positions in
     * different problems.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_DISPLAY_ORDER = "display_order";
    /**
     * Declared real, the only fractional column in this table.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PERCENT_CORRECT = "percent_correct";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_AVG_TIME = "avg_time";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Worked example of the required columns: an insert supplying only problem_problem_question_id
     * succeeds, leaving problem_id and problem_question_id NULL; an insert that leaves out
     * problem_problem_question_id fails on its NOT NULL constraint.
     */
    public static final String PROBLEM_PROBLEM_QUESTION_CREATE_QUERY =
            "create table " +
                    "problem_problem_question" +
                    " (" +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_PROBLEM_QUESTION_ID + " integer   NOT NULL ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_ID + " integer    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID + " integer    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_DISPLAY_ORDER + " integer    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PERCENT_CORRECT + " real    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_AVG_TIME + " integer    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_question
    public static String PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for problem_question; its answers, images and subject links live in the
     * problem_question_answer, problem_question_image, problem_question_problem_subject and
     * problem_question_subject_node tables, each of which carries a problem_question_id.
     */
    public static String PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_FIELD_NAME_QUESTION = "question";
    /**
     * The question, pre_question_text, post_question_text and explanation columns are independent
     * nullable text columns; no part is required.
     */
    public static String PROBLEM_QUESTION_FIELD_NAME_PRE_QUESTION_TEXT = "pre_question_text";
    public static String PROBLEM_QUESTION_FIELD_NAME_POST_QUESTION_TEXT = "post_question_text";
    public static String PROBLEM_QUESTION_FIELD_NAME_EXPLANATION = "explanation";
    public static String PROBLEM_QUESTION_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    public static String PROBLEM_QUESTION_FIELD_NAME_IS_FLASHCARD_QUESTION = "is_flashcard_question";
    public static String PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Only problem_question_id is required besides db_row_id. The table name is written as a
     * literal, so PROBLEM_QUESTION_TABLE_NAME and this string must be kept equal by hand.
     */
    public static final String PROBLEM_QUESTION_CREATE_QUERY =
            "create table " +
                    "problem_question" +
                    " (" +
                    PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_FIELD_NAME_QUESTION + " text    ," +
                    PROBLEM_QUESTION_FIELD_NAME_PRE_QUESTION_TEXT + " text    ," +
                    PROBLEM_QUESTION_FIELD_NAME_POST_QUESTION_TEXT + " text    ," +
                    PROBLEM_QUESTION_FIELD_NAME_EXPLANATION + " text    ," +
                    PROBLEM_QUESTION_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING + " integer    ," +
                    PROBLEM_QUESTION_FIELD_NAME_IS_FLASHCARD_QUESTION + " integer    ," +
                    PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_question_answer
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for the answers to a question: one row per answer, each holding the
     * problem_question_id it belongs to.
     */
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID = "problem_question_answer_id";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_ANSWER = "answer";
    /**
     * An integer column. Nothing in the schema limits how many answers of one question may have it
     * set, or requires that any do.
     */
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT_ANSWER = "correct_answer";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Only problem_question_answer_id is NOT NULL, so an answer row may exist with no
     * problem_question_id, and then no question joins to it.
     */
    public static final String PROBLEM_QUESTION_ANSWER_CREATE_QUERY =
            "create table " +
                    "problem_question_answer" +
                    " (" +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID + " integer    ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_ANSWER + " text    ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT_ANSWER + " integer    ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_QUESTION_ANSWER_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_question_image
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for question images. This is the one table in the problem group where both
     * problem_id and problem_question_id are mandatory.
     */
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_IMAGE_ID = "problem_question_image_id";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    /**
     * Ordering is stored per image row, with no uniqueness, so two images of one question may
     * share a display_order value.
     */
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_DISPLAY_ORDER = "display_order";
    /**
     * Both paths are nullable text, so an image row may exist with no image_path, no
     * thumbnail_path, or neither.
     */
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_IMAGE_PATH = "image_path";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_THUMBNAIL_PATH = "thumbnail_path";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Three NOT NULL ids follow db_row_id: problem_question_image_id, problem_id and
     * problem_question_id. An insert missing any one of them fails, which differs from
     * problem_problem_question, where the problem and question ids are optional.
     */
    public static final String PROBLEM_QUESTION_IMAGE_CREATE_QUERY =
            "create table " +
                    "problem_question_image" +
                    " (" +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_IMAGE_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_DISPLAY_ORDER + " integer    ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_IMAGE_PATH + " text    ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_THUMBNAIL_PATH + " text    ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_QUESTION_IMAGE_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_question_problem_subject
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for the question-to-problem-subject link. Here all three id columns are
     * required, unlike the similar problem_question_subject_node table.
     */
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_PROBLEM_SUBJECT_ID = "problem_question_problem_subject_id";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Requires problem_question_problem_subject_id, problem_question_id and problem_subject_id. No
     * unique constraint covers the question-subject pair, so the same pairing can appear in two
     * rows with different server ids.
     */
    public static final String PROBLEM_QUESTION_PROBLEM_SUBJECT_CREATE_QUERY =
            "create table " +
                    "problem_question_problem_subject" +
                    " (" +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_PROBLEM_SUBJECT_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_question_subject_node
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for the question-to-subject-node link, a different table from
     * subject_node_problem_question further down, which joins the same two ids without a server id
     * or timestamps.
     */
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_SUBJECT_NODE_ID = "problem_question_subject_node_id";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * Only problem_question_subject_node_id is NOT NULL here, so a row may link a question to no
     * node, or a node to no question.
     */
    public static final String PROBLEM_QUESTION_SUBJECT_NODE_CREATE_QUERY =
            "create table " +
                    "problem_question_subject_node" +
                    " (" +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_SUBJECT_NODE_ID + " integer   NOT NULL ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_ID + " integer    ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID + " integer    ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_respondent
    public static String PROBLEM_RESPONDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for problem_respondent rows, which the problem_respondent_answer table refers
     * to through its NOT NULL problem_respondent_id.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_RESPONDENT_ID = "problem_respondent_id";
    /**
     * A text column beside the integer server id problem_respondent_id; the schema sets no
     * relation between the two.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_UUID = "uuid";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_USER_ID = "user_id";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_ID = "problem_id";
    /**
     * Name used as it stands; the column is a nullable integer.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_QOTD = "qotd";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_COMPLETED = "completed";
    /**
     * Declared real, so a fractional score is stored as is; problem_respondent_answer keeps
     * correct_answer per answer as an integer.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_SCORE = "score";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_COMPLETION_TIME = "completion_time";
    /**
     * A plain integer. The schema does not number attempts, so two rows for one user and problem
     * may carry the same attempt_number.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_ATTEMPT_NUMBER = "attempt_number";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * NOT NULL columns are problem_respondent_id, user_id and problem_id. Worked example: an
     * insert with the respondent id and problem_id but no user_id fails on user_id, even though
     * uuid is supplied.
     */
    public static final String PROBLEM_RESPONDENT_CREATE_QUERY =
            "create table " +
                    "problem_respondent" +
                    " (" +
                    PROBLEM_RESPONDENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_REFRESHED_AT + " integer    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_RESPONDENT_ID + " integer   NOT NULL ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_UUID + " text    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_USER_ID + " integer   NOT NULL ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_ID + " integer   NOT NULL ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_QOTD + " integer    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_COMPLETED + " integer    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_SCORE + " real    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_COMPLETION_TIME + " integer    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_ATTEMPT_NUMBER + " integer    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_STATUS + " text    ," +
                    PROBLEM_RESPONDENT_FIELD_NAME_UPDATED_AT + " integer    " +
                    ");";

    // problem_respondent_answer

    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * Column names for problem_respondent_answer, the table with the most required ids in the
     * problem group.
     */
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ANSWER_ID = "problem_respondent_answer_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ID = "problem_respondent_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID = "problem_question_answer_id";
    /**
     * The answer row repeats problem_id even though its respondent row holds one too; the two
     * copies are separate columns, and nothing checks that they match.
     */
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_CORRECT_ANSWER = "correct_answer";
    /**
     * An integer per answer; problem_respondent has its own completion_time for the whole attempt.
     */
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_COMPLETION_TIME = "completion_time";

    /*
     * Database schema constants: column names, CREATE TABLE statements and column lists for the
     * problem respondent answer, subject node, degree, score, tutor phone number, user, client,
     * jurisdiction and tutoring appointment tables.
     */
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_STATUS = "status";
	/**
	 * This table has both an updated column and an updated_at column, each an integer, and they
	 * are separate: a write to one leaves the other unchanged, so the constant picked decides
	 * which is set.
	 */
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED = "updated";
	/**
	 * The timestamp column this table shares in name with the rest of the problem group; updated,
	 * declared above, is a different column.
	 */
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * Requires five ids after db_row_id: problem_respondent_answer_id, problem_respondent_id,
	 * problem_question_id, problem_question_answer_id and problem_id. Worked example: recording an
	 * answer without knowing which problem_question_answer row was chosen fails, since that column
	 * cannot be NULL. The closing ");" sits on its own line, so the updated_at piece ends without
	 * a comma.
	 */
	public static final String PROBLEM_RESPONDENT_ANSWER_CREATE_QUERY =
		"create table problem_respondent_answer (" 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_REFRESHED_AT + " integer    ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ANSWER_ID + " integer   NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ID + " integer   NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID + " integer   NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_ID + " integer   NOT NULL ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_CORRECT_ANSWER + " integer    ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_COMPLETION_TIME + " integer    ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_STATUS + " text    ," 
			+ PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED + " integer    ," 
		 + PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED_AT + " integer    " 
+ ");";

	/**
	 * Column names for subject_node; its own subject_node_id is the value other tables store in
	 * their subject_node_id columns.
	 */
	public static String SUBJECT_NODE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
	public static String SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	/**
	 * Nullable and unchecked: a node may name any parent_id or none, and the database does not
	 * verify that the parent node exists or that the links form no cycle.
	 */
	public static String SUBJECT_NODE_FIELD_NAME_PARENT_ID = "parent_id";
	public static String SUBJECT_NODE_FIELD_NAME_NAME = "name";
	/**
	 * A stored count; it is not recalculated by the database when question links in other tables
	 * change.
	 */
	public static String SUBJECT_NODE_FIELD_NAME_QUESTION_COUNT = "question_count";
	/**
	 * The depth and leaf columns are stored integers; the database does not derive them from
	 * parent_id.
	 */
	public static String SUBJECT_NODE_FIELD_NAME_DEPTH = "depth";
	public static String SUBJECT_NODE_FIELD_NAME_LEAF = "leaf";
	public static String SUBJECT_NODE_FIELD_NAME_STATUS = "status";
	public static String SUBJECT_NODE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * Only subject_node_id is required. The table name is a literal here, so
	 * SUBJECT_NODE_TABLE_NAME and this string must stay equal by hand.
	 */
	public static final String SUBJECT_NODE_CREATE_QUERY =
		"create table subject_node (" 
		 + SUBJECT_NODE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SUBJECT_NODE_FIELD_NAME_REFRESHED_AT + " integer    ," 
		 + SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID + " integer   NOT NULL ," 
		 + SUBJECT_NODE_FIELD_NAME_PARENT_ID + " integer    ," 
		 + SUBJECT_NODE_FIELD_NAME_NAME + " text    ," 
		 + SUBJECT_NODE_FIELD_NAME_QUESTION_COUNT + " integer    ," 
		 + SUBJECT_NODE_FIELD_NAME_DEPTH + " integer    ," 
		 + SUBJECT_NODE_FIELD_NAME_LEAF + " integer    ," 
		 + SUBJECT_NODE_FIELD_NAME_STATUS + " text    ," 
		 + SUBJECT_NODE_FIELD_NAME_UPDATED_AT + " integer    " 
+ ");";

	/**
	 * Column names for a bare link table: db_row_id plus two required ids, with no server id,
	 * status or timestamp.
	 */
	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";

	/**
	 * Both ids are NOT NULL and no pair is unique, so the same node-subject pair may be stored
	 * twice and show up twice in a join.
	 */
	public static final String SUBJECT_NODE_PROBLEM_SUBJECT_CREATE_QUERY =
		"create table subject_node_problem_subject (" 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_SUBJECT_NODE_ID + " integer   NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID + " integer   NOT NULL " 
+ ");";

	/**
	 * Column names for a bare link between nodes and questions, parallel to
	 * problem_question_subject_node but without a server id, status or timestamps.
	 */
	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";

	/**
	 * Same shape as the node-to-subject link above: two required ids, and duplicate pairs are
	 * possible.
	 */
	public static final String SUBJECT_NODE_PROBLEM_QUESTION_CREATE_QUERY =
		"create table subject_node_problem_question (" 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_SUBJECT_NODE_ID + " integer   NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL " 
+ ");";

	/**
	 * Column names for a tutor's degrees; a tutor may have any number of rows, told apart by
	 * degree_id.
	 */
	public static String DEGREE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String DEGREE_FIELD_NAME_DEGREE_ID = "degree_id";
	public static String DEGREE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String DEGREE_FIELD_NAME_COLLEGE = "college";
	public static String DEGREE_FIELD_NAME_NAME = "name";
	public static String DEGREE_FIELD_NAME_DEGREE_TYPE = "degree_type";
	/**
	 * An integer year, while degree_type, college and name are text.
	 */
	public static String DEGREE_FIELD_NAME_GRADUATION_YEAR = "graduation_year";
	public static String DEGREE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * Requires degree_id and tutor_id. An insert with a tutor_id but no degree_id fails, which
	 * means a degree entered locally needs some degree_id value before it can be saved.
	 */
	public static final String DEGREE_CREATE_QUERY =
		"create table degree (" 
		 + DEGREE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + DEGREE_FIELD_NAME_DEGREE_ID + " integer   NOT NULL ," 
		 + DEGREE_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," 
		 + DEGREE_FIELD_NAME_COLLEGE + " text    ," 
		 + DEGREE_FIELD_NAME_NAME + " text    ," 
		 + DEGREE_FIELD_NAME_DEGREE_TYPE + " text    ," 
		 + DEGREE_FIELD_NAME_GRADUATION_YEAR + " integer    ," 
		 + DEGREE_FIELD_NAME_UPDATED_AT + " integer    " 
 + ");";

	/**
	 * Column names for score rows, kept per tutor_id.
	 */
	public static String SCORE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SCORE_FIELD_NAME_SCORE_ID = "score_id";
	public static String SCORE_FIELD_NAME_TUTOR_ID = "tutor_id";
	/**
	 * Declared real, so the score keeps fractional values; the name column beside it is text.
	 */
	public static String SCORE_FIELD_NAME_SCORE = "score";
	public static String SCORE_FIELD_NAME_NAME = "name";
	public static String SCORE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * Requires score_id and tutor_id; score and name may be NULL, so a score row can exist without
	 * a value.
	 */
	public static final String SCORE_CREATE_QUERY =
		"create table score (" 
		 + SCORE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SCORE_FIELD_NAME_SCORE_ID + " integer   NOT NULL ," 
		 + SCORE_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," 
		 + SCORE_FIELD_NAME_SCORE + " real    ," 
		 + SCORE_FIELD_NAME_NAME + " text    ," 
		 + SCORE_FIELD_NAME_UPDATED_AT + " integer    " 
 + ");";

	/**
	 * Column names for tutor phone numbers; this table stores label and value inline, unlike
	 * tutor_phone, which points at a phone row by phone_id.
	 */
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_PHONE_NUMBER_ID = "tutor_phone_number_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_ID = "tutor_id";
	/**
	 * The contactable_id integer and contactable_type text columns together name an owning record;
	 * the schema checks neither half. The contact_phone_number table uses the same pair.
	 */
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID = "contactable_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE = "contactable_type";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_LABEL = "label";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_VALUE = "value";

	/**
	 * Requires tutor_phone_number_id and tutor_id; label and value are nullable here, whereas the
	 * phone table requires both.
	 */
	public static final String TUTOR_PHONE_NUMBER_CREATE_QUERY =
		"create table tutor_phone_number (" 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_PHONE_NUMBER_ID + " integer   NOT NULL ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID + " integer    ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE + " text    ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_LABEL + " text    ," 
		 + TUTOR_PHONE_NUMBER_FIELD_NAME_VALUE + " text    " 
 + ");";

	/**
	 * Column names for the user table, the widest row in the early part of the class.
	 */
	public static String USER_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String USER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
	/**
	 * The user table keeps three separate refresh timestamps: refreshed_at,
	 * refreshed_at_flashcards and refreshed_at_test_results, each an independent nullable integer.
	 */
	public static String USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS = "refreshed_at_flashcards";
	public static String USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS = "refreshed_at_test_results";
	public static String USER_FIELD_NAME_USER_ID = "user_id";
	public static String USER_FIELD_NAME_FIRST_NAME = "first_name";
	public static String USER_FIELD_NAME_LAST_NAME = "last_name";
	public static String USER_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String USER_FIELD_NAME_EMAIL = "email";
	/**
	 * One of the two NOT NULL flag columns in user, together with is_client; both must be given on
	 * insert.
	 */
	public static String USER_FIELD_NAME_IS_ANONYMOUS = "is_anonymous";
	public static String USER_FIELD_NAME_ROLE = "role";
	public static String USER_FIELD_NAME_TOKEN = "token";
	public static String USER_FIELD_NAME_IS_CLIENT = "is_client";
	public static String USER_FIELD_NAME_UPDATED_AT = "updated_at";
	public static String USER_FIELD_NAME_UID = "uid";
	public static String USER_FIELD_NAME_AVATAR_URL = "avatar_url";
	public static String USER_FIELD_NAME_RECRUITMENT_LINK = "recruitment_link";
	public static String USER_FIELD_NAME_LOGIN = "login";
	/**
	 * Nullable integers, so a user row may carry a client_id, a tutor_id, both or neither; the
	 * schema sets no rule between them and is_client.
	 */
	public static String USER_FIELD_NAME_CLIENT_ID = "client_id";
	public static String USER_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String USER_FIELD_NAME_CAN_IMPERSONATE = "can_impersonate";
	/**
	 * The client_uuid and tutor_uuid columns are text beside the integer client_id and tutor_id;
	 * the schema ties neither pair together.
	 */
	public static String USER_FIELD_NAME_CLIENT_UUID = "client_uuid";
	public static String USER_FIELD_NAME_TUTOR_UUID = "tutor_uuid";

	/**
	 * NOT NULL columns are user_id, email, is_anonymous and is_client. Worked example: inserting
	 * an anonymous user with is_anonymous set and is_client set still fails unless email is also
	 * given a non-null value.
	 */
	public static final String USER_CREATE_QUERY =
		"create table user (" 
		 + USER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + USER_FIELD_NAME_REFRESHED_AT + " integer    ," 
		 + USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS + " integer    ," 
		 + USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS + " integer    ," 
		 + USER_FIELD_NAME_USER_ID + " integer   NOT NULL ," 
		 + USER_FIELD_NAME_FIRST_NAME + " text    ," 
		 + USER_FIELD_NAME_LAST_NAME + " text    ," 
		 + USER_FIELD_NAME_DISPLAY_NAME + " text    ," 
		 + USER_FIELD_NAME_EMAIL + " text   NOT NULL ," 
		 + USER_FIELD_NAME_IS_ANONYMOUS + " integer   NOT NULL ," 
		 + USER_FIELD_NAME_ROLE + " text    ," 
		 + USER_FIELD_NAME_TOKEN + " text    ," 
		 + USER_FIELD_NAME_IS_CLIENT + " integer   NOT NULL ," 
		 + USER_FIELD_NAME_UPDATED_AT + " integer    ," 
		 + USER_FIELD_NAME_UID + " text    ," 
		 + USER_FIELD_NAME_AVATAR_URL + " text    ," 
		 + USER_FIELD_NAME_RECRUITMENT_LINK + " text    ," 
		 + USER_FIELD_NAME_LOGIN + " text    ," 
		 + USER_FIELD_NAME_CLIENT_ID + " integer    ," 
		 + USER_FIELD_NAME_TUTOR_ID + " integer    ," 
		 + USER_FIELD_NAME_CAN_IMPERSONATE + " integer    ," 
		 + USER_FIELD_NAME_CLIENT_UUID + " text    ," 
		 + USER_FIELD_NAME_TUTOR_UUID + " text    " 
 + ");";

	/**
	 * Lists all 23 user columns in create-query order: user_id is index 4, email index 8, and
	 * tutor_uuid index 22. A cursor read by index relies on this order matching the projection
	 * used.
	 */
	public static final String[] USER_ALL_FIELDS = {
		USER_FIELD_NAME_DB_ROW_ID,
		USER_FIELD_NAME_REFRESHED_AT,
		USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS,
		USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS,
		USER_FIELD_NAME_USER_ID,
		USER_FIELD_NAME_FIRST_NAME,
		USER_FIELD_NAME_LAST_NAME,
		USER_FIELD_NAME_DISPLAY_NAME,
		USER_FIELD_NAME_EMAIL,
		USER_FIELD_NAME_IS_ANONYMOUS,
		USER_FIELD_NAME_ROLE,
		USER_FIELD_NAME_TOKEN,
		USER_FIELD_NAME_IS_CLIENT,
		USER_FIELD_NAME_UPDATED_AT,
		USER_FIELD_NAME_UID,
		USER_FIELD_NAME_AVATAR_URL,
		USER_FIELD_NAME_RECRUITMENT_LINK,
		USER_FIELD_NAME_LOGIN,
		USER_FIELD_NAME_CLIENT_ID,
		USER_FIELD_NAME_TUTOR_ID,
		USER_FIELD_NAME_CAN_IMPERSONATE,
		USER_FIELD_NAME_CLIENT_UUID,
		USER_FIELD_NAME_TUTOR_UUID};

	/**
	 * Column names for the client table; only nine columns, with names and contact details kept in
	 * other tables.
	 */
	public static String CLIENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String CLIENT_FIELD_NAME_CLIENT_ID = "client_id";
	public static String CLIENT_FIELD_NAME_USER_ID = "user_id";
	public static String CLIENT_FIELD_NAME_JURISDICTION_ID = "jurisdiction_id";
	/**
	 * Declared real and NOT NULL, so every client row needs a balance value on insert, and
	 * fractional amounts are stored as floating point rather than as integer cents like the ledger
	 * tables.
	 */
	public static String CLIENT_FIELD_NAME_BALANCE = "balance";
	public static String CLIENT_FIELD_NAME_PENDING_TOS_URL = "pending_tos_url";
	public static String CLIENT_FIELD_NAME_ACCOUNT_ACTIVE = "account_active";
	public static String CLIENT_FIELD_NAME_NAME_PARENT = "name_parent";
	/**
	 * Name used as it stands; the column is a nullable integer.
	 */
	public static String CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS = "creditable_instant_trial_mins";

	/**
	 * Requires client_id, user_id, jurisdiction_id and balance. Worked example: an insert carrying
	 * only client_id and user_id fails on jurisdiction_id before balance is checked or not,
	 * depending on the database, so all four must be present.
	 */
	public static final String CLIENT_CREATE_QUERY =
		"create table client (" 
		 + CLIENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + CLIENT_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," 
		 + CLIENT_FIELD_NAME_USER_ID + " integer   NOT NULL ," 
		 + CLIENT_FIELD_NAME_JURISDICTION_ID + " integer   NOT NULL ," 
		 + CLIENT_FIELD_NAME_BALANCE + " real   NOT NULL ," 
		 + CLIENT_FIELD_NAME_PENDING_TOS_URL + " text    ," 
		 + CLIENT_FIELD_NAME_ACCOUNT_ACTIVE + " integer    ," 
		 + CLIENT_FIELD_NAME_NAME_PARENT + " text    ," 
		 + CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS + " integer    " 
 + ");";

	/**
	 * The nine client columns in create order; index 4 is balance.
	 */
	public static final String[] CLIENT_ALL_FIELDS = {
		CLIENT_FIELD_NAME_DB_ROW_ID,
		CLIENT_FIELD_NAME_CLIENT_ID,
		CLIENT_FIELD_NAME_USER_ID,
		CLIENT_FIELD_NAME_JURISDICTION_ID,
		CLIENT_FIELD_NAME_BALANCE,
		CLIENT_FIELD_NAME_PENDING_TOS_URL,
		CLIENT_FIELD_NAME_ACCOUNT_ACTIVE,
		CLIENT_FIELD_NAME_NAME_PARENT,
		CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS};

	/**
	 * Column names for the jurisdiction table, whose id is referenced by the NOT NULL
	 * jurisdiction_id in client and tutor_client.
	 */
	public static String JURISDICTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String JURISDICTION_FIELD_NAME_JURISDICTION_ID = "jurisdiction_id";
	public static String JURISDICTION_FIELD_NAME_NAME = "name";
	/**
	 * The client_phone_number and client_phone_number_intl columns are two text values on one row;
	 * neither is required.
	 */
	public static String JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER = "client_phone_number";
	public static String JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER_INTL = "client_phone_number_intl";
	/**
	 * Text time-zone name; the same column name also appears in tutor_me, tutor_student,
	 * client_student and the appointment and assignment person tables.
	 */
	public static String JURISDICTION_FIELD_NAME_TZ_NAME = "tz_name";

	/**
	 * Only jurisdiction_id is required; the name and phone columns may be NULL.
	 */
	public static final String JURISDICTION_CREATE_QUERY =
		"create table jurisdiction (" 
		 + JURISDICTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + JURISDICTION_FIELD_NAME_JURISDICTION_ID + " integer   NOT NULL ," 
		 + JURISDICTION_FIELD_NAME_NAME + " text    ," 
		 + JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER + " text    ," 
		 + JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER_INTL + " text    ," 
		 + JURISDICTION_FIELD_NAME_TZ_NAME + " text    " 
 + ");";

	/**
	 * Six entries, matching the six columns of JURISDICTION_CREATE_QUERY in order.
	 */
	public static final String[] JURISDICTION_ALL_FIELDS = {
		JURISDICTION_FIELD_NAME_DB_ROW_ID,
		JURISDICTION_FIELD_NAME_JURISDICTION_ID,
		JURISDICTION_FIELD_NAME_NAME,
		JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER,
		JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER_INTL,
		JURISDICTION_FIELD_NAME_TZ_NAME};


	/**
	 * Column names for tutoring_appointment, the parent of the four tutoring_appointment_* tables
	 * declared after it.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";

    // Column name constants and table creation queries for the tutoring appointment tables.
	public static String TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID = "client_id";
	/**
	 * Both client_id and tutor_id are nullable in this table, unlike tutoring_session, where they
	 * are NOT NULL.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID = "tutor_id";
	/**
	 * A NOT NULL integer: every appointment row must supply it, unlike the other flag columns of
	 * this table.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING = "is_working";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	/**
	 * NOT NULL like tutoring_appointment_id, so every appointment row must name a series id even
	 * if it is not recurring.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID = "tutoring_appointment_series_id";
	/**
	 * The scheduled_start and scheduled_end columns are integers, while effective_to just below is
	 * text; comparing an end time with effective_to needs a conversion, since the two are stored
	 * differently.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START = "scheduled_start";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END = "scheduled_end";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO = "effective_to";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING = "is_recurring";
	/**
	 * A nullable integer beside the is_recurring flag; the schema sets no rule that one implies
	 * the other.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY = "recur_frequency";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE = "is_online";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_VENUE = "venue";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED = "is_session_ended";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE = "tutor_response";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE = "student_response";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION = "minimum_duration";
	/**
	 * The appointment row stores one tutoring_appointment_subject_id, tutor_id, student_id and
	 * client_id each, while each child table stores the appointment's id; the ids point in both
	 * directions and nothing checks they agree.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID = "tutoring_appointment_subject_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID = "tutoring_appointment_tutor_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID = "tutoring_appointment_student_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID = "tutoring_appointment_client_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT = "is_instant";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";
	/**
	 * Three join-URL columns, one each for tutor, student and client, all nullable text.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL = "tutor_join_url";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL = "student_join_url";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL = "client_join_url";


	/**
	 * Requires is_working, tutoring_appointment_id and tutoring_appointment_series_id. The last
	 * piece ends in "text    );" and closes the statement, so any new column goes before
	 * client_join_url with a trailing comma.
	 */
	public static final String	TUTORING_APPOINTMENT_CREATE_QUERY	= "create table tutoring_appointment (" + TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO + " text    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_VENUE + " text    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL + " text    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL + " text    ," 
			+ TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL + " text    );";
	
	/**
	 * Lists the 26 appointment columns in create order, for example index 4 is
	 * tutoring_appointment_id and index 25 is client_join_url.
	 */
	public static final String[]	TUTORING_APPOINTMENT_ALL_FIELDS	= new String[] {
			TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START,
			TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END,
			TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO,
			TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING,
			TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY,
			TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE,
			TUTORING_APPOINTMENT_FIELD_NAME_VENUE,
			TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE,
			TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE,
			TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT,
			TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID,
			TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL,
			TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL,
			TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL				
	};

	
	/**
	 * Column names for the tutor attached to an appointment. The tutoring_appointment_student and
	 * tutoring_appointment_client tables share this same nine-column shape, differing only in the
	 * name of the person id.
	 */
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	/**
	 * NOT NULL, together with tutoring_appointment_id, and the row's only identifier besides
	 * db_row_id.
	 */
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID = "tutoring_appointment_tutor_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
	/**
	 * A nullable integer, so a person row on an appointment may exist without a linked user_id.
	 */
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID = "user_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID = "uuid";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME = "tz_name";


	/**
	 * Requires tutoring_appointment_id and tutoring_appointment_tutor_id; the name, user, uuid and
	 * tz_name columns are optional.
	 */
	public static final String	TUTORING_APPOINTMENT_TUTOR_CREATE_QUERY	= "create table tutoring_appointment_tutor (" + TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID + " text    ," 
			+ TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME + " text    );";
	
	/**
	 * Nine entries matching the create order, with tz_name last at index 8.
	 */
	public static final String[]	TUTORING_APPOINTMENT_TUTOR_ALL_FIELDS	= new String[] {
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID,
			TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME				
	};

	
	/**
	 * Student counterpart of the appointment tutor table; the column list is identical apart from
	 * tutoring_appointment_student_id.
	 */
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID = "tutoring_appointment_student_id";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_USER_ID = "user_id";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID = "uuid";
	public static String TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";


	/**
	 * Requires tutoring_appointment_id and tutoring_appointment_student_id; nothing limits an
	 * appointment to one student row.
	 */
	public static final String	TUTORING_APPOINTMENT_STUDENT_CREATE_QUERY	= "create table tutoring_appointment_student (" + TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_FIRST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_LAST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_USER_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID + " text    ," 
			+ TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME + " text    );";
	
	/**
	 * Nine student columns in create order.
	 */
	public static final String[]	TUTORING_APPOINTMENT_STUDENT_ALL_FIELDS	= new String[] {
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DB_ROW_ID,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_FIRST_NAME,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_LAST_NAME,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_USER_ID,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID,
			TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME				
	};

	
	/**
	 * Client counterpart of the two tables above, with tutoring_appointment_client_id as its id
	 * column.
	 */
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID = "tutoring_appointment_client_id";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_USER_ID = "user_id";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_UUID = "uuid";
	public static String TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TZ_NAME = "tz_name";


	/**
	 * Requires tutoring_appointment_id and tutoring_appointment_client_id, with the remaining
	 * seven columns optional.
	 */
	public static final String	TUTORING_APPOINTMENT_CLIENT_CREATE_QUERY	= "create table tutoring_appointment_client (" + TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_FIRST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_LAST_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DISPLAY_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_USER_ID + " integer    ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_UUID + " text    ," 
			+ TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TZ_NAME + " text    );";
	
	/**
	 * Nine client columns in create order.
	 */
	public static final String[]	TUTORING_APPOINTMENT_CLIENT_ALL_FIELDS	= new String[] {
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DB_ROW_ID,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_ID,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_FIRST_NAME,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_LAST_NAME,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DISPLAY_NAME,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_USER_ID,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_UUID,
			TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TZ_NAME				
	};

	

    /**************************************************************************************
     * Table: tutoring_appointment_subject
     **************************************************************************************/
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";

	/**
	 * The parent appointment's id, NOT NULL, so each subject row must name its appointment.
	 */
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";

	/**
	 * The subject row's own NOT NULL id; nothing makes it unique within one appointment.
	 */
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID = "tutoring_appointment_subject_id";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME = "name";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";


	/**
	 * A five-column table: db_row_id, two required ids, then name and display_name as nullable
	 * text.
	 */
	public static final String	TUTORING_APPOINTMENT_SUBJECT_CREATE_QUERY	= "create table tutoring_appointment_subject (" + TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    );";

    /**
     * Database schema constants: column names, create-table statements and column lists
     * for the local tables.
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
     * Requires client_rate_type_id and client_id; balance is real and nullable, is_online and
     * sort_order are nullable integers.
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
     * Eight entries matching CLIENT_RATE_TYPE_CREATE_QUERY, with sort_order at index 7.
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
     * Every column of client_rate is NOT NULL. Worked example: an insert that supplies hours,
     * price and adjusted_price but not featured or last_used fails, since the query declares no
     * defaults.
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
     * Requires client_ledger_id and client_id. The client_ledgerable_type text and
     * client_ledgerable_id integer pair names a source record that the schema does not check.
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
     * Ten ledger columns in create order; cents is index 7.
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
     * Requires tutoring_session_id, client_id, tutor_id and student_id; every other column is
     * optional. Names such as student_name and tutor_display_name are stored on the row itself, so
     * later changes to a person's name elsewhere do not change a stored session.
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
     * Lists all 26 session columns in create order; session_uid is the last, at index 25.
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
     * Requires address_id, address1, city and state. The lat and lng columns are declared text, so
     * coordinates are kept as strings and must be parsed before doing arithmetic with them.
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
     * Thirteen address columns in create order; is_primary is index 12.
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
     * All four phone columns are NOT NULL: a phone row needs both a label and a value.
     */
    public static final String PHONE_CREATE_QUERY = "create table phone (" +
            PHONE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PHONE_FIELD_NAME_PHONE_ID + " integer   NOT NULL ," +
            PHONE_FIELD_NAME_LABEL + " text   NOT NULL ," +
            PHONE_FIELD_NAME_VALUE + " text   NOT NULL );";

    /**
     * Four entries: db_row_id, phone_id, label and value.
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
     * A required client id; this link table has no server id of its own.
     */
    public static String CLIENT_TUTOR_FIELD_NAME_CLIENT_ID = "client_id";

    /**
     * A required tutor id; the same pair may be stored more than once, since no unique constraint
     * is declared.
     */
    public static String CLIENT_TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";

    /**
     * The table has three columns, and the closing parenthesis sits on its own piece, so the
     * tutor_id piece is the one without a trailing comma.
     */
    public static final String CLIENT_TUTOR_CREATE_QUERY = "create table client_tutor (" +
            CLIENT_TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_TUTOR_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_TUTOR_FIELD_NAME_TUTOR_ID + " integer   NOT NULL " +
            ");";

    /**
     * Column names for the link between clients and address rows.
     */
    public static String CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID = "address_id";
    /**
     * Both ids are NOT NULL; deleting an address row leaves any link rows that name it in place,
     * as no foreign key is declared.
     */
    public static final String CLIENT_ADDRESS_CREATE_QUERY = "create table client_address (" +
            CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID + " integer   NOT NULL " +
            ");";
    /**
     * The brackets after the name are Java's older array syntax; the type is the same String[] as
     * the other ALL_FIELDS arrays.
     */
    public static final String CLIENT_ADDRESS_ALL_FIELDS[] = {
            CLIENT_ADDRESS_FIELD_NAME_DB_ROW_ID,
            CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID,
            CLIENT_ADDRESS_FIELD_NAME_ADDRESS_ID
    };

    /**
     * Column names for the link between clients and phone rows.
     */
    public static String CLIENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_PHONE_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    /**
     * Both ids are required, and duplicate client-phone pairs are not rejected.
     */
    public static final String CLIENT_PHONE_CREATE_QUERY = "create table client_phone (" +
            CLIENT_PHONE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_PHONE_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_PHONE_FIELD_NAME_PHONE_ID + " integer   NOT NULL " +
            ");";
    /**
     * Three entries in create order, written with the same trailing-bracket array syntax.
     */
    public static final String CLIENT_PHONE_ALL_FIELDS[] = {
            CLIENT_PHONE_FIELD_NAME_DB_ROW_ID,
            CLIENT_PHONE_FIELD_NAME_CLIENT_ID,
            CLIENT_PHONE_FIELD_NAME_PHONE_ID
    };

    /**
     * Column names for tutor_contact rows; this table has no ALL_FIELDS array declared beside it.
     */
    public static String TUTOR_CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_CONTACT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_CONTACT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String TUTOR_CONTACT_FIELD_NAME_FULL_NAME = "full_name";
    public static String TUTOR_CONTACT_FIELD_NAME_EMAIL = "email";
    public static String TUTOR_CONTACT_FIELD_NAME_PHONE = "phone";
    public static String TUTOR_CONTACT_FIELD_NAME_ZIP_CODE = "zip_code";
    public static String TUTOR_CONTACT_FIELD_NAME_MESSAGE = "message";
    /**
     * Every column except message is NOT NULL, so a contact row cannot be saved without full_name,
     * email, phone and zip_code.
     */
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

    /**
     * Column names for phone_number_type, a two-column table with only a local row id and a value.
     */
    public static String PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PHONE_NUMBER_TYPE_FIELD_NAME_VALUE = "value";
    /**
     * The only data column, value, is NOT NULL and not unique, so the same type text may be stored
     * twice.
     */
    public static final String PHONE_NUMBER_TYPE_CREATE_QUERY = "create table phone_number_type (" +
            PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PHONE_NUMBER_TYPE_FIELD_NAME_VALUE + " text   NOT NULL " +
            ");";
    /**
     * Two entries: db_row_id and value.
     */
    public static final String PHONE_NUMBER_TYPE_ALL_FIELDS[] = {
            PHONE_NUMBER_TYPE_FIELD_NAME_DB_ROW_ID,
            PHONE_NUMBER_TYPE_FIELD_NAME_VALUE
    };

    /**
     * Column names for preferred_language; client_settings and tutor_settings store a
     * preferred_language_id, and tutor_settings_other_language pairs one with a tutor.
     */
    public static String PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
    public static String PREFERRED_LANGUAGE_FIELD_NAME_NAME = "name";
    /**
     * Requires preferred_language_id; name is optional.
     */
    public static final String PREFERRED_LANGUAGE_CREATE_QUERY = "create table preferred_language (" +
            PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID + " integer   NOT NULL ," +
            PREFERRED_LANGUAGE_FIELD_NAME_NAME + " text    " +
            ");";
    /**
     * Three entries in create order.
     */
    public static final String PREFERRED_LANGUAGE_ALL_FIELDS[] = {
            PREFERRED_LANGUAGE_FIELD_NAME_DB_ROW_ID,
            PREFERRED_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID,
            PREFERRED_LANGUAGE_FIELD_NAME_NAME
    };

    /**
     * Column names for client_settings, one row per client_id by convention only; nothing makes
     * client_id unique here.
     */
    public static String CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID = "client_id";
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT = "preferred_contact";
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
    /**
     * The language name is copied onto the settings row next to its id, and nothing in the schema
     * keeps the copy in step with preferred_language.
     */
    public static String CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME = "preferred_language_name";
    /**
     * Only client_id is required; preferred_contact is text and may be NULL.
     */
    public static final String CLIENT_SETTINGS_CREATE_QUERY = "create table client_settings (" +
            CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," +
            CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID + " integer   NOT NULL ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT + " text    ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID + " integer    ," +
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME + " text    " +
            ");";
    /**
     * Five entries in create order.
     */
    public static final String CLIENT_SETTINGS_ALL_FIELDS[] = {
            CLIENT_SETTINGS_FIELD_NAME_DB_ROW_ID,
            CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_CONTACT,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID,
            CLIENT_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_NAME
    };

    /**
     * Column names for contact rows; created_by_user_id is a NOT NULL integer column that names
     * the user who created each one.
     */
    public static String CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CONTACT_FIELD_NAME_CONTACT_ID = "contact_id";
    public static String CONTACT_FIELD_NAME_CREATED_BY_USER_ID = "created_by_user_id";
    public static String CONTACT_FIELD_NAME_FIRST_NAME = "first_name";
    public static String CONTACT_FIELD_NAME_LAST_NAME = "last_name";
    public static String CONTACT_FIELD_NAME_EMAIL = "email";
    public static String CONTACT_FIELD_NAME_ZIP_CODE = "zip_code";
    /**
     * Every column is NOT NULL, including zip_code, so a contact without a zip code cannot be
     * inserted.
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
    /**
     * Seven entries in create order.
     */
    public static final String CONTACT_ALL_FIELDS[] = {
            CONTACT_FIELD_NAME_DB_ROW_ID,
            CONTACT_FIELD_NAME_CONTACT_ID,
            CONTACT_FIELD_NAME_CREATED_BY_USER_ID,
            CONTACT_FIELD_NAME_FIRST_NAME,
            CONTACT_FIELD_NAME_LAST_NAME,
            CONTACT_FIELD_NAME_EMAIL,
            CONTACT_FIELD_NAME_ZIP_CODE
    };

    /**
     * Column names for contact phone numbers, which use the same contactable_id and
     * contactable_type pair as tutor_phone_number.
     */
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID = "contact_phone_number_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID = "contact_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID = "contactable_id";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE = "contactable_type";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL = "label";
    public static String CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE = "value";
    /**
     * Requires contact_phone_number_id and contact_id; the pair, label and value are optional.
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
    /**
     * Seven entries in create order.
     */
    public static final String CONTACT_PHONE_NUMBER_ALL_FIELDS[] = {
            CONTACT_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_PHONE_NUMBER_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID,
            CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE,
            CONTACT_PHONE_NUMBER_FIELD_NAME_LABEL,
            CONTACT_PHONE_NUMBER_FIELD_NAME_VALUE
    };

    /**
     * Column names for contact_subject, which repeats most of the subject table's columns and adds
     * a required contact_id.
     */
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
     * Requires subject_id and contact_id. Subject details are copied onto each contact's row, so
     * one subject linked to two contacts is stored twice.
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
     * Ten entries in create order, contact_id at index 2.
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

    /**
     * Column names for tutoring_assignment rows.
     */
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID = "client_id";
    /**
     * NOT NULL, so every assignment row names a tutor_me_id.
     */
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID = "tutor_me_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_MINIMUM_DURATION = "minimum_duration";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT = "is_instant";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID = "tutoring_assignment_tutor_id";
    public static String TUTORING_ASSIGNMENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID = "tutoring_assignment_student_id";
    /**
     * Requires tutoring_assignment_id, client_id, tutor_me_id and minimum_duration; is_instant and
     * the two person ids are optional.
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
     * Eight entries in create order.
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
     * Column names for the tutor attached to an assignment; the layout copies
     * tutoring_appointment_tutor with assignment ids in place of appointment ids.
     */
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID = "tutoring_assignment_tutor_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME = "last_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID = "user_id";
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID = "uuid";
    /**
     * Same text time-zone column as in the appointment person tables.
     */
    public static String TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME = "tz_name";

    // Column-name constants, create-table SQL strings and field-name arrays for the tutoring and tutor tables.
    public static final String TUTORING_ASSIGNMENT_TUTOR_CREATE_QUERY ="create table tutoring_assignment_tutor ("+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID + " integer    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID + " text    ,"+ TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME + " text    );";
    /**
     * Nine entries, matching the query on the line above in order.
     */
    public static final String[] TUTORING_ASSIGNMENT_TUTOR_ALL_FIELDS = {TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_TUTOR_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_FIRST_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_LAST_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_USER_ID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID, TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME};
    /**
     * Student counterpart of the assignment tutor table, with the same nine-column shape.
     */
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
     * Requires tutoring_assignment_id and tutoring_assignment_student_id; everything after them is
     * optional.
     */
    public static final String TUTORING_ASSIGNMENT_STUDENT_CREATE_QUERY ="create table tutoring_assignment_student ("+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID + " integer    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID + " text    ,"+ TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME + " text    );";
    /**
     * Nine student columns in create order.
     */
    public static final String[] TUTORING_ASSIGNMENT_STUDENT_ALL_FIELDS = {TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_STUDENT_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_FIRST_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_LAST_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_USER_ID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID, TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME};
    /**
     * Column names for the subject attached to an assignment, shaped like
     * tutoring_appointment_subject.
     */
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID = "tutoring_assignment_subject_id";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME = "name";
    public static String TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * Requires both ids; name and display_name are nullable text.
     */
    public static final String TUTORING_ASSIGNMENT_SUBJECT_CREATE_QUERY ="create table tutoring_assignment_subject ("+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME + " text    ,"+ TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    );";
    /**
     * Five entries in create order.
     */
    public static final String[] TUTORING_ASSIGNMENT_SUBJECT_ALL_FIELDS = {TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_SUBJECT_ID, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME, TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME};
    /**
     * Column names for an assignment's venue rows.
     */
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID = "tutoring_assignment_venue_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID = "tutoring_assignment_id";
    public static String TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME = "name";
    /**
     * All three data columns are NOT NULL, including name, so a venue cannot be stored without
     * one.
     */
    public static final String TUTORING_ASSIGNMENT_VENUE_CREATE_QUERY ="create table tutoring_assignment_venue ("+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID + " integer   NOT NULL ,"+ TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME + " text   NOT NULL );";
    /**
     * Four entries in create order.
     */
    public static final String[] TUTORING_ASSIGNMENT_VENUE_ALL_FIELDS = {TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID, TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME};
    /**
     * Column names for tutor_me, a single wide row of account details.
     */
    public static String TUTOR_ME_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_ME_FIELD_NAME_TUTOR_ME_ID = "tutor_me_id";
    public static String TUTOR_ME_FIELD_NAME_USER_ID = "user_id";
    public static String TUTOR_ME_FIELD_NAME_FIRST_NAME = "first_name";
    public static String TUTOR_ME_FIELD_NAME_LAST_NAME = "last_name";
    public static String TUTOR_ME_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * An integer offset stored beside tz_name text; the two are kept separately and nothing
     * reconciles them.
     */
    public static String TUTOR_ME_FIELD_NAME_UTC_OFFSET = "utc_offset";
    public static String TUTOR_ME_FIELD_NAME_TZ_NAME = "tz_name";
    public static String TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL = "pending_sign_doc_url";
    public static String TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE = "pending_sign_doc_title";
    public static String TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK = "tutor_referral_link";
    /**
     * The account_active and has_profile_photo columns are nullable integer flags.
     */
    public static String TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE = "account_active";
    public static String TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO = "has_profile_photo";
    public static String TUTOR_ME_FIELD_NAME_PROFILE_PATH = "profile_path";
    public static String TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK = "client_referral_link";
    /**
     * Requires tutor_me_id and user_id; every other column, including the referral links and
     * sign-document fields, may be NULL.
     */
    public static final String TUTOR_ME_CREATE_QUERY ="create table tutor_me ("+ TUTOR_ME_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_ME_FIELD_NAME_TUTOR_ME_ID + " integer   NOT NULL ,"+ TUTOR_ME_FIELD_NAME_USER_ID + " integer   NOT NULL ,"+ TUTOR_ME_FIELD_NAME_FIRST_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_LAST_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_DISPLAY_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_UTC_OFFSET + " integer    ,"+ TUTOR_ME_FIELD_NAME_TZ_NAME + " text    ,"+ TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL + " text    ,"+ TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE + " text    ,"+ TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK + " text    ,"+ TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE + " integer    ,"+ TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO + " integer    ,"+ TUTOR_ME_FIELD_NAME_PROFILE_PATH + " text    ,"+ TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK + " text    );";
    /**
     * Fifteen entries in create order, ending with client_referral_link at index 14.
     */
    public static final String[] TUTOR_ME_ALL_FIELDS = {TUTOR_ME_FIELD_NAME_DB_ROW_ID, TUTOR_ME_FIELD_NAME_TUTOR_ME_ID, TUTOR_ME_FIELD_NAME_USER_ID, TUTOR_ME_FIELD_NAME_FIRST_NAME, TUTOR_ME_FIELD_NAME_LAST_NAME, TUTOR_ME_FIELD_NAME_DISPLAY_NAME, TUTOR_ME_FIELD_NAME_UTC_OFFSET, TUTOR_ME_FIELD_NAME_TZ_NAME, TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL, TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE, TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK, TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE, TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO, TUTOR_ME_FIELD_NAME_PROFILE_PATH, TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK};
    /**
     * Column names for day_of_week_time_period rows.
     */
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID = "day_of_week_time_period_id";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK = "day_of_week";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_START_TIME = "start_time";
    public static String DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_END_TIME = "end_time";
    /**
     * Only day_of_week_time_period_id is required; day_of_week, start_time and end_time are
     * nullable integers, so a period may be stored with no times.
     */
    public static final String DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY ="create table day_of_week_time_period ("+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID + " integer   NOT NULL ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK + " integer    ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_START_TIME + " integer    ,"+ DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_END_TIME + " integer    );";
    /**
     * Column names for tutor emergency contacts; the table has no server id, only db_row_id and
     * tutor_id.
     */
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME = "name";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE = "phone";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL = "email";
    public static String TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP = "relationship";
    /**
     * Only tutor_id is required, so a contact row may have no name or phone.
     */
    public static final String TUTOR_EMERGENCY_CONTACT_CREATE_QUERY ="create table tutor_emergency_contact ("+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL + " text    ,"+ TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP + " text    );";
    /**
     * Six entries in create order.
     */
    public static final String[] TUTOR_EMERGENCY_CONTACT_ALL_FIELDS = {TUTOR_EMERGENCY_CONTACT_FIELD_NAME_DB_ROW_ID, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_TUTOR_ID, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_NAME, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_PHONE, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_EMAIL, TUTOR_EMERGENCY_CONTACT_FIELD_NAME_RELATIONSHIP};
    /**
     * Column names for tutor notification settings, one row per setting.
     */
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID = "tutor_notification_setting_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME = "name";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION = "description";
    public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE = "value";
    /**
     * Requires the setting id and tutor_id; value is a nullable integer.
     */
    public static final String TUTOR_NOTIFICATION_SETTING_CREATE_QUERY ="create table tutor_notification_setting ("+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID + " integer   NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID + " integer   NOT NULL ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME + " text    ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION + " text    ,"+ TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE + " integer    );";

	/**
	 * The trailing comma before the closing brace is legal Java and adds no element; the array has
	 * six entries.
	 */
	public static final String[] TUTOR_NOTIFICATION_SETTING_ALL_FIELDS = { TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE, };
	
	/**
	 * Column names for tutor_personal_statement, separate from the personal_statement column of
	 * the tutor table.
	 */
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT = "personal_statement";
	/**
	 * Only tutor_id is required; statement text may be NULL.
	 */
	public static final String TUTOR_PERSONAL_STATEMENT_CREATE_QUERY = "create table tutor_personal_statement (" +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT+" text    " +");";
	/**
	 * Three entries, the trailing comma again adding none.
	 */
	public static final String[] TUTOR_PERSONAL_STATEMENT_ALL_FIELDS = { TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID, TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID, TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT, };
	
	/**
	 * Column names for tutor_settings.
	 */
	public static String TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_INTERESTS = "interests";
	/**
	 * An integer distance; the schema stores no unit with it.
	 */
	public static String TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL = "distance_will_travel";
	public static String TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID = "transportation_method_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS = "wants_more_students";
	public static String TUTOR_SETTINGS_FIELD_NAME_SEND_SMS = "send_sms";
	public static String TUTOR_SETTINGS_FIELD_NAME_GENDER = "gender";
	/**
	 * Only tutor_id is required; gender and interests are text, the rest nullable integers.
	 */
	public static final String TUTOR_SETTINGS_CREATE_QUERY = "create table tutor_settings (" +TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_INTERESTS+" text    ," +TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_SEND_SMS+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_GENDER+" text    " +");";
	/**
	 * Nine entries in create order.
	 */
	public static final String[] TUTOR_SETTINGS_ALL_FIELDS = { TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID, TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID, TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID, TUTOR_SETTINGS_FIELD_NAME_INTERESTS, TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL, TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID, TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS, TUTOR_SETTINGS_FIELD_NAME_SEND_SMS, TUTOR_SETTINGS_FIELD_NAME_GENDER, };
	
	/**
	 * Column names for the extra languages of a tutor's settings.
	 */
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID = "tutor_settings_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
	/**
	 * All three data columns are NOT NULL, so each row must name tutor_settings_id, tutor_id and
	 * preferred_language_id.
	 */
	public static final String TUTOR_SETTINGS_OTHER_LANGUAGE_CREATE_QUERY = "create table tutor_settings_other_language (" +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID+" integer   NOT NULL " +");";
	/**
	 * Four entries in create order.
	 */
	public static final String[] TUTOR_SETTINGS_OTHER_LANGUAGE_ALL_FIELDS = { TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID, };
	
	/**
	 * Column names for tutor_company.
	 */
	public static String TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID = "tutor_company_id";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_ID = "tutor_id";
	/**
	 * An integer here, while company_type uses company_type_id for its id; the schema does not
	 * link the two.
	 */
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE = "tutor_company_type";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME = "tutor_company_name";
	public static String TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER = "tax_number";
	/**
	 * Requires tutor_company_id and tutor_id; tax_number is optional text.
	 */
	public static final String TUTOR_COMPANY_CREATE_QUERY = "create table tutor_company (" +TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID+" integer   NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE+" integer    ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME+" text    ," +TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER+" text    " +");";
	/**
	 * Six entries in create order.
	 */
	public static final String[] TUTOR_COMPANY_ALL_FIELDS = { TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME, TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER, };
	
	/**
	 * Column names for tutor_client rows.
	 */
	public static String TUTOR_CLIENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_CLIENT_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
	public static String TUTOR_CLIENT_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_CLIENT_FIELD_NAME_USER_ID = "user_id";
	public static String TUTOR_CLIENT_FIELD_NAME_UID = "uid";
	public static String TUTOR_CLIENT_FIELD_NAME_FULL_NAME = "full_name";
	public static String TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTOR_CLIENT_FIELD_NAME_JURISDICTION_ID = "jurisdiction_id";
	public static String TUTOR_CLIENT_FIELD_NAME_EMAIL = "email";
	public static String TUTOR_CLIENT_FIELD_NAME_SECONDARY_EMAIL = "secondary_email";
	/**
	 * Requires tutor_client_id, tutor_id, user_id and jurisdiction_id. The last is NOT NULL even
	 * though it sits after several optional text columns, so an insert must always include it.
	 */
	public static final String TUTOR_CLIENT_CREATE_QUERY = "create table tutor_client (" +TUTOR_CLIENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_USER_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_UID+" text    ," +TUTOR_CLIENT_FIELD_NAME_FULL_NAME+" text    ," +TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME+" text    ," +TUTOR_CLIENT_FIELD_NAME_JURISDICTION_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_EMAIL+" text    ," +TUTOR_CLIENT_FIELD_NAME_SECONDARY_EMAIL+" text    " +");";
	/**
	 * Ten entries in create order, jurisdiction_id at index 7.
	 */
	public static final String[] TUTOR_CLIENT_ALL_FIELDS = { TUTOR_CLIENT_FIELD_NAME_DB_ROW_ID, TUTOR_CLIENT_FIELD_NAME_TUTOR_CLIENT_ID, TUTOR_CLIENT_FIELD_NAME_TUTOR_ID, TUTOR_CLIENT_FIELD_NAME_USER_ID, TUTOR_CLIENT_FIELD_NAME_UID, TUTOR_CLIENT_FIELD_NAME_FULL_NAME, TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME, TUTOR_CLIENT_FIELD_NAME_JURISDICTION_ID, TUTOR_CLIENT_FIELD_NAME_EMAIL, TUTOR_CLIENT_FIELD_NAME_SECONDARY_EMAIL, };
	
	/**
	 * Column names for the tutor-address link.
	 */
	public static String TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID = "address_id";
	/**
	 * Both ids are required; duplicates are allowed.
	 */
	public static final String TUTOR_ADDRESS_CREATE_QUERY = "create table tutor_address (" +TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID+" integer   NOT NULL " +");";
	/**
	 * Three entries in create order.
	 */
	public static final String[] TUTOR_ADDRESS_ALL_FIELDS = { TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID, TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID, TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID, };
	
	/**
	 * Column names for the tutor-phone link.
	 */
	public static String TUTOR_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PHONE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
	/**
	 * Both ids are required; duplicates are allowed.
	 */
	public static final String TUTOR_PHONE_CREATE_QUERY = "create table tutor_phone (" +TUTOR_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_PHONE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL " +");";
	/**
	 * Three entries in create order.
	 */
	public static final String[] TUTOR_PHONE_ALL_FIELDS = { TUTOR_PHONE_FIELD_NAME_DB_ROW_ID, TUTOR_PHONE_FIELD_NAME_TUTOR_ID, TUTOR_PHONE_FIELD_NAME_PHONE_ID, };
	
	/**
	 * Column names for the link from tutor_client rows to phone rows.
	 */
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
	/**
	 * Uses tutor_client_id, not tutor_id, so phones are linked to a tutor-client pairing rather
	 * than to the tutor.
	 */
	public static final String TUTOR_CLIENT_PHONE_CREATE_QUERY = "create table tutor_client_phone (" +TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL " +");";
	/**
	 * Three entries in create order.
	 */
	public static final String[] TUTOR_CLIENT_PHONE_ALL_FIELDS = { TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID, TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID, TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID, };
	
	/**
	 * Column names for tutor_student rows.
	 */
	public static String TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
	public static String TUTOR_STUDENT_FIELD_NAME_USER_ID = "user_id";
	public static String TUTOR_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTOR_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTOR_STUDENT_FIELD_NAME_EMAIL = "email";
	/**
	 * The legal_accepted and legal_signed_at columns are integers and legal_ip is text; all three
	 * are nullable.
	 */
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED = "legal_accepted";
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_IP = "legal_ip";
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT = "legal_signed_at";
	public static String TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID = "address_id";
	public static String TUTOR_STUDENT_FIELD_NAME_GRADE_ID = "grade_id";
	public static String TUTOR_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";
	public static String TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE = "is_active";
	/**
	 * Requires tutor_student_id and user_id; is_active is the last column and is optional.
	 */
	public static final String TUTOR_STUDENT_CREATE_QUERY = "create table tutor_student (" +TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_USER_ID+" integer   NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_FIRST_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_LAST_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_EMAIL+" text    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED+" integer    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_IP+" text    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT+" integer    ," +TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID+" integer    ," +TUTOR_STUDENT_FIELD_NAME_GRADE_ID+" integer    ," +TUTOR_STUDENT_FIELD_NAME_TZ_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE+" integer    " +");";
	/**
	 * Fourteen entries in create order.
	 */
	public static final String[] TUTOR_STUDENT_ALL_FIELDS = { TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID, TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID, TUTOR_STUDENT_FIELD_NAME_USER_ID, TUTOR_STUDENT_FIELD_NAME_FIRST_NAME, TUTOR_STUDENT_FIELD_NAME_LAST_NAME, TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME, TUTOR_STUDENT_FIELD_NAME_EMAIL, TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED, TUTOR_STUDENT_FIELD_NAME_LEGAL_IP, TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT, TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID, TUTOR_STUDENT_FIELD_NAME_GRADE_ID, TUTOR_STUDENT_FIELD_NAME_TZ_NAME, TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE, };
	

	/**
	 * Column names for the link between tutor_client and tutor_student rows.
	 */
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
	/**
	 * Both ids are required; one client may be linked to many students and the reverse.
	 */
	public static final String TUTOR_CLIENT_STUDENT_CREATE_QUERY = "create table tutor_client_student (" +TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL " +");";

    // Database column name constants and the SQL create statements for the tutor, company,
    // desired placement and phone tables.
    public static final String[] TUTOR_CLIENT_STUDENT_ALL_FIELDS = new String[]{
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID,
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID,
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID
    };

    /**
     * Column names for the tutor-student phone link.
     */
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    /**
     * Both ids are required, and no pair is unique.
     */
    public static final String TUTOR_STUDENT_PHONE_CREATE_QUERY = "create table tutor_student_phone ("
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL );";
    /**
     * Three entries in create order.
     */
    public static final String[] TUTOR_STUDENT_PHONE_ALL_FIELDS = new String[]{
                    TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID,
                    TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID,
                    TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID
    };

    /**
     * Column names for a tutor student's subjects.
     */
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID = "tutor_student_subject_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME = "name";
    /**
     * Requires both ids; the names are copied onto each row.
     */
    public static final String TUTOR_STUDENT_SUBJECT_CREATE_QUERY = "create table tutor_student_subject ("
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME+" text    ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME+" text    );";
    /**
     * Five entries in create order.
     */
    public static final String[] TUTOR_STUDENT_SUBJECT_ALL_FIELDS = new String[]{
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME
    };

    /**
     * Column names for tutor_period rows.
     */
    public static String TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID = "tutor_period_id";
    public static String TUTOR_PERIOD_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_PERIOD_FIELD_NAME_NAME = "name";
    public static String TUTOR_PERIOD_FIELD_NAME_CREATED_AT = "created_at";
    public static String TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT = "total_amount";
    /**
     * Requires the period id and tutor_id; total_amount is an integer, so no fractional amount is
     * stored.
     */
    public static final String TUTOR_PERIOD_CREATE_QUERY = "create table tutor_period ("
                    +TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID+" integer   NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_NAME+" text    ,"
                    +TUTOR_PERIOD_FIELD_NAME_CREATED_AT+" integer    ,"
                    +TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT+" integer    );";
    /**
     * Six entries in create order.
     */
    public static final String[] TUTOR_PERIOD_ALL_FIELDS = new String[]{
                    TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID,
                    TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID,
                    TUTOR_PERIOD_FIELD_NAME_TUTOR_ID,
                    TUTOR_PERIOD_FIELD_NAME_NAME,
                    TUTOR_PERIOD_FIELD_NAME_CREATED_AT,
                    TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT
    };

    /**
     * Column names for tutor_ledger rows.
     */
    public static String TUTOR_LEDGER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGER_ID = "tutor_ledger_id";
    public static String TUTOR_LEDGER_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_TYPE = "tutor_ledgerable_type";
    public static String TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_ID = "tutor_ledgerable_id";
    public static String TUTOR_LEDGER_FIELD_NAME_CENTS = "cents";
    public static String TUTOR_LEDGER_FIELD_NAME_DURATION = "duration";
    public static String TUTOR_LEDGER_FIELD_NAME_CANCELLATION_CHARGE = "cancellation_charge";
    public static String TUTOR_LEDGER_FIELD_NAME_BONUS_CHARGE = "bonus_charge";
    public static String TUTOR_LEDGER_FIELD_NAME_OCCURRED_AT = "occurred_at";
    public static String TUTOR_LEDGER_FIELD_NAME_CREATED_AT = "created_at";
    public static String TUTOR_LEDGER_FIELD_NAME_NOTE = "note";
    /**
     * Requires tutor_ledger_id and tutor_id. The money columns are integers, in contrast with
     * client.balance, which is real.
     */
    public static final String TUTOR_LEDGER_CREATE_QUERY = "create table tutor_ledger ("
                    +TUTOR_LEDGER_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGER_ID+" integer   NOT NULL ,"
                    +TUTOR_LEDGER_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_TYPE+" text    ,"
                    +TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_ID+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_CENTS+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_DURATION+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_CANCELLATION_CHARGE+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_BONUS_CHARGE+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_OCCURRED_AT+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_CREATED_AT+" integer    ,"
                    +TUTOR_LEDGER_FIELD_NAME_NOTE+" text    );";
    /**
     * Twelve entries in create order, note at index 11.
     */
    public static final String[] TUTOR_LEDGER_ALL_FIELDS = new String[]{
                    TUTOR_LEDGER_FIELD_NAME_DB_ROW_ID,
                    TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGER_ID,
                    TUTOR_LEDGER_FIELD_NAME_TUTOR_ID,
                    TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_TYPE,
                    TUTOR_LEDGER_FIELD_NAME_TUTOR_LEDGERABLE_ID,
                    TUTOR_LEDGER_FIELD_NAME_CENTS,
                    TUTOR_LEDGER_FIELD_NAME_DURATION,
                    TUTOR_LEDGER_FIELD_NAME_CANCELLATION_CHARGE,
                    TUTOR_LEDGER_FIELD_NAME_BONUS_CHARGE,
                    TUTOR_LEDGER_FIELD_NAME_OCCURRED_AT,
                    TUTOR_LEDGER_FIELD_NAME_CREATED_AT,
                    TUTOR_LEDGER_FIELD_NAME_NOTE
    };

    /**
     * Column names for company_type rows.
     */
    public static String COMPANY_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID = "company_type_id";
    public static String COMPANY_TYPE_FIELD_NAME_NAME = "name";
    /**
     * Requires company_type_id; name is optional.
     */
    public static final String COMPANY_TYPE_CREATE_QUERY = "create table company_type ("
                    +COMPANY_TYPE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID+" integer   NOT NULL ,"
                    +COMPANY_TYPE_FIELD_NAME_NAME+" text    );";
    /**
     * Three entries in create order.
     */
    public static final String[] COMPANY_TYPE_ALL_FIELDS = new String[]{
                    COMPANY_TYPE_FIELD_NAME_DB_ROW_ID,
                    COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID,
                    COMPANY_TYPE_FIELD_NAME_NAME
    };

    /**
     * Column names for tutor_rate_type rows.
     */
    public static String TUTOR_RATE_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_RATE_TYPE_ID = "tutor_rate_type_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_NAME = "name";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_AMOUNT = "amount";
    /**
     * Requires the rate type id, tutor_id and tutor_student_id, so every rate row is tied to one
     * student; amount is real.
     */
    public static final String TUTOR_RATE_TYPE_CREATE_QUERY = "create table tutor_rate_type ("
                    +TUTOR_RATE_TYPE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_RATE_TYPE_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_NAME+" text    ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_AMOUNT+" real    );";

    /**
     * Column names for desired_placement_student rows.
     */
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID = "desired_placement_student_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_USER_ID = "user_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_EMAIL = "email";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_ADDRESS_ID = "address_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_GRADE_ID = "grade_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_SCHOOL = "school";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_NOTES = "notes";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";
    /**
     * Requires the student id and user_id; school and notes are optional text.
     */
    public static final String DESIRED_PLACEMENT_STUDENT_CREATE_QUERY = "create table desired_placement_student ("
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_USER_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_FIRST_NAME+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_LAST_NAME+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_EMAIL+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_ADDRESS_ID+" integer    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_GRADE_ID+" integer    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_SCHOOL+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_NOTES+" text    ,"
                    +DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME+" text    );";
    /**
     * Twelve entries in create order.
     */
    public static final String[] DESIRED_PLACEMENT_STUDENT_ALL_FIELDS = new String[]{
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DB_ROW_ID,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_USER_ID,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_FIRST_NAME,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_LAST_NAME,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_EMAIL,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_ADDRESS_ID,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_GRADE_ID,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_SCHOOL,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_NOTES,
                    DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME
    };

    /**
     * Column names for the desired placement student phone link.
     */
    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID = "desired_placement_student_id";
    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    /**
     * Both ids are required; duplicates are allowed.
     */
    public static final String DESIRED_PLACEMENT_STUDENT_PHONE_CREATE_QUERY = "create table desired_placement_student_phone ("
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL );";

    /**
     * Column names for desired_placement_tutor rows.
     */
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID = "desired_placement_tutor_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_AUTOMATICALLY_PLACEABLE = "automatically_placeable";
    /**
     * Declared text, so a distance is stored as a string and must be parsed before being compared
     * numerically.
     */
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DRIVING_DISTANCE = "driving_distance";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_INTERESTED = "tutor_interested";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_VIEWED_STATUS = "viewed_status";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_PLACED = "placed";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_ASSIGNED = "assigned";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_APPOINTMENT_ID = "appointment_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_SCHEDULE_NOW_START = "schedule_now_start";
    /**
     * Requires desired_placement_id, desired_placement_tutor_id and tutor_id; the flags and
     * appointment_id are optional.
     */
    public static final String DESIRED_PLACEMENT_TUTOR_CREATE_QUERY = "create table desired_placement_tutor ("
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_AUTOMATICALLY_PLACEABLE+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DRIVING_DISTANCE+" text    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_INTERESTED+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_VIEWED_STATUS+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_PLACED+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_ASSIGNED+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_APPOINTMENT_ID+" integer    ,"
                    +DESIRED_PLACEMENT_TUTOR_FIELD_NAME_SCHEDULE_NOW_START+" integer    );";


    // desired_placement

    public static String DESIRED_PLACEMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";

    /**
     * The desired placement's NOT NULL server id.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";

    public static String DESIRED_PLACEMENT_FIELD_NAME_BACKUP = "backup";
    public static String DESIRED_PLACEMENT_FIELD_NAME_RIGHT_NOW = "right_now";

    // Column names and CREATE TABLE query strings for the desired placement, client student,
    // assignment bonus, and virtual session tables.

    public static String DESIRED_PLACEMENT_FIELD_NAME_SAME_DAY =
        "same_day";

    /**
     * Like the other flag columns of this table, declared integer and nullable.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_AUTOMATICALLY_ASSIGNABLE =
        "automatically_assignable";

    public static String DESIRED_PLACEMENT_FIELD_NAME_CREATED_AT =
        "created_at";

    /**
     * The desired_start and promised_start columns are separate nullable integers; nothing
     * requires one to precede the other.
     */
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
     * The only real column in desired_placement, so a fractional rate is kept as floating point.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE =
        "surge_rate";

    public static String DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS =
        "special_requirements";

    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID =
        "desired_placement_student_id";

    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID =
        "desired_placement_tutor_id";

    /**
     * Each column is built from pieces such as " integer  " + " NOT NULL ,", giving
     * "desired_placement_id integer   NOT NULL ,". Optional columns add "  ," instead. The last
     * piece closes with "  )" + ";". Only db_row_id and desired_placement_id are NOT NULL.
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
     * Twenty-six entries in create order, ending with desired_placement_tutor_id at index 25.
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
     * The parent placement's id, NOT NULL.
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
     * Requires desired_placement_id and desired_placement_subject_id; name and display_name are
     * optional.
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
     * Column names for the link between a placement and day-of-week periods.
     */
    public static String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DESIRED_PLACEMENT_ID =
        "desired_placement_id";

    public static String DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_FIELD_NAME_DAY_OF_WEEK_TIME_PERIOD_ID =
        "day_of_week_time_period_id";

    /**
     * Both ids are required; the same period may be linked twice.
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
     * The client student's NOT NULL server id.
     */
    public static String CLIENT_STUDENT_FIELD_NAME_CLIENT_STUDENT_ID =
        "client_student_id";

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
     * A nullable integer flag.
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
     * Requires client_student_id and user_id; the remaining ten columns are optional.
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
     * The parent student's NOT NULL id.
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
     * Requires both ids; the name columns are optional text.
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
     * A nullable integer surcharge.
     */
    public static String ASSIGNMENT_BONUS_FIELD_NAME_DISTANCE_SURCHARGE =
        "distance_surcharge";

    public static String ASSIGNMENT_BONUS_FIELD_NAME_SUBJECT_ID =
        "subject_id";

    /**
     * No column besides db_row_id is required, and there is no server id, so a row can be inserted
     * with no other values.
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
     * The session's NOT NULL server id.
     */
    public static String VTOP_SESSION_FIELD_NAME_VTOP_SESSION_ID =
        "vtop_session_id";

    public static String VTOP_SESSION_FIELD_NAME_SESSION_UID =
        "session_uid";

    public static String VTOP_SESSION_FIELD_NAME_ETHERPAD_BASE_URL =
        "etherpad_base_url";

    /**
     * Declared text here, while tutoring_appointment stores scheduled_start as an integer, so
     * values copied between the two need conversion.
     */
    public static String VTOP_SESSION_FIELD_NAME_SCHEDULED_START =
        "scheduled_start";

    public static String VTOP_SESSION_FIELD_NAME_ENDED_AT =
        "ended_at";

    public static String VTOP_SESSION_FIELD_NAME_TIME_PASSED =
        "time_passed";

    public static String VTOP_SESSION_FIELD_NAME_SESSION_TYPE =
        "session_type";

    public static String VTOP_SESSION_FIELD_NAME_ACTIVE_PARTICIPANTS =
        "active_participants";

    public static String VTOP_SESSION_FIELD_NAME_CONFERENCE_KEY =
        "conference_key";

    public static String VTOP_SESSION_FIELD_NAME_RECORDABLE =
        "recordable";

    /**
     * Only vtop_session_id is required. The scheduled_start, ended_at and time_passed columns are
     * text, while session_type, active_participants and recordable are integers.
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
     * The member user's NOT NULL server id.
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

    public static String VTOP_SESSION_MEMBER_USER_FIELD_NAME_UUID =
        "uuid";

    /**
     * Only the server id is required; every name and uuid column may be NULL.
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



    // VTOP Session Member definition
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_DB_ROW_ID =
        "db_row_id";

    /**
     * The member's NOT NULL server id.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID =
        "vtop_session_member_id";

    /**
     * Also NOT NULL, tying every member row to a session id.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_VTOP_SESSION_ID =
        "vtop_session_id";

    /**
     * A nullable integer flag.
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

    /**
     * The session_start, session_end and last_active columns are text.
     */
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_START =
        "session_start";

    public static String VTOP_SESSION_MEMBER_FIELD_NAME_SESSION_END = "session_end";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_RESET_SESSION_COUNT = "reset_session_count";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_LAST_ACTIVE = "last_active";
    public static String VTOP_SESSION_MEMBER_FIELD_NAME_CONFERENCE_TOKEN = "conference_token";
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
     * Requires the member id, session id and vtop_session_member_user_id, the last column; the
     * closing ");" stands alone after it.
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
    /**
     * The conference's NOT NULL server id.
     */
    public static String VTOP_CONFERENCE_FIELD_NAME_VTOP_CONFERENCE_ID = "vtop_conference_id";
    public static String VTOP_CONFERENCE_FIELD_NAME_VTOP_SESSION_ID = "vtop_session_id";
    public static String VTOP_CONFERENCE_FIELD_NAME_CREATED_AT = "created_at";
    public static String VTOP_CONFERENCE_FIELD_NAME_UPDATED_AT = "updated_at";
    public static String VTOP_CONFERENCE_FIELD_NAME_PROVIDER = "provider";
    /**
     * The column is named key; the name is used unquoted in the create query.
     */
    public static String VTOP_CONFERENCE_FIELD_NAME_KEY = "key";
    public static String VTOP_CONFERENCE_FIELD_NAME_MODE = "mode";
    public static String VTOP_CONFERENCE_FIELD_NAME_IS_DEGRADED = "is_degraded";
    public static String VTOP_CONFERENCE_FIELD_NAME_IS_ACTIVE = "is_active";
    /**
     * Requires the conference id and session id; the flags are nullable integers.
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
     * Ten entries, with a trailing comma that adds no element.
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
    /**
     * A required conference id.
     */
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID = "vtop_conference_id";
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID = "vtop_session_member_id";
    public static String VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN = "token";
    /**
     * Requires both ids; token is optional text.
     */
    public static final String VTOP_CONFERENCE_MEMBER_CREATE_QUERY =
        "create table vtop_conference_member (" +
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID + " integer   NOT NULL ," + 
        VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN + " text    " + 
        ");";

    /**
     * Four entries in create order.
     */
    public static final String[] VTOP_CONFERENCE_MEMBER_ALL_FIELDS = { 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_DB_ROW_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_CONFERENCE_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_VTOP_SESSION_MEMBER_ID, 
            VTOP_CONFERENCE_MEMBER_FIELD_NAME_TOKEN, 
            };

    // Feedback Type entity definition
    public static String FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * A NOT NULL integer, placed before feedback_type_id in column order.
     */
    public static String FEEDBACK_TYPE_FIELD_NAME_USER_TYPE = "user_type";
    public static String FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID = "feedback_type_id";
    public static String FEEDBACK_TYPE_FIELD_NAME_NAME = "name";
    /**
     * Requires user_type and feedback_type_id; name is optional.
     */
    public static final String FEEDBACK_TYPE_CREATE_QUERY =
        "create table feedback_type (" +
        FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_USER_TYPE + " integer   NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID + " integer   NOT NULL ," + 
        FEEDBACK_TYPE_FIELD_NAME_NAME + " text    " + 
        ");";


    /**
     * Four entries in create order.
     */
    public static final String[] FEEDBACK_TYPE_ALL_FIELDS = {
            FEEDBACK_TYPE_FIELD_NAME_DB_ROW_ID,
            FEEDBACK_TYPE_FIELD_NAME_USER_TYPE,
            FEEDBACK_TYPE_FIELD_NAME_FEEDBACK_TYPE_ID,
            FEEDBACK_TYPE_FIELD_NAME_NAME,
            };


    // VTOP Problem Question definition
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * The question's NOT NULL server id.
     */
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID = "vtop_problem_question_id";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_TEXT = "text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_PRE_TEXT = "pre_text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_POST_TEXT = "post_text";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_EXPLANATION = "explanation";
    public static String VTOP_PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    /**
     * Only the id is required; every text column and difficulty_rating may be NULL.
     */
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


    /**
     * Column names for vtop question answers.
     */
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ANSWER_ID = "vtop_problem_question_answer_id";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_VTOP_PROBLEM_QUESTION_ID = "vtop_problem_question_id";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_TEXT = "text";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT = "correct";
    public static String VTOP_PROBLEM_QUESTION_ANSWER_FIELD_NAME_DISPLAY_ORDER = "display_order";
    /**
     * Only the answer id is required; vtop_problem_question_id may be NULL.
     */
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
     * A required subject id.
     */
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_SUBJECT_ID = "subject_id";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_STATUS = "status";
    public static String ASSESSABLE_TUTOR_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    /**
     * Requires subject_id and tutor_id; status and display_name are optional text.
     */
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
    /**
     * A required text target.
     */
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET = "target";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL = "drawer_label";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE = "title";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL = "url";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT = "is_default";
    public static String WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE = "push_event_source";
    /**
     * Every column except push_event_source is NOT NULL, including is_default, so each row must
     * state its default flag.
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
     * Seven entries, with a trailing comma that adds no element.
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
