package zaldero.cn.hunter.auth;

/**
 * "已收藏的简历": the list of RecommendedResumeFragment with action 2.
 */
public class CollectedResumeFragment extends RecommendedResumeFragment {

	public CollectedResumeFragment() {
		super("2");
	}
}
