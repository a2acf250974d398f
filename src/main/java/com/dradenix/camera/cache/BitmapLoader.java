/*
 * Loads a bitmap for a URL and prefers a cached copy on external storage. loadBitmap hashes the
 * URL into a file name under ImageCachePaths.imageCacheDir and decodes that file with subsampling.
 * On a miss it downloads the URL into the file and decodes again. When storage is not mounted or
 * the download fails, it decodes the HTTP stream directly at full size. All methods are static,
 * and the singleton instance holds no state.
 */
package com.dradenix.camera.cache;

import com.baidu.location.WeatherUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import com.dradenix.camera.cache.log.Logger;

public class BitmapLoader {
	 private static final String tag=BitmapLoader.class.getSimpleName();
	 private static BitmapLoader instance=null;
	 /**
	  * Creates the shared instance on the first call; the class lock makes concurrent first calls
	  * see one instance.
	  */
	 public static BitmapLoader getInstance()
		{
		 synchronized(BitmapLoader.class)
		 {
		 	if(instance==null)
			{
		 		instance=new BitmapLoader();
			}
				return instance;
		}
	 }
		
     /**
      * A URL that WeatherUtils.isNullOrEmpty accepts returns null at once. reqSize is used only
      * for file decodes, and the network fallback ignores it. The result can still be null when
      * every path fails.
      */
     public static Bitmap loadBitmap(final String mUrl,final int reqSize)
         {
		 		Bitmap bm;
		 		if(WeatherUtils.isNullOrEmpty(mUrl))
		 		{
		 			return null;
		 		}
             // The hashed name keys the cache file, so the same URL maps to the same path on every
             // call.
             String name = CryptoUtil.hashFileName(mUrl);
             String filePath = ImageCachePaths.imageCacheDir + name;
			//判断是否存在sd卡
             if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	         {
            // decodeSampledFile returns null when the file is absent or cannot be decoded, and
            // that null triggers the download below.
            bm=decodeSampledFile(filePath,reqSize);
            if(bm==null)
             {
                if(downloadToFile(mUrl, filePath))
                {
                     bm=decodeSampledFile(filePath,reqSize);
                }else
                 {
                     // The download failed and its file was deleted, so the URL is fetched again
                     // and decoded from the stream without being stored.
                     bm=loadFromNetwork(mUrl);
                 }
             }
         }else
         {
             bm=loadFromNetwork(mUrl);
         }
         return bm;
 }
     
     /**
      * Streams the URL body into filePath in 1 KB chunks and returns true on success. Any
      * exception deletes the file and returns false.
      */
     private static boolean downloadToFile(String url, String filePath) {

    	    URL newurl;

    	    BufferedInputStream bis = null;

    	    HttpURLConnection conn = null;
    	    RandomAccessFile file = null;
            File f = new File(filePath);
            Logger.info(tag,"从网络下载:" + url);
    	    try {

    	    // Mode "rws" writes file content and metadata to the device synchronously on each
    	    // write.
    	    file = new RandomAccessFile(f, "rws");
    	    //对文件进行文件锁定
    	    FileChannel channel = file.getChannel();
    	    // The exclusive lock blocks until other holders release it. It is released when the
    	    // file and its channel are closed in the finally block.
    	    FileLock lock = channel.lock();
    	    newurl = new URL(url);

    	    conn = (HttpURLConnection) newurl.openConnection();

    	    bis = new BufferedInputStream(conn.getInputStream(), 1024);//缓存流
    	    
    	    byte[] buff = new byte[1024];
    	    int r = -1;
    	    while ((r = bis.read(buff)) != -1) {

    	    file.write(buff, 0, r);
    	    }

    	    } catch (Exception e) {

    		    Log.e(tag, "Error in downloadBitmap - " + e, e);
    		    f.delete();
    		    return false;

    	    } finally {

    		    if(file!=null){
            		try {
            			file.close();
            			
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
            	}
    		    
    		
    		    if (conn != null) {

    			    conn.disconnect();

    		    }

    		    if (bis != null) {

    			    try {

    				    bis.close();

    			    } catch (Exception e) {

    			    }

    		    }

    	    }

    	    return true;

    	    }
         
     /**
      * Decodes in two passes. The first pass, with inJustDecodeBounds set, fills only outWidth and
      * outHeight. The second decodes with the sample size that WeatherUtils.computeSampleSize
      * derives from those bounds and reqSize. Returns null for a missing file or on failure.
      */
     public static Bitmap decodeSampledFile(String filePath,int reqSize)
     {
    	 Bitmap bitmap=null;
    	 File mFile=new File(filePath);
    	 if(!mFile.exists()){
    		 Logger.d(tag,"file :"+filePath+"is not found!");
    	 }else{
         //优化图片
         try{
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inJustDecodeBounds = true;
              BitmapFactory.decodeFile(filePath, options);
              options.inSampleSize = WeatherUtils.computeSampleSize(options, 0, reqSize);
              options.inJustDecodeBounds = false;
              bitmap = BitmapFactory.decodeFile(filePath, options);
         }catch(OutOfMemoryError outMemError){
        	 Logger.info(tag,"内存爆掉",outMemError);
        	 // After an OutOfMemoryError the bitmap stays null, and WeatherUtils.clearCaches is
        	 // called so that a later attempt may succeed.
        	 WeatherUtils.clearCaches();
         }catch(Exception e){
        	 Logger.info(tag,"",e);
         }
    	 }

     return bitmap;
        }

 /**
  * Decodes the body of a GET response straight into a bitmap, with a 5 s connect timeout. A status
  * other than 200, an exception or an OutOfMemoryError all yield null.
  */
 private static Bitmap loadFromNetwork(String url)
 {
         Bitmap bitmap = null;
         InputStream in = null;
         try
         {
            
             URL u = new URL(url);

             HttpURLConnection connection = (HttpURLConnection) u.openConnection();
             connection.setConnectTimeout(5000);
             connection.setRequestMethod("GET");
             in = connection.getInputStream();
             if(connection.getResponseCode() == 200)
             {
                 bitmap =  BitmapFactory.decodeStream(in);
             }else
             {
                 return null;
             }
         }catch(OutOfMemoryError outMemError){}
         catch (Exception e)
         {
              Logger.info(tag, "", e);
         }finally{
             if(in!=null){
                 try {
                    in.close();
                 } catch (IOException e) {
                 }
             }
         }
      return bitmap;
     }
     
}
