/*
 * Lets any File model be loaded whole as a ByteBuffer through Glide-style loader types.
 * buildLoadData pairs a FileKey for the file with a fetcher that reads the file synchronously when
 * loadData runs. The fetcher reports either the buffer or the IOException through the callback.
 * The factory creates a new loader on each build call.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A simple loader for loading {@link java.nio.ByteBuffer}s from {@link java.io.File}s.
 */
public class FileByteBufferLoader implements ModelLoader<File, ByteBuffer> {

  @Override
  public LoadData<ByteBuffer> buildLoadData(File file, int width, int height, EncodeOptions options) {
    // Width, height and options are ignored, so the cache key depends on the file alone.
    return new LoadData<>(
            new FileKey(file),
            new FileByteBufferFetcher(file));
  }

  @Override
  public boolean handles(File file) {
    // Accepts every File without checking it, so any problem with the file only shows up when
    // loadData reads it.
    return true;
  }

  public static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
    public final File file;

    public FileByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super ByteBuffer> callback) {
      try {
        callback.onDataReady(FileToBuffer.fromFile(file));
      } catch (IOException e) {
        // Logging is guarded, so the message and trace are written only when debug logging is
        // enabled for this tag; the callback hears of the failure either way.
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d(
                  "ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }

        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * Factory for loading {@link java.nio.ByteBuffer}s from {@link java.io.File}s.
   */
  public static class FileLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {

    public FileLoaderFactory() {
    }

    @Override
    public ModelLoader<File, ByteBuffer> build(LoaderRegistry loaderRegistry) {
      // The registry goes unused because this loader relies on no other loaders.
      return new FileByteBufferLoader();
    }
  }
}
