/*
 * Configures Universal Image Loader once and routes image loads through it, with placeholder
 * drawables chosen by a display type. initUniversalImageLoader must run before any loadImage call,
 * because the library's singleton rejects display requests until it is initialized. loadImage
 * builds options on each call through getDisplayImageOptions and wraps the caller's listener in
 * MImageLoadingListener, which forwards only successful completions.
 */
package com.ixlarix.newpatent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.util.file.FileManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoadHelper {
	public static final int ImageDisplayType_NewsContentDetails = 0;
	public static final int ImageDisplayType_Common = 1;
	public static final int IMAGE = 3;
	
	/**
	 * Returns a fresh instance on each call; the class keeps no state, so any instance behaves the
	 * same.
	 */
	public static ImageLoadHelper getHelper(){
		return new ImageLoadHelper();
	}
    
	
	public interface VKImageLoadingListener {
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
	}
	
	public class MImageLoadingListener implements ImageLoadingListener {
		private VKImageLoadingListener listener;
		
		public MImageLoadingListener(VKImageLoadingListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			
			// A null listener is allowed; the loaded bitmap is then only shown in the view.
			if (listener != null) {
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
		
	}
	
	public void removeMemoryCacheImage(String imgurl){
		// Removes only the in-memory entry stored under exactly this key; the disk cache is
		// untouched.
		ImageLoader.getInstance().getMemoryCache().remove(imgurl);
	}
	
	public void loadImage(int imageDisplayType, String imgurl, ImageView imgview) {
		loadImage(imageDisplayType, imgurl, imgview, null, null);
	}	
	
	public void loadImage(int imageDisplayType, String imgurl, ImageView imgview, VKImageLoadingListener loadingListener) {
		loadImage(imageDisplayType, imgurl, imgview, null, loadingListener);
	}
	
	public void loadImage(int imageDisplayType, String imgurl, ImageView imgview, ProgressBar progressBar, VKImageLoadingListener loadingListener) {
		// Types 0 and 1 use the same no_picture placeholders, and type 0 also passes an empty
		// progress listener. Any value other than 0, 1 or 3 loads nothing and leaves the view
		// unchanged.
		if(imageDisplayType==ImageDisplayType_NewsContentDetails) {
			ImageLoader.getInstance().displayImage(imgurl, imgview, getDisplayImageOptions(R.drawable.no_picture, R.drawable.no_picture), 
					new MImageLoadingListener(loadingListener),
					new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
						}
					});
		}else if(imageDisplayType==ImageDisplayType_Common) {
			ImageLoader.getInstance().displayImage(imgurl, imgview, getDisplayImageOptions(R.drawable.no_picture, R.drawable.no_picture), 
					new MImageLoadingListener(loadingListener), 
					null);
		}else if(imageDisplayType==IMAGE){
			// IMAGE shows no_picture2 while loading and no_picture on failure or an empty URL.
			ImageLoader.getInstance().displayImage(imgurl, imgview, getDisplayImageOptions(R.drawable.no_picture2, R.drawable.no_picture), 
					new MImageLoadingListener(loadingListener), 
					null);
		}
	}
	
	public static void initUniversalImageLoader(Context context){
		// Two loader threads run at NORM_PRIORITY - 2, that is 3, below normal work; LIFO order
		// serves the most recent requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(2)
		.threadPriority(Thread.NORM_PRIORITY - 2)
	    .denyCacheImageMultipleSizesInMemory()
	    .memoryCache(new WeakMemoryCache())
		.memoryCacheSize(2 * 1024 * 1024)
		.memoryCacheSizePercentage(20)
		.memoryCacheExtraOptions(1080, 99999)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context,FileManager.getFileManager().getDefaultUniversalImageLoaderCacheDirectoryPath())))
		.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).build();
		ImageLoader.getInstance().init(config);
	}
	
	public DisplayImageOptions getDisplayImageOptions(int defaultImageId, int loadFailedImageId){
		DisplayImageOptions options;
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultImageId)//loading a image from network show a image
		.showImageForEmptyUri(loadFailedImageId)//load a image from resource ,if null ,show a image
		.showImageOnFail(loadFailedImageId)//load a fail for unknown reason,show a image
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		return options;
	}
}
