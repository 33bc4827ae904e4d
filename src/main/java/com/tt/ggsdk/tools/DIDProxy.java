/*
 * Resolves a persistent device ID by trying, in order, the cache file, SharedPreferences and a
 * freshly derived value, and keeps the file and the preferences in step. Only a freshly derived
 * value is hashed; a value found in either store is returned as stored. The result is held in a
 * static field shared across calls.
 */
package com.tt.ggsdk.tools;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * 
 * 获取DID
 * 1 自己缓存文件获取
 * 2 sharepreferences获取
 * 3 手机IMEI
 * 4 androidid进行转换
 * 5 Java UUID生成器
 * 6 新生成的DID还会进行MD5运算和大写处理
 */

public class DIDProxy {
	
	/**
	 * uuid
	 */
	private static String did = "";

	/**SharedPreferences key*/
	private static String DID = "DID";

	/**
	 * 
	 * 获取全局唯一uuid
	 * 1  读取缓存文件
	 * 2  读取SharedPreferences
	 * 3  读取imei号
	 * 4  通过 AndroidId 拿唯一标识
	 * 5  如果都找不到，就重新生成一个uuid
	 * 6  经过MD5运算及大写处理生成一个唯一标识
	 * 7  保存到 缓存文件
	 * 8  保存到 SharedPreferences
	 * @param ctx
	 * @return
	 */
	public static String obtianUUID(Context ctx){
		
		try {
			if(ExternalOverFroyoManager.getInstance(ctx).isExsitFile(DIDConfig.uuidFile)){
				//1 获取缓存文件
				did = ExternalOverFroyoManager.getInstance(ctx).readExternalFile(DIDConfig.uuidFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//2 获取SharedPreferences
		if(did==null || did.equals("")){
			// read returns the empty string for a missing key, which the next check treats as not
			// found.
			did = SharedPreferencesUtil.getInstance(ctx, DID).read(DID);
			if(did!=null && !did.equals("")){
				try {
					
					//如果缓存文件不存在，那么在这里补上
					if(ExternalOverFroyoManager.getInstance(ctx).createExternalFile(DIDConfig.uuidFile)){
						ExternalOverFroyoManager.getInstance(ctx).writeExternalFile(DIDConfig.uuidFile, did);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(did==null || did.equals("")){
			
			//3 读取imei号
			did = DIDUtil.getInstance(ctx).getImei();
			Log.d("DID IMEI", "did imei : " + did);

			//4 读取android id
			if(did==null || did.contains("0000000") || did.equals("")){
				did = DIDUtil.getInstance(ctx).getAndroidId();
				Log.d("DID androidid", "did androidid : " + did);		
			}
			
			//5 生成一个uuid
			if(did==null || did.equals("")){
				did = "" + UUID.randomUUID();	
				Log.d("DID randomUUID", "did randomUUID : " + did);		
			}
			
			//6 MD5
			//DID md5 = MD5 + 盐值
			did = DIDMD5Util.MD5(DIDMD5Util.MD5(did) + DIDConfig.SALT);
			//大写
			did = did.toUpperCase();
			Log.d("DID MD5", "did md5 : " + did);
			
			//7 保存到缓存文件
			try {
				if(ExternalOverFroyoManager.getInstance(ctx).createExternalFile(DIDConfig.uuidFile)){
					ExternalOverFroyoManager.getInstance(ctx).writeExternalFile(DIDConfig.uuidFile, did);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//8 保存到sharedpreference
			SharedPreferencesUtil.getInstance(ctx, DID).save(DID, did);
		}
	
		return did;
	}

}
