package com.branezo.oral.android.JsonApiModel;

import java.util.List;
import java.util.Map;

/**
 * 话题列表接口的返回: the topics (etctlist) with their package URLs and versions.
 */
public class TopicModel {
	private List<Map<String, Object>> topicList;

	public List<Map<String, Object>> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<Map<String, Object>> topicList) {
		this.topicList = topicList;
	}
}
