/*
 * Wraps one writable SQLite connection behind generic helpers that take an EntityMapper, which
 * supplies the table name, column lists and conversions between entities and rows for every
 * insert, update, delete and query. Reads go from the list, cursor and Observable methods down to
 * query, the one place that calls SQLiteDatabase.query; the list builders walk the returned cursor
 * and close it themselves. Transactions are exposed as three separate calls (begin, mark
 * successful, end) that the caller must sequence. The nested SchemaHelper builds the whole current
 * schema on a fresh install. On upgrade it runs, in ascending order, every numbered migration step
 * above the stored version. Closing goes through the helper, which owns the shared connection.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvono.common.data.SyncInfo;

import java.io.Closeable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EntityDatabase implements Closeable {

  /**
   * The single connection used by every method here, opened once in the constructor and never
   * reassigned.
   */
  private SQLiteDatabase db;
  /**
   * Owns the connection above; close() delegates to it rather than closing db directly.
   */
  private SchemaHelper dbHelper;

  /**
   * Opening the writable database is what triggers SchemaHelper.onCreate or onUpgrade, so the
   * schema build or migration runs inside this constructor. If it fails, the exception comes out
   * of the constructor.
   */
  public EntityDatabase(Context context) {
    dbHelper = new SchemaHelper(context);
    db = dbHelper.getWritableDatabase();
  }

  /**
   * Runs one full list query for a single subscriber and emits exactly one list followed by
   * completion, or one error. Zero matching rows still emit an empty list rather than nothing.
   */
  private <T> void queryInto(EntityMapper<T> from,
      boolean distinct,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy,
      String limit, Subscriber<? super List<T>> subscriber) {
    try {
      // A subscriber that has already unsubscribed gets no query and no callbacks at all.
      if (subscriber.isUnsubscribed()) {
        return;
      }
      subscriber.onNext(queryList(from, distinct, selection, selectionArgs, groupBy, having, orderBy, limit));
      subscriber.onCompleted();
    } catch (Exception e) {
      Logger2.d("Exception:%s", e.getClass().getName());
      subscriber.onError(e);
    }
  }

  /**
   * Must be followed by endTransaction, normally in a finally block. Writes made in between are
   * committed only if setTransactionSuccessful is called before endTransaction; otherwise they are
   * rolled back.
   */
  public void beginTransaction() {
    db.beginTransaction();
  }

  /**
   * Builds the row with the mapper's toContentValues using flag false, where update passes true.
   * Returns SQLiteDatabase.insert's new row id, which is -1 when the insert fails.
   */
  public <T> long insert(EntityMapper<T> type, T entity) {
    ContentValues cv = type.toContentValues(entity, false);
    return db.insert(type.getTableName(), null, cv);
  }

  /**
   * Returns the number of rows removed. A null whereClause matches every row of the mapper's
   * table.
   */
  public <T> int delete(EntityMapper<T> type, String whereClause, String[] whereArgs) {
    return db.delete(type.getTableName(), whereClause, whereArgs);
  }

  /**
   * Passes a null where clause, so every row of the mapper's table is removed and the count of
   * removed rows is returned.
   */
  public <T> int deleteAll(EntityMapper<T> type) {
    return delete(type, null, null);
  }

  /**
   * Closes the transaction opened by beginTransaction, committing only if setTransactionSuccessful
   * was called since then.
   */
  public void endTransaction() {
    db.endTransaction();
  }

  /**
   * Uses DISTINCT with no selection, so identical rows across all mapped columns come back once.
   */
  public <T> List<T> getAll(EntityMapper<T> of) {
    return queryList(of, true, null, null, null, null, null, null);
  }

  /**
   * The id is appended as a numeric literal, so if getIdColumn returns c and id is 42 the
   * selection is "c=42". Only the first matching row is mapped; no match returns null. The finally
   * block closes the cursor even when fromCursor throws.
   */
  public <T> T findById(EntityMapper<T> of, long id) {
    Cursor cursor = queryCursor(of, false, of.getIdColumn() + "=" + id, null, null, null, null, null);
    try {
      return cursor.moveToFirst() ? of.fromCursor(cursor) : null;
    } finally {
      cursor.close();
    }
  }

  /**
   * Projects every column the mapper declares. The caller owns the returned cursor and must close
   * it.
   */
  public <T> Cursor queryCursor(EntityMapper<T> from,
      boolean distinct,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy,
      String limit) {
    return query(from, distinct, from.getAllColumns(), selection, selectionArgs, groupBy, having, orderBy, limit);
  }

  /**
   * Runs a DISTINCT query over the selection with no arguments, so the selection string must
   * contain no ? placeholders.
   */
  public <T> List<SyncInfo> findSyncInfos(EntityMapper<T> mapper, String selection) {
    return querySyncInfos(mapper, true, selection, null, null, null, null, null);
  }

  /**
   * Projects only the mapper's key columns rather than all columns. Each row becomes a SyncInfo
   * built from the first and second key column names, and an empty result gives an empty list.
   */
  public <T> List<SyncInfo> querySyncInfos(EntityMapper<T> mapper,
      boolean distinct,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy,
      String limit) {
    List<SyncInfo> results = new ArrayList<>();
    Cursor cursor = query(mapper, distinct, mapper.getKeyColumns(), selection, selectionArgs, groupBy, having, orderBy, limit);
    // moveToFirst is false on an empty cursor, so the do-while body never runs for zero rows;
    // moveToNext then stops after the last row.
    if (cursor.moveToFirst()) {
      do {
        results.add(SyncInfoMapper.fromCursor(mapper.getFirstKeyColumn(), mapper.getSecondKeyColumn(), cursor));
      } while (cursor.moveToNext());
    }
    // The cursor is closed once the list is complete, and the list holds no reference to it.
    cursor.close();
    return results;
  }

  /**
   * DISTINCT query with a null selectionArgs, so the selection string must not contain ?
   * placeholders.
   */
  public <T> List<T> findAllWhere(EntityMapper<T> from, String selection) {
    return queryList(from, true, selection, null, null, null, null, null);
  }

  /**
   * Collects one mapped entity per cursor row, in cursor order, via queryCursor and the mapper's
   * fromCursor. An empty result yields an empty, non-null list.
   */
  public <T> List<T> queryList(EntityMapper<T> from,
      boolean distinct,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy,
      String limit) {
    List<T> results = new ArrayList<>();
    Cursor cursor = queryCursor(from, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    if (cursor.moveToFirst()) {
      do {
        // fromCursor reads the row the cursor currently points at, so it must run before
        // moveToNext advances.
        results.add(from.fromCursor(cursor));
      } while (cursor.moveToNext());
    }
    // Closed here after the loop so callers of the list methods never handle cursors.
    cursor.close();
    return results;
  }

  /**
   * DISTINCT query over the selection with no arguments and no grouping, ordering or limit,
   * delivered as an Observable.
   */
  public <T> Observable<List<T>> observeAll(EntityMapper<T> from, String selection) {
    return observe(from, true, selection, null, null, null, null, null);
  }

  /**
   * Nothing is queried until subscription. Each subscription runs queryList once and emits a
   * single snapshot, not later changes. The query runs on the subscribing thread unless the caller
   * adds a scheduler.
   */
  public <T> Observable<List<T>> observe(EntityMapper<T> from,
      boolean distinct,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy,
      String limit) {
    return Observable
        .<List<T>>create(subscriber -> queryInto(from, distinct, selection, selectionArgs, groupBy, having, orderBy, limit, subscriber))
        .share();
  }

  /**
   * The one place that calls SQLiteDatabase.query, always against the mapper's table. Arguments
   * pass through unchanged, so null selection, grouping, having, ordering or limit each mean no
   * such clause; limit is a string such as "10".
   */
  public <T> Cursor query(EntityMapper<T> type,
      boolean distinct,
      String[] columns,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy, String limit) {
    return db.query(distinct, type.getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
  }

  /**
   * Marks the current transaction to commit when endTransaction is called. It must come after the
   * last write and before endTransaction.
   */
  public void setTransactionSuccessful() {
    db.setTransactionSuccessful();
  }

  /**
   * Builds the row with flag true and matches on the row id column. If getRowIdColumn returns r
   * and getRowId gives 7, the where clause is "r=7". Returns the number of rows changed, 0 if no
   * row has that id.
   */
  public <T> int update(EntityMapper<T> ofType, T entity) {
    ContentValues cv = ofType.toContentValues(entity, true);
    return db.update(ofType.getTableName(), cv, ofType.getRowIdColumn() + "=" + ofType.getRowId(entity), null);
  }

  @Override
  public void close() {
    // Closing the helper closes the connection held in db, so no other method of this object can
    // be used afterwards.
    dbHelper.close();
  }

  /**
   * SQLiteOpenHelper compares the version stored in the database file with
   * DatabaseSchema.DATABASE_VERSION to choose between onCreate, onUpgrade or neither.
   */
  public static class SchemaHelper extends SQLiteOpenHelper {

    public SchemaHelper(Context context) {
      // The file name fixes which database is opened; any other name would start from an empty
      // database and run onCreate.
      super(context, "tutoring_tools_db", null, DatabaseSchema.DATABASE_VERSION);
    }

    /**
     * Drops the table if present, then runs the given create statement, so any existing rows in
     * that table are lost. IF EXISTS lets this also work on a fresh database. The create query
     * should create the same table name that is dropped.
     */
    public static void recreateTable(SQLiteDatabase db, String tableName, String tableCreateQuery) {
      db.execSQL("DROP TABLE IF EXISTS " + tableName);
      db.execSQL(tableCreateQuery);
    }

    private static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
      Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
      try {
        int nameIndex = cursor.getColumnIndex("name");
        while (cursor.moveToNext()) {
          if (columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
            return true;
          }
        }
        return false;
      } finally {
        cursor.close();
      }
    }

    /**
     * Upgrade step for databases below version 2. Every table it touches is rebuilt from the
     * current create query, so these tables may already hold columns that later steps add.
     */
    public final void createV2Tables(SQLiteDatabase db) {
      recreateTable(db, "tutor_rate_type", DatabaseSchema.TUTOR_RATE_TYPE_CREATE_QUERY);
      recreateTable(db, "desired_placement_student", DatabaseSchema.DESIRED_PLACEMENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "desired_placement_student_phone",
          DatabaseSchema.DESIRED_PLACEMENT_STUDENT_PHONE_CREATE_QUERY);
      recreateTable(db, "desired_placement_tutor", DatabaseSchema.DESIRED_PLACEMENT_TUTOR_CREATE_QUERY);
      recreateTable(db, "desired_placement", DatabaseSchema.DESIRED_PLACEMENT_CREATE_QUERY);
      recreateTable(db, "desired_placement_subject", DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "desired_placement_day_of_week_time_period",
          DatabaseSchema.DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY);
      recreateTable(db, "client_student", DatabaseSchema.CLIENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "client_student_subject", DatabaseSchema.CLIENT_STUDENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "assignment_bonus", DatabaseSchema.ASSIGNMENT_BONUS_CREATE_QUERY);
    }

    /**
     * The guard is needed because step 5 rebuilds vtop_session_member from the current create
     * query. If that query already declares the role column, an unguarded ADD COLUMN on an upgrade
     * from below 5 would fail on a duplicate column.
     */
    public final void addSessionMemberRole(SQLiteDatabase db) {
      if (!hasColumn(db, "vtop_session_member", DatabaseSchema.VTOP_SESSION_MEMBER_FIELD_NAME_ROLE)) {
        db.execSQL("ALTER TABLE vtop_session_member"
            + " ADD COLUMN " + DatabaseSchema.VTOP_SESSION_MEMBER_FIELD_NAME_ROLE + " integer ");
      }
    }

    /**
     * Plain CREATE TABLE without a drop, run only when upgrading from below 21, when this table
     * has not been created yet. Fresh installs use
     * DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_CREATE_QUERY instead, so the columns here must stay
     * in line with that constant. The row id autoincrements, and only the push event source may be
     * null.
     */
    public final void createWebScreenDrawerConfig(SQLiteDatabase db) {
      db.execSQL("create table web_screen_drawer_config ("
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DB_ROW_ID + " integer primary key autoincrement NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TARGET + " text   NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_DRAWER_LABEL + " text   NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_TITLE + " text   NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_URL + " text   NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_IS_DEFAULT + " integer   NOT NULL ,"
          + DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_FIELD_NAME_PUSH_EVENT_SOURCE + " text );"
      );
    }

    /**
     * Step 22. Neither ALTER is guarded, so each column must not already exist on user when this
     * runs.
     */
    public final void addUserUuidColumns(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_CLIENT_UUID + " text   ");
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_TUTOR_UUID + " text   ");
    }

    /**
     * Used by onCreate. It rebuilds every table from its current create query, so the result
     * already matches the latest version and no migration step is needed afterwards. On an
     * existing database it would discard all rows.
     */
    public final void createAllTables(SQLiteDatabase db) {

      Logger2.d("fullDbBuild");

      recreateTable(db, "subject", DatabaseSchema.SUBJECT_CREATE_QUERY);
      recreateTable(db, "tutor", DatabaseSchema.TUTOR_CREATE_QUERY);

      recreateTable(db, "tutor_subject", DatabaseSchema.TUTOR_SUBJECT_CREATE_QUERY);
      recreateTable(db, "problem_subject", DatabaseSchema.PROBLEM_SUBJECT_CREATE_QUERY);
      recreateTable(db, "problem", DatabaseSchema.PROBLEM_CREATE_QUERY);
      recreateTable(db, "problem_problem_question", DatabaseSchema.PROBLEM_PROBLEM_QUESTION_CREATE_QUERY);
      recreateTable(db, "problem_question", DatabaseSchema.PROBLEM_QUESTION_CREATE_QUERY);
      recreateTable(db, "problem_question_answer", DatabaseSchema.PROBLEM_QUESTION_ANSWER_CREATE_QUERY);
      recreateTable(db, "problem_question_image", DatabaseSchema.PROBLEM_QUESTION_IMAGE_CREATE_QUERY);
      recreateTable(db, "problem_question_problem_subject",
          DatabaseSchema.PROBLEM_QUESTION_PROBLEM_SUBJECT_CREATE_QUERY);
      recreateTable(db, "problem_question_subject_node",
          DatabaseSchema.PROBLEM_QUESTION_SUBJECT_NODE_CREATE_QUERY);
      recreateTable(db, "problem_respondent", DatabaseSchema.PROBLEM_RESPONDENT_CREATE_QUERY);
      recreateTable(db, "problem_respondent_answer", DatabaseSchema.PROBLEM_RESPONDENT_ANSWER_CREATE_QUERY);
      recreateTable(db, "subject_node", DatabaseSchema.SUBJECT_NODE_CREATE_QUERY);
      recreateTable(db, "subject_node_problem_subject", DatabaseSchema.SUBJECT_NODE_PROBLEM_SUBJECT_CREATE_QUERY);
      recreateTable(db, "subject_node_problem_question",
          DatabaseSchema.SUBJECT_NODE_PROBLEM_QUESTION_CREATE_QUERY);

      recreateTable(db, "degree", DatabaseSchema.DEGREE_CREATE_QUERY);
      recreateTable(db, "score", DatabaseSchema.SCORE_CREATE_QUERY);
      recreateTable(db, "tutor_phone_number", DatabaseSchema.TUTOR_PHONE_NUMBER_CREATE_QUERY);
      recreateTable(db, "user", DatabaseSchema.USER_CREATE_QUERY);
      recreateTable(db, "client", DatabaseSchema.CLIENT_CREATE_QUERY);
      recreateTable(db, "jurisdiction", DatabaseSchema.JURISDICTION_CREATE_QUERY);
      recreateTable(db, "tutoring_appointment", DatabaseSchema.TUTORING_APPOINTMENT_CREATE_QUERY);
      recreateTable(db, "tutoring_appointment_tutor", DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_CREATE_QUERY);
      recreateTable(db, "tutoring_appointment_student", DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "tutoring_appointment_client", DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_CREATE_QUERY);
      recreateTable(db, "tutoring_appointment_subject",
          DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "client_rate_type", DatabaseSchema.CLIENT_RATE_TYPE_CREATE_QUERY);
      recreateTable(db, "client_rate", DatabaseSchema.CLIENT_RATE_CREATE_QUERY);
      recreateTable(db, "client_ledger", DatabaseSchema.CLIENT_LEDGER_CREATE_QUERY);
      recreateTable(db, "tutoring_session", DatabaseSchema.TUTORING_SESSION_CREATE_QUERY);
      recreateTable(db, "address", DatabaseSchema.ADDRESS_CREATE_QUERY);
      recreateTable(db, "phone", DatabaseSchema.PHONE_CREATE_QUERY);
      recreateTable(db, "client_tutor", DatabaseSchema.CLIENT_TUTOR_CREATE_QUERY);
      recreateTable(db, "client_address", DatabaseSchema.CLIENT_ADDRESS_CREATE_QUERY);
      recreateTable(db, "client_phone", DatabaseSchema.CLIENT_PHONE_CREATE_QUERY);
      recreateTable(db, "tutor_contact", DatabaseSchema.TUTOR_CONTACT_CREATE_QUERY);
      recreateTable(db, "phone_number_type", DatabaseSchema.PHONE_NUMBER_TYPE_CREATE_QUERY);
      recreateTable(db, "preferred_language", DatabaseSchema.PREFERRED_LANGUAGE_CREATE_QUERY);
      recreateTable(db, "client_settings", DatabaseSchema.CLIENT_SETTINGS_CREATE_QUERY);
      recreateTable(db, "contact", DatabaseSchema.CONTACT_CREATE_QUERY);
      recreateTable(db, "contact_phone_number", DatabaseSchema.CONTACT_PHONE_NUMBER_CREATE_QUERY);
      recreateTable(db, "contact_subject", DatabaseSchema.CONTACT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "tutoring_assignment", DatabaseSchema.TUTORING_ASSIGNMENT_CREATE_QUERY);
      recreateTable(db, "tutoring_assignment_tutor", DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_CREATE_QUERY);
      recreateTable(db, "tutoring_assignment_student", DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_CREATE_QUERY);

      recreateTable(db, "tutoring_assignment_subject",
          DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "tutoring_assignment_venue", DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_CREATE_QUERY);
      recreateTable(db, "tutor_me", DatabaseSchema.TUTOR_ME_CREATE_QUERY);
      recreateTable(db, "day_of_week_time_period", DatabaseSchema.DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY);
      recreateTable(db, "tutor_emergency_contact", DatabaseSchema.TUTOR_EMERGENCY_CONTACT_CREATE_QUERY);
      recreateTable(db, "tutor_notification_setting",
          DatabaseSchema.TUTOR_NOTIFICATION_SETTING_CREATE_QUERY);
      recreateTable(db, "tutor_personal_statement", DatabaseSchema.TUTOR_PERSONAL_STATEMENT_CREATE_QUERY);
      recreateTable(db, "tutor_settings", DatabaseSchema.TUTOR_SETTINGS_CREATE_QUERY);
      recreateTable(db, "tutor_settings_other_language", DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_CREATE_QUERY);
      recreateTable(db, "tutor_company", DatabaseSchema.TUTOR_COMPANY_CREATE_QUERY);
      recreateTable(db, "tutor_client", DatabaseSchema.TUTOR_CLIENT_CREATE_QUERY);
      recreateTable(db, "tutor_address", DatabaseSchema.TUTOR_ADDRESS_CREATE_QUERY);
      recreateTable(db, "tutor_phone", DatabaseSchema.TUTOR_PHONE_CREATE_QUERY);
      recreateTable(db, "tutor_client_phone", DatabaseSchema.TUTOR_CLIENT_PHONE_CREATE_QUERY);
      recreateTable(db, "tutor_student", DatabaseSchema.TUTOR_STUDENT_CREATE_QUERY);
      recreateTable(db, "tutor_client_student", DatabaseSchema.TUTOR_CLIENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "tutor_student_phone", DatabaseSchema.TUTOR_STUDENT_PHONE_CREATE_QUERY);
      recreateTable(db, "tutor_student_subject", DatabaseSchema.TUTOR_STUDENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "tutor_period", DatabaseSchema.TUTOR_PERIOD_CREATE_QUERY);
      recreateTable(db, "tutor_ledger", DatabaseSchema.TUTOR_LEDGER_CREATE_QUERY);
      recreateTable(db, "company_type", DatabaseSchema.COMPANY_TYPE_CREATE_QUERY);
      // These ten statements repeat createV2Tables in the same order, so a fresh install and an
      // upgrade from version 1 end up with the same tables here.
      recreateTable(db, "tutor_rate_type", DatabaseSchema.TUTOR_RATE_TYPE_CREATE_QUERY);
      recreateTable(db, "desired_placement_student", DatabaseSchema.DESIRED_PLACEMENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "desired_placement_student_phone",
          DatabaseSchema.DESIRED_PLACEMENT_STUDENT_PHONE_CREATE_QUERY);
      recreateTable(db, "desired_placement_tutor", DatabaseSchema.DESIRED_PLACEMENT_TUTOR_CREATE_QUERY);
      recreateTable(db, "desired_placement", DatabaseSchema.DESIRED_PLACEMENT_CREATE_QUERY);
      recreateTable(db, "desired_placement_subject", DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "desired_placement_day_of_week_time_period",
          DatabaseSchema.DESIRED_PLACEMENT_DAY_OF_WEEK_TIME_PERIOD_CREATE_QUERY);
      recreateTable(db, "client_student", DatabaseSchema.CLIENT_STUDENT_CREATE_QUERY);
      recreateTable(db, "client_student_subject", DatabaseSchema.CLIENT_STUDENT_SUBJECT_CREATE_QUERY);
      recreateTable(db, "assignment_bonus", DatabaseSchema.ASSIGNMENT_BONUS_CREATE_QUERY);
      // The three vtop session tables are also rebuilt by addTimeZoneColumns during upgrades from
      // below 5.
      recreateTable(db, "vtop_session", DatabaseSchema.VTOP_SESSION_CREATE_QUERY);
      recreateTable(db, "vtop_session_member_user", DatabaseSchema.VTOP_SESSION_MEMBER_USER_CREATE_QUERY);
      recreateTable(db, "vtop_session_member", DatabaseSchema.VTOP_SESSION_MEMBER_CREATE_QUERY);
      recreateTable(db, "feedback_type", DatabaseSchema.FEEDBACK_TYPE_CREATE_QUERY);
      recreateTable(db, "vtop_problem_question", DatabaseSchema.VTOP_PROBLEM_QUESTION_CREATE_QUERY);
      recreateTable(db, "vtop_problem_question_answer",
          DatabaseSchema.VTOP_PROBLEM_QUESTION_ANSWER_CREATE_QUERY);
      recreateTable(db, "assessable_tutor_subject",
          DatabaseSchema.ASSESSABLE_TUTOR_SUBJECT_CREATE_QUERY);
      recreateTable(db, "vtop_conference",
          DatabaseSchema.VTOP_CONFERENCE_CREATE_QUERY);
      recreateTable(db, "vtop_conference_member",
          DatabaseSchema.VTOP_CONFERENCE_MEMBER_CREATE_QUERY);
      // Fresh installs get this table from the schema constant, while upgrades get it from the
      // inline statement in createWebScreenDrawerConfig.
      recreateTable(db, "web_screen_drawer_config",
          DatabaseSchema.WEB_SCREEN_DRAWER_CONFIG_CREATE_QUERY);
    }

    /**
     * Step 3. It adds the two instant flags, then rebuilds tutor_rate_type from the current create
     * query, which drops its existing rows.
     */
    public final void addInstantColumns(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE subject"
          + " ADD COLUMN " + DatabaseSchema.SUBJECT_FIELD_NAME_IS_INSTANT + " integer ");
      db.execSQL("ALTER TABLE tutoring_appointment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_INSTANT + " integer ");
      recreateTable(db, "tutor_rate_type", DatabaseSchema.TUTOR_RATE_TYPE_CREATE_QUERY);
    }

    /**
     * Step 10. It adds one nullable text column to user; existing rows read it as NULL.
     */
    public final void addUserRecruitmentLink(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_RECRUITMENT_LINK + " text   ");
    }

    /**
     * Step 4. It adds name-related columns and fills each new column from an existing column of
     * the same row, so each ALTER must run before its UPDATE. For subject and contact_subject the
     * display name is copied into the new name column; for the other tables the name is copied
     * into the new display name column.
     */
    public final void addSubjectNames(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE subject"
          + " ADD COLUMN " + DatabaseSchema.SUBJECT_FIELD_NAME_PUBLISH_TUTOR_GALLERY + " integer ");
      db.execSQL("ALTER TABLE subject"
          + " ADD COLUMN " + DatabaseSchema.SUBJECT_FIELD_NAME_PROMO_ENABLED + " integer ");
      db.execSQL("ALTER TABLE subject"
          + " ADD COLUMN " + DatabaseSchema.SUBJECT_FIELD_NAME_NAME + " text ");
      // No WHERE clause, so every row is filled; rows whose source column is NULL stay NULL.
      db.execSQL("UPDATE subject SET " +
          DatabaseSchema.SUBJECT_FIELD_NAME_NAME + "=" + DatabaseSchema.SUBJECT_FIELD_NAME_DISPLAY_NAME);
      db.execSQL("ALTER TABLE contact_subject"
          + " ADD COLUMN " + DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_NAME + " text ");
      db.execSQL("UPDATE contact_subject SET " +
          DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_NAME + "=" + DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_DISPLAY_NAME);
      db.execSQL("ALTER TABLE tutoring_appointment_subject"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text ");
      db.execSQL("UPDATE tutoring_appointment_subject SET " +
          DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + "=" +
          DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_NAME);
      db.execSQL("ALTER TABLE tutoring_assignment_subject"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text ");
      db.execSQL("UPDATE tutoring_assignment_subject SET " +
          DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + "=" +
          DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_NAME);
      db.execSQL("ALTER TABLE tutor_student_subject"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text ");
      db.execSQL("UPDATE tutor_student_subject SET " +
          DatabaseSchema.TUTOR_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + "=" +
          DatabaseSchema.TUTOR_STUDENT_SUBJECT_FIELD_NAME_NAME);
      // Guarded because an upgrade from version 1 rebuilt desired_placement_subject in step 2 from
      // the current create query, which may already include the display name column. The UPDATE
      // below runs either way.
      if (!hasColumn(db, "desired_placement_subject", DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME)) {
        db.execSQL("ALTER TABLE desired_placement_subject"
            + " ADD COLUMN " + DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text ");
      }
      db.execSQL("UPDATE desired_placement_subject SET " +
          DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + "=" +
          DatabaseSchema.DESIRED_PLACEMENT_SUBJECT_FIELD_NAME_NAME);
      // Guarded for the same reason as above: client_student_subject is also rebuilt from its
      // current definition in step 2.
      if (!hasColumn(db, "client_student_subject", DatabaseSchema.CLIENT_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME)) {
        db.execSQL("ALTER TABLE client_student_subject"
            + " ADD COLUMN " + DatabaseSchema.CLIENT_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + " text ");
      }
      db.execSQL("UPDATE client_student_subject SET " +
          DatabaseSchema.CLIENT_STUDENT_SUBJECT_FIELD_NAME_DISPLAY_NAME + "=" +
          DatabaseSchema.CLIENT_STUDENT_SUBJECT_FIELD_NAME_NAME);
    }

    /**
     * Step 5. It first rebuilds the three vtop session tables, losing their rows, then adds
     * time-zone and uuid columns to many tables. Only the desired_placement columns are guarded,
     * because step 2 may have built those tables from their current definitions.
     */
    public final void addTimeZoneColumns(SQLiteDatabase db) {

      recreateTable(db, "vtop_session", DatabaseSchema.VTOP_SESSION_CREATE_QUERY);
      recreateTable(db, "vtop_session_member_user", DatabaseSchema.VTOP_SESSION_MEMBER_USER_CREATE_QUERY);
      recreateTable(db, "vtop_session_member", DatabaseSchema.VTOP_SESSION_MEMBER_CREATE_QUERY);

      db.execSQL("ALTER TABLE jurisdiction"
          + " ADD COLUMN " + DatabaseSchema.JURISDICTION_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutoring_appointment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutoring_appointment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutoring_appointment_client"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TZ_NAME + " text ");

      db.execSQL("ALTER TABLE tutoring_assignment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutoring_assignment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_TZ_NAME + " text ");
      db.execSQL("ALTER TABLE tutor_student"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_STUDENT_FIELD_NAME_TZ_NAME + " text ");
      if (!hasColumn(db, "desired_placement_student", DatabaseSchema.DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME)) {
        db.execSQL("ALTER TABLE desired_placement_student"
            + " ADD COLUMN " + DatabaseSchema.DESIRED_PLACEMENT_STUDENT_FIELD_NAME_TZ_NAME + " text ");
      }

      // Uuid columns for the appointment and assignment participant tables. These tables are not
      // rebuilt by earlier steps, so the ALTERs are unguarded.
      db.execSQL("ALTER TABLE tutoring_appointment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_UUID + " text ");
      db.execSQL("ALTER TABLE tutoring_appointment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_UUID + " text ");
      db.execSQL("ALTER TABLE tutoring_appointment_client"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_UUID + " text ");
      db.execSQL("ALTER TABLE tutoring_assignment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_UUID + " text ");
      db.execSQL("ALTER TABLE tutoring_assignment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_UUID + " text ");

      // Each guard checks its own column, so either column can be added independently when the
      // earlier rebuild already supplied the other.
      if (!hasColumn(db, "desired_placement", DatabaseSchema.DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS)) {
        db.execSQL("ALTER TABLE desired_placement"
            + " ADD COLUMN " + DatabaseSchema.DESIRED_PLACEMENT_FIELD_NAME_SPECIAL_REQUIREMENTS + " text ");
      }
      if (!hasColumn(db, "desired_placement", DatabaseSchema.DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE)) {
        db.execSQL("ALTER TABLE desired_placement"
            + " ADD COLUMN " + DatabaseSchema.DESIRED_PLACEMENT_FIELD_NAME_SURGE_RATE + " real ");
      }

      // The two pending sign-document columns on tutor_me are added unguarded and default to NULL
      // for existing rows.
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL + " text ");
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE + " text ");
    }

    /**
     * Step 11. It adds login, id and display-name columns across user, tutor, appointment,
     * assignment and session tables.
     */
    public final void addUserLoginColumns(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_LOGIN + " text   ");
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_CLIENT_ID + " integer   ");
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_TUTOR_ID + " integer   ");

      db.execSQL("ALTER TABLE tutoring_assignment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_IS_INSTANT + " integer   ");

      db.execSQL("ALTER TABLE tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_appointment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_appointment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_appointment_client"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_assignment_tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_assignment_student"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutor_client"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_CLIENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutor_student"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_STUDENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      // Guarded because desired_placement_student (step 2) and client_student (steps 2 and 8) may
      // have been rebuilt from current definitions that already include the display name.
      if (!hasColumn(db, "desired_placement_student", DatabaseSchema.DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME)) {
        db.execSQL("ALTER TABLE desired_placement_student"
            + " ADD COLUMN " + DatabaseSchema.DESIRED_PLACEMENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      }
      if (!hasColumn(db, "client_student", DatabaseSchema.CLIENT_STUDENT_FIELD_NAME_DISPLAY_NAME)) {
        db.execSQL("ALTER TABLE client_student"
            + " ADD COLUMN " + DatabaseSchema.CLIENT_STUDENT_FIELD_NAME_DISPLAY_NAME + " text   ");
      }
      db.execSQL("ALTER TABLE tutoring_session"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_SESSION_FIELD_NAME_STUDENT_DISPLAY_NAME + " text   ");
      db.execSQL("ALTER TABLE tutoring_session"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_SESSION_FIELD_NAME_TUTOR_DISPLAY_NAME + " text   ");
    }

    /**
     * Step 6. It rebuilds feedback_type from its current definition, dropping any existing rows.
     */
    public final void createFeedbackType(SQLiteDatabase db) {
      recreateTable(db, "feedback_type", DatabaseSchema.FEEDBACK_TYPE_CREATE_QUERY);
    }

    /**
     * Step 12. It adds an integer account-active column to tutor_me and client; existing rows hold
     * NULL until written.
     */
    public final void addAccountActive(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE + " integer   ");
      db.execSQL("ALTER TABLE client"
          + " ADD COLUMN " + DatabaseSchema.CLIENT_FIELD_NAME_ACCOUNT_ACTIVE + " integer   ");
    }

    /**
     * Step 7. It rebuilds four tables from their current create queries, discarding their rows,
     * then adds the referral link column to tutor_me.
     */
    public final void addTutorReferralLink(SQLiteDatabase db) {
      recreateTable(db, "tutor_settings_other_language",
          DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_CREATE_QUERY);
      recreateTable(db, "vtop_problem_question",
          DatabaseSchema.VTOP_PROBLEM_QUESTION_CREATE_QUERY);
      recreateTable(db, "vtop_problem_question_answer",
          DatabaseSchema.VTOP_PROBLEM_QUESTION_ANSWER_CREATE_QUERY);
      recreateTable(db, "assessable_tutor_subject",
          DatabaseSchema.ASSESSABLE_TUTOR_SUBJECT_CREATE_QUERY);

      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK + " text   ");
    }

    /**
     * Step 13. It adds an integer column to user; existing rows read it as NULL.
     */
    public final void addCanImpersonate(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE user"
          + " ADD COLUMN " + DatabaseSchema.USER_FIELD_NAME_CAN_IMPERSONATE + " integer   ");
    }

    /**
     * Step 14. It adds a has-photo integer flag and a text path to tutor_me.
     */
    public final void addProfilePhoto(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO + " integer   ");
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_PROFILE_PATH + " text  ");
    }

    /**
     * Step 15. It adds a desired placement id and three join URL columns to tutoring_appointment,
     * all NULL for existing rows.
     */
    public final void addAppointmentJoinUrls(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE tutoring_appointment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DESIRED_PLACEMENT_ID + " integer   ");
      db.execSQL("ALTER TABLE tutoring_appointment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_JOIN_URL + " text   ");
      db.execSQL("ALTER TABLE tutoring_appointment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_JOIN_URL + " text   ");
      db.execSQL("ALTER TABLE tutoring_appointment"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_STUDENT_JOIN_URL + " text   ");
    }

    /**
     * Step 16. It touches three different tables: a referral link on tutor_me, a session uid on
     * tutoring_session and an active flag on tutor_student.
     */
    public final void addReferralAndSessionUid(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE tutor_me"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK + " text ");
      db.execSQL("ALTER TABLE tutoring_session"
          + " ADD COLUMN " + DatabaseSchema.TUTORING_SESSION_FIELD_NAME_SESSION_UID + " text   ");
      db.execSQL("ALTER TABLE tutor_student"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_STUDENT_FIELD_NAME_IS_ACTIVE + " integer ");
    }

    /**
     * Called only when the database file has no stored version, that is, on a fresh install. It
     * builds the complete current schema in one pass.
     */
    @Override public void onCreate(SQLiteDatabase db) {
      createAllTables(db);
    }

    /**
     * Each step is a separate if, not else-if, so every step numbered above oldVersion runs, in
     * ascending order. For example, oldVersion 19 runs steps 20, 21 and 22, while oldVersion 1
     * runs all 21 steps. SQLiteOpenHelper runs this inside a transaction, so a failing step rolls
     * everything back and leaves the stored version unchanged.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      if (oldVersion < 2) {
        createV2Tables(db);
      }
      if (oldVersion < 3) {
        addInstantColumns(db);
      }
      if (oldVersion < 4) {
        addSubjectNames(db);
      }
      if (oldVersion < 5) {
        addTimeZoneColumns(db);
      }
      if (oldVersion < 6) {
        createFeedbackType(db);
      }
      if (oldVersion < 7) {
        addTutorReferralLink(db);
      }
      if (oldVersion < 8) {
        // Step 8 rebuilds client_student as well as client_rate_type, so client_student rows are
        // discarded on upgrades from below 8.
        createClientRateTables(db);
      }
      if (oldVersion < 9) {
        // Step 9 rebuilds client_rate_type again from its current definition, even when step 8 has
        // just done so.
        createClientRateType(db);
      }
      if (oldVersion < 10) {
        addUserRecruitmentLink(db);
      }
      if (oldVersion < 11) {
        addUserLoginColumns(db);
      }
      if (oldVersion < 12) {
        addAccountActive(db);
      }
      if (oldVersion < 13) {
        addCanImpersonate(db);
      }
      if (oldVersion < 14) {
        addProfilePhoto(db);
      }
      if (oldVersion < 15) {
        addAppointmentJoinUrls(db);
      }
      if (oldVersion < 16) {
        addReferralAndSessionUid(db);
      }
      if (oldVersion < 17) {
        addClientColumns(db);
      }
      if (oldVersion < 18) {
        addTutorUid(db);
      }
      if (oldVersion < 19) {
        createVtopConferenceTables(db);
      }
      if (oldVersion < 20) {
        addSessionMemberRole(db);
      }
      if (oldVersion < 21) {
        createWebScreenDrawerConfig(db);
      }
      if (oldVersion < 22) {
        // The last step. A new migration goes after it, guarded by the next version number.
        addUserUuidColumns(db);
      }
    }

    /**
     * Step 8. Both tables are dropped and recreated, so their existing rows are lost.
     */
    public final void createClientRateTables(SQLiteDatabase db) {
      recreateTable(db, "client_rate_type", DatabaseSchema.CLIENT_RATE_TYPE_CREATE_QUERY);
      recreateTable(db, "client_student", DatabaseSchema.CLIENT_STUDENT_CREATE_QUERY);
    }

    /**
     * Step 9. It drops and recreates client_rate_type only.
     */
    public final void createClientRateType(SQLiteDatabase db) {
      recreateTable(db, "client_rate_type", DatabaseSchema.CLIENT_RATE_TYPE_CREATE_QUERY);
    }

    /**
     * Step 17. It adds a text column and an integer minutes column to client, both NULL for
     * existing rows.
     */
    public final void addClientColumns(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE client"
          + " ADD COLUMN " + DatabaseSchema.CLIENT_FIELD_NAME_NAME_PARENT + " text ");
      db.execSQL("ALTER TABLE client"
          + " ADD COLUMN " + DatabaseSchema.CLIENT_FIELD_NAME_CREDITABLE_INSTANT_TRIAL_MINS + " integer ");
    }

    /**
     * Step 18. It adds a text uid column to tutor; the ALTER is unguarded.
     */
    public final void addTutorUid(SQLiteDatabase db) {
      db.execSQL("ALTER TABLE tutor"
          + " ADD COLUMN " + DatabaseSchema.TUTOR_FIELD_NAME_UID + " text ");
    }

    /**
     * Step 19. It creates the two conference tables, dropping them first if they already exist.
     */
    public final void createVtopConferenceTables(SQLiteDatabase db) {
      recreateTable(db, "vtop_conference",
          DatabaseSchema.VTOP_CONFERENCE_CREATE_QUERY);
      recreateTable(db, "vtop_conference_member",
          DatabaseSchema.VTOP_CONFERENCE_MEMBER_CREATE_QUERY);
    }
  }
}
