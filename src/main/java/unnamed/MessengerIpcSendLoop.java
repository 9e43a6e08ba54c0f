/*
 * Drains a MessengerIpcClient's queue while its state is 2, sending each task as an Android
 * Message to the client's sender. Under the client lock, each task is first moved into the pending
 * map and given a 30-second ScheduledTimeoutTask, so replies and timeouts can find it by id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/** Sends queued commands to their targets. */
public final class MessengerIpcSendLoop implements Runnable {
    public final MessengerIpcClient client;

    @Override
    public final void run() {
        MessengerIpcClient ipcClient = this.client;
        while (true) {
            TaskArgs task;
            synchronized (ipcClient) {
                // Any state other than 2 ends the loop at once and leaves queued tasks in place.
                if (ipcClient.state != 2) {
                    return;
                }
                // An empty queue calls stop() on the client before returning, while still holding
                // the lock.
                if (ipcClient.queue.isEmpty()) {
                    ipcClient.stop();
                    return;
                }
                task = ipcClient.queue.poll();
                ipcClient.pending.put(task.id, task);
                IpcContextUtil.getScheduler(ipcClient.appContext).schedule(new ScheduledTimeoutTask(ipcClient, task), 30, TimeUnit.SECONDS);
            }
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String description = String.valueOf(task);
                StringBuilder sb = new StringBuilder(description.length() + 8);
                sb.append("Sending ");
                sb.append(description);
                Log.d("MessengerIpcClient", sb.toString());
            }
            Context context = IpcContextUtil.getContext(ipcClient.appContext);
            Messenger messenger = ipcClient.messenger;
            // arg1 carries the task id, the same key the task is stored under in pending, and
            // replyTo is the client's own messenger.
            Message message = Message.obtain();
            message.what = task.what;
            message.arg1 = task.id;
            message.replyTo = messenger;
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", task.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", task.data);
            message.setData(bundle);
            try {
                ipcClient.sender.send(message);
            } catch (RemoteException e) {
                // A failed send reports code 2 with the exception text. The loop then continues,
                // and the next state check decides whether sending goes on.
                ipcClient.fail(2, e.getMessage());
            }
        }
    }

    public MessengerIpcSendLoop(MessengerIpcClient ipcClient) {
        this.client = ipcClient;
    }
}
