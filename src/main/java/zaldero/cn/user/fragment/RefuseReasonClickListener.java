/*
 * Handles a tap in the refuse-reason picker that PostDetailFragment.onClick builds. The last
 * reason opens RefuseActivity for a custom reason, passing the record id and publicFlag. Any other
 * reason is stored in the fragment's replyInfo and sent at once by ReplyTask with reply state 2.
 */
package zaldero.cn.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.user.ui.RefuseActivity;

class RefuseReasonClickListener
  implements AdapterView.OnItemClickListener
{
  final PostDetailFragment fragment;
  private final String[] reasons;

  RefuseReasonClickListener(PostDetailFragment fragment, String[] reasons)
  {
    this.fragment = fragment;
    this.reasons = reasons;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the last entry lets the user write a custom reason
    if (position == this.reasons.length - 1)
    {
      this.fragment.refuseDialog.dismiss();
      Intent intent = new Intent(this.fragment.activity, RefuseActivity.class);
      intent.putExtra("id", this.fragment.detailActivity.getRecordId());
      // publicFlag travels as text; for example, 0 becomes "0".
      intent.putExtra("radioIndex", new StringBuilder(String.valueOf(this.fragment.publicFlag)).toString());
      this.fragment.startActivity(intent);
    }
    else
    {
      // For example, position 3 stores 薪酬低于期望. This must happen before the task starts, because
      // ReplyTask reads replyInfo in the background.
      this.fragment.replyInfo = this.reasons[position];
      this.fragment.refuseDialog.dismiss();
      new ReplyTask(this.fragment).execute(new String[] { "2" });
    }
  }
}
