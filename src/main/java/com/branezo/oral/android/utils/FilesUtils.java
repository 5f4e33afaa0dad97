package com.branezo.oral.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 读写本地文件: the cached topic list (topic.json) and the last list answer (model.json), the JSON
 * of each unpacked package and the answer zips built for upload.
 *
 * Every package unpacks (StorageUtils) into its own folder, with its JSON in info.json and its
 * audio in temp/. The packages whose unpacker always splits an entry name after four characters
 * (mock package, history transcript) keep their JSON in temp/info.json.
 */
public class FilesUtils {
	/** Name of a package's JSON file. */
	public static final String INFO = "info.json";

	/** 缓存话题列表 */
	public static void createTopicFile(Context context, String json) {
		writeFile(StorageUtils.getTopicJsonPath(context), json);
	}

	/** 读取缓存的话题列表, "" if none */
	public static String readTopicFile(Context context) {
		return readFile(StorageUtils.getTopicJsonPath(context));
	}

	/** 缓存接口返回的json */
	public static void createModelTopicFile(Context context, String json) {
		writeFile(StorageUtils.getTopicModelJsonPath(context), json);
	}

	/** 读取Part包的json, "" if not unpacked */
	public static String readPartZipFile(Context context, String topicid) {
		return readFile(StorageUtils.getPartExtractionRootPath(context) + File.separator + topicid + File.separator + INFO);
	}

	/** 读取模考包的json */
	public static String readModelTestPartZipFile(Context context, String modeltopid) {
		return readFile(StorageUtils.getPartExtractionRootPath(context) + File.separator + modeltopid
				+ File.separator + "temp" + File.separator + INFO);
	}

	/** 读取单词包的json */
	public static String readWordZipFile(Context context, String wordtopid) {
		return readFile(StorageUtils.getWordRootPath(context) + File.separator + wordtopid + File.separator + INFO);
	}

	/** 读取模考老师点评包的json */
	public static String readmodelPerformanceFile(Context context, String name) {
		return readFile(StorageUtils.getModelPerformanceRootPath(context) + File.separator + name + File.separator + INFO);
	}

	/** 读取闯关老师点评包的json */
	public static String readThroughPerformanceFile(Context context, String name) {
		return readFile(StorageUtils.getThroughPerformanceRootPath(context) + File.separator + name + File.separator + INFO);
	}

	/** 读取练习本包的json */
	public static String readExerciseBookFile(Context context, String name) {
		return readFile(StorageUtils.getExerciseBookRootPath(context) + File.separator + name + File.separator + INFO);
	}

	/** 读取历史成绩包的json */
	public static String readHistoryTranscriptFile(Context context, String waitingid) {
		return readFile(StorageUtils.getHistoryTranscriptPath(context) + File.separator + waitingid
				+ File.separator + "temp" + File.separator + INFO);
	}

	/** 打包闯关答案: partZIP/<part>-<topic>.zip holding info.json and the recordings by name */
	public static void writePartZipFile(Context context, String json, List<File> files, String part, String topic) {
		writeZip(StorageUtils.getPartZipRootPath(context) + File.separator + part + "-" + topic + ".zip", json, files);
	}

	/** 打包模考答案: modelpartZIP/<name>.zip holding info.json and the recordings by name */
	public static void writeModelPartZipFile(Context context, String json, List<File> files, String name) {
		writeZip(StorageUtils.getModelPartZipRootPath(context) + File.separator + name + ".zip", json, files);
	}

	private static void writeZip(String path, String json, List<File> files) {
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
			zip.putNextEntry(new ZipEntry(INFO));
			zip.write(json.getBytes("UTF-8"));
			zip.closeEntry();
			byte[] buffer = new byte[8192];
			for (File file : files) {
				if (!file.isFile()) {
					continue;
				}
				zip.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				for (int n; (n = in.read(buffer)) > 0; ) {
					zip.write(buffer, 0, n);
				}
				in.close();
				zip.closeEntry();
			}
			zip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeFile(String path, String text) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
