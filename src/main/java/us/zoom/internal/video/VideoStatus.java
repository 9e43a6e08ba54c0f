/*
 * Holds two changeable flags for a video state: whether a video device exists and whether video is
 * on. Both are set in the constructor.
 */
package us.zoom.internal.video;

public class VideoStatus {
	/**
	 * 是否有视频设备
	 */
	private boolean hasVideoDevice;
	/**
	 * 是否打开
	 */
	private boolean on;
	
	/**
	 * 构造方法
	 * @param hasVideoDevice
	 * @param on
	 */
	public VideoStatus(boolean hasVideoDevice, boolean on){
		this.hasVideoDevice = hasVideoDevice;
		this.on = on;
	}
	
	public boolean isHasVideoDevice() {
		return hasVideoDevice;
	}
	public boolean isOn() {
		return on;
	}	
	public void setHasVideoDevice(boolean hasVideoDevice) {
		this.hasVideoDevice = hasVideoDevice;
	}
	public void setOn(boolean on) {
		this.on = on;
	}
}
