/*
 * Resolves document URLs to their download URLs through an OkHttp interceptor. For each request
 * the interceptor looks up the original URL in an LRU cache. On a miss, URLs that
 * DocumentDownloadTask treats as media PDFs or images are resolved by requesting the same URL with
 * "&display=json" appended and reading its "url" and "filename" fields. A resolved link is cached
 * and the request is sent to its URL instead; otherwise the request proceeds unchanged.
 */
package com.fenvaza.mallcomm.Helpers;

import android.util.LruCache;

import app.tasks.DocumentDownloadTask;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import com.fenvaza.mallcomm.MallcommApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DownloadLink {
    private String url, fileName;

    public String getUrl() {
        return url;
    }

    /**
     * Returns null unless the request succeeded and its value is a DownloadLink. fetchDownloadLink
     * sets that value only when the response had a non-empty url.
     */
    private static DownloadLink extractResult(AsyncRequest<DownloadLink> lazyFetch) {
        ApiResponse response = lazyFetch.getResult();

        if (response.isSuccess() && response.getValue() instanceof DownloadLink) {
            return (DownloadLink) response.getValue();
        }
        return null;
    }

    // Redirects document requests to their resolved download URL, caching resolved links.
    static class DownloadLinkInterceptor implements Interceptor {

        /**
         * Holds up to 100 resolved links keyed by the original URL string. Only successful
         * resolutions are stored, so an unresolved URL is looked up again on every request.
         */
        LruCache<String, DownloadLink> cache = new LruCache<>(100);

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String originalUrl = request.url().toString();
            DownloadLink downloadLink = cache.get(originalUrl);

            if (downloadLink == null) {
                AsyncRequest<DownloadLink> lazyFetch = DownloadLink.lazyFetch(originalUrl);
                if (lazyFetch != null) {
                    downloadLink = DownloadLink.extractResult(lazyFetch);
                }
            }

            if (downloadLink != null) {
                cache.put(originalUrl, downloadLink);
                Request newRequest = request.newBuilder().url(downloadLink.getUrl()).build();
                return chain.proceed(newRequest);
            } else {
                return chain.proceed(request);
            }
        }
    }

    private static AsyncRequest<DownloadLink> lazyFetch(String originalUrl) {
        // Other URLs get null rather than a request, so they skip the lookup and pass straight
        // through.
        if (DocumentDownloadTask.isMediaPdfOrImageUrl(originalUrl)) {
            return new AsyncRequest<>(() -> fetchDownloadLink(originalUrl));
        }

        return null;
    }

    private static ApiResponse fetchDownloadLink(String originalUrl) {
        ApiResponse apiResponse;

        try {
            apiResponse = JsonHttpHelper.getJsonResult(originalUrl + "&display=json", true);

            if (apiResponse.isSuccess() && apiResponse.getResultObject() != null) {
                JSONObject jsonObject = apiResponse.getResultObject();
                DownloadLink downloadLink = new DownloadLink();
                // Missing fields become empty strings rather than null; a link with an empty url
                // is not set as the value, so the original request is used instead.
                downloadLink.fileName = JsonHttpHelper.optStringOrEmpty(jsonObject, "filename");
                downloadLink.url = JsonHttpHelper.optStringOrEmpty(jsonObject, "url");

                if (!downloadLink.url.isEmpty()) {
                    apiResponse.setValue(downloadLink);
                }
            }
        } catch (Exception ex) {
            // On any exception the error is reported and a status response replaces the result,
            // with no DownloadLink attached here.
            MallcommApplication.reportError(ex);
            apiResponse = ResponseStatus.Unknown.toResponse();
        }

        return apiResponse;
    }
}
