package unnamed;

/**
 * Holds the column names, CREATE TABLE statements and column lists for the tutor tables. Every
 * table keys on its own db_row_id, and several tables reuse names such as tutor_id, user_id, email
 * and display_name, so a query that joins these tables must qualify columns with the table name.
 */
public class DatabaseSchema {
	/**
	 * The field-name constants are not final, but each CREATE query and ALL_FIELDS array copies
	 * their values once, when the class initialises. Assigning a new name at runtime changes
	 * neither of them.
	 */
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID = "tutor_notification_setting_id";
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME = "name";
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION = "description";
	public static String TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE = "value";
	/**
	 * This table has a column list but no CREATE query in this class. Its array order follows the
	 * field constants above.
	 */
	public static final String[] TUTOR_NOTIFICATION_SETTING_ALL_FIELDS = { TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DB_ROW_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_NOTIFICATION_SETTING_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_TUTOR_ID, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_NAME, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_DESCRIPTION, TUTOR_NOTIFICATION_SETTING_FIELD_NAME_VALUE, };
	
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT = "personal_statement";
	/**
	 * The column type text is built by concatenation. For tutor_address below it reads "create
	 * table tutor_address (db_row_id integer primary key autoincrement NOT NULL ,tutor_id integer
	 * NOT NULL ,address_id integer   NOT NULL );". The extra spaces before NOT NULL and the commas
	 * are harmless to the SQL parser.
	 */
	public static final String TUTOR_PERSONAL_STATEMENT_CREATE_QUERY = "create table tutor_personal_statement (" +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT+" text    " +");";
	/**
	 * Each ALL_FIELDS array lists the columns in the same order as its CREATE query. Code that
	 * reads a cursor by index depends on that order, so the array and the query must change
	 * together. The trailing comma is legal in a Java array initializer and adds no element.
	 */
	public static final String[] TUTOR_PERSONAL_STATEMENT_ALL_FIELDS = { TUTOR_PERSONAL_STATEMENT_FIELD_NAME_DB_ROW_ID, TUTOR_PERSONAL_STATEMENT_FIELD_NAME_TUTOR_ID, TUTOR_PERSONAL_STATEMENT_FIELD_NAME_PERSONAL_STATEMENT, };
	
	public static String TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_INTERESTS = "interests";
	public static String TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL = "distance_will_travel";
	public static String TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID = "transportation_method_id";
	public static String TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS = "wants_more_students";
	public static String TUTOR_SETTINGS_FIELD_NAME_SEND_SMS = "send_sms";
	public static String TUTOR_SETTINGS_FIELD_NAME_GENDER = "gender";
	/**
	 * Only db_row_id and tutor_id are NOT NULL here. Every other setting may be absent, so readers
	 * must handle null for language, distance, transport, the flag columns and gender.
	 */
	public static final String TUTOR_SETTINGS_CREATE_QUERY = "create table tutor_settings (" +TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_INTERESTS+" text    ," +TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_SEND_SMS+" integer    ," +TUTOR_SETTINGS_FIELD_NAME_GENDER+" text    " +");";
	public static final String[] TUTOR_SETTINGS_ALL_FIELDS = { TUTOR_SETTINGS_FIELD_NAME_DB_ROW_ID, TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID, TUTOR_SETTINGS_FIELD_NAME_PREFERRED_LANGUAGE_ID, TUTOR_SETTINGS_FIELD_NAME_INTERESTS, TUTOR_SETTINGS_FIELD_NAME_DISTANCE_WILL_TRAVEL, TUTOR_SETTINGS_FIELD_NAME_TRANSPORTATION_METHOD_ID, TUTOR_SETTINGS_FIELD_NAME_WANTS_MORE_STUDENTS, TUTOR_SETTINGS_FIELD_NAME_SEND_SMS, TUTOR_SETTINGS_FIELD_NAME_GENDER, };
	
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID = "tutor_settings_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID = "preferred_language_id";
	/**
	 * All four columns are NOT NULL. An insert must supply tutor_settings_id, tutor_id and
	 * preferred_language_id, or the database rejects the row.
	 */
	public static final String TUTOR_SETTINGS_OTHER_LANGUAGE_CREATE_QUERY = "create table tutor_settings_other_language (" +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID+" integer   NOT NULL " +");";
	public static final String[] TUTOR_SETTINGS_OTHER_LANGUAGE_ALL_FIELDS = { TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_DB_ROW_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_SETTINGS_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID, TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_PREFERRED_LANGUAGE_ID, };
	
	public static String TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID = "tutor_company_id";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE = "tutor_company_type";
	public static String TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME = "tutor_company_name";
	public static String TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER = "tax_number";
	/**
	 * tutor_company_id and tutor_id are required. Type, name and tax number may be null.
	 */
	public static final String TUTOR_COMPANY_CREATE_QUERY = "create table tutor_company (" +TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID+" integer   NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE+" integer    ," +TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME+" text    ," +TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER+" text    " +");";
	public static final String[] TUTOR_COMPANY_ALL_FIELDS = { TUTOR_COMPANY_FIELD_NAME_DB_ROW_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_ID, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_TYPE, TUTOR_COMPANY_FIELD_NAME_TUTOR_COMPANY_NAME, TUTOR_COMPANY_FIELD_NAME_TAX_NUMBER, };
	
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
	 * jurisdiction_id is NOT NULL, unlike the other descriptive columns, so an insert without it
	 * fails even when the name and email columns are filled.
	 */
	public static final String TUTOR_CLIENT_CREATE_QUERY = "create table tutor_client (" +TUTOR_CLIENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_USER_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_UID+" text    ," +TUTOR_CLIENT_FIELD_NAME_FULL_NAME+" text    ," +TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME+" text    ," +TUTOR_CLIENT_FIELD_NAME_JURISDICTION_ID+" integer   NOT NULL ," +TUTOR_CLIENT_FIELD_NAME_EMAIL+" text    ," +TUTOR_CLIENT_FIELD_NAME_SECONDARY_EMAIL+" text    " +");";
	public static final String[] TUTOR_CLIENT_ALL_FIELDS = { TUTOR_CLIENT_FIELD_NAME_DB_ROW_ID, TUTOR_CLIENT_FIELD_NAME_TUTOR_CLIENT_ID, TUTOR_CLIENT_FIELD_NAME_TUTOR_ID, TUTOR_CLIENT_FIELD_NAME_USER_ID, TUTOR_CLIENT_FIELD_NAME_UID, TUTOR_CLIENT_FIELD_NAME_FULL_NAME, TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME, TUTOR_CLIENT_FIELD_NAME_JURISDICTION_ID, TUTOR_CLIENT_FIELD_NAME_EMAIL, TUTOR_CLIENT_FIELD_NAME_SECONDARY_EMAIL, };
	
	public static String TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID = "address_id";
	/**
	 * This is a link table between a tutor and an address. Nothing in this schema stops the same
	 * pair from being inserted twice.
	 */
	public static final String TUTOR_ADDRESS_CREATE_QUERY = "create table tutor_address (" +TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID+" integer   NOT NULL " +");";
	public static final String[] TUTOR_ADDRESS_ALL_FIELDS = { TUTOR_ADDRESS_FIELD_NAME_DB_ROW_ID, TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID, TUTOR_ADDRESS_FIELD_NAME_ADDRESS_ID, };
	
	public static String TUTOR_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_PHONE_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTOR_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
	/**
	 * This is a link table between a tutor and a phone, with no uniqueness on the pair.
	 */
	public static final String TUTOR_PHONE_CREATE_QUERY = "create table tutor_phone (" +TUTOR_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_PHONE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ," +TUTOR_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL " +");";
	public static final String[] TUTOR_PHONE_ALL_FIELDS = { TUTOR_PHONE_FIELD_NAME_DB_ROW_ID, TUTOR_PHONE_FIELD_NAME_TUTOR_ID, TUTOR_PHONE_FIELD_NAME_PHONE_ID, };
	
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
	public static String TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
	/**
	 * This links a client to a phone by tutor_client_id, not by db_row_id.
	 */
	public static final String TUTOR_CLIENT_PHONE_CREATE_QUERY = "create table tutor_client_phone (" +TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL " +");";
	public static final String[] TUTOR_CLIENT_PHONE_ALL_FIELDS = { TUTOR_CLIENT_PHONE_FIELD_NAME_DB_ROW_ID, TUTOR_CLIENT_PHONE_FIELD_NAME_TUTOR_CLIENT_ID, TUTOR_CLIENT_PHONE_FIELD_NAME_PHONE_ID, };
	
	public static String TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
	public static String TUTOR_STUDENT_FIELD_NAME_USER_ID = "user_id";
	public static String TUTOR_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTOR_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTOR_STUDENT_FIELD_NAME_EMAIL = "email";
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED = "legal_accepted";
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_IP = "legal_ip";
	public static String TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT = "legal_signed_at";
	/**
	 * In this table address_id is nullable, unlike its NOT NULL counterpart in tutor_address.
	 */
	public static String TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID = "address_id";
	public static String TUTOR_STUDENT_FIELD_NAME_GRADE_ID = "grade_id";
	public static String TUTOR_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";
	public static String TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE = "is_active";
	/**
	 * legal_accepted, legal_signed_at and is_active are stored as integer columns. Only
	 * tutor_student_id and user_id besides the row id are required.
	 */
	public static final String TUTOR_STUDENT_CREATE_QUERY = "create table tutor_student (" +TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_USER_ID+" integer   NOT NULL ," +TUTOR_STUDENT_FIELD_NAME_FIRST_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_LAST_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_EMAIL+" text    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED+" integer    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_IP+" text    ," +TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT+" integer    ," +TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID+" integer    ," +TUTOR_STUDENT_FIELD_NAME_GRADE_ID+" integer    ," +TUTOR_STUDENT_FIELD_NAME_TZ_NAME+" text    ," +TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE+" integer    " +");";
	public static final String[] TUTOR_STUDENT_ALL_FIELDS = { TUTOR_STUDENT_FIELD_NAME_DB_ROW_ID, TUTOR_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID, TUTOR_STUDENT_FIELD_NAME_USER_ID, TUTOR_STUDENT_FIELD_NAME_FIRST_NAME, TUTOR_STUDENT_FIELD_NAME_LAST_NAME, TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME, TUTOR_STUDENT_FIELD_NAME_EMAIL, TUTOR_STUDENT_FIELD_NAME_LEGAL_ACCEPTED, TUTOR_STUDENT_FIELD_NAME_LEGAL_IP, TUTOR_STUDENT_FIELD_NAME_LEGAL_SIGNED_AT, TUTOR_STUDENT_FIELD_NAME_ADDRESS_ID, TUTOR_STUDENT_FIELD_NAME_GRADE_ID, TUTOR_STUDENT_FIELD_NAME_TZ_NAME, TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE, };
	
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
	public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
	/**
	 * This is a link table between a client and a student. This class defines no ALL_FIELDS array
	 * for it, so column lists for it must be written out where it is queried.
	 */
	public static final String TUTOR_CLIENT_STUDENT_CREATE_QUERY = "create table tutor_client_student (" +TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ," +TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID+" integer   NOT NULL ," +TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL " +");";
	
}
