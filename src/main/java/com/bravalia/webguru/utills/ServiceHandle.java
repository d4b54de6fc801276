/*
 * Sends one HTTP GET or POST request and returns the whole response body as a string.
 * makeServiceCall hands off to request, which opens the connection and, for POST, writes
 * form-encoded parameters built by getQuery. It then reads the body line by line and reports an
 * estimated percentage to an optional progress listener. closeConnection, called on the same
 * instance while a read is running, sets a flag that ends the read loop early; the connection and
 * reader live in fields shared by these calls. On an IOException the text read so far is returned,
 * so callers may get an empty or partial string.
 */
package com.bravalia.webguru.utills;

import com.obtera.arabic.Interface.OnProgressUpdateInterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HttpUtils Class to get Http Get,POST response in string type
 */

public class ServiceHandle {

	// constant
	public final static int GET = 1;
	public final static int POST = 2;

	static String response = null;

	private HttpURLConnection connection;
	private BufferedReader rd;
	private boolean isConnectionClosed = false;

	/**
	 * @param url
	 *            webService URL
	 * @param params
	 *            request parameter key,value
	 * @param progressbarUpdate
	 *            receiver of download progress, may be null
	 * @param method
	 *            Http methods (ServiceHandle.GET|ServiceHandle.POST)
	 */
	public String makeServiceCall(String url, HashMap<String, String> params,
			OnProgressUpdateInterface progressbarUpdate, final int method) {
		// Any method value other than POST is sent as a GET, since request only tests for POST.
		return request(url, params,
				progressbarUpdate, method).toString();
	}

	private StringBuffer request(String strURL,
			HashMap<String, String> postParams,
			OnProgressUpdateInterface progressbarUpdate, int method) {
		StringBuffer chaine = new StringBuffer("");
		try {
			java.net.URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "");
			// Asking for identity encoding keeps the body uncompressed, so the content length used
			// below refers to the plain body.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setRequestProperty("connection", "close");

			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);

				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				// Parameters go in the request body as key=value pairs joined by &, built by
				// getQuery from the given map.
				writer.write(getQuery(postParams));
				writer.flush();
				writer.close();
				os.close();
			} else {
				connection.setRequestMethod("GET");
			}
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			rd = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			// getContentLength gives -1 when the server sends no length; a positive value is
			// turned into kilobytes by dividing by 1000, e.g. 50000 bytes gives 50, and any other
			// value becomes -1 to mark it unknown.
			double length = connection.getContentLength();
			if (length > 0) {
				length = length / 1000; // To calculate KB
			} else {
				length = -1;
			}
			double downlenth = 0;
			// Reading stops once closeConnection() has set the flag (the task was cancelled), and
			// the flag stays set for the life of this instance.
			while ((line = rd.readLine()) != null && !isConnectionClosed) {
				// Counts the characters of each line without its line terminator, so the running
				// total only approximates the bytes received.
				downlenth += line.length();

				if (progressbarUpdate != null) {
					if (length > -1) {
						calculateDownloadPercentage(progressbarUpdate,
								downlenth, length);
					} else {
						// With no known length, progress is measured against a fixed 500 KB, e.g.
						// 100000 characters read gives 100/500 = 0.2, or 20%.
						calculateDownloadPercentage(progressbarUpdate,
								downlenth, 500);
					}
				}
				// Lines are joined with no separator, so line breaks in the response do not appear
				// in the result.
				chaine.append(line);
			}

			rd.close();
		} catch (IOException e) {
			// writing exception to log
			e.printStackTrace();

		} finally {
			// Runs on success and failure alike, so the connection is released even when reading
			// throws.
			if (connection != null)
				connection.disconnect();
		}

		return chaine;
	}

	public void closeConnection() throws IOException {
		isConnectionClosed = true;
	}

	private void calculateDownloadPercentage(
			OnProgressUpdateInterface progressbarUpdate, double downlenth,
			double length) {
		double datalenthKiloByte = downlenth / 1000;
		// The fraction read is rounded to two places before scaling, e.g. 25 KB of 50 KB gives
		// 0.50 and so 50%; anything above 80 is reported as 80.
		double roundoff = Utils.round(datalenthKiloByte / length, 2);
		int downlodPecentage = (int) (roundoff * 100);
		if (downlodPecentage > 80) {
			downlodPecentage = 80;
		}
		progressbarUpdate.setUpdate(downlodPecentage);
	}

	private static String getQuery(HashMap<String, String> params)
			throws UnsupportedEncodingException {

		StringBuilder result = new StringBuilder();
		boolean first = true;
		// Pair order follows the HashMap's iteration order, which is not fixed; each key and value
		// is URL-encoded as UTF-8, e.g. a map holding lessonid=5 gives lessonid=5.
		Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> thisEntry = entries.next();
			Object key = thisEntry.getKey();
			Object value = thisEntry.getValue();
			System.out.println(key + "/" + value);
			// The first flag puts & only between pairs, never before the first one.
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(key.toString(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(value.toString(), "UTF-8"));
		}
		return result.toString();

	}

}
