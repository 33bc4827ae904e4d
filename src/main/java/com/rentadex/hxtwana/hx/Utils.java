/*
 * Deletes everything under a directory but keeps the directory itself. Files are deleted directly,
 * and each subdirectory is emptied recursively before it is removed.
 */
package com.rentadex.hxtwana.hx;

import java.io.File;

public class Utils
{
	public static void clearDirectory(String path)
	{
		File file = new File(path);
        // A missing path does nothing. A path to a plain file is also left alone, because only
        // directories are scanned.
        if (file.exists() == false) 
        {
            return;
        }
        else 
        {
            if (file.isDirectory()) 
            {
                for (int i = file.list().length - 1; i >= 0; i--) 
                {
                	String folderPath;
                	// Adds the separator only when path lacks one, so both "/a/b" and "/a/b/" with
                	// child "c" give "/a/b/c".
                	if (path.endsWith(File.separator)) 
                	{
                        folderPath = path + file.list()[i];
                    } 
                    else 
                    {
                    	folderPath = path + File.separator + file.list()[i];
                    }
                	
                    File temp = new File(folderPath);
                    
                    if (temp.isFile()) 
                    {
                        temp.delete();
                    }
                    
                    if (temp.isDirectory()) 
                    {
                    	// The subdirectory is emptied first because File.delete removes only empty
                    	// directories.
                    	clearDirectory(folderPath);
                    	temp.delete();
                    }
                }
            }
        }
	}
}
