/*
 * Wraps HttpURLConnection for the backend calls. doGetRequest returns the response body as text,
 * and doPostRequest writes form-encoded parameters and waits only for the status. Both build the
 * URL as service + "/" + the encoded resource and apply the headers in order. Both turn any
 * failure into a plain IOException and disconnect in finally.
 */
package com.lantano.mediationlayer.network.base;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

final public class Network {

    /**
     * Sets the given headers on the HttpURLConnection
     */
    private static void makeHeaders(@NonNull HttpURLConnection urlConnection, @NonNull List<Pair<String,String>> headers) {

        for(Pair<String,String> header : headers) {
            // setRequestProperty replaces an earlier value with the same name, so when names are
            // repeated the last pair wins.
            urlConnection.setRequestProperty(header.first, header.second);
        }

    }

    /**
     * Performs a get request to the Url specified
     *
     * @return String
     * @throws java.io.IOException
     */
    @NonNull
    public static String doGetRequest(@NonNull String service, @NonNull String resource, @NonNull List<Pair<String,String>> headers)
            throws IOException {
        // Starts as null so that finally only disconnects a connection that was actually opened.
        HttpURLConnection urlConnection = null;
        try {
            // Uri.encode escapes "/" and spaces as well, so "a b/c" is sent as "a%20b%2Fc" and
            // stays one path segment.
            URL url = new URL(service + "/" + Uri.encode(resource));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            makeHeaders(urlConnection, headers);
            urlConnection.connect();
            // An HTTP error status makes getInputStream throw, which ends up as the IOException
            // below.
            return convertStreamToString(urlConnection.getInputStream());
        } catch (Exception e) {
            // The cause and message are dropped, so callers only learn that the request failed.
            throw new IOException();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Performs a post request to the Url specified
     *
     * @throws java.io.IOException
     */
    public static void doPostRequest(@NonNull String service, @NonNull String resource, @NonNull List<Pair<String,String>> headers, @NonNull List<Pair<String,String>> params)
            throws IOException {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(service + "/" + Uri.encode(resource));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // Output has to be enabled before getOutputStream can be used for the request body.
            urlConnection.setDoOutput(true);
            makeHeaders(urlConnection, headers);
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(convertPairToPostParamString(params));
            out.close();
            urlConnection.connect();
            // Reading the response code makes the request go out and wait for the reply; the code
            // is ignored, so an error status does not throw here.
            urlConnection.getResponseCode();
        } catch (Exception e) {
            throw new IOException();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Converts a list of params to a string of params
     *
     * @return String
     */
    @NonNull
    private static String convertPairToPostParamString(List<Pair<String,String>> params){
        StringBuilder result = new StringBuilder();
        boolean first = true;

        // The flag puts "&" only between pairs, so [(a,1),(b,null)] becomes "a=1&b=".
        for(Pair<String,String> pair : params){
            if (first)
                first = false;
            else
                result.append("&");

            // A missing value is sent empty rather than as the text "null".
            result.append(Uri.encode(pair.first)).append("=")
                    .append(pair.second == null ? "" : Uri.encode(pair.second));
        }

        return result.toString();
    }

    /**
     * Converts a stream to a String
     *
     * @return String
     */
    @NonNull
    private static String convertStreamToString(@NonNull InputStream is)
            throws IOException{
        BufferedReader reader;
        // The body is decoded as UTF-8 whatever charset the server declares.
        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops each line ending, and every line is given "\n", so a body of "ok"
                // comes back as "ok\n".
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            throw new IOException();
        } finally {
            try {
                // The stream is closed even after a failed read, and errors from close are
                // ignored.
                is.close();
            } catch (IOException e) {
                //Ignore
            }
        }
        return sb.toString();
    }
}
