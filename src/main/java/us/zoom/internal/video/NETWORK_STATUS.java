package us.zoom.internal.video;

/**
 * This interface defines a set of constants to indicate network status.
 */
public interface NETWORK_STATUS {
  /**
   * Static constant defining network status is unknown.
   */
  int Network_Unknow = -1;
  /**
   * Static constant defining network status is bad.
   */
  int Network_Bad = 0;
  /**
   * Static constant defining network status is normal.
   */
  int Network_Normal = 1;
  /**
   * Static constant defining network status is good.
   */
  int Network_Good = 2;
}
