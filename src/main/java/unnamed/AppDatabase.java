package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class AppDatabase implements Closeable {

    public interface Builder {
        Builder withContext(Context context);
        AppDatabase build();
    }

    public abstract SqlHelper getConnection();
    public abstract DaoProvider getService();

    @Override
    public void close() throws IOException {
        getConnection().close();
    }
}
