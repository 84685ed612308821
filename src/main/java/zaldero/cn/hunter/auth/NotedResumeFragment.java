package zaldero.cn.hunter.auth;

/**
 * "已备注的简历": the list of RecommendedResumeFragment with action 4.
 */
public class NotedResumeFragment extends RecommendedResumeFragment {

	public NotedResumeFragment() {
		super("4");
	}
}
