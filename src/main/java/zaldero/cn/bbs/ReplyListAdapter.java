/*
 * Shows the replies of the reply-detail screen as single styled text rows. The from-name and
 * to-name are blue, the time is gray, and emoji codes go through EmojiUtils.addEmojiSpans. Tapping
 * a row fills the reply input with that reply as the target.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.BbsReplyList;
import zaldero.cn.util.EmojiUtils;

/**
 * 评论列表Adapter
 */
class ReplyListAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so items added to it show after notifyDataSetChanged.
	 */
	public ReplyListAdapter(BBsMoreReplyActivity activity, Context ctx,
			List<BbsReplyList> list) {
		this.activity = activity;
		replies = list;
		context = ctx;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids aren't stable when the list changes.
		return position;
	}

	/**
	 * 重写getView()方法，该方法会在ListView显示每一个分组的结果时被调用，
	 * 该方法继承自Adapter接口类，在BaseAdapter中的实现是个抽象方法，也就是说，
	 * 我们可以通过重写该方法来自定义ListView分组的显示结果！
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		// New rows store a ReplyViewHolder in their tag, and recycled rows reuse it, which avoids
		// findViewById on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item_two, null);
			holder = new ReplyViewHolder(this);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.third_text);

			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		BbsReplyList itemData = replies.get(position);

		// An empty to-name means a direct reply, shown as "from：content time". For from "Li",
		// content "hi" and time "10:00", allInfo is "Li：hi 10:00". Blue covers 0..2 and gray
		// covers 6..11.
		if (itemData.getReplyToName().equals("")) {
			String replyName = itemData.getReplyFromName() + "：";
			String replyContent = itemData.getReplyContent() + " "
					+ itemData.getReplyTime();
			String allInfo = replyName + replyContent;

			SpannableStringBuilder builder = new SpannableStringBuilder(allInfo);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.common_blue));
			builder.setSpan(foregroundColorSpan, 0, itemData
					.getReplyFromName().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
					Color.GRAY);
			// lastIndexOf finds the time that was appended at the end, even if the same text also
			// appears in the content.
			builder.setSpan(
					foregroundColorSpan2,
					allInfo.lastIndexOf(itemData.getReplyTime()),
					allInfo.lastIndexOf(itemData.getReplyTime())
							+ itemData.getReplyTime().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			holder.contentView.setText(EmojiUtils.addEmojiSpans(context,
					builder, true));
		} else {
			// A reply to someone is shown as "from回复to：content time".
			String replyName = itemData.getReplyFromName()
					+ "回复" + itemData.getReplyToName()
					+ "：";
			String replyContent = itemData.getReplyContent() + " "
					+ itemData.getReplyTime();
			String allInfo = replyName + replyContent;

			SpannableStringBuilder builder = new SpannableStringBuilder(allInfo);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.common_blue));
			builder.setSpan(foregroundColorSpan, 0, itemData
					.getReplyFromName().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// In both branches, the to-name is searched for from the end of the from-name. So even
			// when the names are equal, the copy after "回复" is found. For example, in "A回复A：…"
			// indexOf("A", 1) is 3.
			if (!itemData.getReplyFromName().equals(itemData.getReplyToName())) {
				ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(
						context.getResources().getColor(R.color.common_blue));
				builder.setSpan(foregroundColorSpan3,
						allInfo.indexOf(itemData.getReplyToName(), itemData
								.getReplyFromName().length()),
						allInfo.indexOf(itemData.getReplyToName(), itemData
								.getReplyFromName().length())
								+ itemData.getReplyToName().length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(
						context.getResources().getColor(R.color.common_blue));
				builder.setSpan(
						foregroundColorSpan3,
						allInfo.indexOf(itemData.getReplyToName(), itemData
								.getReplyFromName().length()),
						allInfo.indexOf(itemData.getReplyToName(), itemData
								.getReplyFromName().length())
								+ itemData.getReplyToName().length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
					Color.GRAY);
			builder.setSpan(
					foregroundColorSpan2,
					allInfo.lastIndexOf(itemData.getReplyTime()),
					allInfo.lastIndexOf(itemData.getReplyTime())
							+ itemData.getReplyTime().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			holder.contentView.setText(EmojiUtils.addEmojiSpans(context,
					builder, true));
		}
		// A new listener is attached on every bind, so a recycled row always targets its current
		// reply.
		holder.contentView.setOnClickListener(new ReplyItemClickListener(this,
				itemData));
		return convertView;
	}

	// 设置回复编辑框回复目标
	final void setReplyTarget(BbsReplyList reply) {
		if (reply != null && !"".equals(reply.getReplyFromName())) {
			activity.inputHelper.setCurrentTag(reply.getApplyId());
			activity.prefixText = new StringBuilder(reply.getReplyFromName())
					.append("：").toString();
			activity.inputEdit.setText(activity.prefixText);
			// The +1 puts the cursor past the full-width colon added after the name.
			activity.inputEdit.setSelection(reply.getReplyFromName().length()+1);
			activity.inputHelper.setPrefixActive(true);

			activity.inputHelper.setCharCount(0);
			activity.closeButton.setVisibility(View.GONE);
			activity.quotePanel.setVisibility(View.VISIBLE);

			activity.showKeyboard();
		} else {
			// A reply with an empty from-name can't be a target, so only a toast is shown.
			Toast.makeText(context, activity.getString(R.string.hua_wei_target),
					Toast.LENGTH_SHORT).show();
		}
	}

	private List<BbsReplyList> replies;
	private LayoutInflater inflater;
	private Context context;
	final BBsMoreReplyActivity activity;
}
