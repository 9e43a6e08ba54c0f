package unnamed;

// Database column name constants and the SQL create statements for the tutor, company,
// desired placement and phone tables.
public class DatabaseSchema {

    /**
     * Each field name is a plain static String, not final, so it is not a compile-time constant.
     * The create statements and ALL_FIELDS arrays below copy its value once, at class
     * initialization. Assigning a new value later changes neither the SQL nor the arrays.
     */
    public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID = "tutor_client_id";
    public static String TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    /**
     * The entries follow the same column order as the matching create statement, so position i
     * names the i-th column. When a column is added to a table, add it in the same place in both.
     */
    public static final String[] TUTOR_CLIENT_STUDENT_ALL_FIELDS = new String[]{
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_DB_ROW_ID,
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_CLIENT_ID,
                    TUTOR_CLIENT_STUDENT_FIELD_NAME_TUTOR_STUDENT_ID
    };

    /**
     * Every table here uses the same literal "db_row_id" for its autoincrement primary key. A
     * query that joins two of these tables has to qualify the column with its table name.
     */
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    /**
     * Static initializers run in textual order, so every name used here must be declared above
     * this statement. If one were declared below, its value would still be null at this point, and
     * the word "null" would be written into the SQL as a column name.
     */
    public static final String TUTOR_STUDENT_PHONE_CREATE_QUERY = "create table tutor_student_phone ("
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL );";
    /**
     * The column order matches TUTOR_STUDENT_PHONE_CREATE_QUERY. Keep both in step when editing
     * either one.
     */
    public static final String[] TUTOR_STUDENT_PHONE_ALL_FIELDS = new String[]{
                    TUTOR_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID,
                    TUTOR_STUDENT_PHONE_FIELD_NAME_TUTOR_STUDENT_ID,
                    TUTOR_STUDENT_PHONE_FIELD_NAME_PHONE_ID
    };

    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID = "tutor_student_subject_id";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME = "name";
    /**
     * tutor_student_subject_id is a separate NOT NULL column from db_row_id. Rows are keyed by
     * db_row_id, not by the subject id.
     */
    public static final String TUTOR_STUDENT_SUBJECT_CREATE_QUERY = "create table tutor_student_subject ("
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID+" integer   NOT NULL ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME+" text    ,"
                    +TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME+" text    );";
    public static final String[] TUTOR_STUDENT_SUBJECT_ALL_FIELDS = new String[]{
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_DB_ROW_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_TUTOR_STUDENT_SUBJECT_ID,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME,
                    TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME
    };

    public static String TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID = "tutor_period_id";
    public static String TUTOR_PERIOD_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_PERIOD_FIELD_NAME_NAME = "name";
    public static String TUTOR_PERIOD_FIELD_NAME_CREATED_AT = "created_at";
    public static String TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT = "total_amount";
    /**
     * created_at and total_amount are nullable integers, so a row can exist without either value.
     */
    public static final String TUTOR_PERIOD_CREATE_QUERY = "create table tutor_period ("
                    +TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID+" integer   NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +TUTOR_PERIOD_FIELD_NAME_NAME+" text    ,"
                    +TUTOR_PERIOD_FIELD_NAME_CREATED_AT+" integer    ,"
                    +TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT+" integer    );";
    public static final String[] TUTOR_PERIOD_ALL_FIELDS = new String[]{
                    TUTOR_PERIOD_FIELD_NAME_DB_ROW_ID,
                    TUTOR_PERIOD_FIELD_NAME_TUTOR_PERIOD_ID,
                    TUTOR_PERIOD_FIELD_NAME_TUTOR_ID,
                    TUTOR_PERIOD_FIELD_NAME_NAME,
                    TUTOR_PERIOD_FIELD_NAME_CREATED_AT,
                    TUTOR_PERIOD_FIELD_NAME_TOTAL_AMOUNT
    };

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
     * cents is an integer column. Amounts in this table are stored as whole numbers of cents, for
     * example 1250 for 12.50, never as fractions.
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

    public static String COMPANY_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID = "company_type_id";
    public static String COMPANY_TYPE_FIELD_NAME_NAME = "name";
    /**
     * name is nullable. Only db_row_id and company_type_id must be present.
     */
    public static final String COMPANY_TYPE_CREATE_QUERY = "create table company_type ("
                    +COMPANY_TYPE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID+" integer   NOT NULL ,"
                    +COMPANY_TYPE_FIELD_NAME_NAME+" text    );";
    public static final String[] COMPANY_TYPE_ALL_FIELDS = new String[]{
                    COMPANY_TYPE_FIELD_NAME_DB_ROW_ID,
                    COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID,
                    COMPANY_TYPE_FIELD_NAME_NAME
    };

    public static String TUTOR_RATE_TYPE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_RATE_TYPE_ID = "tutor_rate_type_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_STUDENT_ID = "tutor_student_id";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_NAME = "name";
    public static String TUTOR_RATE_TYPE_FIELD_NAME_AMOUNT = "amount";
    /**
     * amount here is a real column, unlike the integer cents in tutor_ledger. Converting between
     * the two needs explicit rounding. For example, 12.5 becomes 1250 cents.
     */
    public static final String TUTOR_RATE_TYPE_CREATE_QUERY = "create table tutor_rate_type ("
                    +TUTOR_RATE_TYPE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_RATE_TYPE_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_TUTOR_STUDENT_ID+" integer   NOT NULL ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_NAME+" text    ,"
                    +TUTOR_RATE_TYPE_FIELD_NAME_AMOUNT+" real    );";

    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID = "desired_placement_student_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_USER_ID = "user_id";
    /**
     * first_name, last_name and display_name are three independent nullable columns. The schema
     * does not derive one from the others.
     */
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_FIRST_NAME = "first_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_LAST_NAME = "last_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_EMAIL = "email";
    /**
     * address_id and grade_id are nullable integers with no foreign key declared.
     */
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_ADDRESS_ID = "address_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_GRADE_ID = "grade_id";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_SCHOOL = "school";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_NOTES = "notes";
    public static String DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME = "tz_name";
    /**
     * user_id and desired_placement_student_id are NOT NULL. Every other column in this table is
     * nullable.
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

    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID = "desired_placement_student_id";
    public static String DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_PHONE_ID = "phone_id";
    /**
     * This statement has the same column layout as TUTOR_STUDENT_PHONE_CREATE_QUERY, keyed by
     * desired_placement_student_id instead of tutor_student_id.
     */
    public static final String DESIRED_PLACEMENT_STUDENT_PHONE_CREATE_QUERY = "create table desired_placement_student_phone ("
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DB_ROW_ID+" integer primary key autoincrement NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_DESIRED_PLACEMENT_STUDENT_ID+" integer   NOT NULL ,"
                    +DESIRED_PLACEMENT_STUDENT_PHONE_FIELD_NAME_PHONE_ID+" integer   NOT NULL );";

    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DB_ROW_ID = "db_row_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_TUTOR_ID = "desired_placement_tutor_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_ID = "tutor_id";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_AUTOMATICALLY_PLACEABLE = "automatically_placeable";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DRIVING_DISTANCE = "driving_distance";
    /**
     * This shares "tutor_id" with the tutor_period, tutor_ledger and tutor_rate_type tables.
     */
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_TUTOR_INTERESTED = "tutor_interested";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_VIEWED_STATUS = "viewed_status";
    /**
     * placed and assigned are stored as two separate columns.
     */
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_PLACED = "placed";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_ASSIGNED = "assigned";
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_APPOINTMENT_ID = "appointment_id";
    /**
     * schedule_now_start holds an integer value.
     */
    public static String DESIRED_PLACEMENT_TUTOR_FIELD_NAME_SCHEDULE_NOW_START = "schedule_now_start";
    /**
     * desired_placement_id, desired_placement_tutor_id and tutor_id are the only NOT NULL columns
     * after db_row_id.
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

    public static String DESIRED_PLACEMENT_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID holds the same literal as
     * DESIRED_PLACEMENT_TUTOR_FIELD_NAME_DESIRED_PLACEMENT_ID. Renaming one does not rename the
     * other.
     */
    public static String DESIRED_PLACEMENT_FIELD_NAME_DESIRED_PLACEMENT_ID = "desired_placement_id";
    public static String DESIRED_PLACEMENT_FIELD_NAME_BACKUP = "backup";
    public static String DESIRED_PLACEMENT_FIELD_NAME_RIGHT_NOW = "right_now";
}
