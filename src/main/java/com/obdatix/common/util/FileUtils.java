/*
 * Stores objects in app-private files with Java object serialization and reads them back,
 * returning null instead of throwing on most read failures. SaveLocalFile and GetLocalFile work on
 * any file name, while the typed save/get pairs each use a fixed file name. The class also parses
 * the bundled region.json asset with fastjson, checks whether external storage is mounted, builds
 * a FileProvider authority and copies files byte for byte.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.InternFilterBean;
import com.obdatix.common.entity.RegionProvinceBean;
import com.obdatix.common.entity.WorkListHeaderEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {


    /**
     * Serialises fileObj into an app-private file; MODE_PRIVATE opens it for overwrite, so any
     * previous content is replaced. fileObj must be Serializable or null; any failure, including
     * NotSerializableException, is only printed, and the file may be left empty or partial.
     */
    public static void SaveLocalFile(Context context, Object fileObj, String fileName) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(fileObj);

            fos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On the error path the closes at the end of the try were never reached, so the
            // finally block closes both streams here; each close error is printed and ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads back one object written by SaveLocalFile or another save method here, and the caller
     * must cast it. Returns null when the file does not exist, when it holds a serialized null
     * (see CleanFile), or when reading or class lookup fails.
     */
    public static Object GetLocalFile(Context context, String fileName) {
        Object object = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            object = ois.readObject();

        } catch (FileNotFoundException e) {
            // 文件不存在时返回 null
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return object;
    }

    public static void CleanFile(Context context, String fileName) {
        // Writes a serialized null rather than deleting the file, so the file still exists and
        // GetLocalFile returns null for it.
        SaveLocalFile(context, null, fileName); //清空之前保存的缓存
    }

    /**
     * Writes to workListHeader.s, a different file from the workclass.s used by
     * SaveLocalWorkClass, although both take the same type; try-with-resources closes oos before
     * fos.
     */
    public static void saveLocalWorkListHeadData(Context context, WorkListHeaderEntity workListHeaderEntity) {
        try (FileOutputStream fos = context.openFileOutput("workListHeader.s", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(workListHeaderEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void SaveLocalWorkClass(Context context, WorkListHeaderEntity workClassEntity) {
        try (FileOutputStream fos = context.openFileOutput("workclass.s", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(workClassEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or cannot be read. If the file holds an object of
     * another type, the cast throws ClassCastException, which is not caught here.
     */
    public static WorkListHeaderEntity GetLocalWorkClass(Context context) {
        WorkListHeaderEntity workClassEntity = null;
        try (FileInputStream fis = context.openFileInput("workclass.s");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            workClassEntity = (WorkListHeaderEntity) ois.readObject();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        return workClassEntity;
    }

    public static void saveInternFilterData(Context context, InternFilterBean internFilterBean) {
        try (FileOutputStream fos = context.openFileOutput("internFilterData.s", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(internFilterBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with saveInternFilterData on internFilterData.s and has the same null and cast
     * behaviour as GetLocalWorkClass.
     */
    public static InternFilterBean getInternFilterData(Context context) {
        InternFilterBean internFilterBean = null;
        try (FileInputStream fis = context.openFileInput("internFilterData.s");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            internFilterBean = (InternFilterBean) ois.readObject();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        return internFilterBean;
    }

    /**
     * Reads the bundled region.json asset as UTF-8 and parses it with fastjson into a list. Lines
     * are appended without separators, which only drops JSON whitespace. If opening or reading
     * fails, the initial empty list is returned; fastjson parse errors are runtime exceptions and
     * are not caught here.
     */
    public static List<RegionProvinceBean> getAssetsRegion(Context context) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        List<RegionProvinceBean> regionProvinceList = new ArrayList<>();
        try {
            inputReader = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder sbder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                sbder.append(line);
            }
            bufReader.close();
            inputReader.close();
            regionProvinceList = JSON.parseArray(sbder.toString(),RegionProvinceBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return regionProvinceList;
    }

    /**
     * 判断sdcard是否已挂载
     */
    public static boolean isExitsSdcard() {
        // Only MEDIA_MOUNTED counts: a read-only mount (MEDIA_MOUNTED_READ_ONLY) or a removed card
        // returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    public static String getFileProviderName(Context context) {
        // Builds the authority from the package name, e.g. com.example.app gives
        // com.example.app.fileprovider.
        return context.getPackageName() + ".fileprovider";
    }


    /**
     * Copies src into dest, creating or overwriting it, and returns dest. Data moves in 1024-byte
     * chunks, so a 2500-byte file is written as 1024, 1024 and 452 bytes, and the loop ends when
     * read returns -1. Errors propagate to the caller, and both streams are closed either way.
     */
    public static File copy(File src, File dest) throws IOException {
        try (InputStream is = new FileInputStream(src);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
        return dest;
    }

}
