package unnamed;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/**
 * A class for notifying listeners of events that occur by dispatching the event to a separate
 * thread.
 * 
 */
public abstract class EventNotifier {

    public List<EventListener> listeners;

    // Dispatch thread, created on the first notification
    public DispatchThread dispatcher;

    /** A lock for guarding the dispatcher object. */
    public final Object lock = new Object();

    /**
     * Notify the listeners of an event
     */
    public void notifyListeners() {
        // if there are listeners add them to the dispatcher
        if (listeners != null) {
            synchronized (lock) {
                // create the dispatcher
                if (listeners != null) {
                    if (dispatcher == null) {
                        dispatcher = new DispatchThread(this);
                        dispatcher.setDaemon(true);
                        dispatcher.start();
                    }
                    dispatcher.enqueue(listeners.toArray(new EventListener[listeners.size()]));
                }
            }
        }
    }

    /** Called by the dispatch thread to notify each listener of an event */
    public abstract void dispatchEvent(EventListener l);

    /**
     * Manage a queue of listeners that need to be notified. This queue will ensure that events and
     * listeners are dispatched in the same order, on a separate thread.
     */
    public static class DispatchThread extends Thread {

        public final EventNotifier owner;

        public final List<EventListener[]> listenerList = new ArrayList<EventListener[]>();

        public DispatchThread(EventNotifier owner) {
            this.owner = owner;
        }

        public void enqueue(EventListener[] list) {
            synchronized (this) {
                listenerList.add(list);
                this.notify();
            }
        }

        /** Waits for queued listener batches and dispatches them in order. */
        @Override
        public void run() {
            while (true) {
                try {
                    EventListener[] nextEvent = null;
                    synchronized (this) {
                        while (listenerList.isEmpty()) {
                            this.wait();
                        }

                        nextEvent = listenerList.remove(0);
                    }

                    // an event has arrived so notify everyone
                    for (int i = 0; i < nextEvent.length; i++) {
                        owner.dispatchEvent(nextEvent[i]);
                    }

                } catch (InterruptedException e) {
                }
            }
        }
    }

}
