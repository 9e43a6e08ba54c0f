/*
 * Guards a named lock file against concurrent use, first by threads of this process and then, when
 * multiProcess is set, by other processes through a FileChannel lock. lock and unlock must be
 * paired and called from the same thread, because the thread lock is a ReentrantLock.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CrossProcessLock
{
    /**
     * Shared by every instance, so two instances for the same absolute path share one
     * ReentrantLock. Java file locks are held per JVM rather than per thread, and overlapping
     * requests inside one process throw, so threads must take this lock before the file lock.
     */
    public static final Map<String, Lock> locksByPath = new HashMap<String, Lock>();
    public final File lockFile;
    public final Lock threadLock;
    public final boolean multiProcess;
    public FileChannel channel;
    
    public CrossProcessLock(final String str, final File file, final boolean multiProcess) {
        // The file is "<name>.lck" inside the given directory; for example, name "copy" in dir /d
        // gives /d/copy.lck.
        this.lockFile = new File(file, str + ".lck");
        this.threadLock = getThreadLock(this.lockFile.getAbsolutePath());
        this.multiProcess = multiProcess;
    }
    
    public static Lock getThreadLock(final String key) {
        final Map<String, Lock> map = CrossProcessLock.locksByPath;
        synchronized (map) {
            Lock reentrantLock;
            // Get-or-create runs inside the map's monitor, so racing callers for a path end up
            // with the same lock.
            if ((reentrantLock = map.get(key)) == null) {
                reentrantLock = new ReentrantLock();
                map.put(key, reentrantLock);
            }
            return reentrantLock;
        }
    }
    
    public void lock() {
        this.threadLock.lock();
        if (this.multiProcess) {
            try {
                (this.channel = new FileOutputStream(this.lockFile).getChannel()).lock();
            }
            catch (IOException cause) {
                throw new IllegalStateException("Unable to grab copy lock.", cause);
            }
        }
    }
    
    public void unlock() {
        if (this.channel != null) {
            try {
                // Closing the channel also releases its file lock; a failed close is ignored so
                // the thread lock below is still released.
                this.channel.close();
            }
            catch (IOException ex) {}
        }
        this.threadLock.unlock();
    }
}
