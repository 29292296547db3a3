/*
 * Fetches a web page off the main thread with Jsoup and hands the HTML inside its body element to
 * the DataCallback on the UI thread. The URL comes from the constructor, and any arguments passed
 * to execute are not read. A null or empty URL, or an IOException during the fetch, yields null,
 * and onSuccess still receives that null.
 */
package si.ralrorel.triglavalarm.data.task;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;

import callbacks.DataCallback;

public class LoadHtmlContentTask extends AsyncTask<String, Integer, String> {

    private DataCallback<String> callback;
    private String url;

    public LoadHtmlContentTask(String url, DataCallback<String> callback) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        return getResponseFromUrl(url);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (callback != null) {
            callback.onSuccess(s);
        }
    }

    /*
   This is used to get data from an URL.
   */
    private String getResponseFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            // IF THE URL IS NULL OR IS EMPTY, THEN RETURN NULL.
            return null;
        }
        String response = null;
        try {
            // Only the inner HTML of the body is returned, so head content such as the title is
            // dropped.
            response = Jsoup.connect(url).get().body().html();
        } catch (IOException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
