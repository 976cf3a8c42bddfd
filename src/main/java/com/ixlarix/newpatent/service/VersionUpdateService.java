/*
 * Android Service that downloads a file, on a background thread, from the URL passed in the bind
 * intent to download/sanitation.apk on external storage. Binding starts the thread. The thread
 * fills downloadFile, fileSize and _progress while clients poll getProgress, hasStartDownload,
 * createFileSuccess and hasDownload through the binder. stopUpdateService sets a flag that the
 * read loop checks before each read. The thread calls stopSelf whenever it ends, success or not.
 */
package com.ixlarix.newpatent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.ixlarix.newpatent.util.NavLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

public class VersionUpdateService extends Service implements IVersionUpdateService {

    /**
     * Counts the bytes written so far. It is volatile because the download thread writes it while
     * binder callers read it.
     */
    private volatile int _progress = 0;
    private String install_apk_name = "";
    private boolean createFileSuccess = true;
    private File downloadFile = null;
    /**
     * Starts at 100 until the connection reports a length, so early polls compute 0 of 100. It
     * becomes -1 when no length is reported.
     */
    private int fileSize = 100;
    private boolean downloadComplete = false;
    private boolean hasStartDownload = false;
    NumberFormat numberFormat = NumberFormat.getInstance();
    private HttpThread thread = null;
    private volatile boolean isStoped = false;

	@Override
	public void onCreate() {
		NavLog.i("UpdateLog", "下载任务onCreate");
		// Zero fraction digits makes getProgress format a whole number, which Integer.parseInt can
		// then read.
		numberFormat.setMaximumFractionDigits(0);	
	}

    private ServiceBinder serviceBinder = new ServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		NavLog.i("UpdateLog", "下载任务onBind");
		// The URL comes from the "fileUrl" extra, and each onBind call starts a new HttpThread.
		String downUrl = (String) intent.getExtras().get("fileUrl");
		NavLog.i("UpdateLog", "下载任务获取到得下载地址：" + downUrl);
		install_apk_name = downUrl;
		thread = new HttpThread();
		// Priority 1 equals Thread.MIN_PRIORITY.
		thread.setPriority(1);
		thread.start();
		return serviceBinder;
	}

    @Override
	public void onDestroy() {
		NavLog.i("UpdateLog", "下载任务onDestory");
		super.onDestroy();
	}

    @Override
	public int getProgress() {
		int result = 0;
		if (fileSize <= 0)
			return result;// 文件大小未知
		// For example, _progress 512 of fileSize 2048 gives 25.0, which formats as "25" and
		// returns 25. A fileSize of 0 or -1 returns 0 before reaching this line.
		result = Integer.parseInt(numberFormat.format((float) _progress
				/ fileSize * 100));
		return result;
	}

    @Override
    public void onStart(Intent intent, int startId) {
		NavLog.i("UpdateLog", "onStart");
		super.onStart(intent, startId);
	}

    @Override
    public boolean hasDownload() {
        return downloadComplete;
    }

    @Override
    public File getDownloadFile() {
        return downloadFile;
    }

    @Override
    public boolean createFileSuccess() {
        return createFileSuccess;
    }

    @Override
    public boolean hasStartDownload() {
        return hasStartDownload;
    }

    class HttpThread extends Thread {

        @Override
		public void run() {
			try {
				if (!("").equals(install_apk_name)
						&& (install_apk_name.contains("http://") || install_apk_name.contains("https://"))) {
					try {
                        URL sourceUrl = new URL(install_apk_name);

                        try {
                            // This is set before the file is created, so a client may see it true
                            // while createFileSuccess later turns false.
                            hasStartDownload = true;
                            File file = new File(Environment
						    .getExternalStorageDirectory() + "/download");
                            file.mkdir();
                            // createNewFile leaves an existing file in place, but the
                            // FileOutputStream below truncates it before writing.
                            downloadFile = new File(
                                    Environment.getExternalStorageDirectory() + "/download/sanitation.apk");
                            // 创建新文件
                            downloadFile.createNewFile();
                        } catch (IOException e) {
                            NavLog.e("UpdateVersion", "Service内创建文件失败");
                            // Returning here still reaches stopSelf through the outer finally
                            // block.
                            createFileSuccess = false;
                            return;
                        }
                        NavLog.i("UpdateLog", "downloadFile.getName()");
						FileOutputStream fos = new FileOutputStream(downloadFile);
						int numread = 0;
						// Reading through a 32-byte buffer makes _progress rise by at most 32
						// bytes per pass.
						byte temp[] = new byte[32];

						// 获取连接
                        HttpURLConnection conn = (HttpURLConnection) sourceUrl
								.openConnection();
						conn.setDoInput(true);
						conn.connect();

                        // getContentLength returns -1 when the length is unknown. That makes
                        // getProgress return 0 and skips the size check after the loop.
                        fileSize = conn.getContentLength(); // 文件大小
						
						InputStream is = conn.getInputStream();
						for(;;){
							// The stop flag is checked before each read, so a stop takes effect
							// once the current read returns.
							if(!isStoped){
								numread = is.read(temp);
                                // A read of 0 writes nothing and loops again, and -1 marks the end
                                // of the stream.
                                if (numread > 0) {
                                    fos.write(temp, 0, numread);
                                    _progress = _progress + numread;
								} if (numread == -1) {
									break;
								}
							}else{
								break;
							}
                        }
						fos.close();
						is.close();
						
						conn.disconnect();// 断开连接
						// Completion needs no stop and, when the size is known, every byte
						// received. With fileSize -1, any unstopped finish counts as complete.
						if(isStoped || fileSize >= 0 && _progress != fileSize)
							return;// 主动停止下载返回
                        downloadComplete = true;
                    } catch (Exception e) {
						// An exception here is printed and leaves downloadComplete false.
						e.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
                // Runs on every exit path of the thread, including the early returns.
                stopSelf();
			}
		}
	}

    /**
     * Returned from onBind. Its methods read the same outer fields as the service's own methods,
     * so both references report the same state.
     */
    public class ServiceBinder extends Binder implements IVersionUpdateService {
        @Override
        public int getProgress() {
            int result = 0;
            if (fileSize <= 0)
                return result;// 文件大小未知
            result = Integer.parseInt(numberFormat.format((float) _progress
                    / fileSize * 100));
            return result;
        }

        public boolean hasDownload() {
            return downloadComplete;
        }

        public File getDownloadFile() {
            return downloadFile;
        }

        public boolean createFileSuccess() {
            return createFileSuccess;
        }

        public boolean hasStartDownload() {
            return hasStartDownload;
        }

        /**
         * Only sets the flag. The thread sees it on its next loop pass, closes the streams and
         * reaches stopSelf.
         */
        public void stopUpdateService() {
            isStoped = true;
        }
    }

    @Override
    public void stopUpdateService() {
        isStoped = true;
    }

}
