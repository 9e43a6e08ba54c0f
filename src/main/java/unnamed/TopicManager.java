/*
 * Keeps a process-wide, weakly held manager for a queue of topic operations persisted in
 * SharedPreferences. getInstance reuses the live instance or builds one and loads its queue;
 * getTopic and enqueueTopic then read and append through that queue under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TopicManager {

    public static WeakReference<TopicManager> instance;

    public final SharedPreferences prefs;
    public final Executor executor;

    public TopicOperationQueue topicQueue;

    public static synchronized TopicManager getInstance(Context context, Executor executor) {
        // A cleared weak reference counts as absent, so a collected manager is rebuilt and its
        // queue reloaded from preferences.
        TopicManager instance2 = instance != null ? instance.get() : null;

        if (instance2 == null) {
            SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
            instance2 = new TopicManager(prefs, executor);
            instance2.loadTopicQueue();
            instance = new WeakReference<>(instance2);
        }

        return instance2;
    }

    public TopicManager(SharedPreferences prefs, Executor executor) {
        this.executor = executor;
        this.prefs = prefs;
    }

    /**
     * Must run before getTopic or enqueueTopic, which dereference topicQueue; the constructor
     * alone leaves it null.
     */
    public final synchronized void loadTopicQueue() {
        topicQueue =
                TopicOperationQueue.create(prefs, "topic_operation_queue", ",", executor);
    }

    public synchronized TopicOperation getTopic() {
        return TopicOperation.from(topicQueue.peek());
    }

    public synchronized boolean enqueueTopic(TopicOperation topicOperation) {
        return this.topicQueue.submit(topicOperation.serialize());
    }
}
