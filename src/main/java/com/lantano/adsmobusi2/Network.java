package com.lantano.adsmobusi2;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static com.lantano.adsmobusi2.StringsConstants.ERROR.PARSING_JSON;
import static com.lantano.adsmobusi2.StringsConstants.ERROR.PREFIX;

final class Network {

	private final static String URL_BASE = System.getProperty("lantano.ads2.url", "https://apps.adserver.example");
	private final static String URL_SERVICE = URL_BASE + "/sdk/service.mediation.php";
	private final static String AUTH = "YOUR_AUTH_TOKEN";

	private Network() {
	}

	/**
	 * Executes an api call to get ads information
	 *
	 * @param config configuration for the ad
	 * @return creatives and message
	 * @throws IOException if there is any response problem
	 */
	@NonNull
	static AdInfo getAds(@NonNull AdConfig config) throws IOException {
		HttpURLConnection urlConnection;
		List<Pair<String, String>> list;
		AdInfo result;
		String jsonData;

		list = convertConfigToPair(config);

		urlConnection = openHttpURLConnectionPost(URL_SERVICE, list);
		try {
			InputStream in = urlConnection.getInputStream();

			jsonData = convertStreamToString(in);
			result = parseResponse(jsonData);
		} finally {
			// Closed on failure too, when the stream or the parser throws.
			closeHttpURLConnection(urlConnection);
		}

		return result;
	}

	/**
	 * Gets the bytes of an Image
	 *
	 * @param link link of the image
	 *
	 * @return byte array with the image
	 */
	@NonNull
	static byte[] getImageByteArray(@NonNull String link) {
		byte[] result;
		HttpURLConnection urlConnection = null;

		try {
			urlConnection = openHttpURLConnectionGet(link);
			InputStream inputStream = urlConnection.getInputStream();
			result = convertStreamToByteArray(inputStream);
		} catch (Exception e) {
			// Any failure yields an empty array, which Utils.loadCreatives treats as a failed
			// download.
			result = new byte[0];
		} finally {
			closeHttpURLConnection(urlConnection);
		}

		return result;
	}

	/**
	 * Calls an api available to track when an ad is viewed
	 *
	 * @param pixel url to call
	 */
	static void sendPixel(@NonNull String pixel) {
		HttpURLConnection urlConnection = null;

		try {
			// Opening the connection already sends the request and reads the status, which is all
			// the tracking call needs; errors are ignored.
			urlConnection = openHttpURLConnectionGet(pixel);
		} catch (Exception e) {
		} finally {
			closeHttpURLConnection(urlConnection);
		}
	}

	/**
	 * Opens a httpUrlConnection using GET
	 *
	 * @param link url to call
	 *
	 * @return result HttpUrlConnection
	 */
	@NonNull
	private static HttpURLConnection openHttpURLConnectionGet(@NonNull String link) throws IOException {
		HttpURLConnection result;
		URL url;

		url = new URL(link);
		result = (HttpURLConnection) url.openConnection();
		result.setRequestMethod("GET");
		result.connect();
		// Reading the response code forces the request to complete here, so callers get connection
		// and HTTP errors from this method rather than later.
		result.getResponseCode();

		return result;
	}

	/**
	 * Opens a httpUrlConnection using POST
	 *
	 * @param link     url to call
	 * @param postData data to post
	 *
	 * @return result HttpUrlConnection
	 */
	@NonNull
	private static HttpURLConnection openHttpURLConnectionPost(@NonNull String link, @NonNull List<Pair<String, String>> postData) throws IOException {
		HttpURLConnection result;
		OutputStreamWriter wr;
		URL url;

		url = new URL(link);
		result = (HttpURLConnection) url.openConnection();
		result.setRequestMethod("POST");
		result.setDoOutput(true);
		makeHeaders(result);

		// The body must be written before connect and getResponseCode, since the request is sent
		// once the response is read.
		wr = new OutputStreamWriter(result.getOutputStream());
		wr.write(convertPairToPostParamString(postData));
		wr.close();

		result.connect();
		// As in the GET case, this sends the request before returning; a 4xx or 5xx status then
		// surfaces as an IOException from getInputStream.
		result.getResponseCode();

		return result;
	}

	/**
	 * Closes a httpUrlConnection
	 *
	 * @param urlConnection HttpURLConnection to close
	 */
	private static void closeHttpURLConnection(@Nullable HttpURLConnection urlConnection) {
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
	}

	/**
	 * Set up initial configuration to be used to get ads
	 *
	 * @param urlConnection HttpURLConnection to set up
	 */
	private static void makeHeaders(@NonNull HttpURLConnection urlConnection) {
		urlConnection.setRequestProperty("token", AUTH);
	}

	/**
	 * Convert an AdConfig to a list of Pair needed to fill the url to call
	 *
	 * @param adConfig configuration to fill
	 *
	 * @return list of Pair with needed data
	 */
	@NonNull
	private static List<Pair<String, String>> convertConfigToPair(@NonNull AdConfig adConfig) {
		List<Pair<String, String>> result;

		result = new ArrayList<>();
		// These three keys form the whole request body, sent in this order.
		result.add(new Pair<>("hashapp", adConfig.getId()));
		result.add(new Pair<>("idnetwork", String.valueOf(adConfig.getNetwork())));
		result.add(new Pair<>("format", convertAdTypeToBackendType(adConfig.getType())));

		return result;
	}

	/**
	 * Convert a list of Pair to a post url string
	 *
	 * @param params list of Pair to convert
	 *
	 * @return final post parameters nedded
	 */
	@NonNull
	private static String convertPairToPostParamString(List<Pair<String, String>> params) {
		StringBuilder result;
		boolean first;

		result = new StringBuilder();
		first = true;

		for (Pair<String, String> pair : params) {
			if (first) {
				first = false;
			} else {
				result.append("&");
			}

			// Keys and values are percent-encoded, so for example "a b" becomes "a%20b" and cannot
			// split a parameter.
			result.append(Uri.encode(pair.first));
			result.append("=");
			result.append(Uri.encode(pair.second));
		}

		return result.toString();
	}

	/**
	 * Convert an InputStream in a String
	 *
	 * @param inputStream inputStream to convert
	 *
	 * @return String with the inputSteam information
	 */
	@NonNull
	private static String convertStreamToString(@NonNull InputStream inputStream) throws IOException {
		BufferedReader reader;
		StringBuilder result;
		String line;

		reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		result = new StringBuilder();
		line = null;

		try {
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing newline; JSON parsing ignores
				// it.
				result.append(line).append("\n");
			}
		} catch (IOException e) {
			// Wrapping keeps the original read error as the cause.
			throw new IOException(e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}

		return result.toString();
	}

	/**
	 * Convert an InputStream in a byte array
	 *
	 * @param inputStream inputStream to convert
	 *
	 * @return byte array with the inputSteam information
	 */
	@NonNull
	private static byte[] convertStreamToByteArray(@NonNull InputStream inputStream) {
		ByteArrayOutputStream byteBuffer;
		byte[] result;
		byte[] buffer;
		int len;

		result = new byte[0];
		byteBuffer = new ByteArrayOutputStream();
		buffer = new byte[1024 * 16];
		len = 0;

		try {
			// Reads in 16 KiB chunks until end of stream; a read error returns an empty array, not
			// a partial image.
			while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
				byteBuffer.write(buffer, 0, len);
			}
			byteBuffer.flush();
			result = byteBuffer.toByteArray();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Creates an AdInfo from a string response
	 *
	 * @param response response to parse
	 *
	 * @return AdInfo with creatives and information
	 */
	@NonNull
	private static AdInfo parseResponse(@NonNull String response) throws IOException {
		AdInfo result;

		try {
			JSONObject jsonObject = new JSONObject(response);

			// Any status other than "ok" (case-insensitive) gives an unloaded AdInfo and logs the
			// server's message rather than failing.
			if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
				JSONObject data = jsonObject.getJSONObject("data");
				result = new AdInfoBuilder()
						.setId(data.getString("id"))
						.setType(convertBackendAdTypeToAdType(data.getInt("type")))
						.setSize(convertBackendAdSizeToAdSize(data.getInt("size")))
						.setStaticRefreshTime(data.getLong("static_refresh_time"))
						.setStaticPortrait(data.getString("static_portrait"))
						.setStaticLandscape(data.getString("static_landscape"))
						.setStaticPortraitLarge(data.getString("static_portrait_large"))
						.setStaticLandscapeLarge(data.getString("static_landscape_large"))
						.setLink(data.getString("link"))
						.setPixel(data.getString("pixel"))
						.setLoaded(true)
						.createAdInfo();
			} else {
				AdsLogger.INSTANCE.d(PREFIX, jsonObject.getString("message"));
				result = new AdInfoBuilder()
						.setLoaded(false)
						.createAdInfo();
			}
		} catch (Exception e) {
			AdsLogger.INSTANCE.d(PARSING_JSON);
			// Missing keys, wrong value types and bad enum indexes all reach the caller as
			// IOException.
			throw new IOException(e);
		}

		return result;
	}

	@NonNull
	private static AdType convertBackendAdTypeToAdType(int backendType) {
		// The backend type is 1-based, so 1 maps to AdType.values()[0]; a 0 or an out-of-range
		// value throws, and parseResponse turns that into an IOException.
		return AdType.values()[backendType - 1];
	}

	@NonNull
	private static AdSize convertBackendAdSizeToAdSize(int adSize) {
		// Unlike the type, the backend size is used directly as a 0-based index into
		// AdSize.values(), so reordering AdSize changes which size each number means.
		return AdSize.values()[adSize];
	}

	@NonNull
	private static String convertAdTypeToBackendType(@NonNull AdType adType) {
		String result;

		// These strings are the inverse of convertBackendAdTypeToAdType only while the AdType enum
		// declares BANNER, INTERSTITIAL, VIDEO, REWARDED, AUTO in that order.
		switch (adType) {
			case BANNER:
				result = "1";
				break;
			case INTERSTITIAL:
				result = "2";
				break;
			case VIDEO:
				result = "3";
				break;
			case REWARDED:
				result = "4";
				break;
			case AUTO:
				result = "5";
				break;
			default:
				result = "-1";
				break;
		}

		return result;
	}
}
