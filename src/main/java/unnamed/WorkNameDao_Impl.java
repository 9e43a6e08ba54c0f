/*
 * Persists and queries name and work_spec_id pairs in the WorkName table. insert hands the row to
 * an anonymous adapter that supplies the SQL and binds both fields, bracketed by calls on
 * database; getNamesByWorkSpecId binds the id, runs a select through DbUtils and copies each row's
 * name into a list.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDao_Impl implements WorkNameDao {

    public final androidx.room.k database;

    public final InsertionAdapter<WorkName> insertionAdapter;

    public WorkNameDao_Impl(androidx.room.k database) 
	{
        this.database = database;
        this.insertionAdapter = new InsertionAdapter<WorkName>(database) 
		{
            @Override
            public String createQuery() 
			{
                // OR IGNORE makes SQLite skip a row that violates a uniqueness constraint instead
                // of failing the insert.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SqlStatement statement, WorkName value) 
			{
                // Fields bind to 1-based placeholders in column order; a null field becomes SQL
                // NULL.
                if (value.name == null) 
				{
                    statement.bindNull(1);
                } else 
				{
                    statement.bindString(1, value.name);
                }

                if (value.workSpecId == null) 
				{
                    statement.bindNull(2);
                } else 
				{
                    statement.bindString(2, value.workSpecId);
                }
            }
        };
    }

    @Override
    public void insert(WorkName workName) 
	{
        this.database.d();
        this.database.e();
        try {
            insertionAdapter.insert(workName);
            // Reached only if insert returns normally, whereas i in the finally block runs on
            // success and on failure.
            this.database.B();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<String> getNamesByWorkSpecId(String workSpecId) 
	{
        final String query = "SELECT name FROM workname WHERE work_spec_id=?";

        final RoomSqlQuery _statement = RoomSqlQuery.acquire(query, 1);

        if (workSpecId == null) 
		{
            _statement.bindNull(1);
        } else 
		{
            _statement.bindString(1, workSpecId);
        }

        this.database.d();

        final Cursor _cursor = DbUtils.query(this.database, _statement, false, null);

        try {
            final List<String> result = new ArrayList<String>(_cursor.getCount());

            while (_cursor.moveToNext()) 
			{
                final String item;

                item = _cursor.getString(0);

                result.add(item);
            }

            return result;
        } finally {
            // Runs even if reading a row throws, closing the cursor before releasing the
            // statement.
            _cursor.close();
            _statement.release();
        }
    }
}
