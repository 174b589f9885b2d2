package com.htc.wifidisplay.engine;

import java.util.ArrayList;
import java.util.List;

public class ScanTasks {
	
	/**
	 * ScanTask is an inner class, so a throwaway ScanTasks instance encloses each task. The scan
	 * type stays 0.
	 */
	static ScanTask createTask(WirelessDeviceDriver driver, ScanTask successor, int stopDelay, int startDelay, boolean isLoop){
		ScanTask task = (new ScanTasks()).new ScanTask();
		task.setDriver(driver);
		task.setSuccessor(successor);
		task.setStopDelay(stopDelay);
		task.setStartDelay(startDelay);
		task.setLoop(isLoop);
		return task;
	}
	
	public class ScanTask{
		
		private WirelessDeviceDriver driver;
		private ScanTask successor;
		/**
		 * Package-visible and returned live by getSubTasks().
		 */
		List<ScanTask> subTasks = new ArrayList<ScanTask>();
		private int stopDelay;
		private int startDelay;
		private boolean loop;
		private int priority;
		private int scanType;
		private String name;
		
		/**
		 * @return the driver
		 */
		public WirelessDeviceDriver getDriver() {
			return driver;
		}
		/**
		 * @param driver the driver to set
		 */
		public void setDriver(WirelessDeviceDriver driver) {
			this.driver = driver;
		}

		public void setSuccessor(ScanTask successor){
			this.successor = successor;
		}
		
		public void addSubTask(ScanTask task){
			subTasks.add(task);
		}
		
		public List<ScanTask> getSubTasks(){
			return subTasks;
		}
		
		public ScanTask getSuccessor(){
			return successor;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public String getName() {
			return this.name;
		}
		
		/**
		 * Only one level deep: sub tasks start their own driver, not their own sub tasks.
		 */
		public void start(){
			

			//start main task 
			startDriverScan();
			//start subTask
			for(ScanTask task:subTasks){
				task.startDriverScan();
			}
		}
		
		private void startDriverScan(){
			if(driver != null){
				// A scan type of 0 selects the driver's no-argument call; any other value is
				// passed through.
				if (scanType == 0) {
					driver.startScan();
				} else {
					driver.startScan(scanType);
				}
			}
		}
		
		/**
		 * Mirrors start(): main driver first, then each sub task's driver, one level only.
		 */
		public void stop(){
			stopDriverScan();
			//stop subTask
			for(ScanTask task:subTasks){
				task.stopDriverScan();
			}
		}
		
		private void stopDriverScan(){
			if(driver != null){
				if (scanType == 0) {
					driver.stopScan();
	            } else {
	            	driver.stopScan(scanType);
				}
			}
		}


		/**
		 * @param stopDelay the stopDelay to set
		 */
		public void setStopDelay(int stopDelay) {
			this.stopDelay = stopDelay;
		}

		/**
		 * @return the stopDelay
		 */
		public int getStopDelay() {
			return stopDelay;
		}
		
		/**
		 * @param startDelay the startDelay to set
		 */
		public void setStartDelay(int startDelay) {
			this.startDelay = startDelay;
		}
		
		/**
		 * @return the startDelay
		 */
		public int getStartDelay() {
			return startDelay;
		}
		/**
		 * @param isLoop the isLoop to set
		 */
		public void setLoop(boolean isLoop) {
			this.loop = isLoop;
		}

		/**
		 * @return the isLoop
		 */
		public boolean isLoop() {
			return loop;
		}
		
		
		/**
		 * @param priority the priority to set
		 */
		public void setPriority(int priority) {
			this.priority = priority;
		}

		/**
		 * @return the priority
		 */
		public int getPriority() {
			return priority;
		}
		
		/**
		 * @param scanType the scanType to set
		 */
		public void setScanType(int scanType) {
			this.scanType = scanType;
		}


	}
	
}
