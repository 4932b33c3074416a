package app.ads.view.video.task;

/**
 * Runnable that brackets doWork with the optional executor's start and finish callbacks.
 */
public abstract class AdRequest implements Runnable {

  public TaskExecutor adConfig;
  public int enabled = 0;

  public abstract void doWork();

  @Override
  public void run() {
    // With no adConfig, doWork runs with no callbacks. If doWork throws, finish is skipped.
    if (adConfig != null) {
      adConfig.start(this);
    }
    doWork();
    if (adConfig != null) {
      adConfig.finish(this);
    }
  }

  public int getEnabled() {
    return enabled;
  }

  public void setEnabled(int enabled) {
    this.enabled = enabled;
  }
}
