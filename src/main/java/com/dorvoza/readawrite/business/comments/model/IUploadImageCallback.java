package com.dorvoza.readawrite.business.comments.model;

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType;

/**
 * Hears the end of an image upload: the stored picture at normal and double size with how the
 * server rates it for covers, or why the upload failed.
 */
public interface IUploadImageCallback {

    void onResponseReceived(String imagePath1x, String imagePath2x, UnPromotedCoverType unpromotedCoverType);

    void onFailure(int code, String message, Throwable throwable);
}
