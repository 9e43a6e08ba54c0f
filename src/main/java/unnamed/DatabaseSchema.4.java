package unnamed;

// Column name constants and table creation queries for the tutoring appointment tables.
public class DatabaseSchema {

	/**
	 * These name constants are not final, but the create queries and field arrays below copy their
	 * values once, when the class initializes. Reassigning one later leaves every query and array
	 * still using the old name, so treat them as fixed.
	 */
	public static String TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID = "client_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID = "tutor_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING = "is_working";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID = "tutoring_appointment_series_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START = "scheduled_start";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_END = "scheduled_end";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_EFFECTIVE_TO = "effective_to";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_RECURRING = "is_recurring";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_RECUR_FREQUENCY = "recur_frequency";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_ONLINE = "is_online";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_VENUE = "venue";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED = "is_session_ended";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_RESPONSE = "tutor_response";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_RESPONSE = "student_response";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_MINIMUM_DURATION = "minimum_duration";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID = "tutoring_appointment_subject_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID = "tutoring_appointment_tutor_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID = "tutoring_appointment_student_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_CLIENT_ID = "tutoring_appointment_client_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT = "is_instant";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL = "tutor_join_url";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL = "student_join_url";
	public static String TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL = "client_join_url";


	/**
	 * The local row key is db_row_id. The appointment's own identifier is tutoring_appointment_id,
	 * which is declared NOT NULL and is not unique, so storing the same appointment twice creates
	 * two rows. AUTOINCREMENT makes SQLite never reuse a db_row_id, even after deletes. Every
	 * table here uses the column name db_row_id, so a join across them must qualify it with the
	 * table name. Flags such as is_working, is_recurring, is_online, is_instant and
	 * is_session_ended are stored as integer because SQLite has no boolean type. Scheduled_start
	 * and scheduled_end are integer while effective_to is text, so comparing them needs a
	 * conversion first. Is_working, tutoring_appointment_id and tutoring_appointment_series_id are
	 * the only required columns besides the row key, and an insert that omits any of them fails.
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
	 * The array lists columns in the same order as the create statement. A query using this
	 * projection gets column i at cursor index i, so reorder both together or neither. Adding a
	 * column means updating the constant, the create query and this array.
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

	
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_TUTOR_ID = "tutoring_appointment_tutor_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_FIRST_NAME = "first_name";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_LAST_NAME = "last_name";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME = "display_name";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_USER_ID = "user_id";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID = "uuid";
	public static String TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME = "tz_name";


	/**
	 * Tutor rows point back to an appointment through tutoring_appointment_id. No foreign key
	 * clause is declared, so SQLite neither checks that the appointment exists nor deletes these
	 * rows when the appointment row is removed. Both id columns are NOT NULL, while the name, user
	 * and time zone columns may be null.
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
	 * This array follows the create statement's column order, so index positions match the tutor
	 * table's columns.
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
	 * This table has the same shape as the tutor table with a student id in place of the tutor id.
	 * It carries the same missing-cascade behavior: removing an appointment leaves its student
	 * rows in place.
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
	 * The order matches the student create statement column for column.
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
	 * This table has the same layout as the tutor and student tables, keyed by
	 * tutoring_appointment_client_id. Because it has no foreign key, deleting the parent
	 * appointment does not remove its client rows.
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
	 * The order matches the client create statement column for column.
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

	
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID = "tutoring_appointment_id";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID = "tutoring_appointment_subject_id";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME = "name";
	public static String TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";


	/**
	 * Subject rows link to an appointment by tutoring_appointment_id, with no foreign key, like
	 * the other child tables. Only the id columns are required, and name and display_name may be
	 * null. Unlike the other tables, this one has no all-fields array, so a projection over it has
	 * to list its columns explicitly.
	 */
	public static final String	TUTORING_APPOINTMENT_SUBJECT_CREATE_QUERY	= "create table tutoring_appointment_subject (" + TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ," + TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID + " integer   NOT NULL ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME + " text    ," 
			+ TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text    );";
	
}
