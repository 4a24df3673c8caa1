/*
 * Appends timestamped lines to one log file under the app's external "Log" directory and reads
 * back its tail. filePath is computed once at class load from BaseContext, so the application
 * context must be set before this class is first used. Writers share a lock so that entries don't
 * interleave, but readLogText does not take it. The rename helpers work on any path and do not
 * depend on the log file.
 */
package com.gartelin.base.log;

import android.text.TextUtils;

import com.gartelin.base.BaseContext;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtils {
	/**
	 * Evaluated once at class load, so BaseContext.getAppContext() must already return a context
	 * here and getExternalFilesDir must return a directory.
	 */
	public static String filePath = BaseContext.getAppContext().getExternalFilesDir("Log").getAbsolutePath() + File.separator;
	public static String fileName = "GarteLinLog.log";
	private static final Object lock = new Object();

	public static void writeLogFile(String str) {
		try{
			synchronized (lock){
				try{
					createFile();
					File file = new File(filePath + fileName);
					FileWriter fw;
					if (file.exists()) {
						// Past the size limit the file is truncated and restarted with this entry
						// instead of being appended to. For example, with a limit of 1000 and a
						// 1001-byte file, the next write empties it first. The check runs before
						// writing, so the file can exceed the limit by at most one entry.
						if(file.length() > (LogVariateUtils.getInstance().getFileSize())){
							fw = new FileWriter(file, false);
						}else{
							fw = new FileWriter(file, true);
						} 
					} else {
						fw = new FileWriter(file, false);
					}
					Date date = new Date();
					// Each entry gets "[MM-dd HH:mm:ss] " in front and CRLF after it, and no year
					// is stored.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
					fw.write(String.format("[%s] %s", sdf.format(date), str));
					fw.write('\r');
					fw.write('\n');
					fw.flush();
					fw.close();
				}catch(Throwable t){
					t.printStackTrace();
				}
			}
		}catch(ExceptionInInitializerError exceptionInInitializerError){
			exceptionInInitializerError.printStackTrace();
		}
	}

	public static String readLogText() {
		FileReader fr = null;
		try {
			File file = new File(filePath + fileName);
			if (!file.exists()) {
				return "";
			}
			long maxSize = LogVariateUtils.getInstance().getFileSize();
			long len = file.length();
			fr = new FileReader(file);
			// Reads only the last maxSize characters: for a 1500-byte file and a limit of 1000 it
			// skips 500 and reads 1000. skip counts characters while length counts bytes, so the
			// two agree only for single-byte text.
			fr.skip(Math.max(0, len - maxSize));
			char[] buff = new char[(int) Math.min(len, maxSize)];
			fr.read(buff);
			// One read may fill less than the buffer; trim drops the leftover '\0' characters
			// along with any surrounding whitespace.
			return new String(buff).trim();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * mkdir creates only the last directory level of filePath and its result is ignored, so a
	 * failure shows up later when the FileWriter opens the file.
	 */
	public static void createFile(){
		File file = new File(filePath);
		if(!file.exists()){
			file.mkdir();
		}
	}






    /**
     * 根据路径重命名文件
     */
    public static boolean rename(String filePath, String newName) {
        // A null or empty path becomes a null File, which the overload below turns into false.
        File file = getFileByPath(filePath);
        return rename(file, newName);
    }

    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 重命名文件
     *
     * @param file    文件
     * @param newName 新名称
     * @return {@code true}: 重命名成功<br>{@code false}: 重命名失败
     */
    public static boolean rename(final File file, final String newName) {
        if (file == null) return false;
        if (!file.exists()) return false;
        if (TextUtils.isEmpty(newName)) return false;
        // A name identical to the current one counts as success without touching the file system.
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent() + File.separator + newName);
        // Never overwrites an existing file; otherwise success depends on File.renameTo.
        return !newFile.exists()
                && file.renameTo(newFile);
    }

}
