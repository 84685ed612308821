package stubserver;

import java.util.HashMap;
import java.util.Map;

/** The code tables whose labels the replacement server answers: the bundled dictionary's and the app's pickers'. */
class Codes {
	static final Map<String, String> city = table("0100", "北京", "0200", "上海", "0300", "广东", "0400", "江苏", "0500",
			"浙江", "0600", "四川", "0101", "北京", "0201", "上海", "0301", "广州", "0302", "深圳", "0303", "东莞", "0401", "南京",
			"0402", "苏州", "0403", "无锡", "0501", "杭州", "0502", "宁波", "0601", "成都", "0602", "绵阳");
	static final Map<String, String> jobSort = table("01", "计算机/互联网", "02", "销售", "03", "财务/会计", "04", "人力资源",
			"0101", "软件工程师", "0102", "产品经理", "0103", "测试工程师", "0201", "销售代表", "0202", "销售经理", "0301", "会计",
			"0302", "财务经理", "0401", "招聘专员", "0402", "人事经理");
	static final Map<String, String> degree = table("0", "不限", "1", "高中", "2", "中专", "3", "大专", "4", "本科", "5", "硕士",
			"6", "MBA", "7", "博士");
	static final Map<String, String> industry = table("1", "计算机/互联网", "2", "通信/电子", "3", "金融/银行/保险", "4",
			"房地产/建筑", "5", "制造业", "6", "医疗/医药", "7", "教育/培训", "8", "贸易/零售", "9", "广告/媒体", "10", "能源/化工",
			"11", "物流/交通", "12", "咨询/法律", "13", "政府/非营利组织", "14", "其他");
	static final Map<String, String> companyType = table("0", "不限", "1", "国企", "2", "外商独资", "3", "代表处", "4", "合资",
			"5", "民营", "6", "股份制企业", "7", "上市公司", "8", "事业单位", "9", "国家机关", "10", "其他");
	static final Map<String, String> companySize = table("1", "20人以下", "2", "20-99人", "3", "100-499人", "4", "500-999人",
			"5", "1000-9999人", "6", "10000人以上");
	static final Map<String, String> language = table("0", "不限", "1", "普通话", "2", "粤语", "3", "英语", "4", "法语", "5",
			"日语", "6", "其他");
	static final Map<String, String> workState = table("1", "目前正在找工作", "2", "观望有好的机会再考虑", "3", "目前暂无跳槽打算",
			"4", "应届毕业生");
	static final Map<String, String> marital = table("0", "未婚", "1", "已婚", "2", "离异", "3", "保密");
	static final Map<String, String> gender = table("0", "男", "1", "女");
	/** A hunter's job (PickerDialog.jobType*). */
	static final Map<String, String> hunterJob = table("1", "研究员/寻访员", "2", "助理顾问", "3", "顾问", "4", "高级顾问", "5",
			"经理/总监", "6", "合伙人", "7", "个人猎头", "8", "其他");

	/** The label of a code, or of each code of a comma list joined by commas; "" for none. */
	static String label(Map<String, String> table, String codes) {
		if (codes == null || codes.isEmpty()) {
			return "";
		}
		StringBuilder labels = new StringBuilder();
		for (String code : codes.split(",")) {
			String label = table.get(code.trim());
			if (label != null) {
				labels.append(labels.length() == 0 ? "" : ",").append(label);
			}
		}
		return labels.toString();
	}

	private static Map<String, String> table(String... pairs) {
		Map<String, String> table = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			table.put(pairs[i], pairs[i + 1]);
		}
		return table;
	}
}
