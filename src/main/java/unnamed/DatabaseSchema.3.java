package unnamed;

/*
 * Database schema constants: column names, CREATE TABLE statements and column lists for the
 * problem respondent answer, subject node, degree, score, tutor phone number, user, client,
 * jurisdiction and tutoring appointment tables.
 */
public class DatabaseSchema {

	/**
	 * Every table below has its own db_row_id, refreshed_at or updated_at constant with the same
	 * string value. Use the constant of the table being queried so the column stays tied to its
	 * table if one is renamed.
	 */
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ANSWER_ID = "problem_respondent_answer_id";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ID = "problem_respondent_id";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID = "problem_question_answer_id";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_ID = "problem_id";
	/**
	 * correct_answer is an integer column, since SQLite has no boolean type. It and
	 * completion_time may be null.
	 */
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_CORRECT_ANSWER = "correct_answer";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_COMPLETION_TIME = "completion_time";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_STATUS = "status";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED = "updated";
	public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * Built once during class initialization from the field-name values at that moment, so
	 * reassigning a field-name constant later does not change this statement. The last column
	 * carries no trailing comma; a column appended after it needs a comma added to the line before
	 * it. The integer primary key autoincrement on db_row_id is SQLite syntax and gives each local
	 * row its own id, which SQLite does not reuse after deletion. problem_respondent_answer_id is
	 * NOT NULL but not unique, so the schema alone accepts two rows with the same id.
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

	public static String SUBJECT_NODE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
	public static String SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	public static String SUBJECT_NODE_FIELD_NAME_PARENT_ID = "parent_id";
	public static String SUBJECT_NODE_FIELD_NAME_NAME = "name";
	public static String SUBJECT_NODE_FIELD_NAME_QUESTION_COUNT = "question_count";
	public static String SUBJECT_NODE_FIELD_NAME_DEPTH = "depth";
	public static String SUBJECT_NODE_FIELD_NAME_LEAF = "leaf";
	public static String SUBJECT_NODE_FIELD_NAME_STATUS = "status";
	public static String SUBJECT_NODE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * parent_id is nullable, so a node without a parent can be stored. leaf is kept as an integer
	 * because SQLite has no boolean type.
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

	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	public static String SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";

	/**
	 * Link table between subject_node and problem_subject with no unique constraint, so inserting
	 * the same pair twice stores two rows.
	 */
	public static final String SUBJECT_NODE_PROBLEM_SUBJECT_CREATE_QUERY =
		"create table subject_node_problem_subject (" 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_SUBJECT_NODE_ID + " integer   NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID + " integer   NOT NULL " 
+ ");";

	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
	public static String SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";

	/**
	 * Link table between subject_node and problem_question. As with the problem subject links,
	 * duplicate pairs are not rejected by the schema.
	 */
	public static final String SUBJECT_NODE_PROBLEM_QUESTION_CREATE_QUERY =
		"create table subject_node_problem_question (" 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_SUBJECT_NODE_ID + " integer   NOT NULL ," 
		 + SUBJECT_NODE_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID + " integer   NOT NULL " 
+ ");";

	public static String DEGREE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String DEGREE_FIELD_NAME_DEGREE_ID = "degree_id";
	public static String DEGREE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String DEGREE_FIELD_NAME_COLLEGE = "college";
	public static String DEGREE_FIELD_NAME_NAME = "name";
	public static String DEGREE_FIELD_NAME_DEGREE_TYPE = "degree_type";
	public static String DEGREE_FIELD_NAME_GRADUATION_YEAR = "graduation_year";
	public static String DEGREE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * degree_id and tutor_id are required. graduation_year is an integer column and may be null.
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

	public static String SCORE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String SCORE_FIELD_NAME_SCORE_ID = "score_id";
	public static String SCORE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String SCORE_FIELD_NAME_SCORE = "score";
	public static String SCORE_FIELD_NAME_NAME = "name";
	public static String SCORE_FIELD_NAME_UPDATED_AT = "updated_at";

	/**
	 * score is real, so fractional values are stored. tutor_id is NOT NULL, so every score row
	 * must name a tutor.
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

	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_PHONE_NUMBER_ID = "tutor_phone_number_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_ID = "contactable_id";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_CONTACTABLE_TYPE = "contactable_type";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_LABEL = "label";
	public static String TUTOR_PHONE_NUMBER_FIELD_NAME_VALUE = "value";

	/**
	 * tutor_id is required while contactable_id and contactable_type may be null. The label and
	 * value columns are all stored as text.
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

	public static String USER_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String USER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
	public static String USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS = "refreshed_at_flashcards";
	public static String USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS = "refreshed_at_test_results";
	public static String USER_FIELD_NAME_USER_ID = "user_id";
	public static String USER_FIELD_NAME_FIRST_NAME = "first_name";
	public static String USER_FIELD_NAME_LAST_NAME = "last_name";
	public static String USER_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String USER_FIELD_NAME_EMAIL = "email";
	public static String USER_FIELD_NAME_IS_ANONYMOUS = "is_anonymous";
	public static String USER_FIELD_NAME_ROLE = "role";
	public static String USER_FIELD_NAME_TOKEN = "token";
	public static String USER_FIELD_NAME_IS_CLIENT = "is_client";
	public static String USER_FIELD_NAME_UPDATED_AT = "updated_at";
	public static String USER_FIELD_NAME_UID = "uid";
	public static String USER_FIELD_NAME_AVATAR_URL = "avatar_url";
	public static String USER_FIELD_NAME_RECRUITMENT_LINK = "recruitment_link";
	public static String USER_FIELD_NAME_LOGIN = "login";
	public static String USER_FIELD_NAME_CLIENT_ID = "client_id";
	public static String USER_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String USER_FIELD_NAME_CAN_IMPERSONATE = "can_impersonate";
	public static String USER_FIELD_NAME_CLIENT_UUID = "client_uuid";
	public static String USER_FIELD_NAME_TUTOR_UUID = "tutor_uuid";

	/**
	 * email, is_anonymous and is_client are NOT NULL along with user_id, so an insert that leaves
	 * any of them out fails the constraint. is_anonymous, is_client and can_impersonate are
	 * integer columns because SQLite has no boolean type.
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
	 * Same columns in the same order as USER_CREATE_QUERY, 23 names in all. A column added to the
	 * table must be added here too, or any query that selects through this array will not return
	 * it. When the array is used as a projection, cursor column indexes follow this order:
	 * db_row_id is 0 and tutor_uuid is 22.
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

	public static String CLIENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String CLIENT_FIELD_NAME_CLIENT_ID = "client_id";
	public static String CLIENT_FIELD_NAME_USER_ID = "user_id";
	public static String CLIENT_FIELD_NAME_JURISDICTION_ID = "jurisdiction_id";
	public static String CLIENT_FIELD_NAME_BALANCE = "balance";
	public static String CLIENT_FIELD_NAME_PENDING_TOS_URL = "pending_tos_url";
	public static String CLIENT_FIELD_NAME_ACCOUNT_ACTIVE = "account_active";
	public static String CLIENT_FIELD_NAME_NAME_PARENT = "name_parent";
	public static String CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS = "creditable_instant_trial_mins";

	/**
	 * balance is NOT NULL as well as the three ids, so a client row cannot be stored without a
	 * balance. balance is real, so amounts are kept as floating point rather than as exact
	 * decimals.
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
	 * Mirrors CLIENT_CREATE_QUERY column for column, with 9 entries. Keep both in step when a
	 * column is added or removed.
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

	public static String JURISDICTION_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String JURISDICTION_FIELD_NAME_JURISDICTION_ID = "jurisdiction_id";
	public static String JURISDICTION_FIELD_NAME_NAME = "name";
	public static String JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER = "client_phone_number";
	public static String JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER_INTL = "client_phone_number_intl";
	public static String JURISDICTION_FIELD_NAME_TZ_NAME = "tz_name";

	/**
	 * Only jurisdiction_id is required besides db_row_id. name, the two phone numbers and tz_name
	 * may all be null.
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
	 * Mirrors JURISDICTION_CREATE_QUERY in the same order, with 6 entries.
	 */
	public static final String[] JURISDICTION_ALL_FIELDS = {
		JURISDICTION_FIELD_NAME_DB_ROW_ID,
		JURISDICTION_FIELD_NAME_JURISDICTION_ID,
		JURISDICTION_FIELD_NAME_NAME,
		JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER,
		JURISDICTION_FIELD_NAME_CLIENT_PHONE_NUMBER_INTL,
		JURISDICTION_FIELD_NAME_TZ_NAME};

	public static String TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";

}
