package unnamed;

/**
 * Column names and CREATE TABLE statements for the problem-related database tables.
 */
public class DatabaseSchema {

    // problem
    public static String PROBLEM_FIELD_NAME_DB_ROW_ID = "db_row_id";
    /**
     * These column-name fields are public and non-final, but each CREATE query below copies their
     * values once, when the class initializes. Assigning a new name at runtime changes what
     * callers use in their queries but not the table that was created, so the two would no longer
     * match.
     */
    public static String PROBLEM_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * This id is declared NOT NULL, but nothing makes it unique. db_row_id is the actual primary
     * key, so saving the same problem_id twice adds a second row instead of replacing the first.
     * Code that stores rows has to look for an existing one before inserting.
     */
    public static String PROBLEM_FIELD_NAME_PROBLEM_ID = "problem_id";
    /**
     * No column in these tables declares a foreign key. References such as this one and
     * subject_node_id are not checked by the database, and deleting a parent leaves the rows that
     * point to it.
     */
    public static String PROBLEM_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_FIELD_NAME_SHORT_NAME = "short_name";
    public static String PROBLEM_FIELD_NAME_DISPLAY_NAME = "display_name";
    public static String PROBLEM_FIELD_NAME_PROBLEM_SET_TYPE = "problem_set_type";
    public static String PROBLEM_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
    public static String PROBLEM_FIELD_NAME_SEQUENCE_NUMBER = "sequence_number";
    public static String PROBLEM_FIELD_NAME_AVG_TIME = "avg_time";
    public static String PROBLEM_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    /**
     * SQLite has no boolean type, so this flag is kept in an integer column. The same holds for
     * the other is_ columns, correct_answer, completed and qotd.
     */
    public static String PROBLEM_FIELD_NAME_IS_FLASHCARD_STACK = "is_flashcard_stack";
    public static String PROBLEM_FIELD_NAME_CREATED_BY = "created_by";
    public static String PROBLEM_FIELD_NAME_STATUS = "status";
    /**
     * refreshed_at and updated_at are both integer columns and are independent of each other.
     * Nothing in the schema fills them in automatically, so the code that writes a row must set
     * them.
     */
    public static String PROBLEM_FIELD_NAME_UPDATED_AT = "updated_at";
    /**
     * This is built from the field constants above during static initialization, so those
     * constants must be declared before it. In the final column the trailing comma is left out
     * before the closing parenthesis. A new column must go in front of that last one, or the last
     * line must gain a comma, or the statement will not parse.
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
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    /**
     * This is the link table's own id. Like the other id columns it is NOT NULL but not unique.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_PROBLEM_QUESTION_ID = "problem_problem_question_id";
    /**
     * problem_id and problem_question_id may be null here, unlike in problem_question_image. A
     * link row can therefore exist with only one side set.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_DISPLAY_ORDER = "display_order";
    /**
     * This is the only column in this table stored as real, so fractional values are kept instead
     * of being truncated to an integer.
     */
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_PERCENT_CORRECT = "percent_correct";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_AVG_TIME = "avg_time";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_QUESTION_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    /**
     * question, pre_question_text and post_question_text are separate nullable text columns. Code
     * that reads them must handle any of the three being absent.
     */
    public static String PROBLEM_QUESTION_FIELD_NAME_QUESTION = "question";
    public static String PROBLEM_QUESTION_FIELD_NAME_PRE_QUESTION_TEXT = "pre_question_text";
    public static String PROBLEM_QUESTION_FIELD_NAME_POST_QUESTION_TEXT = "post_question_text";
    public static String PROBLEM_QUESTION_FIELD_NAME_EXPLANATION = "explanation";
    public static String PROBLEM_QUESTION_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
    public static String PROBLEM_QUESTION_FIELD_NAME_IS_FLASHCARD_QUESTION = "is_flashcard_question";
    public static String PROBLEM_QUESTION_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID = "problem_question_answer_id";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_ANSWER = "answer";
    /**
     * correct_answer is an integer flag on each answer row. The schema does not limit how many
     * answers of one question can have it set.
     */
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_CORRECT_ANSWER = "correct_answer";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_ANSWER_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_IMAGE_ID = "problem_question_image_id";
    /**
     * In this table problem_id and problem_question_id are both NOT NULL, so an image row cannot
     * be inserted until both the problem and the question are known.
     */
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_DISPLAY_ORDER = "display_order";
    /**
     * image_path and thumbnail_path are plain nullable text with no constraint tying them
     * together. A row may have either one without the other.
     */
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_IMAGE_PATH = "image_path";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_THUMBNAIL_PATH = "thumbnail_path";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_IMAGE_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_PROBLEM_SUBJECT_ID = "problem_question_problem_subject_id";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    /**
     * Both sides of this link are NOT NULL. The schema does not stop the same question-subject
     * pair from being stored more than once.
     */
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_PROBLEM_SUBJECT_ID = "problem_subject_id";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_PROBLEM_SUBJECT_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_SUBJECT_NODE_ID = "problem_question_subject_node_id";
    /**
     * Unlike problem_question_problem_subject, both link columns here are nullable.
     */
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_SUBJECT_NODE_ID = "subject_node_id";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_QUESTION_SUBJECT_NODE_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_RESPONDENT_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_RESPONDENT_ID = "problem_respondent_id";
    /**
     * uuid is nullable text without a uniqueness constraint. It can identify a respondent row only
     * if the code that writes it keeps it unique.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_UUID = "uuid";
    /**
     * user_id and problem_id are required for each respondent row. problem_respondent_id is
     * required as well, and nothing constrains attempt_number, so each attempt is its own row.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_USER_ID = "user_id";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_QOTD = "qotd";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_COMPLETED = "completed";
    /**
     * score is stored as real, while completion_time is an integer. A fractional score keeps its
     * fraction.
     */
    public static String PROBLEM_RESPONDENT_FIELD_NAME_SCORE = "score";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_COMPLETION_TIME = "completion_time";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_ATTEMPT_NUMBER = "attempt_number";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_STATUS = "status";
    public static String PROBLEM_RESPONDENT_FIELD_NAME_UPDATED_AT = "updated_at";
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
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_REFRESHED_AT = "refreshed_at";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ANSWER_ID = "problem_respondent_answer_id";
    /**
     * These column names refer to the respondent, question and answer tables only by name. No
     * foreign key enforces those links.
     */
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_RESPONDENT_ID = "problem_respondent_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ID = "problem_question_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_QUESTION_ANSWER_ID = "problem_question_answer_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_PROBLEM_ID = "problem_id";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_CORRECT_ANSWER = "correct_answer";
    public static String PROBLEM_RESPONDENT_ANSWER_FIELD_NAME_COMPLETION_TIME = "completion_time";
}
