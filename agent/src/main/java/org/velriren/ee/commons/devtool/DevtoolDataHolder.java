package org.velriren.ee.commons.devtool;

/**
 * Class that holds devtool data in thread local variable
 */
public class DevtoolDataHolder {

  /**
   * Thread local to hold the devtool data
   */
  private static ThreadLocal<DevtoolData> threadLocalData = new ThreadLocal<>();

  /**
   * @return DevtoolData
   */
  public static DevtoolData getThreadLocalDevtoolData() {
    if (DevtoolDataHolder.threadLocalData == null) {
      return null;
    }
    else {
      // Null when nothing was stored on the current thread.
      return DevtoolDataHolder.threadLocalData.get();
    }
  }

  /**
   * Holds the devtool data object in a thread
   * @param devtoolData DevtoolData
   */
  public static void setThreadLocalDevtoolData(DevtoolData devtoolData) {
    // The value stays on this thread until replaced. On pooled threads it carries over to the next
    // task, and passing null clears it.
    DevtoolDataHolder.threadLocalData.set(devtoolData);
  }
}
