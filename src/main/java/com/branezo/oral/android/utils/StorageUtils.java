/*
 * Builds the app's storage paths, extracts downloaded zip packages into them and deletes them
 * again. Each path getter takes a base directory from Environment or the Context, appends fixed
 * folder names (the per-user ones also add SharedPreferenceUtil's user id), creates the directory
 * with mkdirs if missing and returns it as a String. Each unzip method reads "<zip
 * root>/<name>.zip" and writes its entries under "<target root>/<name>". The delete and unzip
 * methods are static synchronized, so they share the StorageUtils.class lock and never overlap.
 * deleteFiles and copyFile take no lock.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.os.Environment;

import com.branezo.oral.android.cache.SharedPreferenceUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds no fields. Every method is static and works only from its arguments, the Context
 * directories and the stored user id.
 */
public class StorageUtils {

    /**
     * 获取SD卡根目录
     *
     * @return String
     */
    public static String getExternalStorageRootPath(String directoryNmae) {
        // The result is "<external root>/<fixed app folder>[/<directoryNmae>]". For example, root
        // "/storage/emulated/0" and "logs" give "/storage/emulated/0/<app folder>/logs".
        String path = null;
        File sdDir = null;
        sdDir = Environment.getExternalStorageDirectory();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        // The app folder is appended only when a root was found. With a null directoryNmae, the
        // app folder itself is returned.
        if (path != null) {
            path = path + "/com.branezo.oral.Android";
        }
        if (directoryNmae != null) {
            path = path + "/" + directoryNmae;
        }

        // mkdirs also creates any missing parents. Its boolean result is ignored, so the path is
        // returned even when creation failed.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取本机私有文件存储的根目录
     *
     * @return String
     */
    private static String getInternalStorageRootPath(Context c,
                                                     String directoryName) {
        // Per-user layout is "<filesDir>/<userId>/<directoryName>". For example, filesDir
        // "/data/data/app/files", user id "42" and "zip" give "/data/data/app/files/42/zip". The
        // user id is read on every call, so the path follows whichever user is stored at that
        // moment.
        String path = null;
        File sdDir = null;
        if (c == null) {
            return null;
        }
        sdDir = c.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }

        // The user id segment is added only together with directoryName, so a null name returns
        // filesDir itself with no per-user folder.
        if (directoryName != null) {
            path = path + File.separator + SharedPreferenceUtil.getUserId() + File.separator
                    + directoryName;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Returns the Context's files directory, creating it if missing. A null Context gives null,
     * which the delete methods check for.
     */
    private static String getInternalStorageFiles(Context context) {
        String path = null;
        File sdDir = null;
        if (context == null) {
            return null;
        }
        sdDir = context.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Same steps as getInternalStorageFiles, but for Context.getCacheDir.
     */
    private static String getInternalStorageCache(Context c) {
        String path = null;
        File sdDir = null;
        if (c == null) {
            return null;
        }
        sdDir = c.getCacheDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getInternalStorageDatabasses(String directoryName) {
        // Takes no Context and resolves under the external storage root like
        // getExternalStorageRootPath, with its own fixed folder name and an optional subfolder.
        String path = null;
        File sdDir = null;
        sdDir = Environment.getExternalStorageDirectory();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        if (path != null) {
            path = path + "/com.branezo.Oral.Android";
        }
        if (directoryName != null) {
            path = path + "/" + directoryName;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getInternalStorageweb(Context c, String directoryName) {
        String path = null;
        File sdDir = null;
        if (c == null) {
            return null;
        }
        sdDir = c.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        // Takes the parent of filesDir by cutting at the last '/', then appends "databases". For
        // example, "/data/data/app/files" becomes "/data/data/app/databases", and name "web.db"
        // gives "/data/data/app/databases/web.db", which mkdirs below creates as a directory.
        if (path != null) {
            String parentPath = path.substring(0, path.lastIndexOf('/'));
            path = parentPath + "/databases";
        }
        if (directoryName != null) {
            path = path + File.separator + directoryName;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getInternalSharedPreference(Context c,
                                                     String directoryName) {
        String path = null;
        File sdDir = null;
        if (c == null) {
            return null;
        }
        sdDir = c.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        // Same parent-of-filesDir cut, but with no fixed folder. For example,
        // "/data/data/app/files" plus "shared_prefs" gives "/data/data/app/shared_prefs".
        if (path != null) {
            String parentPath = path.substring(0, path.lastIndexOf('/'));
            path = parentPath;
        }
        if (directoryName != null) {
            path = path + File.separator + directoryName;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获得zip包下载文件存放路径
     *
     * @return String
     */
    public static String getDownloadRootPath(Context c) {
        // Every unzip method reads its archive from this per-user "zip" folder as "<name>.zip".
        return getInternalStorageRootPath(c, "zip");
    }

    public static String getCache(Context c) {
        return getInternalStorageCache(c);
    }

    public static String getFilse(Context c) {
        return getInternalStorageFiles(c);
    }

    /**
     * No Context is involved, so the returned path lies on external storage (see
     * getInternalStorageDatabasses).
     */
    public static String getDatabasses(String dirName) {
        return getInternalStorageDatabasses(dirName);
    }

    public static String getWebview(Context c, String dirName) {
        return getInternalStorageweb(c, dirName);
    }

    public static String getSharedPreference(Context c, String dirName) {
        return getInternalSharedPreference(c, dirName);
    }

    /**
     * 获得Part ZIP包存放路径
     *
     * @return String
     */
    public static String getPartZipRootPath(Context c) {
        return getInternalStorageRootPath(c, "partZIP");
    }

    /**
     * 获得模块Part ZIP包存放路径
     *
     * @return String
     */
    public static String getModelPartZipRootPath(Context c) {
        return getInternalStorageRootPath(c,
                "modelpartZIP");
    }

    /**
     * 获得Part解压文件的根目录
     *
     * @return String
     */
    public static String getPartExtractionRootPath(Context c) {
        // This extraction root is shared by zipDecompressing and modlezipDecompressing. Each
        // package goes into its own "<root>/<name>" subfolder, which getPartExtractPath rebuilds
        // from an int id.
        return getInternalStorageRootPath(c, "parts");
    }

    public static String getHistoryTranscriptPath(Context c) {

        return getInternalStorageRootPath(c, "historytranscript");
    }

    public static String getPartRounderRootPath(Context c) {
        // "modelrecords" is also returned by getUserModelRecordPath, so both getters point at the
        // same folder.
        return getInternalStorageRootPath(c, "modelrecords");
    }

    public static String getPartCheckpointRounderRootPath(Context c) {
        // "records" is shared with getUserRecordPath, so deleteUserRecordPPCMFileCache clears the
        // folder that getPartCheckpointRounderMp3Path paths point into.
        return getInternalStorageRootPath(c, "records");
    }

    public static String getWordRootPath(Context c) {
        return getInternalStorageRootPath(c, "words");
    }

    public static String getThroughPerformanceRootPath(Context c) {
        return getInternalStorageRootPath(c, "throughperformance");
    }

    public static String getModelPerformanceRootPath(Context c) {
        return getInternalStorageRootPath(c, "modelperformance");
    }

    public static String getExerciseBookRootPath(Context c) {
        return getInternalStorageRootPath(c, "exercisebook");
    }

    public static String getCollectionRounderRootPath(Context c) {
        // "collection" is shared with getUserCollectionRecordPath, the folder copyFile writes
        // into.
        return getInternalStorageRootPath(c, "collection");
    }

    /**
     * 获得Resource解压文件的目录
     *
     * @return String
     */
    public static String getPartExtractPath(Context c, int partId) {
        // For example, id 7 gives "<parts root>/7". Only the root is created here, not the id
        // folder.
        return getPartExtractionRootPath(c) + "/" + partId;
    }

    /**
     * 获得Resource解压文件中info.json文件的路径
     *
     * @return String
     */
    public static String getPartExtractInfoJsonPath(Context c, int partId) {
        // Points at info.json inside the same package folder. The file is neither checked nor
        // created.
        return getPartExtractionRootPath(c) + "/" + partId + "/" + "info.json";
    }

    public static String getTopicJsonPath(Context c) {
        // Requires a non-null Context and creates no directory. It only appends "topic.json" to
        // filesDir, outside any per-user folder.
        String path = null;
        File sdDir = null;
        sdDir = c.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        return path + File.separator + "topic.json";
    }

    public static String getTopicModelJsonPath(Context c) {
        // Same steps as getTopicJsonPath, but for "model.json".
        String path = null;
        File sdDir = null;
        sdDir = c.getFilesDir();
        if (sdDir != null) {
            path = sdDir.getPath();
        }
        return path + File.separator + "model.json";
    }

    public static String getPartExtractMp3Path(Context c, String partId,
                                               String musicId) {
        // Layout is "<parts root>/<partId>/temp/<musicId>". For example, "12" and "a.mp3" give
        // ".../parts/12/temp/a.mp3". The temp folder itself is not created here.
        return getPartExtractionRootPath(c) + "/" + partId + File.separator
                + "temp" + File.separator + musicId;
    }

    public static String getWordMp3Path(Context c, String wordId,
                                        String musicId) {
        // Same temp layout, placed under the words root and keyed by wordId.
        return getWordRootPath(c) + "/" + wordId + File.separator + "temp"
                + File.separator + musicId;
    }

    public static String getPartRounderMp3Path(Context c, String musicId) {
        // Recordings sit directly in the folder, with no per-item subfolder.
        return getPartRounderRootPath(c) + File.separator + musicId;
    }

    public static String getExerciseBookMp3Path(Context c, String musicId,
                                                String ExerciseId) {
        // musicId is the first argument and ExerciseId the second, but in the path ExerciseId
        // comes before "temp" and musicId after it.
        return getExerciseBookRootPath(c) + "/" + ExerciseId + File.separator
                + "temp" + File.separator + musicId;
    }

    public static String getPartCheckpointRounderMp3Path(Context c,
                                                         String musicId) {

        return getPartCheckpointRounderRootPath(c) + File.separator + musicId;
    }

    public static String getCollectionRounderMp3Path(Context c, String musicId) {
        return getCollectionRounderRootPath(c) + File.separator + musicId;
    }

    public static String getUserRecordPath(Context c) {
        return getInternalStorageRootPath(c, "records");
    }

    public static String getUserModelRecordPath(Context c) {
        return getInternalStorageRootPath(c, "modelrecords");
    }

    public static String getUserCollectionRecordPath(Context c) {
        return getInternalStorageRootPath(c, "collection");
    }

    public static String getStudnetHeadPath(Context context) {
        // The name already starts with '/', so the returned string has a doubled separator there.
        // File treats the doubled separator as one when the path is used.
        return getInternalStorageRootPath(context, "/studnetheadimg");
    }

    /**
     * 删除本机空间中存放cach的文件夹
     */
    public static synchronized void deletecache(Context context) {
        // Removes the cache directory together with its contents. The next getCache call recreates
        // it, because the getter runs mkdirs.
        String partZIPRootPath = getCache(context);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    /**
     * 删除本机空间中存放file的文件夹
     */
    public static synchronized void deletefile(Context context) {
        // Clears the whole files directory, which holds every per-user folder as well as
        // topic.json and model.json.
        String partZIPRootPath = getFilse(context);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    /**
     * 删除本机空间中存放databasses的文件夹
     */
    public static synchronized void deletdatabasses(String subPath) {
        // Targets the external-storage folder built by getInternalStorageDatabasses. With a null
        // subPath, the whole fixed folder is removed.
        String partZIPRootPath = getDatabasses(subPath);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    /**
     * 删除本机空间中存放Webview的文件夹
     */
    public static synchronized void deletwebview(Context context,
                                                 String datanaBase) {
        // The built path is checked only for null, meaning a null Context. The removal itself is
        // done by Context.deleteDatabase with the given name, in the app's database directory.
        String partZIPRootPath = getWebview(context, datanaBase);
        if (partZIPRootPath == null) {
            return;
        } else {
            context.deleteDatabase(datanaBase);
        }
    }

    /**
     * 删除本机空间中存放SharedPreferences的文件夹
     */
    public static synchronized void cleanSharedPreference(Context context,
                                                          String packageName) {
        // Works on "<parent of filesDir>/<packageName>". Subfolders go through deleteFiles, plain
        // files are deleted directly, and the folder itself is deleted at the end.
        String partZIPRootPath = getSharedPreference(context, packageName);
        File partZIPFilePath;
        if (partZIPRootPath == null) {
            return;
        } else {
            partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath != null) {
                if (partZIPFilePath.isDirectory()) {
                    // The entry list is read once, before any deletion in the loop.
                    File[] files = partZIPFilePath.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            deleteFiles(files[i]);
                        } else {
                            files[i].delete();
                            deleteFiles(partZIPFilePath);
                        }
                    }
                    partZIPFilePath.delete();
                    deleteFiles(partZIPFilePath);
                } else {
                    partZIPFilePath.delete();
                    deleteFiles(partZIPFilePath);
                }
            }
        }
    }

    /**
     * 删除本机空间中保存的上次练习的zip文件
     */
    public static synchronized void deleteUserPracticeZipFileCache(Context c) {
        // Deletes the current user's "zip" folder along with every archive still in it.
        String partZIPRootPath = getDownloadRootPath(c);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    public static boolean isWordDownZipFile(String zipUrl, Context c) {
        // Returns true when "<words root>/<zipUrl>" does not exist yet. Any existing file or
        // folder with that name gives false.
        File partExtractionFilePath = new File(
                getWordRootPath(c) + File.separator + zipUrl);

        if (!partExtractionFilePath.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPartDownZipFile(String url, Context c) {
        // Same existence check as isWordDownZipFile, but against the parts extraction root.
        File zipFilePath = new File(
                getPartExtractionRootPath(c) + File.separator + url);
        if (!zipFilePath.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解压缩zip包 模块用
     */
    public static synchronized void modlezipDecompressing(String modelzipURL,
                                                          Context c) {
        ZipFile zf = null;
        try {
            // Reads "<zip root>/<modelzipURL>.zip". A missing or unreadable archive makes the
            // ZipFile constructor throw, which lands in the catch below.
            zf = new ZipFile(new File(getDownloadRootPath(c) + "/"
                    + modelzipURL + ".zip"));
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                // Every entry name is split into its first four characters, a separator, then
                // everything after the fifth character. For example, "0001\a.mp3" becomes "<parts
                // root>/<modelzipURL>/0001/a.mp3". A name shorter than five characters throws
                // StringIndexOutOfBoundsException, which ends the whole extraction through the
                // catch.
                String str = getPartExtractionRootPath(c) + File.separator
                        + modelzipURL + File.separator
                        + entry.getName().substring(0, 4) + File.separator
                        + entry.getName().substring(5, entry.getName().length());
                File desFile = new File(str);
                // Compares canonical paths, so a name that resolves outside "<parts
                // root>/<modelzipURL>" (for example, through "..") is skipped rather than written.
                if (!isInsideDirectory(getPartExtractionRootPath(c)
                        + File.separator + modelzipURL, desFile)) {
                    continue;
                }
                // Existing files are left untouched, so running again on the same archive only
                // fills in what is missing.
                if (!desFile.exists()) {
                    // Parent folders are created first, because a file entry can come before its
                    // directory entry.
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            // The 1 MiB buffer is allocated per file entry. The loop ends when
                            // read returns -1 at the end of the entry.
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            // Both streams are closed even when copying fails. closeQuietly
                            // accepts a still-null out if FileOutputStream could not open.
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partly filled "<parts root>/<modelzipURL>" folder is removed, so
            // isPartDownZipFile reports it missing again. The archive is kept, since this method
            // never deletes it.
            deleteFiles(new File(getPartExtractionRootPath(c)
                    + File.separator + modelzipURL));
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 解压缩zip包
     */
    public static synchronized void HistoryTranscriptZip(String zipUrl,
                                                         Context c) {
        ZipFile zf = null;
        try {
            // Same flow as modlezipDecompressing, with the history transcript root as the target.
            // The archive is not deleted afterwards.
            zf = new ZipFile(new File(getDownloadRootPath(c) + "/"
                    + zipUrl + ".zip"));
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                // Applies the same fixed four-character split to every entry name.
                String str = getHistoryTranscriptPath(c) + File.separator
                        + zipUrl + File.separator
                        + entry.getName().substring(0, 4) + File.separator
                        + entry.getName().substring(5, entry.getName().length());
                File desFile = new File(str);
                if (!isInsideDirectory(getHistoryTranscriptPath(c)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failure only prints the stack trace, leaving any extracted files in place.
            e.printStackTrace();
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 解压缩zip包
     */
    public static synchronized void zipDecompressing(String zipUrl,
                                                     Context context) {
        ZipFile zfile = null;
        try {
            File drazipfile = new File(getDownloadRootPath(context) + "/"
                    + zipUrl + ".zip");
            zfile = new ZipFile(drazipfile);
            for (Enumeration<?> entries = zfile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str;
                // A name with a backslash after its first character gets the four-character split,
                // e.g. "0001\b.json" becomes ".../0001/b.json". Other names, such as
                // "0001/b.json", are kept as they are, and File treats the forward slash as a
                // separator.
                if (entry.getName().indexOf("\\") > 0) {
                    str = getPartExtractionRootPath(context) + File.separator + zipUrl
                            + File.separator + entry.getName().substring(0, 4)
                            + File.separator
                            + entry.getName().substring(5, entry.getName().length());
                } else {
                    str = getPartExtractionRootPath(context) + File.separator + zipUrl
                            + File.separator + entry.getName();
                }
                File desFile = new File(str);
                if (!isInsideDirectory(getPartExtractionRootPath(context)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zfile.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
            // The archive is closed before it is deleted, and is deleted only after every entry
            // was handled. The second close in finally has no effect on an already closed ZipFile.
            zfile.close();
            drazipfile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // The partial package folder is removed. The archive stays, since its delete is
            // reached only on the success path.
            deleteFiles(new File(getPartExtractionRootPath(context)
                    + File.separator + zipUrl));
        } finally {
            closeQuietly(zfile);
        }
    }

    /**
     * 解压缩zip包 单词用
     */
    public static synchronized void WordzipDecompressing(String zipUrl,
                                                         Context c) {
        ZipFile zf = null;
        try {
            File drazipfile = new File(getDownloadRootPath(c) + "/"
                    + zipUrl + ".zip");
            zf = new ZipFile(drazipfile);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str;
                if (entry.getName().indexOf("\\") > 0) {
                    // Same naming rule and flow as zipDecompressing, but writing under "<words
                    // root>/<zipUrl>".
                    str = getWordRootPath(c) + File.separator + zipUrl
                            + File.separator + entry.getName().substring(0, 4)
                            + File.separator
                            + entry.getName().substring(5, entry.getName().length());
                } else {
                    str = getWordRootPath(c) + File.separator + zipUrl
                            + File.separator + entry.getName();
                }
                File desFile = new File(str);
                if (!isInsideDirectory(getWordRootPath(c)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
            zf.close();
            drazipfile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the word folder on failure makes isWordDownZipFile return true for it
            // again.
            deleteFiles(new File(getWordRootPath(c) + File.separator + zipUrl));
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 解压缩zip包
     */
    public static synchronized void ThroughPerformancezipDecompressing(String zipUrl,
                                                                       Context c) {
        ZipFile zf = null;
        try {
            File drazipfile = new File(getDownloadRootPath(c) + "/"
                    + zipUrl + ".zip");
            zf = new ZipFile(drazipfile);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str;
                if (entry.getName().indexOf("\\") > 0) {
                    // Same flow as zipDecompressing, writing into the through-performance root.
                    str = getThroughPerformanceRootPath(c)
                            + File.separator
                            + zipUrl
                            + File.separator
                            + entry.getName().substring(0, 4)
                            + File.separator
                            + entry.getName().substring(5, entry.getName().length());
                } else {
                    str = getThroughPerformanceRootPath(c) + File.separator
                            + zipUrl + File.separator + entry.getName();
                }
                File desFile = new File(str);
                if (!isInsideDirectory(getThroughPerformanceRootPath(c)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
            zf.close();
            // deleteFiles on a plain file simply deletes it, so this removes the archive just like
            // the delete call in the other methods.
            deleteFiles(drazipfile);
        } catch (Exception e) {
            // Failure only prints, keeping both the partial output and the archive.
            e.printStackTrace();
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 解压缩zip包
     */
    public static synchronized void ModelPerformancezipDecompressing(
            String zipUrl, Context c) {
        ZipFile zf = null;
        try {
            File drazipfile = new File(getDownloadRootPath(c) + "/"
                    + zipUrl + ".zip");
            zf = new ZipFile(drazipfile);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str;
                if (entry.getName().indexOf("\\") > 0) {
                    // Same flow as zipDecompressing, writing into the model performance root. On
                    // failure it only prints, and the partial output remains.
                    str = getModelPerformanceRootPath(c)
                            + File.separator
                            + zipUrl
                            + File.separator
                            + entry.getName().substring(0, 4)
                            + File.separator
                            + entry.getName().substring(5, entry.getName().length());
                } else {
                    str = getModelPerformanceRootPath(c) + File.separator
                            + zipUrl + File.separator + entry.getName();
                }
                File desFile = new File(str);
                if (!isInsideDirectory(getModelPerformanceRootPath(c)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
            zf.close();
            drazipfile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 解压缩zip包
     */
    public static synchronized void ExerciseBookDecompressing(String zipUrl,
                                                              Context c) {
        ZipFile zf = null;
        try {
            File drazipfile = new File(getDownloadRootPath(c) + "/"
                    + zipUrl + ".zip");
            zf = new ZipFile(drazipfile);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str;
                if (entry.getName().indexOf("\\") > 0) {
                    // Same flow as zipDecompressing, writing into the exercise book root. On
                    // failure it only prints, and the partial output remains.
                    str = getExerciseBookRootPath(c) + File.separator + zipUrl
                            + File.separator + entry.getName().substring(0, 4)
                            + File.separator
                            + entry.getName().substring(5, entry.getName().length());
                } else {
                    str = getExerciseBookRootPath(c) + File.separator + zipUrl
                            + File.separator + entry.getName();
                }
                File desFile = new File(str);
                if (!isInsideDirectory(getExerciseBookRootPath(c)
                        + File.separator + zipUrl, desFile)) {
                    continue;
                }
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdir();
                    } else {
                        desFile.createNewFile();
                        InputStream in = zf.getInputStream(entry);
                        OutputStream out = null;
                        try {
                            out = new FileOutputStream(desFile);
                            byte buffer[] = new byte[1024 * 1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                        } finally {
                            closeQuietly(in);
                            closeQuietly(out);
                        }
                    }
                }
            }
            zf.close();
            drazipfile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zf);
        }
    }

    /**
     * 删除本机空间中保存的上次练习的解压文件
     */
    public static synchronized void deleteUserPracticeUnpackFileCache(Context c) {
        // Removes the current user's whole parts folder with every extracted package, so
        // isPartDownZipFile returns true for each of them afterwards.
        String partZIPRootPath = getPartExtractionRootPath(c);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    /**
     * 删除本机空间中存放ThroughPerformance的文件夹
     */
    public static synchronized void deleteThroughPerformance(Context c) {
        // Removes the current user's through-performance folder and all packages extracted into
        // it.
        String partZIPRootPath = getThroughPerformanceRootPath(c);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    /**
     * 删除本机空间录音
     */
    public static synchronized void deleteUserRecordPPCMFileCache(Context c) {
        // Removes the "records" folder, which is the same folder getPartCheckpointRounderRootPath
        // returns.
        String partZIPRootPath = getUserRecordPath(c);
        if (partZIPRootPath != null) {
            File partZIPFilePath = new File(partZIPRootPath);
            if (partZIPFilePath.exists() && partZIPFilePath.isDirectory()) {
                deleteFiles(partZIPFilePath);
            }
        }
    }

    private static boolean isInsideDirectory(String baseDir, File file)
            throws IOException {
        // Canonical paths resolve ".", ".." and symbolic links before comparing. Appending the
        // separator keeps a sibling such as "/x/parts/70" from matching base "/x/parts/7". For
        // example, entry "../../a" under base "/x/parts/7" resolves to "/x/a" and returns false.
        // An IOException from canonicalisation reaches the unzip method's catch.
        String basePath = new File(baseDir).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath)
                || filePath.startsWith(basePath + File.separator);
    }

    private static void closeQuietly(Closeable closeable) {
        // Null-safe close that prints and swallows IOException, so a failing close inside a
        // finally block never replaces an exception already thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除文件，包括文件夹
     *
     * @param deleteFile 删除的文件
     */
    public static void deleteFiles(File deleteFile) {
        // Deletion is depth-first: children are removed before their folder, because File.delete
        // fails on a non-empty directory. Null input does nothing. Every delete result is ignored,
        // so entries that cannot be deleted remain without notice.
        if (deleteFile != null) {
            if (deleteFile.isDirectory()) {
                File[] files = deleteFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteFiles(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
                // The folder passed in is deleted too, not only its contents.
                deleteFile.delete();
            } else {
                deleteFile.delete();
            }
        }
    }

    // 复制文件
    public static void copyFile(String oldPath, Context c) {
        try {
            // The destination name is the text after the last '/'. For example,
            // "/sdcard/rec/a.pcm" is copied to "<collection folder>/a.pcm". An existing file with
            // that name is overwritten, because FileOutputStream truncates it.
            String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1);
            String newPath = getUserCollectionRecordPath(c)
                    + File.separator + fileName;
            File oldfile = new File(oldPath);
            File desFile = new File(newPath);
            // A missing source is skipped without error.
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                OutputStream out = null;
                try {
                    out = new FileOutputStream(desFile);
                    // The FileOutputStream opened just above has already created the file, so
                    // createNewFile finds it present.
                    desFile.createNewFile();
                    byte[] buffer = new byte[1024 * 1024];
                    int realLength;
                    while ((realLength = inStream.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                } finally {
                    closeQuietly(inStream);
                    closeQuietly(out);
                }
            }
        } catch (Exception e) {
            // Any failure, including a failed read or write, is printed and swallowed, so the
            // caller cannot tell whether the copy happened.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }
}
