package com.brinofen.t13.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求调度：每个请求作为一个 TextMsgProcess 在工作线程上执行，应答经主线程的 Handler 交给监听者
 */
public class ProcessManager {
	private static final ProcessManager instance = new ProcessManager();

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static ProcessManager getInstance() {
		return instance;
	}

	/** 发出请求；应答交给 listener 的 onDone */
	public TextMsgProcess addProcess(Context context, RequestBean req, final ProcessListener listener) {
		ProcessListener onMainThread = new ProcessListener() {
			@Override
			public boolean onDone(final ResponseBean response) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onDone(response);
					}
				});
				return true;
			}
		};
		TextMsgProcess process = new TextMsgProcess(context, req.getRequestKey(),
				Address.getUrl(req.getRequestKey()), req.getRequestStr(),
				req.getMessageParser(), RequestBean.ENCODING, onMainThread);
		executor.execute(process);
		return process;
	}

	public void cancelProcess(TextMsgProcess process) {
		if (process != null) {
			process.cancel();
		}
	}
}
