/*
 * Shows either an SVGA animation or an ordinary picture in an SVGAImageView, choosing the source
 * from the path: a web address, a skin cache file on disk, or the app's assets. SVGA sources go
 * through the shared SVGAParser and end in showSvg, which wraps the parsed entity in a drawable
 * and starts it. Other pictures go to ImageLoader2 with corner value 8 and a default placeholder.
 * Parse errors, missing files and malformed addresses are dropped, so the view then keeps whatever
 * it showed before.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * SVG图片加载工具类
 * 用于加载和播放SVGA动画图片
 */
public class SvgImageLoader {

    public static final String svgExtension = ".svga";
    public static final String homeFreeReceiveFileName = "gif_home_free_receive.svga";

    /**
     * 检查路径是否为SVG文件
     *
     * @param path 文件路径
     * @return 是否为SVG文件
     */
    public static boolean isSvgPath(String path) {
        // The suffix test is case sensitive, so "a.SVGA" is not treated as SVGA.
        return !TextUtils.isEmpty(path) && path.endsWith(svgExtension);
    }

    /**
     * 加载SVG图片
     * 自动判断是网络图片还是本地assets图片
     *
     * @param context       上下文
     * @param imageView     目标SVGAImageView
     * @param imageNameOrPath 图片名称或URL路径
     */
    public static void loadImage(Context context, SVGAImageView imageView, String imageNameOrPath) {
        // The prefix test is case sensitive and the argument must not be null. Anything without an
        // http or https prefix, even a non-SVGA name, is handed to the assets parser.
        if (imageNameOrPath.startsWith("http://") || imageNameOrPath.startsWith("https://")) {
            // 网络图片
            if (imageNameOrPath.endsWith(svgExtension)) {
                // 网络SVG动画
                loadSvgFromUrl(context, imageView, imageNameOrPath);
            } else {
                // 普通网络图片
                ImageLoader2.loadRoundedWithPlaceholder(context, imageNameOrPath, imageView, 8, R.drawable.pic_default_big);
            }
        } else {
            // assets中的图片
            loadSvgFromAssets(context, imageView, imageNameOrPath);
        }
    }

    /** loadImage, for an SVGA (or picture) given by its address. */
    public static void loadSvga(Context context, SVGAImageView imageView, String url) {
        // Routing is the same as in loadImage, so a plain picture address also works here.
        loadImage(context, imageView, url);
    }

    /**
     * 加载缓存的SVG图片
     * 优先从本地缓存加载，如果没有则从assets加载
     *
     * @param context     上下文
     * @param imageView   目标SVGAImageView
     * @param imageNameUrl 图片名称
     */
    public static void loadCachedImage(Context context, SVGAImageView imageView, String imageNameUrl) {
        // 尝试从本地缓存加载
        String localPath = SkinResourceManager.getInstance().getSkinIconPath(imageNameUrl);
        // A cached path is used only if it is non-empty and the file exists. Otherwise ".svga" is
        // appended to the name and the file is read from assets, so "home_bg" becomes
        // "home_bg.svga".
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            // The extension of the cached file, not of the requested name, decides between SVGA
            // parsing and the picture loader.
            if (localPath.endsWith(svgExtension)) {
                // 本地SVG文件
                loadSvgFromFile(context, imageView, localPath, imageNameUrl);
            } else {
                // 本地普通图片
                ImageLoader2.loadRoundedWithPlaceholder(context, localPath, imageView, 8, R.drawable.pic_default_big);
            }
        } else {
            // 本地没有缓存，从assets加载
            loadSvgFromAssets(context, imageView, imageNameUrl + ".svga");
        }
    }

    /**
     * 从assets目录加载SVG动画
     *
     * @param context        上下文
     * @param imageView      目标SVGAImageView
     * @param assertFilePath assets中的文件路径
     */
    public static void loadSvgFromAssets(Context context, SVGAImageView imageView, String assertFilePath) {

        // The second lambda receives the parser's list argument and ignores it. On a parse error
        // nothing is shown.
        SVGAParser.Companion.shareParser().decodeFromAssets(assertFilePath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                showSvg(imageView, svgaVideoEntity);
            }

            @Override
            public void onError() {
            }
        }, list -> {
        });
    }

    /**
     * 加载SVG动画 (便捷方法，不带context)
     *
     * @param imageName SVG文件名
     * @param view      目标SVGAImageView
     */
    public static void loadSvgAsset(SVGAImageView view, String imageName){
        loadSvgFromAssets(null, view, imageName);
    }

    /**
     * 从本地文件加载SVG动画
     *
     * @param context        上下文
     * @param imageView      目标SVGAImageView
     * @param svgFilePath    SVG文件路径
     * @param svgCacheKey    缓存key (用于缓存)
     */
    public static void loadSvgFromFile(Context context, SVGAImageView imageView, String svgFilePath, String svgCacheKey) {
        try {
            // The stream is opened before parsing, so a file removed after the existence check
            // ends in the FileNotFoundException branch. svgCacheKey is passed both as the cache
            // key and as the last argument.
            SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(new File(svgFilePath)), svgCacheKey, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    showSvg(imageView, svgaVideoEntity);
                }

                @Override
                public void onError() {
                }
            }, true, list -> {
            }, svgCacheKey);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络URL加载SVG动画
     *
     * @param context     上下文
     * @param imageView   目标SVGAImageView
     * @param svgUrlPath  网络URL
     */
    public static void loadSvgFromUrl(Context context, SVGAImageView imageView, String svgUrlPath) {
        try {
            // new URL throws for a malformed address, and the catch only prints it, leaving the
            // view untouched.
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(svgUrlPath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    showSvg(imageView, svgaVideoEntity);
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示SVG动画
     *
     * @param imageView    目标SVGAImageView
     * @param videoEntity  SVGA视频实体
     */
    private static void showSvg(SVGAImageView imageView, SVGAVideoEntity videoEntity) {
        // A null view makes the call a no-op, so a parse can finish without anything being shown.
        if(imageView == null){
            return;
        }
        // An empty SVGADynamicEntity means no images or texts in the animation are replaced.
        SVGADrawable drawable = new SVGADrawable(videoEntity, new SVGADynamicEntity());
        // The drawable is set before startAnimation so that the newly parsed animation is the one
        // that plays.
        imageView.setImageDrawable(drawable);
        imageView.startAnimation();
    }
}
