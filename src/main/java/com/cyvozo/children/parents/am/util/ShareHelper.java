/*
 * Builds a Umeng ShareAction for one platform and listener, then shares an image bitmap, an image
 * URL, or a web page with optional thumbnail, title and description.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
    public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, Bitmap imageBitmap, UMShareListener shareListener){
        UMImage image = new UMImage(activity, imageBitmap);//bitmap文件
        new ShareAction(activity).setPlatform(shareMedia)//传入平台
                .setCallback(shareListener)//回调监听器
                .withMedia(image)
                .share();
    }

    public static void shareWebPage(Activity activity, SHARE_MEDIA shareMedia,
                                    Bitmap imageBitmap, String imageUrl, String pageUrl,
                                    String title, String description,
                                    UMShareListener shareListener){
        UMImage product = null;
        // A non-empty image URL wins over the bitmap; with neither, no image is built.
        if (!TextUtils.isEmpty(imageUrl)){
            product = new UMImage(activity, imageUrl);
        } else if(imageBitmap != null){
            product = new UMImage(activity, imageBitmap);
        }

        UMWeb umWeb = null;
        // The web object exists only for a non-empty page URL; title, thumbnail and description
        // are set only when present.
        if(!TextUtils.isEmpty(pageUrl)) {
            umWeb = new UMWeb(pageUrl);
            if (!TextUtils.isEmpty(title)){
                umWeb.setTitle(title);
            }
            if (product != null) {
                umWeb.setThumb(product);
            }
            if (!TextUtils.isEmpty(description)) {
                umWeb.setDescription(description);
            }
        }

        ShareAction shareAction = new ShareAction(activity).setPlatform(shareMedia)//传入平台
                .setCallback(shareListener);//回调监听器

        // The web page is shared when there is one, carrying the image as its thumbnail; otherwise
        // the image alone is shared, and with neither, share runs with no media attached.
        if (umWeb != null) {
            shareAction.withMedia(umWeb);
        } else if(product != null) {
            shareAction.withMedia(product);
        }

        shareAction.share();
    }

    public static void shareImageUrl(Activity activity, SHARE_MEDIA shareMedia, String imageUrl, UMShareListener shareListener){
        UMImage image = new UMImage(activity, imageUrl);
        ShareAction shareAction = new ShareAction(activity).setPlatform(shareMedia)//传入平台
                .setCallback(shareListener);//回调监听器
        shareAction.withMedia(image);
        shareAction.share();
    }
}
