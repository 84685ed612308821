/*
 * Opens the edit screen for the tapped education entry. It passes the item as the "eduEntity"
 * extra with flag "edit" and uses request code 1, so the list activity gets the result back.
 */
package zaldero.cn.user.ui;

class EduItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final EduBackgroundActivity activity;

	EduItemClickListener(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
		android.content.Intent intent = new android.content.Intent(
				activity,
				EduEditActivity.class);
		intent.putExtra("eduEntity", (java.io.Serializable) activity.items.get(position));
		intent.putExtra("flag", "edit");
		activity.startActivityForResult(intent, 1);
	}
}
