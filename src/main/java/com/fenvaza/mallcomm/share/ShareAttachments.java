/*
 * Turns files shared into the app into a form body for a quick-share category. build wraps
 * readAttachments in an AsyncRequest. When that runs, a FileUploadTask reads and compresses the
 * URIs under the category's size and count limits, and each readable file becomes one JSON object
 * in the attachments array.
 */
package com.fenvaza.mallcomm.share;

import android.net.Uri;

import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;
import app.imagesize.MaxSizeRule;
import app.model.Category;
import app.model.QuickShareConfig;
import app.resources.BaseActivity;
import imageupload.AvatarResult;
import imageupload.CompressOptions;
import imageupload.FileUploadTask;
import imageupload.UploadPolicy;
import imageupload.UploadSettings;
import imageupload.UploadUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the files shared into the app for a quick-share category (images scaled to the
 * category's limit, at most its file count) and turns them into the form body the category's web
 * page is posted with: attachments=[{name, mime_type, data (data URI)}].
 */
public class ShareAttachments {
    private final BaseActivity activity;
    private final Category category;
    private final List<Uri> uris;

    private ShareAttachments(BaseActivity activity, Category category, List<Uri> uris) {
        this.activity = activity;
        this.category = category;
        this.uris = uris;
    }

    public static ShareAttachments createAttachmentTask(BaseActivity activity, Category category, List<Uri> uris) {
        return new ShareAttachments(activity, category, uris);
    }

    /** The request; its value is the post body, or it fails when no file could be read. */
    public AsyncRequest<String> build() {
        // Nothing is read until the returned request is run.
        return new AsyncRequest<>(this::readAttachments);
    }

    private ApiResponse<String> readAttachments() {
        try {
            QuickShareConfig config = category.getQuickShare();
            // Without a quick-share config the size limit is 1920 and every shared file may be
            // taken.
            int maxSize = config != null ? config.getMaxImageSize() : 1920;
            int limit = config != null ? config.getTotalCount() : uris.size();
            UploadSettings settings = new UploadSettings(UploadUtils.imageTypeList(),
                    new UploadPolicy(0, limit, true, true, false),
                    new CompressOptions(new MaxSizeRule(maxSize)), false);

            // processUris passes each file's result to results; the loop below reads the list once
            // the call returns.
            List<AvatarResult> results = new ArrayList<>();
            new FileUploadTask(activity, null, settings, uris).processUris(results::add);

            JSONArray files = new JSONArray();
            for (AvatarResult result : results) {
                // Only results with data and no error are sent. Results with an error are reported
                // and dropped, and results with neither are dropped silently.
                if (result.error == null && result.data != null) {
                    JSONObject file = new JSONObject();
                    file.put("name", result.name);
                    file.put("mime_type", result.mimeType);
                    file.put("data", result.toDataUri());
                    files.put(file);
                } else if (result.error != null) {
                    MallcommApplication.reportError(result.error);
                }
            }
            // If no file survives, the request fails with Unknown and carries no body.
            if (files.length() == 0) {
                return ResponseStatus.Unknown.toResponse();
            }
            ApiResponse<String> response = ResponseStatus.Success.toResponse();
            // The JSON is URL-encoded as one form field, so [{"name":"a.jpg",...}] is sent as
            // attachments=%5B%7B%22name%22%3A%22a.jpg%22...
            return response.setValue("attachments=" + URLEncoder.encode(files.toString(), "UTF-8"));
        } catch (Exception e) {
            // Any exception, including those from JSON building or encoding, is reported and
            // returned as a failed response carrying it.
            MallcommApplication.reportError(e);
            ApiResponse<String> response = ResponseStatus.Unknown.toResponse();
            return response.setException(e);
        }
    }
}
