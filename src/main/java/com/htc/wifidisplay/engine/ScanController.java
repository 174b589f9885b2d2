/*
 * Runs a list of scan tasks on a Handler, each task on its own timed schedule. startScan posts a
 * StopScanRunnable per task after the task's start delay. That runnable starts the task and, when
 * a stop delay is set, posts a StartScanRunnable that stops it, which may then schedule the task's
 * successor if the task loops. For example, a looping task with stop delay 12000 and a successor
 * with start delay 1000 starts at 0, stops at 12000, and the successor starts at 13000. The
 * scanning flag keeps startScan and stopScan from running twice in a row.
 */
package com.htc.wifidisplay.engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ScanController {
	
	private Handler handler;
	private List<ScanTasks.ScanTask>  tasks = new ArrayList<ScanTasks.ScanTask>();
	private boolean scanning = false;
		
	/**
	 * This Handler is bound to the calling thread's Looper and routes messages to
	 * ScanHandlerCallback.
	 */
	public ScanController() {
		createHandler();
	}
	
	/**
	 * Posts go to the given Looper's thread. This handler has no callback.
	 */
	public ScanController(Looper loop) {
		handler = new Handler(loop);
	}
	
	private void createHandler(){
		handler = new Handler(new ScanHandlerCallback(this));
	}
	
	public void reset(){
		stopScan();
		tasks.clear();
	}
	
	public void startScan(){
		Log.d("Scanner", "startScan..." + scanning);
		if(!scanning){
			Log.d("Scanner", "startScan...!!!!");
			//schedule every task after its start delay
			for( ScanTasks.ScanTask task: tasks){
				StopScanRunnable stopRun = new StopScanRunnable(task);
				// Delays are in milliseconds, as postDelayed expects, so a task with start delay 0
				// starts on the next pass of the Looper.
				handler.postDelayed(stopRun, task.getStartDelay());
			}
			scanning = true;
		}
	}
	
	/**
	 * Starts a matching task right away, without the scanning flag or any timing. The first task
	 * in list order that matches, directly, through a sub-task or through its successor, is the
	 * only one started.
	 */
	public void startScanForTarget(DeviceEntry.DriverType targetID) {
		Log.d("Scanner", "startScan...targetID: " + targetID);

		for (ScanTasks.ScanTask task : tasks) {
			Log.d("Scanner", "startScan...check task: " + task.getName());
			
			ScanTasks.ScanTask requestTask = findTaskForTarget(task, targetID);
			if (requestTask == null && task.getSuccessor() != null) {
				Log.d("Scanner", "startScan...find SuccessorTask " + task.getName());
				requestTask = findTaskForTarget(task.getSuccessor(), targetID);
			}
			if (requestTask != null) {
				Log.d("Scanner", "startScan task found: " + targetID + " ---> " + requestTask.getName());
				requestTask.start();
				return;
			}
		}
		Log.e("Scanner", "startScan not found: " + targetID);
	}
	
	/**
	 * A parent is returned when only a sub-task matches, because ScanTask.start also starts the
	 * task's sub-tasks. Returns null when neither matches.
	 */
	private ScanTasks.ScanTask findTaskForTarget(ScanTasks.ScanTask task, DeviceEntry.DriverType target){
		ScanTasks.ScanTask findTask = null;
		
		if(!DeviceEntry.DriverType.fromDriverClass(task.getDriver().getClass()).equals(target) ){
			for(ScanTasks.ScanTask subTask : task.getSubTasks()){
				DeviceEntry.DriverType subType = DeviceEntry.DriverType.fromDriverClass(subTask.getDriver().getClass()); 
				Log.d("Scanner", "findTargetDriver: " + subType);
				if(subType.equals(target)){
					// a matching sub task is started through its parent task
					findTask = task;
					break;
				}
			}
		}else{
			findTask = task;
		}
		return findTask;
	}
	
	/**
	 * Whether the task scans with a P2P based driver (Wi-Fi Display or AllPlay).
	 */
	private boolean isP2pTask(ScanTasks.ScanTask task){
		boolean isP2p = false;
		
		if(task != null && task.getDriver() != null){
			isP2p |= DeviceEntry.DriverType.fromDriverClass(task.getDriver().getClass()).equals(DeviceEntry.DriverType.WIFI_DISPLAY);
			isP2p |= DeviceEntry.DriverType.fromDriverClass(task.getDriver().getClass()).equals(DeviceEntry.DriverType.ALL_PLAY);
		}
		
		return isP2p;
	}
	
	public void stopScan(){
		Log.d("Scanner", "stopScan..." + scanning);
		if(scanning){
			Log.d("Scanner", "stopScan...!!!!");
			//stop all the current task
			for(ScanTasks.ScanTask task:tasks){
				task.stop();
			}
			if(handler != null){
				// Clearing every pending callback drops any scheduled start, stop or successor
				// runnable, so nothing resumes after this call.
				handler.removeCallbacksAndMessages( null );
			}
			scanning = false;
		}
	}
	
	/**
	 * Stops only the P2P tasks, but clears all pending callbacks and resets scanning. Scheduled
	 * runs of the other tasks are dropped too, and startScan can schedule everything again.
	 */
	public void stopP2pScan() {
		Log.d("Scanner", "stopP2PScan...");
		for (ScanTasks.ScanTask task:tasks) {
			if (isP2pTask(task)) {
				task.stop();
			}
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages( null );
		}
		scanning = false;
	}
	
	public class StartScanRunnable extends ScanRunnable{
		public StartScanRunnable(ScanTasks.ScanTask t){ super(t);}
		@Override
		public void run(){
			task.stop();
			// A successor is scheduled only when this task loops. With no successor, the cycle
			// ends here.
			if(task.isLoop()){
				ScanTasks.ScanTask nextTask = task.getSuccessor();
				if( nextTask != null ){
					StopScanRunnable stopRun = new StopScanRunnable(nextTask);
					handler.postDelayed(stopRun, nextTask.getStartDelay());
				}
			}
		}
	}
	
	public class StopScanRunnable extends ScanRunnable{
		
		public StopScanRunnable(ScanTasks.ScanTask t) { super(t); }
		
		@Override
		public void run(){
			task.start();
			// The self-successor check keeps a task that is its own successor from scheduling a
			// stop. A stop delay of 0 also leaves the task running until stopScan.
			if(task.getStopDelay() > 0 &&  task != task.getSuccessor()){
				Log.d("Scanner", "stopscan at ..." + task.getStopDelay());
				StartScanRunnable startScanRunnable = new StartScanRunnable(task);
				handler.postDelayed(startScanRunnable,	task.getStopDelay());
			}
		}
	}
	
	protected void setTasks(List<ScanTasks.ScanTask> tasks){
		this.tasks = tasks;
	}
	
	public abstract class ScanRunnable implements Runnable{
		final ScanTasks.ScanTask task;

		public ScanRunnable(ScanTasks.ScanTask t) { 
			task = t; 
		}
	}
	

}
