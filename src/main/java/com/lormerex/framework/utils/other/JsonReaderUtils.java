/*
 * Reads a raw resource, by id, into one string using the context from HuntContext.
 */
package com.lormerex.framework.utils.other;

import com.lormerex.framework.utils.base.HuntContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonReaderUtils{

    /**
     * 读取res目录下指定资源的内容
     * 
     * @param id
     * @return
     */
    public static String readString(int id){
        InputStream in = HuntContext.getContext().getResources()
                .openRawResource(id);
        InputStreamReader reader = new InputStreamReader(in);
        BufferedReader breader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer();
        String content;
        try {
            // readLine drops line breaks, so lines are joined directly; for example, "{" and "}"
            // become "{}".
            while ((content = breader.readLine()) != null) {
                buffer.append(content);
            }
        } catch (IOException e) {
           
            // On a read error, the text read so far is returned.
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped resource stream.
                breader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }
}
