/*
 * Embedded HTTP server thread that serves LPCM streams, music files and thumbnails to network
 * clients, and builds the URLs that point at them. The constructor wires an Apache HttpService
 * with response interceptors and a handler registry, and creates a Wi-Fi lock. startThread must
 * launch it, because it sets isRunning before start and run's accept loop only spins while that
 * flag is true. run binds the socket, publishes the bound port through the static SERVER_PORT and
 * hands each connection to a daemon WorkerThread that reads httpService, httpContext and isRunning
 * from here. stopThread clears the flag and drops the lock; release also nulls the handlers.
 */
package com.htc.wifidisplay.engine.service.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.htc.wifidisplay.engine.service.HttpLPCMService;
import com.htc.wifidisplay.engine.service.core.AllPlayHttpLPCMManager;
import com.htc.wifidisplay.engine.service.http.handler.MusicUrlHandler;
import com.htc.wifidisplay.engine.service.http.handler.StreamHandler;
import com.htc.wifidisplay.engine.service.http.handler.ThumbnailUrlHandler;
import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;
import com.htc.wifidisplay.engine.service.utils.TokenGenerator;
import com.qualcomm.qce.allplay.controllersdk.PlayerManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {
	private static final String LOG_TAG = "WebServer";
	private static final String SERVER_NAME = "AllPlayServer";
	public static final String LPCM_PATTERN = "/lpcm/*";
	public static final String MUSIC_URI_PATTERN = "/music/*";
	public static final String THUMBNAIL_URI_PATTERN = "/thumbnail/*";
	public static final String PROTOCAL_PREFIX = "http://";
	/**
	 * Starts at 40000, but run overwrites it with the port actually bound, and every URL builder
	 * reads it, so URLs match the socket only after run has bound it.
	 */
	public static int SERVER_PORT = 40000;
	/**
	 * Set by startThread, cleared by stopThread, checked by run between connections and copied by
	 * each WorkerThread when it is built.
	 */
	boolean isRunning = false;
	private Context context = null;
	/**
	 * While true, run waits on this object's monitor after each hand-off until restart clears it
	 * and notifies.
	 */
	private boolean suspended = false;
	public ServerSocket serverSocket = null;

	private BasicHttpProcessor httpproc;
	private HttpRequestHandlerRegistry registry;
	HttpService httpService;
	BasicHttpContext httpContext;
	WifiManager.WifiLock wifiLock;
	PlayerManager manager;

	private StreamHandler streamHandler;
	private MusicUrlHandler musicUrlHandler;
	private ThumbnailUrlHandler thumbnailUrlHandler;
	private HttpLPCMService service;

	private BroadcastReceiver mWifiStateRcvr = null;

	public WebServer(final HttpLPCMService service) {
		super(SERVER_NAME);
		Log.d(LOG_TAG, " [" + LOG_TAG + "]+");
		context = service;
		this.service = service;
		httpproc = new BasicHttpProcessor();
		httpContext = new BasicHttpContext();

		// Set up the HTTP protocol processor
		httpproc.addInterceptor(new ResponseDate());
		httpproc.addInterceptor(new ResponseServer());
		httpproc.addInterceptor(new ResponseContent());
		httpproc.addInterceptor(new ResponseConnControl());

		// DefaultConnectionReuseStrategy decides from each response whether the connection stays
		// open, which is what lets a WorkerThread serve several requests on one socket.
		httpService = new HttpService(httpproc, new DefaultConnectionReuseStrategy(),
			new DefaultHttpResponseFactory());

		registry = new HttpRequestHandlerRegistry();
		streamHandler = new StreamHandler(context);
		musicUrlHandler = new MusicUrlHandler(service.playlist);
		thumbnailUrlHandler = new ThumbnailUrlHandler(service.thumbnailList);
		// Wildcard patterns route request paths under /lpcm/, /music/ and /thumbnail/ to their
		// handlers; the music and thumbnail handlers read the service's playlist and
		// thumbnailList.
		registry.register(LPCM_PATTERN, streamHandler);
		registry.register(MUSIC_URI_PATTERN, musicUrlHandler);
		registry.register(THUMBNAIL_URI_PATTERN, thumbnailUrlHandler);
		httpService.setHandlerResolver(registry);

		createWifiLock(context);

		Log.d(LOG_TAG, " [" + LOG_TAG + "]-");
	}

	public MusicUrlHandler getMusicHandler() {
		return musicUrlHandler;
	}

	public ThumbnailUrlHandler getThumbnailHandler() {
		return thumbnailUrlHandler;
	}

	public String getMusicUrl(String fileName) {
		String uri = PROTOCAL_PREFIX + AllPlayUtils.getServerIpAddress(context) + ":" + SERVER_PORT
			+ AllPlayUtils.removeURIPatternTail(MUSIC_URI_PATTERN) + fileName;
		Log.v(LOG_TAG, " [getMusicUri] url = " + uri);
		return uri;
	}

	public void setPlayerManager(PlayerManager manager) {
		Log.d(LOG_TAG, " [setPlayerManager] set manager = " + manager);
		this.manager = manager;
	}

	public String getP2PMusicUrl(String fileName, AllPlayHttpLPCMManager manager) {
		return "";
	}

	public String getThumbnailUrl(String fileName) {
		String uri = PROTOCAL_PREFIX + AllPlayUtils.getServerIpAddress(context) + ":" + SERVER_PORT
			+ AllPlayUtils.removeURIPatternTail(THUMBNAIL_URI_PATTERN) + fileName;
		Log.v(LOG_TAG, " [getThumbnailUrl] url = " + uri);
		return uri;
	}

	public String getP2PThumbnailUrl(String fileName, AllPlayHttpLPCMManager manager) {
		return "";
	}

	/**
	 * Appends a newly generated token from TokenGenerator, whereas getPreviousLPCMUrl appends
	 * TokenGenerator.getToken() without generating one.
	 */
	public String getLPCMUrl() {
		String uri = PROTOCAL_PREFIX + AllPlayUtils.getServerIpAddress(context) + ":" + SERVER_PORT
			+ AllPlayUtils.removeURIPatternTail(LPCM_PATTERN) + TokenGenerator.generateRadomToken();

		Log.d(LOG_TAG, " [getLPCMUri] uri = " + uri);
		return uri;
	}

	public String getP2pLPCMUrl() {
		return "";
	}

	public String getPreviousLPCMUrl() {
		String uri = PROTOCAL_PREFIX + AllPlayUtils.getServerIpAddress(context) + ":" + SERVER_PORT
			+ AllPlayUtils.removeURIPatternTail(LPCM_PATTERN) + TokenGenerator.getToken();

		Log.d(LOG_TAG, " [getPreviousLPCMUri] uri = " + uri);
		return uri;
	}

	public String getPreviousP2pLPCMUrl() {
		return "";
	}

	public boolean isStarted() {
		return isRunning;
	}

	/**
	 * These streaming controls only forward to the StreamHandler and do nothing once release has
	 * nulled it.
	 */
	public void startStreaming() {
		if (streamHandler != null) {
			Log.d(LOG_TAG, " [startStreaming]+");
			streamHandler.startStreaming();
			Log.d(LOG_TAG, " [startStreaming]-");
		}
	}

	public void stopStreaming(boolean disconnect) {
		if (streamHandler != null) {
			Log.d(LOG_TAG, " [stopStreaming]+");
			streamHandler.stopStreaming(disconnect);
			Log.d(LOG_TAG, " [stopStreaming]-");
		}
	}

	public boolean startHttpStreaming() {
		boolean streamingStarted = false;
		if (streamHandler != null) {
			Log.d(LOG_TAG, " [startHttpStreaming]+");
			streamingStarted = streamHandler.startHttpStreaming();
			Log.d(LOG_TAG, " [startHttpStreaming]-");
		}

		return streamingStarted;
	}

	public void stopHttpStreaming() {
		if (streamHandler != null) {
			Log.d(LOG_TAG, " [stopHttpStreaming]+");
			streamHandler.stopHttpStreaming();
			Log.d(LOG_TAG, " [stopHttpStreaming]-");
		}
	}

	public void run() {
		super.run();
		Log.d(LOG_TAG, " [run]+ WebServer run");
		try {
			try {
				// If the current SERVER_PORT cannot be bound, port 0 lets the system choose any
				// free port.
				serverSocket = new ServerSocket(SERVER_PORT);
			} catch (Exception e) {
				e.printStackTrace();
				serverSocket = new ServerSocket(0);
			}
			SERVER_PORT = serverSocket.getLocalPort();
			Log.d(LOG_TAG, " [run] Server Socket bufferSize: " + serverSocket.getReceiveBufferSize() + " time out: "
				+ serverSocket.getSoTimeout() + " local port: " + SERVER_PORT);
			serverSocket.setReuseAddress(true);

			// Wakes any thread waiting on the service object's monitor, and only after SERVER_PORT
			// holds the bound port.
			synchronized (service) {
				service.notify();
			}

			while (isRunning) {
				try {
					// Blocks until a client connects; isRunning is rechecked only after this
					// returns.
					final Socket socket = serverSocket.accept();
					socket.setKeepAlive(true);
					final DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
					conn.bind(socket, new BasicHttpParams());

					// Request handling happens on the worker, so the accept loop never waits on a
					// slow client.
					handleRequestByWorkerThread(conn);

					while (suspended) {
						// If suspended, wait unit "notify"
						synchronized (this) {
							wait();
						}
					}

				} catch (IOException ioexception) {
					Log.e(LOG_TAG, " [run] WebServer run IOException " + ioexception);
					ioexception.printStackTrace();
				} catch (Exception e) {
					Log.d(LOG_TAG, " [run] WebServer run Exception " + e);
					e.printStackTrace();
				}
			}

			serverSocket.close();
		} catch (IOException e) {
			Log.e(LOG_TAG, " [run] WebServer run IOException " + e);
			e.printStackTrace();
		}
		Log.d(LOG_TAG, " [run]- WebServer run");
	}

	private void handleRequestByWorkerThread(DefaultHttpServerConnection conn) {
		Thread t = new WorkerThread(this, conn);
		// Daemon workers do not keep the JVM alive when only they remain.
		t.setDaemon(true);
		t.start();
	}

	public synchronized void startThread() {
		Log.d(LOG_TAG, " [startThread]+ WebServer startThread");
		isRunning = true;

		// The isHeld check keeps a second acquire from stacking on a lock that is already held.
		if (wifiLock != null && !wifiLock.isHeld()) {
			Log.d(LOG_TAG, " [startThread] Request wifi lock ");
			wifiLock.acquire();
		}

		Log.d(LOG_TAG, " [startThread]- ");
		super.start();
	}

	/**
	 * Only clears the flag and the lock; the socket stays open until run's current accept returns
	 * and the loop ends.
	 */
	public synchronized void stopThread() {
		Log.d(LOG_TAG, " [stopThread]+ WebServer stopThread");
		isRunning = false;

		// Release the wifi lock
		if (wifiLock != null && wifiLock.isHeld()) {
			Log.d(LOG_TAG, " [stopThread] Release wifi lock...");
			wifiLock.release();
		}
		Log.d(LOG_TAG, " [stopThread]- WebServer stopThread");
	}

	private void registerWifiStateReceiver(Context context) {
		Log.d(LOG_TAG, " [registerWifiStateReceiver]+ ");
		mWifiStateRcvr = new WifiStateReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(mWifiStateRcvr, filter);

		Log.d(LOG_TAG, " [registerWifiStateReceiver]- ");
	}

	/**
	 * Clears suspended and notifies the monitor that run waits on, so the accept loop carries on.
	 */
	void restart() {
		synchronized (this) {
			suspended = false;
			synchronized (this) {
				notify();
			}
		}
	}

	private void unregisterWifiStateReceiver(Context context) {
		Log.d(LOG_TAG, " [unregisterWifiStateReceiver]+ ");
		if (context != null && mWifiStateRcvr != null) {
			context.unregisterReceiver(mWifiStateRcvr);
		}

		Log.d(LOG_TAG, " [unregisterWifiStateReceiver]- ");
	}

	private void createWifiLock(Context context) {
		if (context != null) {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// WIFI_MODE_FULL keeps the Wi-Fi radio active while held; with a null context wifiLock
			// stays null and startThread and stopThread skip it.
			wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, SERVER_NAME);
		} else {
			Log.e(LOG_TAG, " [createWifiLock] fail to createWifiLock ");
		}
	}

	/**
	 * Calls stopThread first so the lock is released before the fields are dropped; afterwards
	 * getMusicHandler and getThumbnailHandler return null.
	 */
	public void release() {
		Log.d(LOG_TAG, " [release]+ ");
		stopThread();

		httpproc = null;
		httpContext = null;
		httpService = null;
		registry = null;
		streamHandler = null;
		musicUrlHandler = null;
		thumbnailUrlHandler = null;
		wifiLock = null;
		Log.d(LOG_TAG, " [release]- ");
	}
}
