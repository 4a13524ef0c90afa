/*
 * Packs a file or directory tree into a zip archive and unpacks an archive into a directory, using
 * the Apache Ant zip classes. compress picks a base path, then compressFile walks the tree
 * recursively and names each entry by its path relative to that base. decompress writes each entry
 * beneath the destination and skips any entry whose resolved path isInside rejects. Both public
 * methods log an IOException instead of throwing it.
 */
package com.jalvirex.base.util.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.log4j.Logger;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipHelper{
    private static Logger logger=Logger.getLogger(ZipHelper.class);
    public static void compress(String src, String target){
        try
        {
            File f=new File(src);
            // A src that does not exist produces no archive and no error.
            if(f.isFile() || f.isDirectory()){
                ZipOutputStream zos=new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
                String filesPath="";
                // For a single file the base is its parent, so the entry is just the file name;
                // for a directory the base is the directory itself, so its own name is not stored
                // in entry names.
                if(f.isFile()){//压缩文件
                    filesPath=f.getParent();
                }
                else{//压缩目录
                    filesPath=f.getPath();
                }
                // getParent returns null for a bare name such as "a.txt", and an empty base keeps
                // the whole name as the entry.
                filesPath=filesPath==null?"":filesPath;
                compressFile(filesPath,f,zos);
                zos.close();
            }
        }
        catch(IOException e)
        {
            ZipHelper.logger.error("",e);
        }
    }

    private static void compressFile(String filesPath,File file,ZipOutputStream zos) throws IOException
    {
        // Both paths use forward slashes before comparing, so base "C:\data" and file
        // "C:\data\sub\x.txt" give the entry "sub/x.txt".
        filesPath=filesPath.replace("\\","/");
        String name=file.toString().replace("\\","/");
        if(name.startsWith(filesPath)){
            name = name.substring(filesPath.length());
            if(name.startsWith("/")){
                name = name.substring(1);
            }
        }

        if(file.isFile())
        {
            byte buf[]=new byte[4096];
            int len;
            FileInputStream in=new FileInputStream(file);
            //开始编写新的ZIP文件条目并将索引指向条目头的开始
            zos.putNextEntry(new ZipEntry(name));
            //由InputStream读取字节并写入ZipOutputStream
            while((len=in.read(buf))>0)
            {
                zos.write(buf,0,len);
            }
            in.close();
            //关闭当前ZIP条目并定位流以写入下一个条目
            zos.closeEntry();
        }
        else if(file.isDirectory())
        {
            File files[]=file.listFiles();
            if(files.length==0){
                // An empty directory is stored as a name ending in "/" so it is recreated on
                // extraction; a non-empty directory gets no entry of its own.
                zos.putNextEntry(new ZipEntry(name+"/"));
                zos.closeEntry();
            }else{
                for(int i=0;i<files.length;i++){
                    compressFile(filesPath,files[i],zos);
                }
            }
        }
    }

    public static void decompress(String src, String dest){
        int len;
        InputStream is;
        FileOutputStream out;
        ZipFile zipfile;
        ZipEntry ze;
        byte buf[]=new byte[4096];
        try
        {
            File f=new File(src);
            if(!f.isFile()){
                return;
            }
            zipfile=new ZipFile(src);
            File destDir=new File(dest+"/");
            for(Enumeration<ZipEntry> e=zipfile.getEntries();e.hasMoreElements();){
                ze=e.nextElement();
                File file = new File(dest+"/"+ze.getName());
                // Entries whose names resolve outside dest, for example through "..", are skipped
                // instead of written.
                if(!isInside(destDir,file)){
                    continue;
                }
                if(ze.isDirectory()){
                    file.mkdirs();
                }else{
                    File parentFile=file.getParentFile();
                    // Parent folders are created here because an archive need not list directory
                    // entries before their files.
                    if(!parentFile.exists()){
                        parentFile.mkdirs();
                    }
                    is=zipfile.getInputStream(ze);
                    out=new FileOutputStream(file);
                    while((len=is.read(buf))>0){
                        out.write(buf,0,len);
                    }
                    out.close();
                    is.close();
                }
            }
            zipfile.close();
        }
        catch(IOException e)
        {
            ZipHelper.logger.error("",e);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links; adding the separator keeps a sibling such
     * as "/out2" from matching the base "/out".
     */
    private static boolean isInside(File base, File file) throws IOException{
        String basePath=base.getCanonicalPath();
        String filePath=file.getCanonicalPath();
        if(filePath.equals(basePath)){
            return true;
        }
        if(!basePath.endsWith(File.separator)){
            basePath=basePath+File.separator;
        }
        return filePath.startsWith(basePath);
    }

    public static void main(String[] args) throws Exception{
    }
}
