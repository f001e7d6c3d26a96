/*
 * Reads a whole asset file into a String, copying it 1024 bytes at a time through a memory buffer.
 */
package com.example.homemodel.chenshi;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {
    public static  String getJson(Context context, String fileName) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            InputStream inputStream = assetManager.open(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at the end of the file, and only the first length bytes of each
            // chunk are written.
            while ((length = bufferedInputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes with the platform default charset; after an IOException it returns whatever was
        // read before the failure, which may be empty.
        return outputStream.toString();
    }
}
