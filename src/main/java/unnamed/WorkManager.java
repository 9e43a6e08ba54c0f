/*
 * Abstract entry point for scheduling background work. The static methods delegate getting and
 * initializing the shared instance to WorkManagerImpl. The single-request overloads wrap the
 * request in a one-element list and call the abstract list versions that a subclass implements.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager
{
    public static WorkManager getInstance(Context context)
    {
        return WorkManagerImpl.getInstance(context);
    }
    
    public static void initialize(Context context, Configuration configuration)
    {
        WorkManagerImpl.initialize(context, configuration);
    }
    
    public final ResultState enqueue(WorkRequest workRequest)
    {
        // Collections.singletonList returns an immutable one-element list, so the list-taking
        // implementation must not modify what it receives.
        return enqueue(Collections.singletonList(workRequest));
    }
    
    public ResultState enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, OneTimeWorkRequest workRequest)
    {
        return enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, Collections.singletonList(workRequest));
    }
    
    public abstract ResultState enqueue(List<? extends WorkRequest> workRequests);

    public abstract LiveData<WorkInfo> getWorkInfoByIdLiveData(UUID id);

    /**
     * Requests in the list are enqueued under one unique name, with existingWorkPolicy deciding
     * what happens to work already queued under that name.
     */
    public abstract ResultState enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, List<OneTimeWorkRequest> workRequests);
}
