/*
 * Sends one HTTP request on a worker thread and reports the outcome to a ProcessListener as a
 * ResponseBean. run() creates a NetworkManager, posts the request body with a form-urlencoded
 * content type in the given charset, and blocks until the reply arrives. It then parses the reply
 * with the TextMsgParser. The listener receives the parsed bean tagged with processId, or a bean
 * carrying "NET_ERROR" or "PARSER_ERROR". cancel() may be called from another thread; once it is
 * set, no callback is delivered. Because the manager is created inside run(), a cancel before
 * run() starts only sets the flag, and the request is still sent.
 */
package com.brinofen.t13.sys;

import android.content.Context;

import java.util.HashMap;

public class TextMsgProcess implements Runnable {
	private Context context;
	/**
	 * Volatile so that a cancel() call on another thread sees the manager that run() assigned.
	 */
	private volatile NetworkManager manager;
	private String url;
	private String request;
	private TextMsgParser parser;
	private ProcessListener processListener;
	private String processId;
	private String response;
	private ResponseBean respBean;
	private String encoding;
	/**
	 * Checked before every listener callback, so a cancelled process reports nothing.
	 */
	private volatile boolean isCanceled = false;
	public static boolean isTimeOut = false;

	public TextMsgProcess(Context context, String processId, String url,
			String request, TextMsgParser parser, String encoding,
			ProcessListener processListener) {
		this.context = context;
		this.url = url;
		this.request = request;
		this.parser = parser;
		this.processId = processId;
		this.processListener = processListener;
		this.encoding = encoding;
	}

	public void cancel() {
		// The guard makes repeated cancel() calls no-ops.
		if (!isCanceled) {
			this.isCanceled = true;
			// Null until run() has started.
			if (manager != null) {
				manager.cancel();
			}
		}
	}

	@Override
	public void run() {
		manager = new NetworkManager(context);
		HashMap<String, String> heads = new HashMap<String, String>();
		heads.put("Content-type", "application/x-www-form-urlencoded;charset="
				+ encoding);
		// Blocks the calling thread; a null result means the send failed or was cancelled.
		response = manager.SendAndWaitResponse(request, url, encoding, heads,
				Address.isLog(processId));

		// Without a listener the outcome is only logged, and the response is never parsed.
		if (processListener == null) {
			Global.error("Response's processListener is null, url=["
					+ Address.getUrl(processId) + "]");
		}

		else if (response == null) {
			// A null response after cancellation is expected, so it is neither reported nor
			// logged.
			if (!isCanceled) {
				processListener.onDone(new ResponseBean(processId, "NET_ERROR"));
				Global.error("Response string is null, url=["
						+ Address.getUrl(processId) + "]");
			}
		}

		else if (parser == null) {
			if (!isCanceled) {
				processListener.onDone(new ResponseBean(processId,
						"PARSER_ERROR"));
				Global.error("Response parser is null, url=["
						+ Address.getUrl(processId) + "]");
			}
		}

		else {
			if (!isCanceled) {
				respBean = parser.parser(response);
			}

			if (respBean == null) {
				if (!isCanceled) {

					// Only this callback is wrapped, so an exception thrown by the listener here
					// is printed instead of ending the thread.
					try {
						processListener.onDone(new ResponseBean(processId,
								"PARSER_ERROR"));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Global.error("Response parser result is null, url=["
							+ Address.getUrl(processId) + "]");
				}
			} else if (!isCanceled) {
				// Stamps the bean with processId so the listener can match the reply to its
				// request.
				respBean.setRequestKey(processId);
				processListener.onDone(respBean);
			}
		}

	}
}
