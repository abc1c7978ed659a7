/*
 * Streams an HTTP response body into a file, creating the target directory if it is missing. Both
 * the OkHttpUtils path (parseNetworkResponse) and the plain OkHttp path (onResponse) go through
 * saveFile. saveFile reports progress through inProgress as bytes arrive. Subclasses receive the
 * saved File through onResponse(File, int).
 */
package com.lanvitor.watch.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.zhy.http.okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件传送回调函数
 *
 */
public abstract class FileCallBack extends Callback<File> implements okhttp3.Callback {
	private String destFileDir;// 目标文件存储的文件夹路径

	private String destFileName;// 目标文件存储的文件名

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	@Override
	public File parseNetworkResponse(Response response, int id) throws Exception {
		return saveFile(response, id);
	}

	/**
	 * 保存到本地
	 */
	public File saveFile(Response response, final int id) throws IOException {
		InputStream is = null;
		// Reads in 2048-byte chunks, so inProgress is called once per chunk actually read.
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			final long totalLength = response.body().contentLength();

			long sum = 0;

			File dir = new File(destFileDir);
			// mkdirs also creates any missing parent folders of destFileDir.
			if (!dir.exists()) {
				// noinspection ResultOfMethodCallIgnored
				dir.mkdirs();
			}
			File file = new File(dir, destFileName);
			// Opening without append mode replaces any existing file of the same name.
			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1) {
				sum += len;
				final long finalSum = sum;
				fos.write(buf, 0, len);

				// Each chunk starts its own thread for the progress report, so inProgress runs off
				// the reading thread, and the reports are not ordered against one another.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// Fraction of bytes saved so far, e.g. 4096 of 8192 bytes gives 0.5.
						inProgress(finalSum * 1.0f / totalLength, totalLength, id);
					}
				};

				new Thread(runnable).start();
			}
			fos.flush();
			return file;
		} finally {
			// Close errors are swallowed, so the returned file or the original exception is what
			// reaches the caller.
			try {
				response.body().close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}

		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Id is always 0 on this path; the saved file is passed to onResponse.
		onResponse(saveFile(response, 0), 0);
	}

	@Override
	public void onFailure(Call call, IOException e) {

	}
}
