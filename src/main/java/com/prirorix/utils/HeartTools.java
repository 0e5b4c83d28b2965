/*
 * Runs a background heartbeat. Every four seconds it builds an upload record of online seconds,
 * current location, address, building and city id, and hands it to a Handler that sends it through
 * the app's main HTTP helper. One shared instance is kept. startUploadHeartBeat creates the
 * thread; stopUploadHeartBeat and pauseHeartBeat clear the volatile flag so the loop ends.
 * reStartHeartBeat sets the flag again and starts a new thread only when the old one has died.
 */
package com.prirorix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirorix.App;
import com.prirorix.model.HeartbeatUploadBean;

public class HeartTools {
    private static HeartTools heartTools;

    private HeartTools(Context context) {
        this.context = context;
    }
    /**
     * The context passed on the first call is kept for the life of the instance; contexts passed
     * later are ignored.
     */
    public static HeartTools getInstance(Context context) {
        if (heartTools == null) {
            heartTools = new HeartTools(context);
        }
        return heartTools;
    }

    /**
     * As a side effect, a dead thread's reference is cleared here.
     */
    public boolean isThreadAlive() {
        if (heartThread != null && heartThread.isAlive()) {
            return true;
        } else {
            heartThread = null;
            return false;
        }
    }

    public long startTime;//在线时间计时
    public boolean isStop=false;
    private Context context;
    private Thread heartThread;
    private HeartbeatUploadBean uploadBean;
    private int updateCount;
    private int updateTotalCount;

    /**
     * The Handler is built with the no-argument constructor, so it uses the Looper of the thread
     * that creates this object. Uploads therefore run on that thread, not on the heartbeat thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(msg.obj!=null){
                        updateCount++;
                        updateTotalCount++;
                        if(updateCount%10!=0){
                            App.Instance().getMainHttp().updateDriverLocation((HeartbeatUploadBean) msg.obj);
                        }else{
                            App.Instance().getMainHttp().updateDriverLocation((HeartbeatUploadBean) msg.obj);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };
    //心跳发送
    public long lastUpdateTime = 0;
    private volatile boolean flag;
    public void startUploadHeartBeat(){
        isStop=false;
        flag=true;
        uploadBean=new HeartbeatUploadBean();
        // Each tick fills and posts a fresh uploadBean, so the handler never reads fields the
        // thread is writing for the next tick.
        heartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // flag is volatile, so a stop or pause set from another thread is seen at the next
                // check. Once flag goes false the loop ends and the thread dies; reStartHeartBeat
                // then starts a new one.
                while (flag){
                    // startTime is reset just before each sleep. So when lastUpdateTime is 0, the
                    // online time is the sleep itself: about 4000 ms, which gives 4.
                    startTime= System.currentTimeMillis();//在线时间计时
                    try {
                        Thread.sleep(4000);
                        uploadBean=new HeartbeatUploadBean();
                        //计算在线时间。
                        if(lastUpdateTime!=0){
                            uploadBean.setOnlineTime((System.currentTimeMillis()-lastUpdateTime)/1000);
                        }else{
                            if(startTime!=0){
                                uploadBean.setOnlineTime((System.currentTimeMillis() - startTime)/1000);
                            }else{
                                uploadBean.setOnlineTime(0);
                            }
                        }
                        // With no current location, this tick sends nothing and the loop just
                        // sleeps again.
                        if (App.Instance().getCurrentLocation() != null) {

                            uploadBean.setLatitude(App.Instance().getCurrentLocation().getLatitude());
                            uploadBean.setLongtitude(App.Instance().getCurrentLocation().getLongitude());
                            uploadBean.setAddress(App.Instance().getCurrentLocation().getAddrStr());
                            uploadBean.setBuilding(App.Instance().getCurrentLocation().getBuildingName());
                            uploadBean.setCityID(SpLoginUtils.readIntFromSp(context, "CityID"));
                            Message message = handler.obtainMessage(1, uploadBean);
                            handler.sendMessage(message);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        heartThread.setName("heartThead");
        heartThread.start();
    }
    public void reSetDate() {
        startTime=0;
        updateCount=0;
        updateTotalCount=0;
        isStop=false;
        if(uploadBean!=null){
        uploadBean.setAddress("");
        uploadBean.setBuilding("");
        uploadBean.setCityID(0);
        uploadBean.setDistanceTotal(0);
        uploadBean.setLatitude(0);
        uploadBean.setLongtitude(0);
        uploadBean.setMinutes(0);
        uploadBean.setOrderID(0);
        }else{
            uploadBean=new HeartbeatUploadBean();
        }
    }

    /**
     * The loop checks flag only after a full tick, so a thread already sleeping may still send one
     * last record before it ends.
     */
    public void stopUploadHeartBeat(){
        isStop=true;
        flag=false;
        System.gc();
    }
    /**
     * If the old thread is still in its sleep it counts as alive. Setting flag first lets that
     * same thread keep looping instead of starting a second one.
     */
    public void reStartHeartBeat(){
        flag=true;
        if(!isThreadAlive()){
            startUploadHeartBeat();
        }
    }
    /**
     * Unlike stopUploadHeartBeat, this leaves isStop false.
     */
    public void pauseHeartBeat(){
        flag=false;
    }
}
