/*
 * Checks for, creates, reads and writes small text files whose paths come from
 * ExternalOverFroyoUtils.getDiskCacheDir, through a lazily created singleton that keeps the first
 * Context passed in. DIDProxy calls isExsitFile before readExternalFile, and writes only after
 * createExternalFile reports a new file. Every method throws RuntimeException for a null or empty
 * name, while I/O failures are printed rather than thrown.
 */
package com.tt.ggsdk.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 管理SDcard 中的文件读取写入
 *
 */
public class ExternalOverFroyoManager{

	private static ExternalOverFroyoManager mExternalOverFroyoManager = null;
	private Context context = null;
	private ExternalOverFroyoManager(Context ctx) {
		context = ctx;
	}
	public static ExternalOverFroyoManager getInstance(Context context) {
		if (mExternalOverFroyoManager == null) {
			mExternalOverFroyoManager = new ExternalOverFroyoManager(context);
		}
		return mExternalOverFroyoManager;
	}

	/**
	 * 检测uniqueName指定的文件是否存在
	 * @param uniqueName
	 * @return
	 */
	public boolean isExsitFile(String uniqueName){
		
		if(uniqueName == null || TextUtils.isEmpty(uniqueName)){
			throw new RuntimeException("the uniqueName not be wallow null");
		}
		
		 File externalFile = ExternalOverFroyoUtils.getDiskCacheDir(context, uniqueName);
		 // A directory at that path counts as missing.
		 if(externalFile.exists() && externalFile.isFile()){
			 return true;
		 }else{
			 return false;
		 }
	}
	
	/**
	 * 在sdcard上创建文件
	 * @param uniqueName 文件路径 
	 */
	public boolean createExternalFile(String uniqueName) {

		if(uniqueName == null || TextUtils.isEmpty(uniqueName)){
			throw new RuntimeException("the uniqueName not be wallow null");
		}
		
		// The directory comes from an empty name and the file path is built by appending
		// uniqueName, creating the directory first if needed.
		File externalFile = ExternalOverFroyoUtils.getDiskCacheDir(context, "");
		if(!externalFile.exists()){
			externalFile.mkdirs();
		}
		String cacheFilePath = externalFile.getAbsolutePath() + File.separator + uniqueName;
		File cacheFile = new File(cacheFilePath);
		if(!cacheFile.exists()){
			try {
				return cacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when the file already exists or creation failed, so false does not mean the file
		// is absent.
		return false;
	}
	
	/**
	 * 读取uniqueName指定到文件内容
	 * @param uniqueName
	 * @return 文件内容
	 */
	public synchronized String readExternalFile( String uniqueName){
		
		if(uniqueName == null || TextUtils.isEmpty(uniqueName)){
			throw new RuntimeException("the uniqueName not be wallow null");
		}
		
		String result = null;
		
		File externalFile = ExternalOverFroyoUtils.getDiskCacheDir(context, uniqueName);
		try { 
			BufferedReader br = new BufferedReader(new FileReader(externalFile));
			String readline = "";
			StringBuffer sb = new StringBuffer();
			// Lines are joined without separators: a file holding "AB" and "CD" on two lines reads
			// as "ABCD"; on any error the result stays null.
			while ((readline = br.readLine()) != null) {
				sb.append(readline);
			}
			br.close();
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 向 uniqueName指定文件中写数据
	 * @param uniqueName
	 * @param content
	 */
	public synchronized void writeExternalFile( String uniqueName , String content){
		if(uniqueName == null || TextUtils.isEmpty(uniqueName)){
			throw new RuntimeException("the uniqueName not be wallow null");
		}
		
		File externalFile = ExternalOverFroyoUtils.getDiskCacheDir(context, uniqueName);
		try {
			// Opens in overwrite mode, replacing earlier content; the bytes use the platform
			// default charset.
			FileOutputStream fout = new FileOutputStream(externalFile);
			byte[] bytes = content.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
