/*
 * Runnable that, when run, passes the task held in its args to the scheduler's execute method.
 */
package unnamed;

public final class TaskRunnable implements Runnable {

    public final TaskScheduler scheduler;

    public final TaskArgs args;

    public TaskRunnable(TaskScheduler scheduler, TaskArgs args) {
        this.scheduler = scheduler;
        this.args = args;
    }

    @Override
    public final void run() {
        this.scheduler.execute(this.args.task);
    }
}
