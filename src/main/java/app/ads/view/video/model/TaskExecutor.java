/*
 * Holds a task's id and state, plus either a path or a limit depending on which constructor is
 * used, and returns them through getters.
 */
package app.ads.view.video.model;

public class TaskExecutor {

    public long taskId;

    public String path;

    public int state;

    public int limit;

    /**
     * Leaves limit at 0.
     */
    public TaskExecutor(long taskId, int state, String path) {
        this.taskId = taskId;
        this.state = state;
        this.path = path;
    }

    /**
     * These overloads differ only in the type of the last argument, which is not stored, and path
     * stays null.
     */
    public TaskExecutor(long taskId, int state, int limit, long extra) {
        this.taskId = taskId;
        this.state = state;
        this.limit = limit;
    }

    public TaskExecutor(long taskId, int state, int limit, int extra) {
        this.taskId = taskId;
        this.state = state;
        this.limit = limit;
    }

    /**
     * Unlike the int and long forms, this one leaves limit at 0.
     */
    public TaskExecutor(long taskId, int state, int limit, String extra) {
        this.taskId = taskId;
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public int getLimit() {
        return limit;
    }

    public long getTaskId() {
        return taskId;
    }
}
