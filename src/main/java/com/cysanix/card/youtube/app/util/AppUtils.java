/*
 * Collects static Android helpers used by the cards: string checks, screenshot sharing, keyboard
 * control, resource and locale lookups, soft-key detection and status bar tinting. Sharing is the
 * only multi-step path: shareCardInfo writes a JPEG of a view via getScreenshot into a directory
 * such as the one getScreenShotPath creates, then offers it through a send chooser.
 */
package com.cysanix.card.youtube.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AppUtils {
	
	/**
	 * True only for a non-null, non-empty string; a string of spaces still counts as valid.
	 */
	public static boolean isValidString(String str){
        return (null != str && !str.equals("")) ? true : false;
	}
	
	/**
	 * Returns true only when the screenshot was written and the chooser was started; an empty
	 * dirPath or a failed capture returns false without starting anything.
	 */
	public static boolean shareCardInfo(Context context,View v,String link,String titleBar,String dirPath){
		boolean res = false;
		if(isValidString(dirPath)){
			// The directory is joined directly with the timestamp, so dirPath must end with a
			// separator, as getScreenShotPath's value does: ".../.screenshot/" gives
			// ".../.screenshot/<millis>.jpeg".
			String sScreenshotFileName = dirPath + System.currentTimeMillis() +".jpeg";			
			Uri uri = getScreenshot(v,sScreenshotFileName);
	        if (uri != null) {
	        	Intent intent = new Intent();
	            intent.setAction(Intent.ACTION_SEND);
	            // The link is attached as text only when non-empty; the image is always attached.
	            if(isValidString(link)){
	            	intent.putExtra(Intent.EXTRA_TEXT,link);
	            }
	            intent.putExtra(Intent.EXTRA_STREAM, uri);
	            intent.setType("image/*");
	            context.startActivity(Intent.createChooser(intent, titleBar));
	            res = true;
	        }
		}
        return res;
	}

    public static Uri getScreenshot(final View v,String filePath) {

        FileOutputStream out = null;
    
    	try {
    		
    		boolean bRes = false;

    		v.buildDrawingCache();
    		
    		Bitmap b = v.getDrawingCache();
    		
	        // With no drawing cache, no file is created and the method falls through to return
	        // null.
	        if(null != b){
		        final File screencap = new File(filePath);
		
		        out = new FileOutputStream(screencap);
		        bRes = b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		        out.flush();
		        out.close();
		        out = null;
		
		        // A failed JPEG encode deletes the partial file so no broken screenshot is left
		        // behind.
		        if (bRes)
		            return Uri.fromFile(screencap);
		        else
		            screencap.delete();
	        }
        } catch (Exception e) {
	    		e.printStackTrace();
        } finally {
	        // out is non-null here only if an exception struck between opening the stream and the
	        // normal close, so the stream is still closed on that path.
	        if (null != out) {
	            try {
	                out.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
            // Runs on every path so the cache built above is always released.
            v.destroyDrawingCache();
        }
		
		return null;
	}
	
	
	public static String getBasePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getScreenShotPath(){
		String dir = AppUtils.getBasePath()+"/Android/data/.screenshot/";
		File fl = new File(dir);
		if( !fl.exists()){
			// The mkdirs result is not checked; if the directory cannot be made, opening the
			// screenshot file later throws and getScreenshot returns null.
			fl.mkdirs();
		}
		return dir;
	}
	
	public static void hideKeyBorad(Context con, View v) {
		InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void showKeyBorad(Context con, View v) {
		v.requestFocus();
		((InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	public static int getDrawableResourceID(Context context,String addZeroBackground, String packageName) {
				
		Resources res = context.getResources();
		// Resources.getIdentifier returns 0 when no drawable with that name exists in packageName.
		int resID = res.getIdentifier(addZeroBackground, "drawable", packageName);

		return resID;
	}
	
	public static String getLanguage(Context con){
	    String strLanguage;
	    Locale systemLocale = con.getResources().getConfiguration().locale;
	    strLanguage = systemLocale.getLanguage();
	    
	    return strLanguage;
	}
	
	public static boolean isSoftKey(Context con){
		
		boolean bRes = false;
		boolean bMenu = false,bBack = false;
		
		bMenu = ViewConfiguration.get(con).hasPermanentMenuKey();
		
		bBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		
		// Soft keys are assumed only when the device reports neither a permanent menu key nor a
		// hardware back key.
		if((bMenu == false) && (bBack == false))			
			bRes = true;
		
		return bRes;
	}

	public static int getPxFromDp(Context con, int resID){		
		// resID names a dimension resource; getDimensionPixelSize already converts it to whole
		// pixels for the current density.
		return (int) (con.getResources().getDimensionPixelSize(resID));
	}
	
	public static void setStatusBarColor(Activity act, int color){
		
		// The tint is applied only on API 19 and later; on older versions the call does nothing.
		if(Build.VERSION.SDK_INT >= 19){
			SystemBarTintManager tintManager = new SystemBarTintManager(act);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(color);
		}		
	}
	
}
