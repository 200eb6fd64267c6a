/*
 * Loads JSON key-value configuration from app assets into a process-wide singleton. Construction
 * reads the SDK config and then the channel config into one map, so a key present in both takes
 * the channel value. It then reconciles channel_id with SharedPreferences. Sections loaded later
 * go to a separate cache keyed by file name. Every asset read goes through readAsset, which caches
 * file contents, including "" for a failed read.
 */
package com.evvivan.sdk.lib.resourse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvivan.sdk.lib.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLoader {
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    private static volatile ResourceLoader instance;
    private HashMap<String, String> config = new HashMap<>();
    private ConcurrentHashMap<String, String> fileCache = new ConcurrentHashMap<>();//文件缓存
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> sectionCache = new ConcurrentHashMap<>();//区域内容缓存，作于key-value缓存

    /**
     * context上下文关联
     */
    private Context context;

    private ResourceLoader(Context context) {
        this.context = context;
        loadSdkConfig();
        loadChannelConfig();
    }

    /**
     * Double-checked creation. The context from the first call is kept for the life of the
     * process, as its application context when there is one, and contexts from later calls are
     * ignored.
     */
    public static ResourceLoader getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ResourceLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }

        return instance;
    }


    /**
     * 加载渠道配置文件
     */
    private void loadChannelConfig() {

        String configStr = readAsset("igame/channel_config.txt");
        if (!configStr.equals("")) {
            try {
                JSONObject json = new JSONObject(configStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    config.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cacheChannelId(config);
    }


    /**
     * The stored value wins. On the first run the asset's channel_id is saved with commit, which
     * writes synchronously. Later runs overwrite the map entry with the saved value, so a changed
     * channel_id in the asset is not picked up.
     */
    private void cacheChannelId(Map<String, String> map) {
        SharedPreferences sp = context.getSharedPreferences("yeekoo_config", Context.MODE_PRIVATE);
        String channel_id = sp.getString("channel_id", "");
        if (TextUtils.isEmpty(channel_id)) {
            LogUtil.d("ResourceLoader", "no channel cache");
            String new_channel_id = map.get("channel_id");
            sp.edit().putString("channel_id", new_channel_id).commit();
        } else {
            LogUtil.i("ResourceLoader", "channel has cache");
            map.put("channel_id", channel_id);
        }
    }

    /**
     * 加载 SDK 配置文件
     */
    private void loadSdkConfig() {

        String configStr = readAsset("igame/sdk_config.txt");
        if (!configStr.equals("")) {
            try {
                JSONObject json = new JSONObject(configStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    config.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 返回键值对应的内容，不存在时返回""
     */
    public String getConfig(String key) {
        String result = config.get(key);
        return result == null ? "" : result;
    }

    /**
     * 区域内键值，不存在时返回""
     */
    public String getSectionValue(String sectionName, String key) {
        ConcurrentHashMap<String, String> node = sectionCache.get(sectionName);
        if (null == node) {
            return "";
        }
        String result = node.get(key);
        return result == null ? "" : result;
    }


    /**
     * Each section is cached under its asset file name. A JSON object with no keys, or a file that
     * fails to parse, leaves no entry, and any earlier entry for that name is kept. Loading the
     * same section again reuses the text that readAsset cached.
     */
    public void loadSection(String sectionName) {
        String configContent = readAsset(sectionName);
        if (configContent.equals("")) {
            return;
        }
        ConcurrentHashMap<String, String> keyValues = null;
        try {
            JSONObject json = new JSONObject(configContent);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                if (null == keyValues) {
                    keyValues = new ConcurrentHashMap<String, String>();
                }
                String key = keys.next();

                keyValues.put(key, json.getString(key));
            }
            if (null != keyValues) {
                sectionCache.put(sectionName, keyValues);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 获取指定文件的内容
     *
     * @param fileName
     * @return 如果文件不存在  或 读取失败   返回""
     */
    public synchronized String readAsset(String fileName) {
        // synchronized serializes reads, so two threads asking for the same uncached file open it
        // only once.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        // A cached "" is returned too, so a missing or unreadable file is not opened again.
        String cacheResult = fileCache.get(fileName);
        if (null != cacheResult) {
            return cacheResult;
        }

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            int bytesRead = inputStream.read(buffer);
            outputStream = new ByteArrayOutputStream(1024);
            // Reads 1024 bytes at a time until read returns -1 or 0; a 2500-byte file is copied as
            // 1024, 1024 and 452 bytes.
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer);
            }
            // The bytes are decoded with the platform default charset.
            String result = outputStream.toString();
            fileCache.put(fileName, result);
            return result;
        } catch (IOException e) {
            LogUtil.e("ResourceLoader", e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
        // Reached only after an IOException; caching "" makes the failure last for the rest of the
        // process.
        fileCache.put(fileName, "");
        return "";
    }

}
