/*
 * Converts JSON text from the server into plain Java collections or into the app's entity objects.
 * jsonObjectToMap, parseValue, parseJSONArray and parseJSONObject call each other recursively, so
 * nested objects become HashMaps and nested arrays become ArrayLists. The getList overloads take
 * one named array out of a root object and turn each element into a Map through jsonObjectToMap.
 * getWordInfo, getModelTestPartInfo and getPartInfo follow fixed key paths and build
 * WordLearningEntity, ModelTestPartEntity and PartEntity trees. No state is shared between calls,
 * and every method that takes a string catches its own exceptions, prints the stack trace and
 * returns whatever it had built so far.
 */
package com.branezo.oral.android.utils;

import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.entity.WordLearningEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJSONParserUtis {
	/************************************************************************************************
	 * 将JSON格式字符串转换成Map对象
	 * 
	 * 该函数传入JSON对象字符串，转换成对应的Map数据对象并进行返回。嵌套的JSON对象和数组会按照其真实的类型进行转换
	 * 
	 * @param jsonObjString
	 *            String类型的JSON对象字符串
	 * @return Map<String,Object> 返回一个Map对象，解析失败或入参为null时返回null
	 * 
	 ************************************************************************************************/
	public static Map<String, Object> jsonObjectToMap(String jsonObjString) {
		// Stays null when the input is null or is not valid JSON, so callers must check for null
		// rather than for an empty map.
		Map<String, Object> resultMap = null;

		try {
			if (jsonObjString != null) {
				JSONObject jsonObject = new JSONObject(jsonObjString);
				// parseJSONObject converts nested values by calling back into parseValue for each
				// key.
				resultMap = parseJSONObject(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultMap;
	}

	/************************************************************************************************
	 * 解析JSON值
	 * 
	 * 根据值的类型分别进行转换：JSON数组转为List，JSON对象转为Map，String、Boolean、Integer原样返回，其他类型返回null
	 * 
	 * @param inputObject
	 *            Object类型数据
	 * @return Object类型 根据数据类型的不同进行相应的转换
	 * 
	 ************************************************************************************************/
	public static Object parseValue(Object inputObject) throws JSONException {
		Object outputObject = null;

		// Only String, Boolean and Integer pass through unchanged. Long, Double and
		// JSONObject.NULL reach no branch and come back as null, so {"n":3.5} yields a map entry n
		// -> null.
		if (inputObject != null) {
			if (inputObject instanceof JSONArray) {
				outputObject = parseJSONArray((JSONArray) inputObject);
			} else if (inputObject instanceof JSONObject) {
				outputObject = parseJSONObject((JSONObject) inputObject);
			} else if (inputObject instanceof String
					|| inputObject instanceof Boolean
					|| inputObject instanceof Integer) {
				outputObject = inputObject;
			}
		}

		return outputObject;
	}

	/************************************************************************************************
	 * 解析JSON数组
	 * 
	 * 用于解析JSON数组类型数据的嵌套，当解析对象为JSON数组类型时候，进行的解析操作
	 * 
	 * @param jsonArray
	 *            JSONArray类型数据
	 * @return List<Object>类型数据
	 * 
	 ************************************************************************************************/
	public static List<Object> parseJSONArray(JSONArray jsonArray)
			throws JSONException {
		List<Object> valueList = null;

		// A null array gives null and an empty array gives an empty list.
		if (jsonArray != null) {
			valueList = new ArrayList<Object>();

			for (int i = 0; i < jsonArray.length(); i++) {
				Object itemObject = jsonArray.get(i);
				if (itemObject != null) {
					// parseValue can return null, and that null is still added. The list therefore
					// keeps one slot per element even for unsupported types, and its indexes match
					// the JSON array.
					valueList.add(parseValue(itemObject));
				}
			}
		}
		return valueList;
	}

	/************************************************************************************************
	 * 解析JSON对象
	 * 
	 * 用于解析JSON对象的内容，以及迭代过程中的各个JSONObject对象
	 * 
	 * @param jsonObject
	 *            JSONObject类型数据
	 * @return Map<String,Object>类型数据
	 * 
	 ************************************************************************************************/
	public static Map<String, Object> parseJSONObject(JSONObject jsonObject)
			throws JSONException {
		Map<String, Object> valueObject = null;

		if (jsonObject != null) {
			valueObject = new HashMap<String, Object>();

			// The HashMap keeps no order, whatever order the keys come out in.
			Iterator<String> keyIter = jsonObject.keys();
			while (keyIter.hasNext()) {
				String keyStr = keyIter.next();
				Object itemObject = jsonObject.opt(keyStr);
				if (itemObject != null) {
					// A key whose value parseValue rejects is still stored, mapped to null, so
					// containsKey returns true for it.
					valueObject.put(keyStr, parseValue(itemObject));
				}
			}
		}
		return valueObject;
	}
	/*
	 * 获取etctlist中的数据
	 */
	public static List<Map<String, Object>> getList(String jsonString) {
		// Remains null if the text fails to parse or has no "etctlist" array. If a later element
		// is not an object, the returned list holds only the elements before it.
		List<Map<String, Object>> list = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("etctlist");
			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				// Each element is turned back into text and parsed again by jsonObjectToMap, which
				// gives the same nested Map form as the recursive parser.
				list.add(jsonObjectToMap(jo.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/*
	 * 获取指定名称的数组中的数据
	 */
	public static List<Map<String, Object>> getList(String jString, String jName) {
		// Works like the one-argument overload, but reads the array under jName. It returns null
		// when parsing fails or jName is absent.
		List<Map<String, Object>> list = null;
		try {
			JSONObject jsonData = new JSONObject(jString);
			JSONArray jsonArray = jsonData.getJSONArray(jName);
			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				list.add(jsonObjectToMap(jo.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/*
	 * 解析单词的信息及例句的列表
	 */
	public static WordLearningEntity getWordInfo(String jsonStr){
		// Created before parsing, so a non-null entity is returned in every case. On any failure
		// its fields simply stay unset.
		WordLearningEntity word = new WordLearningEntity();
		try{
			JSONObject json = new JSONObject(jsonStr);
			JSONObject dictionaryinfojson = json.getJSONObject("dictionaryinfo");
			// A missing "dictionarylist" key throws here and skips everything below, including the
			// top-level fields.
			JSONArray dictionaryinfolistjson = dictionaryinfojson.getJSONArray("dictionarylist");
			List<WordLearningEntity> dictionaryinfolist = new ArrayList<WordLearningEntity>();  //单词的信息的列表。
			if(dictionaryinfolistjson != null && dictionaryinfolistjson.length() > 0){
				for (int i = 0; i < dictionaryinfolistjson.length(); i++) {
					JSONObject pJson = dictionaryinfolistjson.getJSONObject(i);
					WordLearningEntity wordEntity = new WordLearningEntity();
					wordEntity.setDictionaryid(pJson.getString("dictionaryid"));
					wordEntity.setSoundmark(pJson.getString("soundmark")); //音标
					wordEntity.setDictionaryurl(pJson.getString("dictionaryurl"));
					wordEntity.setWord(pJson.getString("word"));         // 单词
					wordEntity.setChinesetext(pJson.getString("chinesetext"));  //单词的中文解释。
					wordEntity.setEnglishtext(pJson.getString("englishtext")); // 单词的英文解释
					// Every dictionary entry must carry an "examplelist" array. An empty one
					// leaves the entry's dictionarylist unset rather than empty.
					JSONArray examplelist = pJson.getJSONArray("examplelist");
					if (examplelist != null && examplelist.length() > 0) {
						// Examples are stored as WordLearningEntity objects with only the three
						// example fields filled.
						List<WordLearningEntity> Examplelist = new ArrayList<WordLearningEntity>(); //例句的列表
						for (int j = 0; j < examplelist.length(); j++) {
							JSONObject EJson= examplelist.getJSONObject(j);
							WordLearningEntity EXEentity =  new WordLearningEntity();
							EXEentity.setExampleenglishtext(EJson.getString("exampleenglishtext"));
							EXEentity.setExampleid(EJson.getString("exampleid"));
							EXEentity.setExamplechinesetext(EJson.getString("examplechinesetext"));
							Examplelist.add(EXEentity);
						}
						wordEntity.setDictionarylist(Examplelist);
					}
					dictionaryinfolist.add(wordEntity);
				}
			}
			// These top-level fields are read only after the whole list has parsed. One malformed
			// entry, such as one missing "englishtext", therefore leaves id, level, bgurl,
			// classtype and skintype unset as well.
			word.setId(dictionaryinfojson.getString("id"));
			word.setLevel(dictionaryinfojson.getString("level"));
			word.setBgurl(dictionaryinfojson.getString("bgurl"));
			word.setClasstype(dictionaryinfojson.getString("classtype"));
			word.setSkintype(dictionaryinfojson.getString("skintype"));
			word.setDictionaryinfolist(dictionaryinfolist);
		}catch(Exception e){
			e.printStackTrace();
		}
		return word;
		
	}
	/**
	 * 取得每个Part中的内容。
	 * @param jsonStr JSON字符串
	 * @param pid 要取出的Part的partid
	 * @return 包含该Part题目列表的实体
	 */
	public static 	ModelTestPartEntity getModelTestPartInfo(String jsonStr,String pid){
		ModelTestPartEntity modelpart = new ModelTestPartEntity(); // Part 中的例题
		try{
			JSONObject json = new JSONObject(jsonStr);
			JSONObject jon = json.getJSONObject("mockquestion");
			JSONArray questionlist = jon.getJSONArray("questionlist");
			// Maps each partid to a list holding at most one part entity. If two entries share a
			// partid, the later one replaces the earlier.
			Map<String,  List<ModelTestPartEntity>> questionList = new HashMap<String,  List<ModelTestPartEntity>>();
			if (questionlist != null && questionlist.length() > 0) {
				for (int i = 0; i < questionlist.length(); i++) {
					List<ModelTestPartEntity> questionlists = new ArrayList<ModelTestPartEntity>();  //每个Part里的题库
					JSONObject pJson = questionlist.getJSONObject(i);
					ModelTestPartEntity modeltestpartEntity = new ModelTestPartEntity();
					String paid = pJson.getString("partid");
					modeltestpartEntity.setId(pJson.getString("id"));
					modeltestpartEntity.setPartid(pJson.getString("partid"));
					// An entry without a "question" key is mapped to an empty list. An entry with
					// an empty "question" array gets a part entity whose questions are left unset.
					if(pJson.has("question")){
						JSONArray question = pJson.getJSONArray("question");
						if (question != null && question.length() > 0) {
							List<ModelTestPartEntity> Question = new ArrayList<ModelTestPartEntity>();  //把每个Part里的题库存入一个列表
							for (int j = 0; j < question.length(); j++) {
								JSONObject QJson= question.getJSONObject(j);
								ModelTestPartEntity QEentity =  new ModelTestPartEntity();
								QEentity.setQuestionid(QJson.getString("id"));
								QEentity.setPart(QJson.getString("part"));
								QEentity.setQuestion(QJson.getString("question"));
								QEentity.setQuestiondesc(QJson.getString("questionDesc"));
								QEentity.setChinese(QJson.getString("chinese"));
								QEentity.setUrl(QJson.getString("url"));
								QEentity.setQuestiontype(QJson.getString("questiontype"));
								Question.add(QEentity);
							}
							modeltestpartEntity.setQuestions(Question);
						}
						questionlists.add(modeltestpartEntity);
					}
					questionList.put(paid,questionlists);
				 }
			}
			// Only the requested part is kept, and an unknown pid stores null as the question
			// list. For example, pid "2" with entries for partids "1" and "2" returns a list whose
			// single element holds part 2's questions.
			modelpart.setQuestionlist(questionList.get(pid));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return modelpart;
	}
	/**
	 * 根据Partlist来获取模块中每个Part中的内容。
	 * @param jsonStr JSON字符串
	 * @param pid 要取出的Part的partid
	 * @param lid 要取出的难度级别
	 * @return 包含该Part该级别内容的实体
	 */
	public static PartEntity getPartInfo(String jsonStr,String pid,String lid){
		PartEntity part = new PartEntity();
		try{
			JSONObject json = new JSONObject(jsonStr);
			JSONObject jon = json.getJSONObject("classtypeinfo");
			JSONArray partlist = jon.getJSONArray("partlist"); //获取到模块中题型的列表
			// Nested lookup from partid to level to a list of level entities. Only parts with a
			// non-empty levellist are added.
			Map<String,Map<String,List<PartEntity>>> partList = new HashMap<String, Map<String,List<PartEntity>>>();
			if (partlist != null && partlist.length() > 0) {
				for (int i = 0; i < partlist.length(); i++) {
					JSONObject pJson = partlist.getJSONObject(i);
					PartEntity partEentity = new PartEntity();
					String partid = pJson.getString("partid");
					partEentity.setLevelid(pJson.getString("id"));
					partEentity.setPartid(pJson.getString("partid"));
					Map<String,List<PartEntity>> levelMap = new HashMap<String, List<PartEntity>>();
					JSONArray levellist = pJson.getJSONArray("levellist");
					if (levellist != null && levellist.length() > 0) {
						// Created once per part, so every level key of that part maps to this same
						// list. The list gathers each level of the part that has a "questionlist"
						// key, and asking for any existing lid of the part returns all of them.
						List<PartEntity> leveList = new ArrayList<PartEntity>();  //每个分级中的Part内容列表
						for (int j = 0; j < levellist.length(); j++) {
							JSONObject LJson = levellist.getJSONObject(j);
							PartEntity LEentity =  new PartEntity();
							LEentity.setId(LJson.getString("id"));
							LEentity.setLevel(LJson.getString("level"));
							LEentity.setPartid(LJson.getString("partid"));
							String level =  LJson.getString("level");
							if(LJson.has("questionlist")){
								JSONArray questionlist = LJson.getJSONArray("questionlist");
								if (questionlist != null && questionlist.length() > 0) {
									List<PartEntity> questionList = new ArrayList<PartEntity>();  //难度内的题列表。
									for (int k = 0; k < questionlist.length(); k++) {
										JSONObject QJson = questionlist.getJSONObject(k);
										PartEntity QEentity =  new PartEntity();
										QEentity.setId(QJson.getString("id"));
										QEentity.setQuestion(QJson.getString("question"));
										QEentity.setChinese(QJson.getString("chinese"));
										QEentity.setAudiourl(QJson.getString("audiourl"));
										QEentity.setLevelid(QJson.getString("levelid"));
										QEentity.setQuestiondesc(QJson.getString("questiondesc"));
										// Each question must carry an "answerlist" array;
										// otherwise the whole parse stops in the catch.
										JSONArray answerlist = QJson.getJSONArray("answerlist");
										if(answerlist != null && answerlist.length() > 0){
											List<PartEntity> answerList = new ArrayList<PartEntity>();
											for (int h = 0; h < answerlist.length(); h++) {
												JSONObject AJson = answerlist.getJSONObject(h);
												PartEntity AEentity =  new PartEntity();
												AEentity.setId(AJson.getString("id"));
												AEentity.setAnswerid(AJson.getString("id"));
												AEentity.setAnswer(AJson.getString("answer"));
												AEentity.setChinese(AJson.getString("chinese"));
												AEentity.setAudiourl(AJson.getString("audiourl"));
												AEentity.setKeyword(AJson.getString("keyword"));
												AEentity.setReference(AJson.getString("reference"));
												answerList.add(AEentity);
											}
											QEentity.setAnswerlist(answerList);
										}
										questionList.add(QEentity);
									}
									LEentity.setQuestionlist(questionList);
								}
								leveList.add(LEentity);
							}
							levelMap.put(level,leveList);
						}
						partList.put(partid, levelMap);
					}
				}
			}
			// An unknown pid makes get return null, and the chained call throws a
			// NullPointerException into the catch, which leaves the parts list, id and level
			// unset. An unknown lid only sets a null parts list. id and level come from the
			// "classtypeinfo" object, not from the part.
			part.setPartsList(partList.get(pid).get(lid));
			part.setId(jon.getString("id"));
			part.setLevel(jon.getString("level"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return part;
	}
}
