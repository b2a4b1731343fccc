/*
 * Static helpers that store and read string entries in private SharedPreferences files, plus small
 * checks for empty strings and network availability. All preference methods resolve a null file
 * name to the same default file, "game520", before opening it through getSharedPreferences.
 * Readers view the file's contents as a map of strings, while the single writer stores one key at
 * a time.
 */
package cn.tellenor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MothBaseUtils {

    public static PointF getPointF(float mX, float mY){
        return new PointF(mX, mY);
    }
    
    /**
     * True for null or zero length only, so a string of spaces such as " " counts as non-empty.
     */
    public static boolean isEmpty(String mValue) {
        boolean back = false;

        if (mValue == null || mValue.length() == 0) {
            back = true;
        }

        return back;
    }

    public static String getXMLContentStr(String strPath, String strMark, Context context) {
        String placeStr = "";
        SharedPreferences share = getSharedPreferences(context, strPath == null ? "game520" : strPath);
        // Both a missing file handle and a missing key leave the result as the empty string.
        if (share != null && share.contains(strMark)) {
            placeStr = share.getString(strMark, "");
        }
        placeStr = placeStr == null ? "" : placeStr;
        return placeStr;
    }

    public static SharedPreferences getSharedPreferences(Context context, String strPath) {
        return context.getSharedPreferences(strPath == null ? "game520" : strPath, Context.MODE_PRIVATE);
    }

    public static void setXMLContentStr(String strPath, String strMark, String content, Context context) {
        strPath = strPath == null ? "game520" : strPath;
        // Null or empty content is skipped, so this method can never clear a key or store an empty
        // value.
        if (!isEmpty(content)) {
            SharedPreferences.Editor ed = getSharedPreferences(context, strPath).edit();
            ed.remove(strMark);
            ed.putString(strMark, content);
            // commit writes synchronously and returns only after the write finishes, so a read
            // right after sees the new value.
            ed.commit();
        }
    }

    public static int getXMLContentSize(String strPath,Context context) {
        return getXMLMap(strPath == null ? "game520" : strPath,context).size();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getXMLMap(String strPath,Context context) {
        // The cast is unchecked, so a non-String value in the file only fails later, when it is
        // read as a String.
        return (Map<String, String>) (getSharedPreferences(context, strPath == null ? "game520" : strPath).getAll());
    }
    
    public static List<String> getXmlName(String strPath,Context context){
        return new ArrayList<String>(getXMLMap(strPath == null ? "game520" : strPath, context).keySet());
    }
    
    public static List<String> getXmlValue(String strPath,Context context){
        return new ArrayList<String>(getXMLMap(strPath == null ? "game520" : strPath, context).values());
    }
    
    public static boolean isConnectNet(Context ctx) {
        ConnectivityManager connectManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectManager.getActiveNetworkInfo();
        // With no active network, the result is false.
        if (netWorkInfo == null) {
            return false;
        } else {
            return netWorkInfo.isAvailable();
        }
    }


}
