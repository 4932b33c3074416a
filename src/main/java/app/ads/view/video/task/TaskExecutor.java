/*
 * Declares start and finish hooks, each taking the AdRequest it applies to.
 */
package app.ads.view.video.task;

public interface TaskExecutor {

  void start(AdRequest task);

  void finish(AdRequest task);
}
