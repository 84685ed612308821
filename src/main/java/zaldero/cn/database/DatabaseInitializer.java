/*
 * Prepares the SQLite file wuerba.db in the app's database directory. initDatabase reads the
 * SharedPreferences flag installVer_21. When the flag is still unset and the directory exists, it
 * sets the flag and deletes the whole directory. It then recreates the directory, copies the
 * bundled raw resource into wuerba.db if no file is there, and opens it. close releases whatever
 * the last initDatabase opened.
 */
package zaldero.cn.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zaldero.cn.R;
import zaldero.cn.util.LogUtil;

public class DatabaseInitializer {
	/**
	 * The parent of getDatabasePath("wuerba.db"), so it names the folder that holds the file, not
	 * the file itself.
	 */
	public final String databaseDir;
	
	private SQLiteDatabase database;
	/**
	 * Number of bytes read from the raw resource per chunk during the copy.
	 */
	private final int bufferSize=400000;
	private Context context;
	/**
	 * Overwritten from SharedPreferences on every initDatabase call.
	 */
	private boolean firstRun=true;		
	
	public DatabaseInitializer(Context c){
		context=c;
		databaseDir=c.getDatabasePath("wuerba.db").getParent();
	}
	
    
	/**
	 * Copies R.raw.wuerba to databasePath only when no file is there, so an existing database is
	 * never overwritten. Returns null when the copy fails with an IO error.
	 */
	private SQLiteDatabase openDatabase(String databasePath){	   
	     // FileNotFoundException is a subclass of IOException, so it must be caught first to get
	     // its own log line.
	     try {
	     	 //check if database exists
	         File databaseFile=new File(databasePath);
	         if(!databaseFile.exists()){
	               //obtain raw resource as inputStream
	               InputStream is=context.getResources().openRawResource(R.raw.wuerba);
	               FileOutputStream fos=null;
	               boolean copied=false;
	               try{
	               fos=new FileOutputStream(databasePath);
	               //write inputStream to file
	               byte[] buffer=new byte[bufferSize];
	               int count=0;
	               // read returns -1 at end of stream, and only the count actually read is
	               // written.
	               while((count=is.read(buffer))!=-1){
	            	   fos.write(buffer,0,count); 
	               }	           
	               fos.flush();
	               fos.close();
	               is.close();
	               copied=true;
	               }finally{
	            	   if(fos!=null){
	            		   try{ fos.close(); }catch(IOException ignored){}
	            	   }
	            	   try{ is.close(); }catch(IOException ignored){}
	            	   // A half-written file is removed so a later call copies again instead of
	            	   // opening a truncated database.
	            	   if(!copied){
	            		   databaseFile.delete();
	            	   }
	               }
	         	   		    	        
	        }
	        // Opens either the pre-existing file or the fresh copy.
	        SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	        LogUtil.info("db","------>数据库创建成功！");
	        return db;
	        	  
	     }
	     
	     catch (FileNotFoundException e) {	    	
	            LogUtil.error("Database","File not found");	           
	            e.printStackTrace(); 
	     } catch (IOException e) {
	    	    LogUtil.error("Database","IO exception");
	            e.printStackTrace();
	     }    
	     return null;	     
	}
	
		
	/**
	 * Depth-first delete. It returns false at the first entry that cannot be deleted and leaves
	 * the remaining entries in place; a directory is removed only after its contents.
	 */
	private boolean deleteRecursively(File file){
		//recursive delete all the files and folders in a folder		
		boolean deleteResult=false;
       	if(file.isDirectory()){	      
       		String []subFileList=file.list();
           for(int i=0;i<subFileList.length;i++){
               if(!deleteRecursively(new File(file,subFileList[i]))){
            	      return deleteResult;
               }
           }
       }	
      //delete file or folder
       deleteResult=file.delete();
       return deleteResult;
	}
	
	
	
	public void initDatabase(){		
		File d=new File(databaseDir);
		SharedPreferences spf=context.getSharedPreferences("wuerba", 
				Context.MODE_PRIVATE);
		// A missing key reads as true, so the first run after install counts as a first run.
		firstRun=spf.getBoolean("installVer_21",true);
		// The flag is committed before deleting, so a failed or partial delete is not retried on
		// later launches.
		if(d.exists()&&firstRun){
			//delete files and folders under the databases folder
			SharedPreferences.Editor edit=spf.edit();
			edit.putBoolean("installVer_21",false);
			edit.commit();
		    deleteRecursively(d);   
		}else if(firstRun){
			// With no directory present, there is nothing to clear, and only the flag is recorded.
			spf.edit().putBoolean("installVer_21",false).commit();
		}
		// Recreates the folder after a delete, or creates it if it was never made, so the file
		// copy has somewhere to write.
		if (!d.exists()){		     
		     d.mkdirs();
	     }
		// openDatabase can return null after an IO failure, and close checks for that.
		database=openDatabase(databaseDir+"/"+"wuerba.db");
	}
    
	public void close(){
		if(database!=null){
			database.close();
		}
	}
}
