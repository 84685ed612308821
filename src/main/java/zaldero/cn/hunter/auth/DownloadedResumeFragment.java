package zaldero.cn.hunter.auth;

/**
 * "已下载的简历": the list of RecommendedResumeFragment with action 3.
 */
public class DownloadedResumeFragment extends RecommendedResumeFragment {

	public DownloadedResumeFragment() {
		super("3");
	}
}
