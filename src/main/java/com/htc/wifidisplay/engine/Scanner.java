/*
 * Runs a list of scan tasks on an Android Handler: startScan posts a start runnable per task after
 * its delay, and the runnables then chain stops and successor starts through the same handler. A
 * scanning flag makes startScan and stopScan act once per cycle. startTargetScan starts one task
 * chosen by driver type, and stopP2pScan stops only peer-to-peer tasks.
 */
package com.htc.wifidisplay.engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    /**
     * Queue for every scheduled start and stop runnable; stopScan and stopP2pScan clear all of it.
     */
    Handler handler;

    private List<ScanTask> tasks = new ArrayList<ScanTask>();

    private boolean scanning = false;
    
    /**
     * Handler(Callback) binds to the calling thread's Looper, so this constructor needs a thread
     * that has one. The Looper constructor sets no callback.
     */
    public Scanner(){
        initHandler();
    }

    public Scanner(Looper looper){
        handler = new Handler(looper);
    }    

    private void initHandler(){
        handler = new Handler( new ScannerHandlerCallback(this));
    }

    public void reset() {
        stopScan();
        tasks.clear();
    }

    /**
     * The scanning flag keeps a second call from posting duplicate starts.
     */
    public void startScan(){
        Log.d("Scanner", "startScan..."+scanning);

        if (!scanning){
            Log.d("Scanner", "startScan...!!!!");
            for (ScanTask task : tasks) {
                ScanStartRunnable scanStartRunnable = new ScanStartRunnable(this,task);
                handler.postDelayed(scanStartRunnable, task.getDelay());
            }

            scanning = true;
        }
    }

    /*
     * Starts the first task (or its successor) whose driver, or one of whose
     * children's drivers, is of the given type.
     */
    public void startTargetScan(DriverType targetID){
        // Starts the match at once, ignoring its delay, scheduling no stop and leaving scanning
        // unchanged. Only one successor level is searched.
        Log.d("Scanner", "startScan...targetID:"+targetID);

        for (ScanTask task : tasks) {
            Log.d("Scanner", "startScan...check task"+task.getName());
            ScanTask targetTask = findTargetTask(task,targetID);

            if( targetTask == null && task.getSuccessor()!=null ){
                Log.d("Scanner", "startScan...find SuccessorTask "+task.getName());
                targetTask = findTargetTask(task.getSuccessor(),targetID);
            }

            if( targetTask != null ){
                targetTask.start();
                Log.d("Scanner", "startScan...!!!!...task..found..."+targetID+" ---> "+targetTask.getName());
                return;
            }

        }
        Log.e("Scanner", "startScan...!!!! not found:"+targetID);
    }

    private ScanTask findTargetTask(ScanTask task,DriverType targetID){
        ScanTask targetTask;
        if( DriverType.fromDriverClass(task.getDriver().getClass()).equals(targetID) ){
            return task;
        }else{
            List<ScanTask> childs = task.getChildren();
            targetTask = null;
            for (ScanTask child : childs){
                DriverType t = DriverType.fromDriverClass( child.getDriver().getClass() );
                Log.d("Scanner", "startScan...!!!! not found "+t);
                if(t.equals(targetID)){
                    // the parent task is returned; starting it also starts its children
                    targetTask = task;
                    break;
                }
            }
        }

        return targetTask;
    }

    private boolean isP2pTask(ScanTask task){
        if(task!=null && task.getDriver()!=null){
            return ( DriverType.fromDriverClass( task.getDriver().getClass() ).equals(DriverType.WIFI_DISPLAY)) |
                ( DriverType.fromDriverClass( task.getDriver().getClass() ).equals(DriverType.ALL_PLAY));
        }else{
            return false;
        }
        
    }

    /**
     * Stops each listed task with its children and drops every pending start or stop, so no queued
     * runnable restarts scanning afterwards.
     */
    public void stopScan(){
        Log.d("Scanner", "stopScan..."+scanning);
        if( scanning){
            Log.d("Scanner", "stopScan...!!!!");
            for (ScanTask task : tasks) {
                task.stop();
            }

            if( handler!=null){
                handler.removeCallbacksAndMessages(null);                
            }
            
            scanning = false;
        }

    }

    /**
     * Stops only tasks whose own driver is WIFI_DISPLAY or ALL_PLAY, yet clears every pending
     * runnable and resets scanning. Other tasks' queued steps are dropped too, and the next
     * startScan reposts all tasks.
     */
    public void stopP2pScan(){
        Log.d("Scanner", "stopP2PScan...");
        for (ScanTask task : tasks) {
            if( isP2pTask(task)){
                task.stop();
            }            
        }

        if( handler!=null){
            handler.removeCallbacksAndMessages(null);                
        }
        
        scanning = false;
    }

    /**
     * Keeps the given list itself, so reset clears the caller's list.
     */
    protected void setTasks(List<ScanTask> tasks) {
        this.tasks = tasks;
    }
}
