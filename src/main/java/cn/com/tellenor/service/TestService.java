/*
 * Android service that, once started, runs one background thread polling a remote list every 50
 * seconds through WallpagerHandler and logging a run counter and the first item's image. onCreate
 * publishes the instance statically and creates the thread, onStart starts it, and onDestroy
 * clears the flag that ends the loop.
 */
package cn.com.tellenor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.tellenor.bean.IndexModel;
import cn.com.tellenor.handler.WallpagerHandler;

import java.util.ArrayList;

public class TestService extends Service
{
	public static final String INTENAL_ACTION_1 = "com.testBroadcastReceiver.Internal_1";
	public static TestService service= null;
	/**
	 * Volatile so the worker thread sees onDestroy's write.
	 */
	private volatile boolean flag = true;
	private int i = 0;
	private Thread thread=null;
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		service= this;
		// Created once here; onStart may run many times.
		if(thread==null)
			 thread = new Thread(new MyThread());
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		 super.onStart(intent, startId);
		// a thread can only be started once
		if (thread.getState() == Thread.State.NEW)
			thread.start();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.i("test", "停止事件触发！");
		flag = false;
	}
	public static Service getService() {
		return service;
	}

	class MyThread implements Runnable // 线程必须实现runnable类
	{
		@Override
		public void run()
		{
			// flag is checked only before each sleep, so after onDestroy the loop can run up to
			// another 50 seconds plus one fetch.
			while (flag)
			{
				try
				{
					Thread.sleep(50000);   //50秒刷新一次
				} catch (InterruptedException e)
				{					e.printStackTrace();
				}
				WallpagerHandler wHandler=new WallpagerHandler();
				String queryString="http://bbs.example/server/photo_6_min.xml";
				// Stays null if setURL throws, which the check below guards.
				ArrayList<IndexModel> listHandler=null;
				try {
					listHandler = wHandler.setURL(queryString);
				} catch (Exception e) {
					 	e.printStackTrace();
				}
			
				String str = "测试数据第"+(i++)+"次\n";
				Log.i("test", str);
				if (listHandler != null && !listHandler.isEmpty())
					Log.i("test", listHandler.get(0).image);
				}
		}
	}
}
