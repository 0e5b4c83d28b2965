/*
 * Plays the order reminder sounds and vibrates the device. The constructor loads three raw sounds
 * into one SoundPool, and each ring method plays one of them by a fixed sample id, while vibrate
 * uses the system Vibrator.
 */
package com.prirorix.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.prirorix.R;

/**
 * 描述：语音提醒（新订单、抢单成功、订单取消提醒）
 */
public class RemindUtils{

    /**
     * At most 2 streams play at once, on the ring stream.
     */
    private SoundPool soundPool;
    private Context context;

    /**
     * RemindUtils构造方法
     * @param context Context
     */
    public RemindUtils(Context context){
        this.context = context;
        init(context);
    }

    /**
     * 描述：初始化音频 播放器
     */
    private void init(Context context){
        // 初始化音频
        soundPool = new SoundPool(2, AudioManager.STREAM_RING, 5);
        // 加载语音提醒的资源
        soundPool.load(context, R.raw.sound, 1);
        // The ring methods play ids 1, 2 and 3, which assume the pool numbers samples in this load
        // order.
        soundPool.load(context, R.raw.grabsuccess, 1);
        soundPool.load(context, R.raw.cancel_order, 1);
    }

    /**
     * 描述：播放新订单提示音
     */
    public void ringNewOrder(){
        // In the play call below, a loop value of 2 repeats the sound twice, so the new-order
        // sound is heard three times.
        LogUtils.e("播放新订单提示音");
        // 播放sound提示音
        soundPool.play(1, 1, 1, 0, 2, 1);
    }

    /**
     * 描述：播放抢单成功提示音
     */
    public void ringGetOrder(){
        LogUtils.e("播放抢单成功提示音");
        // 播放grabsuccess提示音
        soundPool.play(2, 1, 1, 0, 0, 1);
    }

    /**
     * 描述：播放取消订单提示音
     */
    public void ringCancleOrder(){
        LogUtils.e("播放取消订单提示音");
        // 播放cancel_order提示音
        soundPool.play(3, 1, 1, 0, 0, 1);
    }

    /**
     * 描述：设备震动
     */
    public void vibrate(){
        // The pattern waits 200 ms, vibrates 400 ms, pauses 200 ms and vibrates 400 ms, 1,200 ms
        // in all, and the repeat index -1 plays it once.
        Vibrator vv = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        long[] patter = {200, 400, 200, 400};
        // 按patter震动一次，不重复
        // patter 电话震动两次间隔200ms
        vv.vibrate(patter, -1);
    }

}
